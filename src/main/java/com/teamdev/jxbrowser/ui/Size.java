package com.teamdev.jxbrowser.ui;

/**
 * A width and a height in pixels.
 */
public final class Size {

    private final int width;
    private final int height;

    private Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static Size of(int width, int height) {
        return new Size(width, height);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    /**
     * Tells whether the width or the height is zero.
     */
    public boolean isEmpty() {
        // Only an exact zero gives true; a negative width or height counts as non-empty.
        return width == 0 || height == 0;
    }
}
