package com.teamdev.jxbrowser.view.swing.internal;

import com.teamdev.jxbrowser.browser.event.BrowserClosed;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A component that shows a browser widget which the engine renders off screen. It tells the
 * widget the display of its window, and closes when the browser closes.
 */
public abstract class OffScreenRenderWidget extends JPanel {

    private final BrowserWidget widget;
    private final DisplayWatcher displayWatcher;

    protected OffScreenRenderWidget(BrowserWidget widget) {
        this.widget = widget;
        displayWatcher = DisplayWatcher.newInstance(widget::displayChanged);
        // Closing runs on the Swing event thread, whatever thread delivers the event.
        widget.browser().on(BrowserClosed.class, event -> SwingUtilities.invokeLater(this::close));
    }

    public BrowserWidget widget() {
        return widget;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Runs after super.addNotify, once the window ancestor can be found; removeNotify detaches
        // before leaving the hierarchy.
        displayWatcher.attach(SwingUtilities.getWindowAncestor(this));
    }

    @Override
    public void removeNotify() {
        displayWatcher.detach();
        super.removeNotify();
    }

    /**
     * Stops watching the display.
     */
    protected void close() {
        displayWatcher.detach();
    }

    /**
     * Tells whether the component is on screen with a non-empty size.
     */
    boolean isShown() {
        // isShowing alone can be true at zero size; the size checks exclude that case.
        return isShowing() && getWidth() > 0 && getHeight() > 0;
    }
}
