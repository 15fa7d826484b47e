package com.teamdev.jxbrowser.browser.internal.rpc;

/**
 * The engine asks to hide the open suggestions popup of the browser.
 */
public final class SuggestionsHidden {
}
