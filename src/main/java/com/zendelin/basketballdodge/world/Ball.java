/*
 * A ball that drifts at a constant horizontal speed and falls under gravity capped at 16 per step.
 * It rebounds with some loss off a floor at y 410 while its sprite spins.
 */
package com.zendelin.basketballdodge.world;

import com.badlogic.gdx.math.MathUtils;
import com.oblara.engine.core.util.ViewUtils;
import com.zendelin.basketballdodge.GameAssets;
import com.zendelin.sudo.display.TextureSprite;

public final class Ball extends Entity {

    private float radius = 8;
    private float speedX = 0, speedY = 0;
    private float spin;

    public Ball(GameAssets a) {

        TextureSprite ballSprite = new TextureSprite(a.basketballRegion);
        ballSprite.setWidth(16);
        ballSprite.setHeight(16);
        ViewUtils.centerOrigin(ballSprite);

        this.setSprite(ballSprite);
        this.setSize(radius * 2, radius * 2);
    }

    public void reset() {

        // speedX falls in [2, 6) and spin is ten times it, so 3 gives a rotation of 30 per step;
        // position is not reset here.
        speedX = 2 + MathUtils.random() * 4;
        spin = speedX * 10;
        speedY = 0;

        this.getSprite().setAlpha(1);
        this.getSprite().setRotation(0);
    }

    @Override
    public EntityType getType() {
        return EntityType.BALL;
    }

    @Override
    public void update() {
        this.step();
        // The sprite goes to the bounds plus the radius, not to the top-left corner that
        // Entity.update uses.
        this.getSprite().setPosition(bounds.x + radius, bounds.y + radius);
    }

    @Override
    protected void step() {

        speedY += 0.3f;

        if (speedY > 16) {
            speedY = 16;
        }

        this.setPosition(getX() + speedX, getY() + speedY);

        // Example: a ball falling at 10 that crosses the floor is set just above 410 and speedY
        // becomes -8.6. The 0.001 keeps the bottom under the threshold, so the next step does not
        // trigger at once.
        if (getY() + radius * 2 > 410) {
            this.setY(410 - radius * 2 - 0.001f);
            speedY = -(speedY * 0.86f);
        }

        this.getSprite().setRotation(this.getSprite().getRotation() + spin);
    }

}
