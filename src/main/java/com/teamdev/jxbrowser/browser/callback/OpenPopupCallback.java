package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.ui.Rect;

/**
 * Called when a page opens a popup, for example with {@code window.open()}.
 */
public interface OpenPopupCallback {

    /**
     * Called once for each popup the page opens; the returned response decides whether it opens.
     */
    Response on(Params params);

    /**
     * The popup browser and where the page wants it shown.
     */
    final class Params {

        private final Browser popupBrowser;
        private final Rect initialBounds;
        private final double scaleFactor;

        public Params(Browser popupBrowser, Rect initialBounds, double scaleFactor) {
            this.popupBrowser = popupBrowser;
            this.initialBounds = initialBounds;
            this.scaleFactor = scaleFactor;
        }

        public Browser popupBrowser() {
            return popupBrowser;
        }

        public Rect initialBounds() {
            return initialBounds;
        }

        public double scaleFactor() {
            return scaleFactor;
        }
    }

    /**
     * The answer to the engine.
     */
    final class Response {

        /**
         * A single shared instance, since a response carries no state.
         */
        private static final Response PROCEED = new Response();

        /**
         * Private, so proceed() is the only way to get a response.
         */
        private Response() {
        }

        /**
         * Lets the popup open.
         */
        public static Response proceed() {
            return PROCEED;
        }
    }
}
