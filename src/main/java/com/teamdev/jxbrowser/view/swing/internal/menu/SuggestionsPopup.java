/*
 * Shows a Swing popup menu of suggestions for a browser's input field and reports the user's
 * choice or dismissal to a callback action. show builds the items and places the menu at the
 * requested location, while updateSuggestions and hide change it later; the display changes in all
 * three run on the event dispatch thread. A static map keyed by browser id, filled and cleared by
 * the menu listener, records which popup is visible so fromBrowser can find it. Every path checks
 * isClosed before accepting or cancelling the action.
 */
package com.teamdev.jxbrowser.view.swing.internal.menu;

import com.teamdev.jxbrowser.browser.callback.internal.ShowSuggestionsCallback;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.Suggestion;
import com.teamdev.jxbrowser.suggestions.SuggestionsPopupType;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.internal.Geometry;
import com.teamdev.jxbrowser.view.swing.BrowserView;
import com.teamdev.jxbrowser.view.swing.internal.Platform;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A popup menu that displays suggestions for an input field.
 */
public final class SuggestionsPopup {

    /**
     * The listener adds an entry just before its menu shows and removes it just before it hides,
     * so an entry exists only while that menu is visible, one per browser.
     */
    private static final Map<BrowserId, SuggestionsPopup> OPEN_POPUPS = new ConcurrentHashMap<>();

    /**
     * Empty when the browser has no visible popup.
     */
    static Optional<SuggestionsPopup> fromBrowser(BrowserId id) {
        return Optional.ofNullable(OPEN_POPUPS.get(id));
    }

    /**
     * Suggestions params.
     */
    private final ShowSuggestionsCallback.Params params;

    /**
     * Suggestions action.
     */
    private final ShowSuggestionsCallback.Action action;

    /**
     * Parent browser view.
     */
    private final BrowserView parent;

    /**
     * Opened suggestions popup menu.
     */
    private final JPopupMenu suggestionsPopup;

    public SuggestionsPopup(BrowserView parent,
                            ShowSuggestionsCallback.Params params,
                            ShowSuggestionsCallback.Action action) {
        this.parent = parent;
        this.params = params;
        this.action = action;
        suggestionsPopup = new JPopupMenu();
        suggestionsPopup.addPopupMenuListener(new SuggestionsPopupListener(this, action, ((BrowserImpl) parent.getBrowser()).id()));
    }

    /**
     * Add suggestions to the popup menu.
     */
    private void addSuggestions(List<Suggestion> suggestions) {
        for (Suggestion suggestion : suggestions) {
            JMenuItem suggestionItem = createSuggestionItem(params, suggestion);
            // Each item accepts its own suggestion; the isClosed check stops a click from reusing
            // an action that was already accepted or cancelled.
            suggestionItem.addActionListener(actionEvent -> {
                if (!action.isClosed())
                    action.accept(suggestion);
            });
            // Items are inserted at the suggestion's own index rather than appended, so menu order
            // follows getIndex; an index beyond the current item count makes add throw.
            suggestionsPopup.add(suggestionItem, suggestion.getIndex());
        }
    }

    /**
     * Create a suggestions item.
     */
    private JMenuItem createSuggestionItem(ShowSuggestionsCallback.Params params, Suggestion suggestion) {
        JMenuItem suggestionItem = new JMenuItem();
        String text;
        // Password, address and credit-card suggestions show the value, two spaces, then the extra
        // detail, e.g. value "user1" with detail "****" becomes "user1  ****"; other types show
        // only the value.
        if (params.popupType() == SuggestionsPopupType.PASSWORDS) {
            text = String.format("%s  %s", suggestion.getValue(), suggestion.getHiddenPassword());
        } else if (params.popupType() == SuggestionsPopupType.ADDRESSES) {
            text = String.format("%s  %s", suggestion.getValue(), suggestion.getAddressOrFullname());
        } else if (params.popupType() == SuggestionsPopupType.CREDIT_CARDS) {
            text = String.format("%s  %s", suggestion.getValue(), suggestion.getCreditCardInfo());
        } else {
            text = suggestion.getValue();
        }
        suggestionItem.setBackground(Color.WHITE);
        suggestionItem.setText(text);
        return suggestionItem;
    }

    /**
     * Show suggestions popup menu.
     */
    public void show() {
        // Heavyweight mode gives the menu its own window, and making it non-focusable leaves
        // keyboard focus with the view.
        suggestionsPopup.setLightWeightPopupEnabled(false);
        suggestionsPopup.setOpaque(true);
        suggestionsPopup.setFocusable(false);
        suggestionsPopup.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        Point location = params.location();
        // Without DPI awareness the location is scaled up by the callback's scale factor before
        // use as a Swing coordinate.
        if (!Platform.instance().isDpiAware()) {
            location = Geometry.scaleUp(location, params.scaleFactor());
        }
        java.awt.Point point = new java.awt.Point(location.x(), location.y());
        addSuggestions(params.suggestions());
        // Items are added on the calling thread, but the menu is shown later on the event dispatch
        // thread.
        SwingUtilities.invokeLater(() -> suggestionsPopup.show(parent, point.x, point.y));
    }

    /**
     * Update suggestions popup menu.
     */
    void updateSuggestions(List<Suggestion> updatedSuggestions) {
        SwingUtilities.invokeLater(() -> {
            // A list with as many entries as the menu has items counts as unchanged and is
            // ignored, even if the texts differ.
            if (suggestionsPopup.getComponents().length == updatedSuggestions.size())
                return;
            // Hiding before the rebuild and showing after fires the listener, so the open-popup
            // entry is removed and then added again.
            if (suggestionsPopup.isVisible()) {
                suggestionsPopup.setVisible(false);
            }
            suggestionsPopup.removeAll();
            addSuggestions(updatedSuggestions);
            suggestionsPopup.setVisible(true);
        });
    }

    /**
     * Hide suggestions popup menu.
     */
    void hide() {
        SwingUtilities.invokeLater(() -> {
            if (suggestionsPopup.isVisible()) {
                suggestionsPopup.setVisible(false);
            }
            // Hiding from code also cancels the action unless it is already closed, for instance
            // after a suggestion was accepted.
            if (!action.isClosed())
                action.cancel();
        });
    }

    /**
     * Listener for suggestions popup menu.
     */
    private static final class SuggestionsPopupListener implements PopupMenuListener {

        private final ShowSuggestionsCallback.Action action;
        private final BrowserId browserId;
        private final SuggestionsPopup popup;

        private SuggestionsPopupListener(SuggestionsPopup popup, ShowSuggestionsCallback.Action action, BrowserId browserId) {
            this.popup = popup;
            this.action = action;
            this.browserId = browserId;
        }

        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            OPEN_POPUPS.put(browserId, popup);
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            OPEN_POPUPS.remove(browserId);
        }

        @Override
        public void popupMenuCanceled(PopupMenuEvent e) {
            // Dismissing the menu without a choice, such as by pressing Escape or clicking
            // outside, cancels the action unless it is already closed.
            if (!action.isClosed())
                action.cancel();
        }
    }
}
