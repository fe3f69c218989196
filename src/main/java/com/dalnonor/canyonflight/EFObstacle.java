/*
 * Obstacle with a one-time coin award and a triangular collision polygon chosen by type. Type 1
 * gets an upward triangle and type 2 a downward one. Any other type leaves collBox null, so
 * moveColl needs type 1 or 2.
 */
package com.dalnonor.canyonflight;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.dalnonor.canyonflight.screens.GameScreen;

public class EFObstacle {

    public Vector2 pos = new Vector2();
    public Vector2 size = new Vector2();
    public String textureName;
    public float duration;
    public int type;
    public boolean coinDone;
    public Polygon collBox;

    public EFObstacle(float posX, float posY, float sizeX, float sizeY, float duration, String textureName, int obstType){
        pos.x = posX;
        pos.y = posY;
        size.x = sizeX;
        size.y = sizeY;
        this.duration = duration;
        this.textureName = textureName;
        type = obstType;

        if(type == 1){
            // Base on the bottom edge, inset a tenth each side, with the apex on the top edge at
            // 65% of the width. At 100 wide: (10,0), (90,0), (65,h).
            collBox = new Polygon(new float[]{size.x / 10, 0, size.x - size.x / 10, 0, size.x / 2 + size.x * 15 / 100, size.y});
        } else if (type == 2) {
            collBox = new Polygon(new float[]{size.x / 10, size.y, size.x - size.x / 10, size.y, size.x / 2 + size.x * 15 / 100, 0});
        }
    }

    public void moveColl(){
        collBox.setPosition(pos.x, pos.y);
    }

    public void giveCoin(){

        // Only type 1, and only once, when the shared character x reaches 70% across. With pos.x
        // 500 and size.x 100 the threshold is 570.
        if (!coinDone && type == 1 && EFCharacter.pos.x >= pos.x + size.x * 7 / 10){
            GameScreen.chrCoin++;
            coinDone = true;
        }
    }
}
