/*
 * An immutable rectangle made of an origin Point and a Size, created through of().
 * Geometry.scaleUp scales both parts by the same factor.
 */
package com.teamdev.jxbrowser.ui;

/**
 * A rectangle given by its origin and size.
 */
public final class Rect {

    private final Point origin;
    private final Size size;

    private Rect(Point origin, Size size) {
        this.origin = origin;
        this.size = size;
    }

    public static Rect of(Point origin, Size size) {
        return new Rect(origin, size);
    }

    public Point origin() {
        return origin;
    }

    public Size size() {
        return size;
    }
}
