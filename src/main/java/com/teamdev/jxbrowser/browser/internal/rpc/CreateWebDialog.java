/*
 * Holds the two messages of the engine's call that opens a web dialog over an off-screen page. A
 * CreateWebDialogCallback receives the Request and returns a Response. The Request carries the
 * dialog's id, its first bounds and the scale factor. The Response carries nothing.
 */
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.ui.Rect;

/**
 * The messages of the engine's call that opens a web dialog.
 */
public final class CreateWebDialog {

    /**
     * The private constructor keeps this holder of the nested messages from being instantiated.
     */
    private CreateWebDialog() {
    }

    /**
     * The new dialog and its bounds.
     */
    public static final class Request {

        private final int webDialogId;
        private final Rect initialBounds;
        private final double scaleFactor;

        public Request(int webDialogId, Rect initialBounds, double scaleFactor) {
            this.webDialogId = webDialogId;
            this.initialBounds = initialBounds;
            this.scaleFactor = scaleFactor;
        }

        public int getWebDialogId() {
            return webDialogId;
        }

        public Rect getInitialBounds() {
            return initialBounds;
        }

        public double getScaleFactor() {
            return scaleFactor;
        }
    }

    /**
     * The empty answer to the engine.
     */
    public static final class Response {

        private Response() {
        }

        /**
         * Response and Builder both have private constructors, so newBuilder().build() is the only
         * way to get an answer to return from the callback.
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {

            private Builder() {
            }

            public Response build() {
                return new Response();
            }
        }
    }
}
