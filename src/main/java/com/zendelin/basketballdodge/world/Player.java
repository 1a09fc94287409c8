/*
 * A player entity moved by horizontal drags, with a run or idle animation chosen from its
 * movement, plus a hit timer. dragTo and stopDrag only record intent. step, run through
 * Entity.update each frame, moves toward the target by at most 25 per step and picks the state. It
 * swaps the frame sequence when the state changes and advances frames in proportion to the
 * distance moved. hit starts a 40-step window that isHit reports.
 */
package com.zendelin.basketballdodge.world;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.oblara.engine.core.animation.FrameSet;
import com.oblara.engine.core.animation.IntSequence;
import com.zendelin.basketballdodge.GameAssets;
import com.zendelin.sudo.display.DisplayGroup;
import com.zendelin.sudo.display.FrameAnimation;

public final class Player extends Entity {

    enum State {

        STANDING,
        RUNNING_LEFT,
        RUNNING_RIGHT
    }

    private boolean dragging = false;
    private float targetX = 0;
    private State state = State.STANDING;
    private int hitTimer = 0;
    private float animTime = 0;
    /**
     * Counts consecutive steps with no real movement; a count above 5 switches to standing.
     */
    private int idleFrames = 0;

    private IntSequence runLeftAnim, runRightAnim;
    private IntSequence idleFrameLeft, idleFrameRight;
    private FrameAnimation animation;

    public Player(GameAssets a) {

        DisplayGroup group = new DisplayGroup();

        AtlasRegion runRegion;
        FrameSet leftFrames, rightFrames;

        runRegion = a.atlas.findRegion("run");
        leftFrames = new FrameSet(runRegion);
        rightFrames = leftFrames.mirrored();

        // The combined set holds the run frames followed by their mirrored copies, and every
        // sequence below indexes into it.
        leftFrames = FrameSet.concat(leftFrames, rightFrames);
        
        runLeftAnim = new IntSequence();
        runLeftAnim.addRangeDoubled(0, 8);

        runRightAnim = new IntSequence();
        runRightAnim.addRangeDoubled(10, 18);

        idleFrameLeft = new IntSequence();
        idleFrameLeft.addRepeated(9, 1);

        idleFrameRight = new IntSequence();
        idleFrameRight.addRepeated(19, 1);

        animation = new FrameAnimation(leftFrames);
        animation.setScaleY(0.56f);
        animation.setScaleX(0.56f);

        animation.setOrigin(32, 13);
        animation.setSequence(idleFrameLeft);

        group.addChild(animation);

        this.setSprite(group);
        this.setSize(8, 45);
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    protected void step() {

        if (hitTimer > 0) {
            hitTimer--;
        }

        State newState = state;

        float targetSpeed = 0;

        if (dragging) {

            // The clamp is written back to targetX, so dragging never aims left of x 140.
            if (targetX < 140) {
                targetX = 140;
            }

            float dragAmount = (targetX - getX());

            if (dragAmount < 0) {
                // Example: at x 300 with a target of 100, the target becomes 140 and the step is
                // -160, limited here to -25.
                dragAmount = Math.max(-25, dragAmount);
            } else {
                dragAmount = Math.min(25, dragAmount);
            }

            targetSpeed = Math.abs(dragAmount);

            // A move under 0.01 counts as standing still; the sixth such step in a row switches to
            // STANDING.
            if (targetSpeed < 0.01f) {
                idleFrames++;
                if (idleFrames > 5) {
                    newState = State.STANDING;
                }
            } else {
                idleFrames = 0;

                // A negative step, toward smaller x, selects RUNNING_RIGHT, and a positive one
                // selects RUNNING_LEFT.
                if (dragAmount < 0) {
                    newState = State.RUNNING_RIGHT;
                } else {
                    newState = State.RUNNING_LEFT;
                }
            }

            setX(getX() + dragAmount);
        } else {
            idleFrames++;
            if (idleFrames > 5) {
                newState = State.STANDING;
            }
        }

        if (newState != state) {
            switch (newState) {
                case STANDING:
                    // Leaving RUNNING_LEFT picks the left idle frame; any other previous state,
                    // including RUNNING_RIGHT, picks the right one.
                    if (state == State.RUNNING_LEFT) {
                        animation.setSequence(idleFrameLeft);
                    } else {
                        animation.setSequence(idleFrameRight);
                    }
                    break;

                case RUNNING_LEFT:
                    animation.setSequence(runLeftAnim);
                    break;

                case RUNNING_RIGHT:
                    animation.setSequence(runRightAnim);
                    break;
            }

            state = newState;
            animTime = 0;
        }

        // Advance the animation faster the farther the player moved this step
        animTime += targetSpeed;

        // Larger build-ups advance in bigger chunks: 3 frames per 12, 2 per 6, 1 per 3, and the
        // remainder is kept. From zero, the 25 cap gives six advances and leaves 1, while a speed
        // of 5 gives one advance and leaves 2.
        if (animTime > 12) {

            while (animTime > 12) {
                animation.advance();
                animation.advance();
                animation.advance();
                animTime -= 12;
            }
        } else if (animTime > 6) {
            while (animTime > 6) {
                animation.advance();
                animation.advance();
                animTime -= 6;
            }
        } else if (animTime > 3) {
            while (animTime > 3) {
                animation.advance();
                animTime -= 3;
            }
        }
    }

    /**
     * Places the player from a horizontal drag action
     *
     * @param x the current horizontal location of drag event
     */
    public void dragTo(float x) {
        dragging = true;
        targetX = x;
    }

    /**
     * Cancels the current drag action (finger release)
     */
    public void stopDrag() {
        dragging = false;
    }

    public void hit() {
        // Lasts 40 calls to step, since step decrements it once per call; a new hit restarts it at
        // 40.
        hitTimer = 40;
    }

    public boolean isHit() {
        return hitTimer > 0;
    }

}
