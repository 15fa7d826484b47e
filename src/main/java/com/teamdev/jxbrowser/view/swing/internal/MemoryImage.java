package com.teamdev.jxbrowser.view.swing.internal;

import com.teamdev.jxbrowser.internal.memory.SharedMemory;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * The last frame of an off-screen view, copied from the engine's shared memory.
 */
final class MemoryImage {

    private BufferedImage image;

    /**
     * Volatile, so threads other than the updating one see the latest value; it is 1 before the
     * first frame.
     */
    private volatile double deviceScaleFactor = 1;

    double deviceScaleFactor() {
        return deviceScaleFactor;
    }

    Optional<BufferedImage> image() {
        return Optional.ofNullable(image);
    }

    /**
     * Copies the dirty part of the frame in the shared memory into the image, which gets the
     * view's size, and then passes the part to repaint, in component units, to
     * {@code onUpdated}.
     *
     * @param viewSize the size of the view in device pixels
     * @param dirtyRect the changed part of the view in device pixels
     * @param memoryId the shared memory that holds the view's ARGB pixels row by row
     */
    void updatePixels(Size viewSize, Rect dirtyRect, long memoryId, double scaleFactor,
                      Consumer<Rectangle> onUpdated) {
        int width = viewSize.width();
        // A new image is made only when the size changes. Otherwise, pixels outside the dirty part
        // stay from earlier frames.
        if (image == null || image.getWidth() != width || image.getHeight() != viewSize.height()) {
            image = new BufferedImage(width, viewSize.height(), BufferedImage.TYPE_INT_ARGB);
        }
        deviceScaleFactor = scaleFactor;
        int[] source = SharedMemory.pixels(memoryId);
        int[] target = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
        Point origin = dirtyRect.origin();
        Size size = dirtyRect.size();
        for (int y = origin.y(); y < origin.y() + size.height(); y++) {
            // Both buffers are width pixels wide with no row padding, so one row of the dirty part
            // is one contiguous copy.
            System.arraycopy(source, y * width + origin.x(), target, y * width + origin.x(), size.width());
        }
        double scale = Platform.instance().isDpiAware() ? scaleFactor : 1;
        // Floor of the near edge and ceil of the far edge cover every partly touched unit. At
        // scale 1.5, x from 3 to 7 gives 2 to 5, width 3.
        int x = (int) Math.floor(origin.x() / scale);
        int top = (int) Math.floor(origin.y() / scale);
        onUpdated.accept(new Rectangle(x, top,
                (int) Math.ceil((origin.x() + size.width()) / scale) - x,
                (int) Math.ceil((origin.y() + size.height()) / scale) - top));
    }
}
