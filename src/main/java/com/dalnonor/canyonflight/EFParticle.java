/*
 * Particle that moves by a fixed random step each time moveParticle is called.
 */
package com.dalnonor.canyonflight;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class EFParticle {

    public Vector2 pos = new Vector2();
    public Vector2 size = new Vector2();
    public Vector2 direction = new Vector2();
    public String textureName;
    public float duration;

    private Random random = new Random();

    public EFParticle(float posX, float posY, float sizeX, float sizeY, float duration, String textureName){
        pos.x = posX;
        pos.y = posY;
        size.x = sizeX;
        size.y = sizeY;
        this.duration = duration;

        // nextInt(w/50) minus w/100 gives about -w/100 to w/100-1; width 800 gives -8 to 7.
        // Main.width below 50 passes zero to nextInt, which throws.
        direction.x = random.nextInt((int) (Main.width/50)) - Main.width / 100;
        direction.y = random.nextInt((int) (Main.height/50))- Main.height / 100;
        this.textureName = textureName;
    }

    public void moveParticle(){
        pos.x += direction.x;
        pos.y += direction.y;
    }

}
