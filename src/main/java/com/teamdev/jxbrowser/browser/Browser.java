package com.teamdev.jxbrowser.browser;

import java.util.function.Consumer;

/**
 * A browser instance that the engine runs in another process.
 */
public interface Browser {

    /**
     * Closes the browser. The engine then sends the {@code BrowserClosed} event.
     */
    void close();

    /**
     * Registers an observer of the events of the given type. The engine calls it from its own
     * thread.
     */
    <E> void on(Class<E> eventType, Consumer<E> observer);

    /**
     * Registers the callback of the given type, replacing the previous one.
     */
    <C> void set(Class<C> callbackType, C callback);
}
