package de.javasoft.syntheticaaddons;

import javax.swing.JPopupMenu;

/**
 * Releases the menu items of a closed overflow popup from the models of the toolbar's buttons;
 * posted to the event thread by the popup button.
 */
class ToolBarMenuItemsRelease implements Runnable {

	private final ToolBar.PopupButton button;
	private final JPopupMenu popup;

	ToolBarMenuItemsRelease(ToolBar.PopupButton button, JPopupMenu popup) {
		this.button = button;
		this.popup = popup;
	}

	/**
	 * Runs on the event thread, after the events already queued there when it was posted.
	 */
	public void run() {
		button.releaseMenuItems(popup);
	}
}
