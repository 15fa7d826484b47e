package de.javasoft.table.ui.controls;

import java.awt.event.MouseEvent;

/**
 * A header UI delegate that shows the rollover state of the cell under the mouse;
 * {@link TableHeaderMouseInputHandler} passes it the header's mouse events.
 */
public interface IRolloverAware {

	/** Updates the rollover state on a mouse move, drag, release, enter or exit. */
	void updateRolloverState(MouseEvent e);
}
