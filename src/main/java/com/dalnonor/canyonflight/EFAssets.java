/*
 * Static asset store used by all screens. queueLoading queues the texture atlas, one music track
 * and four sounds, then blocks until every one is loaded. setSkin builds the UI skin from a JSON
 * file and that loaded atlas, so it must run after queueLoading. Screens read skin and manager
 * directly.
 */
package com.dalnonor.canyonflight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class EFAssets {

    public static AssetManager manager = new AssetManager();
    public static Skin skin;

    public static void queueLoading() {
        manager.load("data/skins/EFPack.pack", TextureAtlas.class);
        manager.load("data/sounds/flight.mp3", Music.class);
        manager.load("data/sounds/click.ogg", Sound.class);
        manager.load("data/sounds/expo3.wav", Sound.class);
        manager.load("data/sounds/expo2.wav", Sound.class);
        manager.load("data/sounds/expo1.wav", Sound.class);
        manager.finishLoading();
    }

    public static void setSkin() { // Just to be sure to only set the skin once
        if (skin == null) {
            skin = new Skin(Gdx.files.internal("data/skins/skin.json"), manager.get("data/skins/EFPack.pack", TextureAtlas.class));
        }
    }

    public static boolean update() { // Returns true when loading is done
        // Each call loads part of the queue. After queueLoading's finishLoading the queue is
        // already empty, so this returns true at once.
        return manager.update();
    }
}
