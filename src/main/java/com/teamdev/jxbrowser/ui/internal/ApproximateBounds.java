package com.teamdev.jxbrowser.ui.internal;

import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Size;

/**
 * Compares bounds that may differ by the rounding of scaled coordinates.
 */
public final class ApproximateBounds {

    /**
     * The largest difference in one coordinate, in pixels, that still counts as equal.
     */
    private static final int TOLERANCE = 1;

    private ApproximateBounds() {
    }

    public static boolean fuzzyEqual(Size first, Size second) {
        return near(first.width(), second.width()) && near(first.height(), second.height());
    }

    public static boolean fuzzyEqual(Point first, Point second) {
        return near(first.x(), second.x()) && near(first.y(), second.y());
    }

    private static boolean near(int first, int second) {
        // Example: 100 and 101 count as equal, 100 and 102 do not. This absorbs one-pixel rounding
        // differences.
        return Math.abs(first - second) <= TOLERANCE;
    }
}
