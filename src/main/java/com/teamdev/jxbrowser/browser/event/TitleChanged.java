package com.teamdev.jxbrowser.browser.event;

/**
 * The title of the loaded page has changed.
 */
public final class TitleChanged {

    private final String title;

    /**
     * Keeps the title exactly as given; nothing is checked here.
     */
    public TitleChanged(String title) {
        this.title = title;
    }

    public String title() {
        return title;
    }
}
