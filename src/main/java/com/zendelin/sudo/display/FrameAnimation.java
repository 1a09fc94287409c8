/*
 * Sprite that plays frames from a FrameSet in the order an IntSequence gives: advance moves one
 * step through the sequence, and showFrame maps that step to a frame index, changing the region
 * only when the index changes.
 */
package com.zendelin.sudo.display;

import com.oblara.engine.core.animation.FrameSet;
import com.oblara.engine.core.animation.IntSequence;

public final class FrameAnimation extends TextureSprite {

    private FrameSet source;
    private IntSequence sequence;
    private int frame = 0, lastIndex = 0;
    private boolean looping = false;

    public FrameAnimation(FrameSet frames) {
        super(frames.getFrame(0));
        source = frames;
    }

    public void setSequence(IntSequence seq) {
        sequence = seq;
        looping = true;
        showFrame(0);
    }

    private void showFrame(int frame) {

        if (sequence != null) {
            int index = sequence.get(frame);

            // Don't change the region if we're displaying the same frame
            if (index != lastIndex) {
                setRegion(source.getFrame(index));
                lastIndex = index;
            }
        }

        // The step is recorded even when no sequence is set.
        this.frame = frame;
    }

    public void advance() {
        if (sequence != null) {
            int i = frame + 1;

            if (looping) {
                // Wraps around: with a sequence of size 4, step 3 advances to 4 % 4 = 0.
                showFrame(i % sequence.size());
            } else {
                if (i < sequence.size()) {
                    showFrame(i);
                }
            }
        }
    }
}
