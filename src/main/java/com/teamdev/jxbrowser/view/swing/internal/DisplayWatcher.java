package com.teamdev.jxbrowser.view.swing.internal;

import com.teamdev.jxbrowser.internal.AwtHelperLibrary;
import com.teamdev.jxbrowser.internal.Display;
import com.teamdev.jxbrowser.internal.SystemProperties;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.os.Environment;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Watches for the current "display" mode (the monitor on which the window appears and the scale of
 * the "device pixel") of a specific window on the screen and notifies then the observer.
 */
class DisplayWatcher extends com.teamdev.jxbrowser.internal.DisplayWatcher<Window> {

    private final WindowListener windowListener = new WindowListener();

    private Window window;

    private DisplayWatcher(Observer observer) {
        super(observer);
    }

    static DisplayWatcher newInstance(Observer observer) {
        // In headless mode or on Linux, a no-op watcher is returned and the observer is never
        // notified.
        if (SystemProperties.hasProperty("jxbrowser.desktop.headless.on") || Environment.isLinux()) {
            return new NopDisplayWatcher();
        } else {
            return new DisplayWatcher(observer);
        }
    }

    private void notifyWindowStateChanged() {
        if (window != null) {
            // The display is looked up through the window's native handle.
            long windowHandle = AwtHelperLibrary.instance().getWindowHandle(window);
            String displayId = ToolkitLibrary.instance().getDisplayIdForWindow(windowHandle);
            double scaleFactor = scaleFactor(displayId);
            changeDisplay(new Display(displayId, scaleFactor));
        }
    }

    @Override
    public void attach(Window window) {
        if (window != null) {
            this.window = window;
            // Only resize and move events are listened to, so other window changes do not trigger
            // a display check.
            window.addComponentListener(windowListener);
            // Notifies right away so the observer learns the initial display without waiting for a
            // resize.
            notifyWindowStateChanged();
        }
    }

    @Override
    public void detach() {
        if (window != null) {
            window.removeComponentListener(windowListener);
        }
    }

    private double scaleFactor(String displayId) {
        // A forced scale factor overrides the value reported for the display. An unparsable value
        // throws instead of falling back.
        String property = System.getProperty("jxbrowser.force.device.scale.factor");
        if (property != null) {
            try {
                return Double.parseDouble(property);
            } catch (NumberFormatException e) {
                throw new IllegalStateException(e);
            }
        }
        return ToolkitLibrary.instance().getScaleFactorForDisplay(displayId);
    }

    public static final class NopDisplayWatcher extends DisplayWatcher {

        private NopDisplayWatcher() {
            // A null observer is acceptable here because this subclass never attaches and so never
            // notifies.
            super(null);
        }

        /**
         * Does nothing: this watcher is used in the headless mode and on Linux.
         */
        @Override
        public void attach(Window window) {
            // No-op.
        }

        @Override
        public void detach() {
            // No-op
        }
    }

    /**
     * Each resize or move re-reads the display and its scale factor.
     */
    private final class WindowListener extends ComponentAdapter {

        @Override
        public void componentResized(ComponentEvent e) {
            notifyWindowStateChanged();
        }

        @Override
        public void componentMoved(ComponentEvent e) {
            notifyWindowStateChanged();
        }
    }
}
