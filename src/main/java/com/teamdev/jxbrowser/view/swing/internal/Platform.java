package com.teamdev.jxbrowser.view.swing.internal;

import com.teamdev.jxbrowser.view.swing.internal.java9.PlatformImpl;

import java.awt.Image;

/**
 * What the view needs from the Java runtime it runs on.
 */
public abstract class Platform {

    /**
     * Created once when the class loads; every caller shares this instance. MemoryImage divides by
     * the scale factor only if isDpiAware is true.
     */
    private static final Platform INSTANCE = new PlatformImpl();

    public static Platform instance() {
        return INSTANCE;
    }

    /**
     * Tells whether Swing lays out components in device-independent pixels and scales them to
     * the display.
     */
    public abstract boolean isDpiAware();

    /**
     * Returns an image that draws {@code highResolutionImage} on high-resolution displays and
     * {@code image} elsewhere.
     */
    public abstract Image createMultiResolutionImage(Image image, Image highResolutionImage);
}
