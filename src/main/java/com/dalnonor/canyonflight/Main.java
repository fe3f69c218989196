/*
 * Sets up the game. The constructor stores the platform interface in a static for the screens to
 * call. create records the window's width and height in statics that every screen uses for layout,
 * loads the assets, builds the skin and opens MainMenu.
 */
package com.dalnonor.canyonflight;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.dalnonor.canyonflight.screens.MainMenu;

public class Main extends Game {

    public static float width, height;
    /**
     * The platform's ads, sign-in, leaderboards and rating, handed in by the launcher.
     */
    public static EFInterface adListener;

    public Main(EFInterface adListener) {
        Main.adListener = adListener;
    }

    @Override
    public void create() {
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();

        // The skin takes its regions from the loaded atlas, so loading comes first.
        EFAssets.queueLoading();
        EFAssets.setSkin();

        setScreen(new MainMenu());
    }
}
