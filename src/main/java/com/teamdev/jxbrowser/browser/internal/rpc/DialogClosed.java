package com.teamdev.jxbrowser.browser.internal.rpc;

/**
 * A web dialog has been closed.
 */
public final class DialogClosed {
}
