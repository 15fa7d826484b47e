// Stands in for the native toolkit library that tells the display of a native window and the
// scale factor of a display: here both come from AWT's graphics devices.
package com.teamdev.jxbrowser.internal;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;

/**
 * Displays of native windows.
 */
public final class ToolkitLibrary {

    private static final ToolkitLibrary INSTANCE = new ToolkitLibrary();

    public static ToolkitLibrary instance() {
        return INSTANCE;
    }

    public String getDisplayIdForWindow(long windowHandle) {
        return AwtHelperLibrary.instance().window(windowHandle).getGraphicsConfiguration().getDevice().getIDstring();
    }

    public double getScaleFactorForDisplay(String displayId) {
        GraphicsDevice device = Arrays.stream(GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices())
                .filter(screen -> screen.getIDstring().equals(displayId)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No display " + displayId + "."));
        return device.getDefaultConfiguration().getDefaultTransform().getScaleX();
    }
}
