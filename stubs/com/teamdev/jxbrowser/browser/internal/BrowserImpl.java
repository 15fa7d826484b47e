// Stands in for a browser of the native engine, which cannot run here: it keeps the callbacks and
// observers registered on it, closes, and does what the engine does for a page (open a popup, ask
// for suggestions) by calling the registered callbacks from the engine's thread.
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.OpenPopupCallback;
import com.teamdev.jxbrowser.browser.callback.internal.ShowSuggestionsCallback;
import com.teamdev.jxbrowser.browser.event.BrowserClosed;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.Suggestion;
import com.teamdev.jxbrowser.suggestions.SuggestionsPopupType;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A browser of the engine.
 */
public final class BrowserImpl extends EngineObject implements Browser {

    private static final AtomicInteger LAST_ID = new AtomicInteger();

    final Map<Integer, WebDialog> dialogs = new ConcurrentHashMap<>();

    private final BrowserId id = BrowserId.newBuilder().setValue(LAST_ID.incrementAndGet()).build();
    private final BrowserWidget widget = new BrowserWidget(this);
    private final AtomicBoolean closed = new AtomicBoolean();

    public BrowserId id() {
        return id;
    }

    /**
     * The widget the engine renders the browser's pages into.
     */
    public BrowserWidget widget() {
        return widget;
    }

    /**
     * The web dialog with the given id that the Java side has created.
     */
    public WebDialog dialog(int dialogId) {
        return dialogs.get(dialogId);
    }

    @Override
    public void close() {
        if (!closed.getAndSet(true)) {
            fire(new BrowserClosed());
        }
    }

    public boolean isClosed() {
        return closed.get();
    }

    /**
     * The page opens a popup: creates the popup's browser and asks the popup callback to show it.
     */
    public CompletableFuture<BrowserImpl> openPopup(Rect initialBounds, double scaleFactor) {
        BrowserImpl popup = new BrowserImpl();
        return call(OpenPopupCallback.class,
                callback -> callback.on(new OpenPopupCallback.Params(popup, initialBounds, scaleFactor)))
                .thenApply(response -> popup);
    }

    /**
     * An input field of the page asks for suggestions. The result is the user's choice, or none
     * when the popup is cancelled or hidden.
     */
    public CompletableFuture<Optional<Suggestion>> showSuggestions(SuggestionsPopupType popupType,
            Point location, double scaleFactor, List<Suggestion> suggestions) {
        CompletableFuture<Optional<Suggestion>> answer = new CompletableFuture<>();
        call(ShowSuggestionsCallback.class, callback -> {
            callback.on(new ShowSuggestionsCallback.Params(popupType, location, scaleFactor, suggestions),
                    new ShowSuggestionsCallback.Action(answer::complete));
            return null;
        }).exceptionally(error -> {
            answer.completeExceptionally(error);
            return null;
        });
        return answer;
    }
}
