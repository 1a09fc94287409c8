/*
 * Builds a row of three scaled heart sprites, 36 apart, in one HUD group. Given a life count, it
 * marks each heart as touchable or not.
 */
package com.zendelin.basketballdodge.world;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.zendelin.basketballdodge.GameAssets;
import com.zendelin.sudo.display.Actor;
import com.zendelin.sudo.display.DisplayGroup;
import com.zendelin.sudo.display.TextureSprite;

import java.util.ArrayList;
import java.util.List;

public final class HeartDisplay {

    private DisplayGroup hud = new DisplayGroup();
    private List hearts = new ArrayList(3);

    public HeartDisplay(GameAssets a) {
        AtlasRegion heartRegion = a.atlas.findRegion("heart");

        for (int i = 0; i < 3; i++) {
            TextureSprite heart = new TextureSprite(heartRegion);
            heart.setScale(0.7f);
            hud.addChild(heart);
            heart.setX(i * 36);
            hearts.add(heart);
        }
    }

    public DisplayGroup getHud() {
        return hud;
    }

    public void setLives(int lives) {

        int size = hearts.size();

        for (int i = 0; i < size; i++) {

            Actor heart = (Actor) hearts.get(i);
            // Hearts are counted from the right. With 3 hearts and lives 2, index 0 has fromRight
            // 2 and is set untouchable, while indices 1 and 2 stay touchable. Lives of 0 or less
            // clear all three, and 3 or more set all three.
            int fromRight = size - i - 1;
            if (fromRight < lives) {
                heart.setTouchable(true);
            } else {
                heart.setTouchable(false);
            }
        }
    }
}
