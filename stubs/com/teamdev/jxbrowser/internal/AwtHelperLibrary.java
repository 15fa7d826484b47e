// Stands in for the native helper library that gives the native handle of an AWT window: here a
// handle is a number this class hands out for each displayable window.
package com.teamdev.jxbrowser.internal;

import java.awt.Window;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Native handles of AWT windows.
 */
public final class AwtHelperLibrary {

    private static final AwtHelperLibrary INSTANCE = new AwtHelperLibrary();

    private final Map<Window, Long> handles = new WeakHashMap<>();

    private long lastHandle;

    public static AwtHelperLibrary instance() {
        return INSTANCE;
    }

    /**
     * Returns the handle of the window, which must be displayable.
     */
    public synchronized long getWindowHandle(Window window) {
        if (!window.isDisplayable()) {
            throw new IllegalStateException("The window has no native handle until it is displayable.");
        }
        return handles.computeIfAbsent(window, w -> ++lastHandle);
    }

    synchronized Window window(long handle) {
        return handles.entrySet().stream().filter(entry -> entry.getValue() == handle).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No window with handle " + handle + "."))
                .getKey();
    }
}
