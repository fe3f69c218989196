/*
 * Starts the game on the desktop in an 800 by 480 window, so Main.width and Main.height begin as
 * 800 and 480. The foreground frame rate is capped at 60, and a PlatformStandIn answers the
 * platform calls.
 */
package com.dalnonor.canyonflight.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.dalnonor.canyonflight.Main;

public class DesktopLauncher {

    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Canyon Flight");
        config.setWindowedMode(800, 480);
        // The game moves by a fixed step each frame, so the frame rate sets its pace.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new Main(new PlatformStandIn()), config);
    }
}
