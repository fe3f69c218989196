/*
 * Camera state: position starts at the origin, size matches the screen, and speed is one hundredth
 * of Main.width.
 */
package com.dalnonor.canyonflight;

import com.badlogic.gdx.math.Vector2;

public class EFCamera {

    public Vector2 pos = new Vector2();
    public float speed;

    private Vector2 size = new Vector2();

    public EFCamera() {
        pos.x = 0f;
        pos.y = 0f;

        size.x = Main.width;
        size.y = Main.height;

        speed = Main.width / 100;
    }
}
