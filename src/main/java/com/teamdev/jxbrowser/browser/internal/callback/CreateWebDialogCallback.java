package com.teamdev.jxbrowser.browser.internal.callback;

import com.teamdev.jxbrowser.browser.internal.rpc.CreateWebDialog;

/**
 * Called when the engine opens a web dialog over a page that is rendered off screen.
 */
public interface CreateWebDialogCallback {

    /**
     * Returns the answer the engine waits for; that response carries no data.
     */
    CreateWebDialog.Response on(CreateWebDialog.Request params);
}
