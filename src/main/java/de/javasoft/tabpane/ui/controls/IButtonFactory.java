package de.javasoft.tabpane.ui.controls;

import de.javasoft.syntheticaaddons.SimpleDropDownButton;
import de.javasoft.tabpane.JYTabbedPane;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;

/**
 * Creates the buttons of a {@link JYTabbedPane}: tab close buttons and the controls of the tab area.
 */
public interface IButtonFactory {

	/**
	 * Every button except the popup button is bound to an action passed in by the caller.
	 */
	JButton createCloseTabButton(JYTabbedPane tabPane, Tab tab, Action a);

	/**
	 * Returns a drop-down button and takes no action, unlike the other controls.
	 */
	SimpleDropDownButton createPopupButton(JYTabbedPane tabPane);

	JButton createScrollForwardButton(JYTabbedPane tabPane, Action a);

	JButton createScrollBackwardButton(JYTabbedPane tabPane, Action a);

	JButton createPlusButton(JYTabbedPane tabPane, Action a);

	JButton createTabOverviewButton(JYTabbedPane tabPane, Action a);

	/**
	 * Identifies the tab by index rather than by Tab, and may return any AbstractButton, not only
	 * a JButton.
	 */
	AbstractButton createTabOverviewPreviewCloseButton(JYTabbedPane tabPane, int tabIndex, Action a);
}
