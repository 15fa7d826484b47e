// Stands in for the Java side's link to a web dialog of the native engine: registers itself with
// its browser so that the engine can paint it and send it events from the engine's thread.
package com.teamdev.jxbrowser.browser.internal;

/**
 * A web dialog that the engine has opened over an off-screen page.
 */
public final class WebDialog extends EngineObject {

    public WebDialog(BrowserImpl browser, int dialogId) {
        browser.dialogs.put(dialogId, this);
    }
}
