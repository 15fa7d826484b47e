package com.teamdev.jxbrowser.browser.internal.callback;

import com.teamdev.jxbrowser.browser.internal.rpc.Paint;

/**
 * Called when the engine has written a new frame of an off-screen page into shared memory.
 */
public interface PaintCallback {

    /**
     * Returns the empty answer to the engine for one painted frame.
     */
    Paint.Response on(Paint.Request params);
}
