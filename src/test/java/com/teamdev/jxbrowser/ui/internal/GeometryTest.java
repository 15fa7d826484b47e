/*
 * Checks that scaling for runtimes that are not DPI-aware multiplies every coordinate by the
 * factor and rounds to the nearest pixel, and that fuzzyEqual accepts points and sizes whose
 * coordinates differ by at most one pixel.
 */
package com.teamdev.jxbrowser.ui.internal;

import static com.teamdev.jxbrowser.ui.internal.ApproximateBounds.fuzzyEqual;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;

import org.junit.jupiter.api.Test;

class GeometryTest {

    @Test
    void scalingForRuntimesThatAreNotDpiAware() {
        Size size = Geometry.scaleUp(Size.of(400, 301), 1.5);
        assertEquals(600, size.width());
        assertEquals(452, size.height(), "451.5 rounds to the nearest pixel");
        // At factor 2 the origin and the size both double: (100,40) becomes (200,80) and 100x50
        // becomes 200x100.
        Rect rect = Geometry.scaleUp(Rect.of(Point.of(100, 40), Size.of(100, 50)), 2);
        assertEquals(200, rect.origin().x());
        assertEquals(80, rect.origin().y());
        assertEquals(200, rect.size().width());
        assertEquals(100, rect.size().height());
    }

    @Test
    void boundsWithinOnePixelAreEqual() {
        // Both coordinates may be off by one at the same time and still match, while a difference
        // of two in one coordinate fails.
        assertTrue(fuzzyEqual(Point.of(10, 10), Point.of(11, 9)));
        assertFalse(fuzzyEqual(Point.of(10, 10), Point.of(10, 12)));
        assertTrue(fuzzyEqual(Size.of(300, 200), Size.of(299, 201)));
        assertFalse(fuzzyEqual(Size.of(300, 200), Size.of(302, 200)));
    }
}
