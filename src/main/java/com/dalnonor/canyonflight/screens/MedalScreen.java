/*
 * Medal screen: reads the saved normal and hard high scores when shown and turns each into a medal
 * count from 0 to 12. The stage draws the backdrop and a Main Menu button. A SpriteBatch then
 * draws, over the stage, a heading plus a "normal" and a "hard" label, each followed by a row of
 * medals, one per earned tier. The batch is created in show and released in dispose with the
 * stage.
 */
package com.dalnonor.canyonflight.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalnonor.canyonflight.EFAssets;
import com.dalnonor.canyonflight.Main;

import java.util.Random;

public class MedalScreen implements Screen {

    private Stage stage = new Stage();

    private Table table = new Table();

    private TextButton buttonMm = new TextButton("Main Menu", EFAssets.skin);
    private Image uiBg = new Image(EFAssets.skin, "uiBg");
    /**
     * Shared atlas from the asset manager, so it is not disposed here.
     */
    TextureAtlas txtAtlas = EFAssets.manager.get("data/skins/EFPack.pack", TextureAtlas.class);

    Preferences prefs = Gdx.app.getPreferences("profile");

    private int highscoren;
    private int medalNumberN;

    private int highscoreh;
    private int medalNumberH;

    private String medalStringN;
    private String medalStringH;

    int adRand;

    Sound click = EFAssets.manager.get("data/sounds/click.ogg", Sound.class);

    Random random = new Random();

    SpriteBatch batch;

    @Override
    public void show() {

        // Made anew on each show, to pair with the batch.dispose in dispose.
        batch = new SpriteBatch();

        // Read once per show. Missing keys give 0, and no medals are drawn.
        highscoren = prefs.getInteger("highscoren");
        highscoreh = prefs.getInteger("highscoreh");

        buttonMm.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click.play();
                ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu());
            }
        });

        uiBg.setSize(Main.width, Main.height);
        uiBg.setPosition(0, 0);

        table.setSkin(EFAssets.skin);
        table.setBackground("uiBg");
        // The table covers the bottom 30% of the screen, leaving the upper part for the medal
        // rows.
        table.setBounds(0,0 , Main.width, Main.height * 3/10);
        table.add(buttonMm).size(Main.width / 3, Main.height / 6);
        table.setFillParent(false);

        stage.addActor(uiBg);
        stage.addActor(table);

        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        // Clear screen
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Draw stage
        stage.act();
        stage.draw();

        // Normal tiers: 5, 10, 20, 30, 40, 50, 60, 80, 100, 150, 200 and 250 give medals 1 to 12.
        // A score of 85 gives 8. Below 5 no branch assigns, so the count keeps its default 0.
        if (highscoren >= 250){
            medalNumberN = 12;
        } else if (highscoren >= 200){
            medalNumberN = 11;
        } else if (highscoren >= 150){
            medalNumberN = 10;
        } else if (highscoren >= 100){
            medalNumberN = 9;
        } else if (highscoren >= 80){
            medalNumberN = 8;
        } else if (highscoren >= 60){
            medalNumberN = 7;
        } else if (highscoren >= 50){
            medalNumberN = 6;
        } else if (highscoren >= 40){
            medalNumberN = 5;
        } else if (highscoren >= 30){
            medalNumberN = 4;
        } else if (highscoren >= 20){
            medalNumberN = 3;
        } else if (highscoren >= 10){
            medalNumberN = 2;
        } else if (highscoren >= 5){
            medalNumberN = 1;
        }

        // Hard tiers: 5 and 10, then every 10 up to 90, then 100 and 150 give medals 1 to 12. A
        // score of 95 gives 10.
        if (highscoreh >= 150){
            medalNumberH = 12;
        } else if (highscoreh >= 100){
            medalNumberH = 11;
        } else if (highscoreh >= 90){
            medalNumberH = 10;
        } else if (highscoreh >= 80){
            medalNumberH = 9;
        } else if (highscoreh >= 70){
            medalNumberH = 8;
        } else if (highscoreh >= 60){
            medalNumberH = 7;
        } else if (highscoreh >= 50){
            medalNumberH = 6;
        } else if (highscoreh >= 40){
            medalNumberH = 5;
        } else if (highscoreh >= 30){
            medalNumberH = 4;
        } else if (highscoreh >= 20){
            medalNumberH = 3;
        } else if (highscoreh >= 10){
            medalNumberH = 2;
        } else if (highscoreh >= 5){
            medalNumberH = 1;
        }

        // Drawn after stage.draw, so the medals appear over the backdrop and button table.
        batch.begin();

        // Heading centred horizontally, a third of the width wide, spanning 85% to 95% of the
        // height.
        batch.draw(txtAtlas.findRegion("medals"), Main.width / 2 - Main.width / 6,
                Main.height - Main.height * 15/100, Main.width / 3, Main.height / 10);

        batch.draw(txtAtlas.findRegion("normal"), Main.width/10, Main.height * 65 / 100, Main.width / 5, Main.height / 10);
        // Medal i sits at x = w/10 + w/5 + i*w/20. On width 800: 240 + 40i, so medal 1 is at 280
        // and medal 12 at 720. Each medal is h/15 wide.
        for (int i = 1; i <= medalNumberN; i++){
            // Atlas regions "medal1" to "medal12" must exist, one for each possible count.
            medalStringN = "medal" + i;
            batch.draw(txtAtlas.findRegion(medalStringN), (Main.width / 10 ) + (Main.width / 5) + (Main.width * i / 20), Main.height * 65 / 100, Main.height / 15, Main.height / 10);
        }

        // The hard row uses the same layout at 40% of the height, below the normal row at 65%.
        batch.draw(txtAtlas.findRegion("hard"), Main.width/10, Main.height * 4/10, Main.width / 5, Main.height/10);
        for (int i = 1; i <= medalNumberH; i++){
            medalStringH = "medal" + i;
            batch.draw(txtAtlas.findRegion(medalStringH), (Main.width / 10 ) + (Main.width / 5) + (Main.width * i / 20), Main.height * 4 / 10, Main.height / 15, Main.height / 10);
        }

        batch.end();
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
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
        // The batch was made in show, so it is freed here along with the stage.
        batch.dispose();
    }

}
