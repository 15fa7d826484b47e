/*
 * Scales points, sizes and rectangles by a factor, rounding each coordinate on its own. Because a
 * Rect's origin and size are rounded separately, its scaled far edge can be off by one pixel,
 * which ApproximateBounds tolerates.
 */
package com.teamdev.jxbrowser.ui.internal;

import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;

/**
 * Creates and scales points, sizes and rectangles. Fractional results are rounded to the nearest
 * pixel.
 */
public final class Geometry {

    private Geometry() {
    }

    public static Point newPoint(double x, double y) {
        return Point.of(round(x), round(y));
    }

    public static Point scaleUp(Point point, double scaleFactor) {
        return newPoint(point.x() * scaleFactor, point.y() * scaleFactor);
    }

    public static Size scaleUp(Size size, double scaleFactor) {
        // For example, a width of 101 at scale 1.5 gives 151.5, which rounds to 152. Math.round
        // sends halves up, so -1.5 becomes -1.
        return Size.of(round(size.width() * scaleFactor), round(size.height() * scaleFactor));
    }

    public static Rect scaleUp(Rect rect, double scaleFactor) {
        return Rect.of(scaleUp(rect.origin(), scaleFactor), scaleUp(rect.size(), scaleFactor));
    }

    private static int round(double value) {
        return (int) Math.round(value);
    }
}
