package com.teamdev.jxbrowser.view.swing;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.OpenPopupCallback;
import com.teamdev.jxbrowser.browser.callback.internal.ShowSuggestionsCallback;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.view.swing.callback.DefaultOpenPopupCallback;
import com.teamdev.jxbrowser.view.swing.internal.Graphics2dRenderWidget;
import com.teamdev.jxbrowser.view.swing.internal.menu.ShowSuggestionsPopupCallback;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A Swing component that shows the pages of a browser rendered off screen by the engine.
 */
public final class BrowserView extends JPanel {

    private final Browser browser;

    private BrowserView(Browser browser) {
        super(new BorderLayout());
        this.browser = browser;
        // The cast requires a BrowserImpl; any other Browser implementation throws
        // ClassCastException.
        add(new Graphics2dRenderWidget(((BrowserImpl) browser).widget()), BorderLayout.CENTER);
        // Done in the constructor, so popups and suggestions are handled as soon as the view
        // exists.
        browser.set(OpenPopupCallback.class, new DefaultOpenPopupCallback());
        // Must come after the browser field is set: the callback's constructor reads the browser
        // from this view right away.
        browser.set(ShowSuggestionsCallback.class, new ShowSuggestionsPopupCallback(this));
    }

    /**
     * Creates a view of the browser. Popups of its pages open in their own frames, and
     * suggestions for input fields show in a popup menu over the view.
     */
    public static BrowserView newInstance(Browser browser) {
        return new BrowserView(browser);
    }

    public Browser getBrowser() {
        return browser;
    }
}
