/*
 * Platform variant that reports the toolkit as DPI aware and merges a normal and a high-resolution
 * image into one multi-resolution image, loading the image class by name through reflection.
 */
package com.teamdev.jxbrowser.view.swing.internal.java9;

import com.teamdev.jxbrowser.internal.reflect.Constructors;
import com.teamdev.jxbrowser.internal.reflect.Types;
import com.teamdev.jxbrowser.logging.Logger;
import com.teamdev.jxbrowser.view.swing.internal.Platform;

import java.awt.Image;
import java.lang.reflect.Constructor;

public final class PlatformImpl extends Platform {
    @Override
    public boolean isDpiAware() {
        // Callers such as the suggestions popup skip manual coordinate scaling when this returns
        // true.
        return true;
    }

    @Override
    public Image createMultiResolutionImage(Image image, Image highResolutionImage) {
        String className = "java.awt.image.BaseMultiResolutionImage";
        try {
            Constructor<?> constructor = Constructors.getConstructor(className, Image[].class);
            // Both images go into one array, passed as the constructor's single array argument,
            // with the base image first.
            return (Image) Types.newInstance(constructor, new Object[]{new Image[]{image, highResolutionImage}});
        } catch (IllegalAccessError e) {
            Logger.error("The drag image may look incorrect. Export `java.desktop/java.awt.image` to ALL-UNNAMED or `jxbrowser` module");
            Logger.error(e.getMessage(), e);
            return image;
        }
    }
}
