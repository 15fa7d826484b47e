// Stands in for the native engine's widget of a browser, the surface it renders pages into off
// screen: it calls the paint and web dialog callbacks from the engine's thread and records what
// the Java side tells it (focus, painted frames, the display of the window).
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.browser.internal.callback.CreateWebDialogCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.CreateWebDialog;
import com.teamdev.jxbrowser.internal.Display;
import com.teamdev.jxbrowser.ui.Rect;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The engine's widget of a browser.
 */
public final class BrowserWidget extends EngineObject {

    private final BrowserImpl browser;
    private final AtomicInteger paintedFrames = new AtomicInteger();

    private volatile boolean focused;
    private volatile Display display;

    BrowserWidget(BrowserImpl browser) {
        this.browser = browser;
    }

    public BrowserImpl browser() {
        return browser;
    }

    public boolean isClosed() {
        return browser.isClosed();
    }

    /**
     * Gives the page the keyboard focus.
     */
    public void focus() {
        focused = true;
    }

    public boolean isFocused() {
        return focused;
    }

    /**
     * The Java side has shown a frame.
     */
    public void onPainted() {
        paintedFrames.incrementAndGet();
    }

    public int paintedFrames() {
        return paintedFrames.get();
    }

    /**
     * The window of the widget's view is now on this display.
     */
    public void displayChanged(Display display) {
        this.display = display;
    }

    public Display display() {
        return display;
    }

    /**
     * The page opens a web dialog, for example the list of a select element.
     */
    public CompletableFuture<CreateWebDialog.Response> createDialog(int dialogId, Rect bounds, double scaleFactor) {
        return call(CreateWebDialogCallback.class,
                callback -> callback.on(new CreateWebDialog.Request(dialogId, bounds, scaleFactor)));
    }
}
