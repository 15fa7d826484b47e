package de.javasoft.taskpane.ui;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * Pluggable look and feel interface for {@link de.javasoft.taskpane.JYTaskPane}.
 */
public abstract class JYTaskPaneUI extends BasicPanelUI {

	/**
	 * Creates the component that shows the given action in the task pane.
	 * 
	 * @param action
	 *          the action
	 * @return the component for the action
	 */
	public abstract Component createAction(Action action);
}
