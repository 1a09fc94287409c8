/*
 * Checks that a GlyphTable built for keys 32 to 126 returns null for 10 and 127, which lie just
 * outside that span.
 */
package com.oblara.engine.core.display.font;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GlyphTableTest {

    @Test
    public void keysOutsideTheTablesRangeHaveNoGlyph() {
        GlyphTable table = new GlyphTable(null, 32, 126);
        assertNull(table.get(10));
        assertNull(table.get(127));
    }
}
