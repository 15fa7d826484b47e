/*
 * Opens each popup browser in its own Swing frame, built on the event dispatch thread, and tells
 * the engine to proceed right away. The frame holds a BrowserView and takes its first location and
 * content size from the popup parameters. After that it follows the browser's title, closed and
 * bounds-update events. Closing the window closes the browser, and the BrowserClosed event then
 * hides and disposes the frame. Requested bounds are multiplied by the scale factor only when the
 * process is not DPI-aware. Sizes go onto the content pane as a preferred size, so pack() applies
 * them.
 */
package com.teamdev.jxbrowser.view.swing.callback;

import static com.teamdev.jxbrowser.browser.callback.OpenPopupCallback.Response.proceed;
import static com.teamdev.jxbrowser.ui.internal.ApproximateBounds.fuzzyEqual;
import static com.teamdev.jxbrowser.ui.internal.Geometry.newPoint;
import static com.teamdev.jxbrowser.ui.internal.Geometry.scaleUp;
import static com.teamdev.jxbrowser.view.swing.internal.ToolkitConverters.toDimension;
import static com.teamdev.jxbrowser.view.swing.internal.ToolkitConverters.toPoint;
import static javax.swing.SwingUtilities.invokeLater;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.OpenPopupCallback;
import com.teamdev.jxbrowser.browser.event.BrowserClosed;
import com.teamdev.jxbrowser.browser.event.TitleChanged;
import com.teamdev.jxbrowser.browser.event.UpdateBoundsRequested;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.view.swing.BrowserView;
import com.teamdev.jxbrowser.view.swing.internal.Platform;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Default implementation of the popup creation logic.
 */
public final class DefaultOpenPopupCallback implements OpenPopupCallback {

    private static final Size DEFAULT_POPUP_SIZE = Size.of(800, 600);

    @Override
    public Response on(Params params) {
        Browser browser = params.popupBrowser();
        // The frame is built later on the event dispatch thread, and proceed() is returned without
        // waiting, so the window may appear after the popup has already started loading.
        invokeLater(() -> {
            BrowserView view = BrowserView.newInstance(browser);
            JFrame frame = new JFrame();
            frame.add(view, BorderLayout.CENTER);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    // Only the browser is closed here; the frame is disposed by the BrowserClosed
                    // handler below.
                    invokeLater(browser::close);
                }
            });
            // Bounds are applied before the frame is first shown, so it never appears at a default
            // place first.
            updateInitialBounds(frame, params.initialBounds(), params.scaleFactor());
            browser.on(TitleChanged.class, event -> invokeLater(() -> frame.setTitle(event.title())));
            browser.on(BrowserClosed.class, event -> invokeLater(() -> {
                frame.setVisible(false);
                frame.dispose();
            }));
            // updateBounds schedules its own work on the event dispatch thread.
            browser.on(UpdateBoundsRequested.class, event -> updateBounds(event, frame, view));
            frame.setVisible(true);
        });
        return proceed();
    }

    private static void updateBounds(UpdateBoundsRequested event, JFrame frame, BrowserView view) {
        invokeLater(() -> {
            double scaleFactor = event.scaleFactor();
            Rect eventBounds = event.bounds();
            // When not DPI-aware, the requested bounds are scaled only for this comparison with
            // the view's real geometry; for example, width 400 at factor 2 compares as 800. The
            // update methods get the raw bounds because they scale them themselves.
            Rect newBounds = shouldAdjustScaling() ? scaleUp(eventBounds, scaleFactor) : eventBounds;
            // The view's size is compared, not the frame's, because the request describes the
            // content area; fuzzyEqual keeps tiny differences from resizing the frame.
            if (!fuzzyEqual(currentSize(view), newBounds.size())) {
                updateSize(frame, eventBounds.size(), scaleFactor);
            }
            if (!fuzzyEqual(currentOrigin(view), newBounds.origin())) {
                updateOrigin(frame, eventBounds.origin(), scaleFactor);
            }
            // pack() turns the content pane's preferred size set by updateSize into the frame
            // size. setPreferredSize invalidates nothing, and pack() on a valid frame reuses its
            // cached preferred size, so the content pane is invalidated first.
            frame.getContentPane().invalidate();
            frame.pack();
        });
    }

    private static Point currentOrigin(BrowserView view) {
        // getLocationOnScreen requires the view to be showing on screen.
        java.awt.Point locationOnScreen = view.getLocationOnScreen();
        return newPoint(locationOnScreen.getX(), locationOnScreen.getY());
    }

    private static Size currentSize(BrowserView view) {
        Rectangle bounds = view.getBounds();
        return Size.of(bounds.width, bounds.height);
    }

    private static void updateInitialBounds(JFrame frame, Rect bounds, double scaleFactor) {
        updateOrigin(frame, bounds.origin(), scaleFactor);
        updateSize(frame, bounds.size(), scaleFactor);
        frame.pack();
    }

    private static void updateOrigin(JFrame frame, Point origin, double scaleFactor) {
        if (shouldAdjustScaling()) {
            origin = scaleUp(origin, scaleFactor);
        }
        frame.setLocation(toPoint(origin));
    }

    private static void updateSize(JFrame frame, Size size, double scaleFactor) {
        // An empty requested size falls back to 800x600 instead of a zero-sized window.
        if (size.isEmpty()) {
            frame.getContentPane().setPreferredSize(toDimension(DEFAULT_POPUP_SIZE));
            return;
        }
        if (shouldAdjustScaling()) {
            size = scaleUp(size, scaleFactor);
        }
        frame.getContentPane().setPreferredSize(toDimension(size));
    }

    /**
     * The requested bounds are scaled up by the scale factor when the process is not DPI-aware.
     */
    private static boolean shouldAdjustScaling() {
        return !Platform.instance().isDpiAware();
    }
}
