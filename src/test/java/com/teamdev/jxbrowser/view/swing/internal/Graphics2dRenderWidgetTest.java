/*
 * Feeds engine paint requests and web dialog events into the Graphics2dRenderWidget of a
 * BrowserView and checks what it paints. Frames go in through widget.paint with a dirty rectangle
 * and a scale factor. render then paints the view into an offscreen ARGB image on the event thread
 * and the pixels are read back. Before each test a fresh 200x100 view is shown, and its frame is
 * disposed afterwards.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static com.teamdev.jxbrowser.view.swing.Edt.await;
import static com.teamdev.jxbrowser.view.swing.Edt.call;
import static com.teamdev.jxbrowser.view.swing.Edt.run;
import static com.teamdev.jxbrowser.view.swing.Edt.show;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogBoundsUpdated;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogClosed;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Graphics2dRenderWidgetTest {

    /**
     * Opaque ARGB values, so getRGB on the rendered ARGB image returns them unchanged.
     */
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;
    private static final int BLUE = 0xFF0000FF;

    private BrowserImpl browser;
    private BrowserWidget widget;
    private JFrame frame;
    private Graphics2dRenderWidget view;

    private static Rect rect(int x, int y, int width, int height) {
        return Rect.of(Point.of(x, y), Size.of(width, height));
    }

    /**
     * Builds a row-major pixel array of width times height entries in one colour; 200x100 gives
     * 20000 ints.
     */
    private static int[] fill(Size size, int color) {
        int[] pixels = new int[size.width() * size.height()];
        Arrays.fill(pixels, color);
        return pixels;
    }

    /**
     * Blocks up to five seconds until the engine-side paint request completes.
     */
    private void paint(int width, int height, Rect dirtyRect, double scaleFactor, int color) throws Exception {
        Size size = Size.of(width, height);
        widget.paint(size, dirtyRect, scaleFactor, fill(size, color)).get(5, SECONDS);
    }

    private BufferedImage render() throws Exception {
        return call(() -> {
            // The image takes the view's current size, so image pixel coordinates equal view
            // coordinates.
            BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_ARGB);
            view.paint(image.getGraphics());
            return image;
        });
    }

    @BeforeEach
    void showView() throws Exception {
        browser = new BrowserImpl();
        widget = browser.widget();
        BrowserView browserView = call(() -> BrowserView.newInstance(browser));
        frame = show(browserView, 200, 100);
        view = (Graphics2dRenderWidget) browserView.getComponent(0);
    }

    @AfterEach
    void dispose() throws Exception {
        run(() -> frame.dispose());
    }

    @Test
    void paintRequestsShowInTheViewAndWebDialogsFollowTheEngine() throws Exception {
        int painted = widget.paintedFrames();
        paint(200, 100, rect(0, 0, 200, 100), 1, RED);
        // Polls until the painted-frame counter passes the value read before painting, so the
        // first frame is known to be shown.
        await("the view repaints", () -> widget.paintedFrames() > painted);
        // Repaints only the 50x50 top-left corner; outside it the red of the first frame stays.
        paint(200, 100, rect(0, 0, 50, 50), 1, BLUE);
        BufferedImage image = render();
        assertEquals(BLUE, image.getRGB(10, 10));
        assertEquals(RED, image.getRGB(100, 50), "only the dirty part changes");

        widget.createDialog(7, rect(20, 20, 40, 30), 1).get(5, SECONDS);
        await("the dialog appears at its bounds", () -> view.getComponentCount() == 1
                && view.getComponent(0).getBounds().equals(new Rectangle(20, 20, 40, 30)));
        browser.dialog(7).fire(new DialogBoundsUpdated(rect(30, 40, 50, 20), 1)).get(5, SECONDS);
        await("the dialog follows its bounds", () -> view.getComponent(0).getBounds().equals(new Rectangle(30, 40, 50, 20)));
        browser.dialog(7).fire(new DialogClosed()).get(5, SECONDS);
        await("the dialog goes and the page gets the focus back", () -> view.getComponentCount() == 0 && widget.isFocused());
    }

    @Test
    void dirtyRectangleMustFitTheView() throws Exception {
        paint(200, 100, rect(0, 0, 200, 100), 1, RED);
        // From x 190 a width of 20 reaches 210, past the 200-wide view, so the whole rectangle is
        // dropped rather than clipped.
        paint(200, 100, rect(190, 0, 20, 10), 1, GREEN);
        // 95 plus a height of 10 reaches 105, past the view height of 100.
        paint(200, 100, rect(0, 95, 10, 10), 1, GREEN);
        assertEquals(RED, render().getRGB(195, 5), "a rectangle past the right edge is ignored");
        assertEquals(RED, render().getRGB(5, 97), "a rectangle past the bottom edge is ignored");
        // 150+50 = 200 and 50+50 = 100 end exactly on the edges, which still fits.
        paint(200, 100, rect(150, 50, 50, 50), 1, GREEN);
        assertEquals(GREEN, render().getRGB(199, 99), "a rectangle up to the edges is taken");
    }

    @Test
    void highResolutionFramesAreScaledDownWithoutScalingTheDialogs() throws Exception {
        // A 400x200 frame at factor 2 maps onto the 200x100 view, with each view pixel covering
        // 2x2 frame pixels.
        paint(400, 200, rect(0, 0, 400, 200), 2, BLUE);
        // The dialog's bounds use factor 1, so it sits at (20,20) with size 40x30 in view pixels,
        // unscaled by the page's factor 2.
        widget.createDialog(3, rect(20, 20, 40, 30), 1).get(5, SECONDS);
        await("the dialog appears", () -> view.getComponentCount() == 1);
        Size dialogSize = Size.of(40, 30);
        browser.dialog(3).paint(dialogSize, rect(0, 0, 40, 30), 1, fill(dialogSize, GREEN)).get(5, SECONDS);
        BufferedImage image = render();
        assertEquals(BLUE, image.getRGB(199, 99), "the 400x200 frame at scale 2 fills the 200x100 view");
        // (50,40) lies inside the dialog's area of x 20 to 60 and y 20 to 50; (15,15) lies just
        // outside it on the page.
        assertEquals(GREEN, image.getRGB(50, 40));
        assertEquals(BLUE, image.getRGB(15, 15));
    }
}
