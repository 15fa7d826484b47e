/*
 * Renders a browser off-screen into a Swing component. Paint requests from the browser write
 * pixels into a MemoryImage while holding this component's monitor. paintComponent draws the
 * latest image on the event dispatch thread under the same lock. Web dialogs opened by the browser
 * become child Graphics2dWebDialogView components placed at absolute positions. They move on
 * bounds updates and are removed on close, and focus goes back to the widget if it is still open.
 * close() removes both callbacks registered in the constructor before the superclass closes the
 * widget.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static javax.swing.SwingUtilities.invokeLater;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.browser.internal.WebDialog;
import com.teamdev.jxbrowser.browser.internal.callback.CreateWebDialogCallback;
import com.teamdev.jxbrowser.browser.internal.callback.PaintCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.CreateWebDialog;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogBoundsUpdated;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogClosed;
import com.teamdev.jxbrowser.browser.internal.rpc.Paint;
import com.teamdev.jxbrowser.browser.internal.rpc.PaintRequest;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.ui.internal.Geometry;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * An off-screen render widget that paints the image received with the paint requests
 * using {@link Graphics2D}.
 */
public class Graphics2dRenderWidget extends OffScreenRenderWidget {

    private final MemoryImage memoryImage;

    public Graphics2dRenderWidget(BrowserWidget widget) {
        super(widget);

        // With no layout manager, each dialog view keeps the bounds given to it by setBounds.
        setLayout(null);

        BrowserImpl browser = widget.browser();
        memoryImage = new MemoryImage();

        widget.set(CreateWebDialogCallback.class, params -> {
            WebDialog webDialog = new WebDialog(browser, params.getWebDialogId());
            Graphics2dWebDialogView webDialogView = new Graphics2dWebDialogView(webDialog);
            // Bounds are set on the callback thread before the view is added. Scaling maps engine
            // units to component pixels; for example, 100x50 at factor 1.5 becomes 150x75.
            webDialogView.setBounds(Geometry.scaleUp(params.getInitialBounds(), params.getScaleFactor()));

            // Changes to the component tree are made on the event dispatch thread.
            invokeLater(() -> {
                add(webDialogView);
                validate();
                repaint();
            });

            webDialog.on(DialogBoundsUpdated.class, e -> invokeLater(() -> {
                webDialogView.setBounds(Geometry.scaleUp(e.getBounds(), e.getScaleFactor()));
                validate();
                repaint();
            }));

            webDialog.on(DialogClosed.class, e -> invokeLater(() -> {
                remove(webDialogView);
                validate();
                repaint();
                // Focus returns to the widget only while it is still open.
                if (!widget.isClosed()) {
                    widget.focus();
                }
            }));

            return CreateWebDialog.Response.newBuilder().build();
        });

        widget().set(PaintCallback.class, new OnPaint());
    }

    /**
     * Removes the callbacks registered by this widget and closes it.
     */
    @Override
    protected void close() {
        widget().remove(CreateWebDialogCallback.class);
        widget().remove(PaintCallback.class);
        super.close();
    }

    /**
     * Paints the last received image.
     *
     * <p>When the process is DPI-aware, the graphics are scaled down by the device scale
     * factor of the image.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // A copy is scaled, so the children that Swing paints with g afterwards keep its transform.
        Graphics2D g2d = (Graphics2D) g.create();
        if (Platform.instance().isDpiAware()) {
            // An image with device scale factor 2 is drawn at half scale, so 1600x1200 pixels fill
            // an 800x600 logical area.
            double scale = 1d / memoryImage.deviceScaleFactor();
            g2d.scale(scale, scale);
        }

        // Holds the same lock as OnPaint, so pixels are not rewritten while the image is being
        // drawn.
        synchronized (this) {
            memoryImage.image().ifPresent(image -> g2d.drawImage(image, 0, 0, this));
        }
        g2d.dispose();

        widget().onPainted();
    }

    /**
     * Accepts a rectangle only if its right and bottom edges stay within the view. For a view of
     * 800x600, origin (700,0) with size 200x100 reaches 900 and is rejected.
     */
    private static boolean validateDirtyRect(Rect dirtyRect, Size viewSize) {
        int viewWidth = viewSize.width();
        int viewHeight = viewSize.height();
        Point dirtyRectOrigin = dirtyRect.origin();
        Size dirtyRectSize = dirtyRect.size();
        return dirtyRectOrigin.x() <= viewWidth
                && dirtyRectOrigin.y() <= viewHeight
                && dirtyRectOrigin.x() + dirtyRectSize.width() <= viewWidth
                && dirtyRectOrigin.y() + dirtyRectSize.height() <= viewHeight;
    }

    /**
     * memoryImage may call this from a non-Swing thread, so the repaint is queued. It is dropped
     * if the component is not shown at that time.
     */
    private void repaintIfShown(Rectangle rectangle) {
        invokeLater(() -> {
            if (isShown()) {
                repaint(rectangle);
            }
        });
    }

    private final class OnPaint implements PaintCallback {

        /**
         * Updates the image with the pixels stored in the memory of the request
         * and repaints the modified areas, if the dirty rectangle fits the view.
         */
        @Override
        public Paint.Response on(Paint.Request params) {
            synchronized (Graphics2dRenderWidget.this) {
                PaintRequest request = params.getPaintRequest();
                Size viewSize = request.getViewSize();
                Rect dirtyRect = request.getDirtyRect();
                // For a rejected rectangle the image stays unchanged, but an empty response is
                // still returned.
                if (!validateDirtyRect(dirtyRect, viewSize)) {
                    return Paint.Response.newBuilder().build();
                }
                // repaintIfShown is passed as the callback that receives the area to repaint once
                // the pixels are updated.
                memoryImage.updatePixels(
                        viewSize,
                        dirtyRect,
                        request.getMemoryId(),
                        request.getScaleFactor(),
                        Graphics2dRenderWidget.this::repaintIfShown
                );
            }
            return Paint.Response.newBuilder().build();
        }
    }
}
