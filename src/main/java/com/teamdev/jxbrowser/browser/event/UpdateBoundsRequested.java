package com.teamdev.jxbrowser.browser.event;

import com.teamdev.jxbrowser.ui.Rect;

/**
 * The page asks to move or resize its window, for example with {@code window.moveTo()}.
 */
public final class UpdateBoundsRequested {

    private final Rect bounds;
    private final double scaleFactor;

    public UpdateBoundsRequested(Rect bounds, double scaleFactor) {
        // Stores the bounds and the scale factor as given; neither is checked or converted here.
        this.bounds = bounds;
        this.scaleFactor = scaleFactor;
    }

    public Rect bounds() {
        return bounds;
    }

    public double scaleFactor() {
        return scaleFactor;
    }
}
