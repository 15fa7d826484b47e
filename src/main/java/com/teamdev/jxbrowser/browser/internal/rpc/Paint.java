package com.teamdev.jxbrowser.browser.internal.rpc;

/**
 * The messages of the engine's paint call.
 */
public final class Paint {

    /**
     * Only holds the Request and Response types, so it is never instantiated.
     */
    private Paint() {
    }

    /**
     * A new frame to show.
     */
    public static final class Request {

        private final PaintRequest paintRequest;

        public Request(PaintRequest paintRequest) {
            this.paintRequest = paintRequest;
        }

        public PaintRequest getPaintRequest() {
            return paintRequest;
        }
    }

    /**
     * The empty answer to the engine.
     */
    public static final class Response {

        private Response() {
        }

        /**
         * build() always returns a new response with no content.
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
