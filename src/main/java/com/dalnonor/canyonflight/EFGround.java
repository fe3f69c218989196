/*
 * Plain holder for a ground piece's position, size, texture name, duration and removable flag, all
 * taken from the constructor. It has no logic of its own.
 */
package com.dalnonor.canyonflight;

import com.badlogic.gdx.math.Vector2;

public class EFGround {

    public Vector2 pos = new Vector2();
    public Vector2 size = new Vector2();
    public String textureName;
    public float duration;
    public boolean isRemovable;

    public EFGround(float posX, float posY, float sizeX, float sizeY, float duration, String textureName, boolean isRemovable){
        pos.x = posX;
        pos.y = posY;
        size.x = sizeX;
        size.y = sizeY;
        this.duration = duration;
        this.textureName = textureName;
        this.isRemovable = isRemovable;
    }
}
