package com.teamdev.jxbrowser.view.swing.internal.menu;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.internal.ShowSuggestionsCallback;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.rpc.SuggestionsHidden;
import com.teamdev.jxbrowser.browser.internal.rpc.SuggestionsUpdated;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import javax.swing.SwingUtilities;

/**
 * Shows a {@link SuggestionsPopup} over the browser view when the engine asks for it, and passes
 * the engine's updates and hide requests on to the browser's open popup.
 */
public final class ShowSuggestionsPopupCallback implements ShowSuggestionsCallback {

    private final BrowserView view;

    public ShowSuggestionsPopupCallback(BrowserView view) {
        this.view = view;
        // Requires the view's browser to be set already and to be a BrowserImpl.
        Browser browser = view.getBrowser();
        BrowserId id = ((BrowserImpl) browser).id();
        // Updates and hide requests only reach a popup already open for this browser; with none
        // open they are dropped.
        browser.on(SuggestionsUpdated.class, event -> SuggestionsPopup.fromBrowser(id)
                .ifPresent(popup -> popup.updateSuggestions(event.getSuggestionsList())));
        browser.on(SuggestionsHidden.class,
                event -> SuggestionsPopup.fromBrowser(id).ifPresent(SuggestionsPopup::hide));
    }

    @Override
    public void on(Params params, Action action) {
        // The popup is built and shown on the Swing event thread, after this method has returned.
        SwingUtilities.invokeLater(() -> new SuggestionsPopup(view, params, action).show());
    }
}
