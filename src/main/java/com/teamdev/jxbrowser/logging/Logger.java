/*
 * Sends the library's errors at SEVERE level to the java.util.logging logger named
 * com.teamdev.jxbrowser, so that logger's handlers and level settings decide where they appear.
 */
package com.teamdev.jxbrowser.logging;

import java.util.logging.Level;

/**
 * Logs the library's messages.
 */
public final class Logger {

    private static final java.util.logging.Logger LOGGER =
            java.util.logging.Logger.getLogger("com.teamdev.jxbrowser");

    private Logger() {
    }

    public static void error(String message) {
        LOGGER.severe(message);
    }

    public static void error(String message, Throwable throwable) {
        LOGGER.log(Level.SEVERE, message, throwable);
    }
}
