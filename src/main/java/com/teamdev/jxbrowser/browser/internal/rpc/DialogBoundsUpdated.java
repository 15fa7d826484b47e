/*
 * Carries a web dialog's new bounds together with the scale factor that goes with them. All fields
 * are final, so an instance never changes after it is built.
 */
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.ui.Rect;

/**
 * A web dialog has moved or changed its size.
 */
public final class DialogBoundsUpdated {

    private final Rect bounds;
    private final double scaleFactor;

    public DialogBoundsUpdated(Rect bounds, double scaleFactor) {
        this.bounds = bounds;
        this.scaleFactor = scaleFactor;
    }

    public Rect getBounds() {
        return bounds;
    }

    public double getScaleFactor() {
        return scaleFactor;
    }
}
