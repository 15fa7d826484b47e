/*
 * Drives a popup browser through its whole life in a Swing frame: it opens at the requested
 * origin, its title follows the page, it moves and resizes on bounds requests, and it closes
 * together with the frame. Each step fires an engine-side event on the popup's BrowserImpl and
 * blocks on its future. It then polls on the event thread through Edt.await until the frame shows
 * the change.
 */
package com.teamdev.jxbrowser.view.swing.callback;

import static com.teamdev.jxbrowser.view.swing.Edt.await;
import static com.teamdev.jxbrowser.view.swing.Edt.call;
import static com.teamdev.jxbrowser.view.swing.Edt.run;
import static java.util.concurrent.TimeUnit.SECONDS;

import com.teamdev.jxbrowser.browser.event.TitleChanged;
import com.teamdev.jxbrowser.browser.event.UpdateBoundsRequested;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class DefaultOpenPopupCallbackTest {

    /**
     * Looks for the showing JFrame whose content pane holds exactly one BrowserView bound to this
     * browser, compared by identity. Returns null while no such frame is shown, so callers poll
     * until it appears.
     */
    private static JFrame frameOf(BrowserImpl browser) {
        return Arrays.stream(Frame.getFrames()).filter(frame -> frame instanceof JFrame && frame.isShowing())
                .map(frame -> (JFrame) frame)
                .filter(frame -> frame.getContentPane().getComponentCount() == 1
                        && frame.getContentPane().getComponent(0) instanceof BrowserView
                        && ((BrowserView) frame.getContentPane().getComponent(0)).getBrowser() == browser)
                .findFirst().orElse(null);
    }

    @Test
    void popupOpensInItsOwnFrameFollowsThePageAndClosesWithIt() throws Exception {
        BrowserImpl browser = new BrowserImpl();
        call(() -> BrowserView.newInstance(browser));
        // The request carries a 0x0 size, yet the awaited frame content is 800x600 at location
        // (40,30), so an empty size gives a default size and the origin is kept.
        BrowserImpl popup = browser.openPopup(Rect.of(Point.of(40, 30), Size.of(0, 0)), 1).get(5, SECONDS);
        await("the popup frame shows at 800x600", () -> frameOf(popup) != null
                && frameOf(popup).getContentPane().getSize().equals(new Dimension(800, 600))
                && frameOf(popup).getLocation().equals(new java.awt.Point(40, 30)));
        // The frame is looked up once and kept, so every later check follows the same window after
        // it moves and resizes.
        JFrame frame = call(() -> frameOf(popup));

        popup.fire(new TitleChanged("Popup page")).get(5, SECONDS);
        await("the title follows the page", () -> "Popup page".equals(frame.getTitle()));

        // The runtime is DPI-aware, so the requested bounds are taken as they are, not scaled by 2.
        popup.fire(new UpdateBoundsRequested(Rect.of(Point.of(100, 80), Size.of(300, 200)), 2)).get(5, SECONDS);
        await("the frame moves and resizes", () -> frame.getContentPane().getSize().equals(new Dimension(300, 200))
                && frame.getLocation().equals(new java.awt.Point(100, 80)));
        // Like a page's moveTo and then resizeTo: the shown frame moves at its size, then resizes in place.
        popup.fire(new UpdateBoundsRequested(Rect.of(Point.of(120, 90), Size.of(300, 200)), 1)).get(5, SECONDS);
        // Only the location is awaited here, because the size stays 300x200 from the previous
        // request.
        await("the frame moves", () -> frame.getLocation().equals(new java.awt.Point(120, 90)));
        popup.fire(new UpdateBoundsRequested(Rect.of(Point.of(120, 90), Size.of(600, 450)), 1)).get(5, SECONDS);
        await("the shown frame resizes again", () -> frame.getContentPane().getSize().equals(new Dimension(600, 450)));

        // Posts the same closing event a window manager would send, on the event thread.
        run(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        await("closing the frame closes the popup browser, which disposes the frame",
                () -> popup.isClosed() && !frame.isDisplayable());
    }
}
