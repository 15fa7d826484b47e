/*
 * Checks which watcher DisplayWatcher.newInstance picks for the OS name and the headless property.
 * It also checks that a BrowserView reports its window's screen id and scale factor, including a
 * scale factor forced through a system property. Tests change os.name and the two jxbrowser
 * properties. tearDown restores os.name, clears both properties and disposes the frame on the
 * event thread, so no state carries into the next test.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static com.teamdev.jxbrowser.view.swing.Edt.await;
import static com.teamdev.jxbrowser.view.swing.Edt.call;
import static com.teamdev.jxbrowser.view.swing.Edt.run;
import static com.teamdev.jxbrowser.view.swing.Edt.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.internal.Display;
import com.teamdev.jxbrowser.view.swing.BrowserView;
import com.teamdev.jxbrowser.view.swing.internal.DisplayWatcher.NopDisplayWatcher;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The watcher does its work only off Linux, so these tests name another system while they run.
 */
class DisplayWatcherTest {

    private static final String FORCED_SCALE = "jxbrowser.force.device.scale.factor";
    private static final String HEADLESS = "jxbrowser.desktop.headless.on";

    /**
     * Read when the instance is created, before any test changes it, so tearDown can put the real
     * value back.
     */
    private final String osName = System.getProperty("os.name");
    private JFrame frame;

    @BeforeEach
    void setUp() throws Exception {
        // Swing starts before the system's name changes.
        frame = call(JFrame::new);
    }

    @AfterEach
    void tearDown() throws Exception {
        System.setProperty("os.name", osName);
        System.clearProperty(FORCED_SCALE);
        System.clearProperty(HEADLESS);
        run(() -> frame.dispose());
    }

    @Test
    void noOpWatcherOnLinuxAndInHeadlessMode() {
        DisplayWatcher.Observer observer = display -> {
        };
        System.setProperty("os.name", "Linux");
        assertTrue(DisplayWatcher.newInstance(observer) instanceof NopDisplayWatcher);
        System.setProperty("os.name", "Windows 10");
        assertFalse(DisplayWatcher.newInstance(observer) instanceof NopDisplayWatcher);
        // Even an empty value for the headless property selects the no-op watcher on Windows.
        System.setProperty(HEADLESS, "");
        assertTrue(DisplayWatcher.newInstance(observer) instanceof NopDisplayWatcher);
    }

    @Test
    void viewReportsTheDisplayOfItsWindowOnAttachAndResize() throws Exception {
        System.setProperty("os.name", "Windows 10");
        BrowserWidget widget = new BrowserImpl().widget();
        // Replaces the frame from setUp with one that shows the view with 300x200 content.
        run(() -> frame.dispose());
        frame = show(call(() -> BrowserView.newInstance(widget.browser())), 300, 200);
        Display display = widget.display();
        assertEquals(frame.getGraphicsConfiguration().getDevice().getIDstring(), display.id());
        // The expected factor is the X scale of the default transform of the same graphics
        // configuration the frame is on.
        assertEquals(frame.getGraphicsConfiguration().getDefaultTransform().getScaleX(), display.scaleFactor());

        System.setProperty(FORCED_SCALE, "1.5");
        // Widening the frame by 20 pixels causes a resize, after which the view reports the forced
        // factor instead of the screen's.
        run(() -> frame.setSize(frame.getWidth() + 20, frame.getHeight()));
        await("the resize reports the forced scale factor", () -> widget.display().scaleFactor() == 1.5);
    }

    @Test
    void forcedScaleFactorThatDoesNotParseFails() throws Exception {
        System.setProperty("os.name", "Windows 10");
        // A comma decimal does not parse as a double, so attaching must fail with
        // IllegalStateException.
        System.setProperty(FORCED_SCALE, "1,5");
        DisplayWatcher watcher = DisplayWatcher.newInstance(display -> {
        });
        // pack makes the frame displayable before attach is called.
        run(() -> frame.pack());
        assertThrows(IllegalStateException.class, () -> watcher.attach(frame));
    }
}
