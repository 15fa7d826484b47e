/*
 * Shows a web dialog in a Swing component. The engine's paint call copies each frame from shared
 * memory into a MemoryImage, and paintComponent draws the latest image. Both the callback and
 * paintComponent lock this component, so a frame is never drawn while it is being copied.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static javax.swing.SwingUtilities.invokeLater;

import com.teamdev.jxbrowser.browser.internal.WebDialog;
import com.teamdev.jxbrowser.browser.internal.callback.PaintCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.Paint;
import com.teamdev.jxbrowser.browser.internal.rpc.PaintRequest;
import com.teamdev.jxbrowser.ui.Rect;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Shows a web dialog over an off-screen view: paints the frames the engine renders for it,
 * stretched to the dialog's bounds.
 */
final class Graphics2dWebDialogView extends JComponent {

    private final MemoryImage memoryImage = new MemoryImage();

    Graphics2dWebDialogView(WebDialog webDialog) {
        webDialog.set(PaintCallback.class, params -> {
            PaintRequest request = params.getPaintRequest();
            synchronized (this) {
                memoryImage.updatePixels(request.getViewSize(), request.getDirtyRect(),
                        request.getMemoryId(), request.getScaleFactor(), rect -> invokeLater(this::repaint));
            }
            return Paint.Response.newBuilder().build();
        });
    }

    void setBounds(Rect bounds) {
        setBounds(bounds.origin().x(), bounds.origin().y(), bounds.size().width(), bounds.size().height());
    }

    @Override
    protected void paintComponent(Graphics g) {
        synchronized (this) {
            // Until the first frame arrives there is no image and nothing is drawn. After that,
            // the frame, which is in device pixels, is stretched to the component's current width
            // and height, so the bounds set here decide its size on screen.
            memoryImage.image().ifPresent(image -> g.drawImage(image, 0, 0, getWidth(), getHeight(), this));
        }
    }
}
