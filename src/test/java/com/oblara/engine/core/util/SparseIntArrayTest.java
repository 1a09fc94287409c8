/*
 * Checks SparseIntArray as an int-keyed map whose values read back by index in ascending key
 * order, through replacement, deletion, growth and clearing.
 */
package com.oblara.engine.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SparseIntArrayTest {

    /**
     * Joins the values by index, which the tests expect to come in ascending key order.
     */
    private static String values(SparseIntArray a) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < a.size(); i++) b.append(a.valueAt(i)).append(' ');
        return b.toString().trim();
    }

    @Test
    public void valuesComeInKeyOrderAndAKeyPutAgainIsReplaced() {
        SparseIntArray a = new SparseIntArray();
        a.put(9, "nine");
        a.put(2, "two");
        a.put(5, "five");
        a.put(5, "FIVE");
        assertEquals("two FIVE nine", values(a));
    }

    @Test
    public void deletedKeysDropOutAndTheirSlotsAreReused() {
        SparseIntArray a = new SparseIntArray();
        a.put(1, "a");
        a.put(3, "c");
        a.put(5, "e");
        a.delete(3);
        // Deleting a key that is absent, whether already deleted or never added, changes nothing.
        a.delete(3);
        a.delete(42);
        assertEquals(2, a.size());
        assertEquals("a e", values(a));
        a.put(4, "d");
        a.put(3, "c");
        assertEquals("a c d e", values(a));
    }

    @Test
    public void growsPastItsFirstCapacityAndCompactsDeletionsWhenFull() {
        SparseIntArray a = new SparseIntArray();
        // Puts keys 0 to 24; after 0 and 2 are deleted and 100 and the keys 26 to 78 are added, 39
        // keys remain, the smallest being 4 (value 2) and the largest 100.
        for (int i = 0; i < 13; i++) a.put(i * 2, i);
        a.delete(0);
        a.delete(2);
        a.put(100, 100);
        for (int i = 13; i < 40; i++) a.put(i * 2, i);
        assertEquals(40 - 2 + 1, a.size());
        assertEquals(2, a.valueAt(0));
        assertEquals(100, a.valueAt(a.size() - 1));
    }

    @Test
    public void clearEmptiesIt() {
        // A put after a delete and a clear leaves only the new entry.
        SparseIntArray a = new SparseIntArray();
        a.put(7, "x");
        a.delete(7);
        a.put(8, "y");
        a.clear();
        assertEquals(0, a.size());
        a.put(1, "z");
        assertEquals("z", values(a));
    }
}
