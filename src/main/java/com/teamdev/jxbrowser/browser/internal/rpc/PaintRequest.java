/*
 * Describes one frame in shared memory. MemoryImage.updatePixels takes the size, the dirty
 * rectangle, the memory id and the scale factor as they are, and copies only the dirty rows.
 */
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;

/**
 * A frame in shared memory: the view's size and the changed part, both in device pixels.
 */
public final class PaintRequest {

    private final Size viewSize;
    /**
     * Must lie inside viewSize, because its offsets index rows that are viewSize.width pixels
     * long, in an image of the view's size.
     */
    private final Rect dirtyRect;
    private final long memoryId;
    private final double scaleFactor;

    public PaintRequest(Size viewSize, Rect dirtyRect, long memoryId, double scaleFactor) {
        this.viewSize = viewSize;
        this.dirtyRect = dirtyRect;
        this.memoryId = memoryId;
        this.scaleFactor = scaleFactor;
    }

    public Size getViewSize() {
        return viewSize;
    }

    public Rect getDirtyRect() {
        return dirtyRect;
    }

    public long getMemoryId() {
        return memoryId;
    }

    public double getScaleFactor() {
        return scaleFactor;
    }
}
