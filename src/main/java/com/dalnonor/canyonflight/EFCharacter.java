/*
 * Player character state: a screen-relative size, a start position, motion values, and a sprite
 * cut from its own atlas. moveColl copies pos and rotation into collBox, so it must run after
 * either one changes and before the polygon is tested.
 */
package com.dalnonor.canyonflight;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

public class EFCharacter {

    public float rotation, acc, speed, gravity, forwardSpeed;
    /**
     * Static, so every character shares one position and each constructor resets it.
     * EFObstacle.giveCoin reads it.
     */
    public static Vector2 pos = new Vector2();
    public Vector2 size = new Vector2();
    public String textureName;
    public Sprite sprite;
    public TextureAtlas txtAtlas = new TextureAtlas("data/skins/EFPack.pack");
    public Polygon collBox;

    public EFCharacter(String textureName){
        size.x = Main.width / 8;
        size.y = Main.height / 8;

        // On an 800x480 screen the size is 100x60, so the start is (100, 210): vertically centred.
        pos.x = Main.width / 8;
        pos.y = Main.height / 2 - size.y / 2;

        acc = 0;
        rotation = 0;
        speed = Main.height / 1500;
        gravity = Main.height / 1800;
        forwardSpeed = Main.width / 100;

        this.textureName = textureName;
        sprite = new Sprite(txtAtlas.findRegion(this.textureName));

        // Rectangle inset by a tenth of the size on each side, in local coordinates. For 100x60
        // the corners are (10,6), (90,6), (90,54), (10,54).
        collBox = new Polygon(new float[]{size.x / 10, size.y / 10, size.x - size.x / 10, size.y / 10,
                size.x - size.x / 10, size.y - size.y / 10, size.x / 10, size.y - size.y / 10});
        // A centred origin makes setRotation in moveColl turn the box about the sprite's middle.
        collBox.setOrigin(size.x / 2, size.y / 2);
    }

    public void moveColl(){
        collBox.setPosition(pos.x, pos.y);
        collBox.setRotation(rotation);
    }
}
