/*
 * Carries one suggestions request from the engine: Params holds the popup type, location, scale
 * factor and suggestion list, and Action sends back the result. The handler gets both and must
 * later call accept or cancel exactly once. Both pass an Optional to the consumer given to
 * Action's constructor: the chosen suggestion or none.
 */
package com.teamdev.jxbrowser.browser.callback.internal;

import com.teamdev.jxbrowser.internal.rpc.Suggestion;
import com.teamdev.jxbrowser.suggestions.SuggestionsPopupType;
import com.teamdev.jxbrowser.ui.Point;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Called when the engine wants suggestions shown for an input field of a page.
 */
public interface ShowSuggestionsCallback {

    /**
     * Shows the suggestions. The request is answered later through the action.
     */
    void on(Params params, Action action);

    /**
     * The suggestions and where to show them.
     */
    final class Params {

        private final SuggestionsPopupType popupType;
        private final Point location;
        private final double scaleFactor;
        private final List<Suggestion> suggestions;

        public Params(SuggestionsPopupType popupType, Point location, double scaleFactor,
                      List<Suggestion> suggestions) {
            this.popupType = popupType;
            this.location = location;
            this.scaleFactor = scaleFactor;
            this.suggestions = suggestions;
        }

        public SuggestionsPopupType popupType() {
            return popupType;
        }

        public Point location() {
            return location;
        }

        public double scaleFactor() {
            return scaleFactor;
        }

        public List<Suggestion> suggestions() {
            return suggestions;
        }
    }

    /**
     * Answers the engine's request once, with the chosen suggestion or with none.
     */
    final class Action {

        /**
         * Becomes true when the first answer is given and is never reset.
         */
        private final AtomicBoolean closed = new AtomicBoolean();
        private final Consumer<Optional<Suggestion>> answer;

        public Action(Consumer<Optional<Suggestion>> answer) {
            this.answer = answer;
        }

        public boolean isClosed() {
            return closed.get();
        }

        /**
         * Optional.of throws NullPointerException on a null suggestion before the flag is checked,
         * so the action stays open for another answer.
         */
        public void accept(Suggestion suggestion) {
            answer(Optional.of(suggestion));
        }

        /**
         * Sends an empty Optional, meaning no suggestion was chosen.
         */
        public void cancel() {
            answer(Optional.empty());
        }

        private void answer(Optional<Suggestion> suggestion) {
            // compareAndSet lets only the first of several calls, even from different threads,
            // pass; any later accept or cancel throws. The flag is set before the consumer runs,
            // so the action stays closed even if the consumer throws.
            if (!closed.compareAndSet(false, true)) {
                throw new IllegalStateException("The action has already been answered.");
            }
            answer.accept(suggestion);
        }
    }
}
