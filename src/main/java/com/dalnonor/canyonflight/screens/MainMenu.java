/*
 * Main menu with the logo and a 2x2 grid of buttons. Play Normal always starts a GameScreen. Play
 * Hard starts one only if the stored normal high score is at least 100, and otherwise opens
 * ErrorScreen. Medals opens MedalScreen, and Rate is passed to the platform. Every button plays
 * the click sound first. Each visit uses a new instance, because hide disposes the stage and the
 * logo texture.
 */
package com.dalnonor.canyonflight.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalnonor.canyonflight.EFAssets;
import com.dalnonor.canyonflight.Main;

public class MainMenu implements Screen {

    private Stage stage = new Stage();

    private Table table = new Table();

    /**
     * Full-screen backdrop, added first so the title and table draw over it.
     */
    private Image uiBg = new Image(EFAssets.skin, "uiBg");

    /**
     * Loaded straight from file, not through EFAssets.manager, so this screen owns it and dispose
     * frees it.
     */
    private Texture texture = new Texture("data/skins/logo.png");
    private Image title = new Image(texture);

    private TextButton buttonPlayN = new TextButton("Play Normal", EFAssets.skin, "buttonPlayN");
    private TextButton buttonPlayH = new TextButton("Play Hard", EFAssets.skin, "buttonPlayH");
    private TextButton buttonMedals = new TextButton("Medals", EFAssets.skin, "buttonLeaderboards");
    private TextButton buttonRate = new TextButton("Rate", EFAssets.skin, "buttonRate");

    /**
     * The same "profile" store that MedalScreen reads high scores from.
     */
    Preferences prefs = Gdx.app.getPreferences("profile");

    Sound click = EFAssets.manager.get("data/sounds/click.ogg", Sound.class);

    @Override
    public void show() {

        buttonPlayN.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click.play();
                // GameScreen keeps its state in statics that outlive screen instances, so every
                // run resets all five. The Normal and Hard blocks differ only in normalMode, which
                // is 1 here and 0 for hard.
                GameScreen.kalanHak = 3;
                GameScreen.normalMode = 1;
                GameScreen.chrCoin = 0;
                GameScreen.isDeath = false;
                GameScreen.deathCd = 10;
                ((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen());
            }
        });
        buttonPlayH.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click.play();
                // A missing key reads as 0, so a fresh profile always gets ErrorScreen. The mode
                // values set next are the same as Play Normal's, except normalMode is 0.
                if (prefs.getInteger("highscoren") >= 100) {
                    GameScreen.kalanHak = 3;
                    GameScreen.normalMode = 0;
                    GameScreen.chrCoin = 0;
                    GameScreen.isDeath = false;
                    GameScreen.deathCd = 10;
                    ((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen());
                } else {
                    ((Game) Gdx.app.getApplicationListener()).setScreen(new ErrorScreen());
                }
            }
        });
        buttonMedals.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click.play();

                ((Game) Gdx.app.getApplicationListener()).setScreen(new MedalScreen());
            }
        });

        buttonRate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click.play();
                // The screen stays as it is; rating is handled entirely by the platform
                // implementation.
                Main.adListener.rateApp();
            }
        });

        uiBg.setSize(Main.width, Main.height);
        uiBg.setPosition(0, 0);

        // The logo spans 70% of the width, from 15% to 85%, and 70% to 90% of the height. On
        // 800x480: 560x96 at (120, 336).
        title.setSize(Main.width * 7/10, Main.height/5);
        title.setPosition(Main.width * 15/100, Main.height * 7/10);

        // The table covers the bottom 65% of the screen. setFillParent(false) below keeps these
        // bounds instead of stretching it over the logo.
        table.setBounds(0,0, Main.width, Main.height * 65/100);
        table.setSkin(EFAssets.skin);
        table.setBackground("uiBg");
        // Two cells per row, then row(). Each button is a third of the width and 15% of the
        // height. On 900x600: 300x90 buttons, a 45+45 gap between columns, and 60 below each row.
        table.add(buttonPlayN).size(Main.width / 3, Main.height * 15 / 100).padBottom(Main.height / 10).padRight(Main.width / 20);
        table.add(buttonPlayH).size(Main.width / 3, Main.height * 15 / 100).padBottom(Main.height / 10).padLeft(Main.width / 20).row();
        table.add(buttonMedals).size(Main.width / 3, Main.height * 15 / 100).padBottom(Main.height / 10).padRight(Main.width / 20);
        table.add(buttonRate).size(Main.width / 3, Main.height * 15 / 100).padBottom(Main.height / 10).padLeft(Main.width / 20).row();
        table.setFillParent(false);

        stage.addActor(uiBg);
        stage.addActor(title);
        stage.addActor(table);

        // The stage must own input, or none of the listeners receive clicks.
        Gdx.input.setInputProcessor(stage);

        // Calls the platform's girisYap each time the menu is shown.
        Main.adListener.girisYap();
    }

    @Override
    public void render(float delta) {
        // Clear screen
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Draw stage
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        // Asks the platform side to refresh ads when the app comes back.
        Main.adListener.refreshAds();
    }

    @Override
    public void hide() {
        // Game.setScreen calls hide on the outgoing screen, so leaving disposes everything owned
        // here.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
        // The stage does not own this texture, so it has to be freed separately.
        texture.dispose();
    }

}
