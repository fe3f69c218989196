/*
 * Screen shown when hard mode is refused. It shows the reqScore image and a Main Menu button over
 * the uiBg background. The button plays the click sound and switches to a new MainMenu. The stage
 * takes input while shown, and hide disposes it, so each instance is shown once.
 */
package com.dalnonor.canyonflight.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalnonor.canyonflight.EFAssets;
import com.dalnonor.canyonflight.Main;

import java.util.Random;

public class ErrorScreen implements Screen {

    private Stage stage = new Stage();

    private Table table = new Table();

    /**
     * Skin-based fields are built at construction, so EFAssets.setSkin must already have run
     * before new ErrorScreen().
     */
    private TextButton buttonMm = new TextButton("Main Menu", EFAssets.skin);
    private Image error = new Image(EFAssets.skin, "reqScore");

    int adRand;

    /**
     * Taken from the asset manager, so it is not disposed here.
     */
    Sound click = EFAssets.manager.get("data/sounds/click.ogg", Sound.class);

    Random random = new Random();

    @Override
    public void show() {

        buttonMm.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click.play();
                ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu());
            }
        });

        table.setSkin(EFAssets.skin);
        table.setBackground("uiBg");
        // The image gets 60% of the width and 10% of the height, with a fifth of the height below
        // it. On 800x480 that is 480x48, padded 96.
        table.add(error).size(Main.width * 6 / 10, Main.height / 10).padBottom(Main.height / 5).row();
        table.add(buttonMm).size(Main.width / 3, Main.height / 6).row();
        // Fill-parent makes the table span the stage and centre its two rows.
        table.setFillParent(true);

        stage.addActor(table);

        // Without this the stage gets no touches and the button never fires.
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
        // Game.setScreen calls hide on the outgoing screen, so leaving frees the stage right away.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

}
