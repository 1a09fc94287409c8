/*
 * Checks IntSequence: an empty one reads 0, addRangeDoubled appends each value of an ascending
 * range twice and nothing for a descending one, addRepeated appends a value n times, and get
 * wraps, so index 10 of an 8-long sequence reads index 2.
 */
package com.oblara.engine.core.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntSequenceTest {

    @Test
    public void rangesAreDoubledRepeatsAppendedAndIndicesWrap() {
        IntSequence s = new IntSequence();
        assertEquals(0, s.get(5));
        s.addRangeDoubled(3, 5);
        s.addRangeDoubled(2, 1);
        s.addRepeated(9, 2);
        s.addRepeated(7, 0);
        assertEquals(8, s.size());
        int[] expected = {3, 3, 4, 4, 5, 5, 9, 9};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], s.get(i));
        assertEquals(4, s.get(8 + 2));
    }
}
