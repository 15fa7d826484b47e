package de.javasoft.tabpane.ui.controls;

import de.javasoft.tabpane.JYTabbedPane;

/**
 * Decides whether the close button of a tab is shown.
 */
public interface ICloseButtonStrategy {

	/**
	 * @param tabbedPane the tabbed pane holding the tab
	 * @param tab the tab in question, may be null for a tab that has no {@link Tab} component
	 * @param isOverview true when asked for the preview of the tab in the tab overview dialog
	 * @return true if the close button is visible
	 */
	boolean isButtonVisible(JYTabbedPane tabbedPane, Tab tab, boolean isOverview);
}
