/*
 * Runs one life of a side-scrolling flight, and through the shared statics a whole run of lives.
 * Each frame, render moves the world with fly unless the plane is down, then moves the particles
 * and draws. fly steers the plane by touch and gravity, lays floor, ceiling and rock pairs ahead
 * of the camera, drops those behind it, and calls crash on any hit. crash starts a death pause
 * that render counts down. After it, nextLife either opens a new GameScreen with one life fewer or
 * ends the run: it saves the best coins to the profile preferences, sends the score to the
 * platform and returns to MainMenu. show must run before render, since it creates the batch and
 * installs the touch handler.
 */
package com.dalnonor.canyonflight.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.dalnonor.canyonflight.EFAssets;
import com.dalnonor.canyonflight.EFCamera;
import com.dalnonor.canyonflight.EFCharacter;
import com.dalnonor.canyonflight.EFGround;
import com.dalnonor.canyonflight.EFObstacle;
import com.dalnonor.canyonflight.EFParticle;
import com.dalnonor.canyonflight.Main;

import java.util.Random;

/**
 * The flight. One instance is one life; the run's state lives in the statics, which MainMenu sets
 * before each run and which carry over to the next life's instance.
 */
public class GameScreen implements Screen {

    /**
     * kalanHak is the lives left, shown as Lives. normalMode is 1 for normal and 0 for hard, and
     * it picks both the gap size and the best-score key. chrCoin is the run's coins. deathCd is
     * the countdown's starting seconds and then its shown value.
     */
    public static int kalanHak, normalMode, chrCoin, deathCd;
    /**
     * Stays true from crash until nextLife; meanwhile the plane neither moves nor is drawn.
     */
    public static boolean isDeath;

    /**
     * Its position is the static EFCharacter.pos, which is shared by every instance rather than
     * held per character.
     */
    private EFCharacter character = new EFCharacter("plane");
    /**
     * Only the camera's x is used: everything is drawn shifted left by camera.pos.x, and y is
     * never offset.
     */
    private EFCamera camera = new EFCamera();

    private Array<EFGround> grounds = new Array<EFGround>();
    private Array<EFObstacle> obstacles = new Array<EFObstacle>();
    private Array<EFParticle> particles = new Array<EFParticle>();

    /**
     * Floor and ceiling are each a tenth of the height tall; the plane flies in the band between.
     */
    private float groundHeight = Main.height / 10;
    /**
     * World x where the next floor and ceiling pair starts; it only grows.
     */
    private float nextGroundX = 0;
    /**
     * The first rock pair sits one screen width along, so the opening screen is free of rocks.
     */
    private float nextObstacleX = Main.width;

    private boolean touched;
    private float countdown;

    /**
     * This is the atlas held by the manager, which the skin also uses. The screen only borrows it.
     */
    TextureAtlas txtAtlas = EFAssets.manager.get("data/skins/EFPack.pack", TextureAtlas.class);
    BitmapFont font = EFAssets.skin.getFont("default-font");
    Music flight = EFAssets.manager.get("data/sounds/flight.mp3", Music.class);

    Preferences prefs = Gdx.app.getPreferences("profile");

    Random random = new Random();

    /**
     * Created in show and disposed in hide, so the screen cannot render again after it is hidden.
     */
    SpriteBatch batch;

    @Override
    public void show() {
        batch = new SpriteBatch();

        flight.setLooping(true);
        flight.play();

        // Holds "touched" from touchDown to touchUp, so the plane climbs while a touch is held.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                touched = true;
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                touched = false;
                return true;
            }
        });
    }

    @Override
    public void render(float delta) {
        // Clear screen
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // While down, the world freezes, but particles still move and the frame is still drawn.
        if (!isDeath) {
            fly();
        }
        moveParticles(delta);
        draw();

        if (isDeath) {
            // deathCd shows the whole seconds left, e.g. 10 down to 1.
            countdown -= delta;
            deathCd = (int) Math.ceil(countdown);
            // One large delta, such as 11, ends the pause within a single frame.
            if (countdown <= 0) {
                nextLife();
            }
        }
    }

    private void fly() {
        if (touched) {
            // acc is the vertical move per frame. It grows by speed each frame a touch is held and
            // shrinks by gravity otherwise, and it is not clamped here.
            character.acc += character.speed;
        } else {
            character.acc -= character.gravity;
        }
        EFCharacter.pos.y += character.acc;
        // The character and the camera move forward at the same speed, so the plane keeps its
        // place on the screen.
        EFCharacter.pos.x += character.forwardSpeed;
        camera.pos.x += camera.speed;
        // Tilt is three times acc, bounded at 45 degrees: acc 10 gives 30, and acc 20 gives 45.
        character.rotation = MathUtils.clamp(character.acc * 3, -45, 45);
        // Runs after the position changes and before the overlap test reads character.collBox.
        character.moveColl();

        // Ground pieces a screen wide, laid up to a screen ahead of the camera.
        while (nextGroundX < camera.pos.x + Main.width * 2) {
            grounds.add(new EFGround(nextGroundX, 0, Main.width, groundHeight, 0, "ground", true));
            grounds.add(new EFGround(nextGroundX, Main.height - groundHeight, Main.width, groundHeight, 0, "ground", true));
            nextGroundX += Main.width;
        }
        // Walks backwards so that removeIndex never skips the element after a removed one; a piece
        // goes once its right edge passes the camera's x.
        for (int i = grounds.size - 1; i >= 0; i--) {
            EFGround ground = grounds.get(i);
            if (ground.isRemovable && ground.pos.x + ground.size.x < camera.pos.x) {
                grounds.removeIndex(i);
            }
        }

        // A pair every half screen: a type 1 rising from the floor under a type 2 hanging from the
        // ceiling. The gap is 40% of the height in normal mode and 30% in hard mode.
        while (nextObstacleX < camera.pos.x + Main.width * 2) {
            // At height 480 the gap is 480 * 4 / 10 = 192 in normal mode and 480 * 3 / 10 = 144 in
            // hard mode.
            float gap = Main.height * (3 + normalMode) / 10;
            float margin = Main.height / 20;
            // gapY is the gap's bottom edge. At height 480 in normal mode, groundHeight 48 and
            // margin 24 give 72 + random * 144, so the gap always stays a margin clear of floor
            // and ceiling.
            float gapY = groundHeight + margin + random.nextFloat() * (Main.height - 2 * groundHeight - gap - 2 * margin);
            obstacles.add(new EFObstacle(nextObstacleX, groundHeight, Main.width / 8, gapY - groundHeight, 0, "rock1", 1));
            obstacles.add(new EFObstacle(nextObstacleX, gapY + gap, Main.width / 8, Main.height - groundHeight - gapY - gap, 0, "rock2", 2));
            // At width 800 the rocks are 100 wide and the pairs start 400 apart.
            nextObstacleX += Main.width / 2;
        }

        // pos is the plane's bottom-left corner; at height 480 a y below 48, or a top above 432,
        // counts as a crash.
        boolean crashed = EFCharacter.pos.y < groundHeight || EFCharacter.pos.y + character.size.y > Main.height - groundHeight;
        for (int i = obstacles.size - 1; i >= 0; i--) {
            EFObstacle obstacle = obstacles.get(i);
            obstacle.moveColl();
            // Called every frame for every obstacle still listed.
            obstacle.giveCoin();
            if (Intersector.overlapConvexPolygons(character.collBox, obstacle.collBox)) {
                crashed = true;
            }
            if (obstacle.pos.x + obstacle.size.x < camera.pos.x) {
                obstacles.removeIndex(i);
            }
        }
        if (crashed) {
            // The crash waits until the loop ends, so every obstacle still gets moveColl and
            // giveCoin in this frame.
            crash();
        }
    }

    private void crash() {
        isDeath = true;
        // deathCd is 10 at the start of each life, so the pause lasts ten seconds.
        countdown = deathCd;
        for (int i = 0; i < 30; i++) {
            particles.add(new EFParticle(EFCharacter.pos.x + character.size.x / 2, EFCharacter.pos.y + character.size.y / 2,
                    Main.width / 80, Main.width / 80, 1.5f, "particle"));
        }
        // nextInt(3) + 1 is 1 to 3, which picks expo1.wav, expo2.wav or expo3.wav.
        EFAssets.manager.get("data/sounds/expo" + (random.nextInt(3) + 1) + ".wav", Sound.class).play();
    }

    private void moveParticles(float delta) {
        // Backwards for safe removal, and a particle is dropped once its duration reaches zero.
        for (int i = particles.size - 1; i >= 0; i--) {
            EFParticle particle = particles.get(i);
            particle.moveParticle();
            particle.duration -= delta;
            if (particle.duration <= 0) {
                particles.removeIndex(i);
            }
        }
    }

    private void draw() {
        // Drawing order is rocks, ground, plane, particles, then text, so each later layer covers
        // the earlier ones.
        batch.begin();
        for (EFObstacle obstacle : obstacles) {
            batch.draw(txtAtlas.findRegion(obstacle.textureName), obstacle.pos.x - camera.pos.x, obstacle.pos.y, obstacle.size.x, obstacle.size.y);
        }
        for (EFGround ground : grounds) {
            batch.draw(txtAtlas.findRegion(ground.textureName), ground.pos.x - camera.pos.x, ground.pos.y, ground.size.x, ground.size.y);
        }
        if (!isDeath) {
            character.sprite.setBounds(EFCharacter.pos.x - camera.pos.x, EFCharacter.pos.y, character.size.x, character.size.y);
            // Set after setBounds, so the plane turns about the middle of its new size.
            character.sprite.setOriginCenter();
            character.sprite.setRotation(character.rotation);
            character.sprite.draw(batch);
        }
        for (EFParticle particle : particles) {
            batch.draw(txtAtlas.findRegion(particle.textureName), particle.pos.x - camera.pos.x, particle.pos.y, particle.size.x, particle.size.y);
        }

        font.draw(batch, "Coins: " + chrCoin, Main.width / 40, Main.height - Main.height / 40);
        font.draw(batch, "Lives: " + kalanHak, Main.width - Main.width / 6, Main.height - Main.height / 40);
        if (isDeath) {
            font.draw(batch, String.valueOf(deathCd), Main.width / 2, Main.height / 2);
        }
        batch.end();
    }

    private void nextLife() {
        // A run starting at 3 lives gets new screens at 2 and 1, and the third crash reaches 0 and
        // ends the run.
        kalanHak--;
        if (kalanHak > 0) {
            isDeath = false;
            deathCd = 10;
            ((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen());
            return;
        }

        // Game over: the run's coins become the mode's best when higher.
        String key = normalMode == 1 ? "highscoren" : "highscoreh";
        // A missing key reads as 0, so any positive first score is stored; an equal score leaves
        // the best unchanged.
        if (chrCoin > prefs.getInteger(key)) {
            prefs.putInteger(key, chrCoin);
            prefs.flush();
        }
        if (normalMode == 1) {
            // The score is sent whether or not it beat the stored best.
            Main.adListener.submitScoreN(chrCoin);
        } else {
            Main.adListener.submitScoreH(chrCoin);
        }
        ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu());
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        Main.adListener.refreshAds();
    }

    @Override
    public void hide() {
        flight.stop();
        dispose();
    }

    @Override
    public void dispose() {
        batch.dispose();
        character.txtAtlas.dispose();
    }

}
