/*
 * An immutable integer point, made only through of(). Geometry.newPoint rounds doubles into one.
 */
package com.teamdev.jxbrowser.ui;

/**
 * A point in pixels.
 */
public final class Point {

    private final int x;
    private final int y;

    private Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Point of(int x, int y) {
        return new Point(x, y);
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }
}
