/*
 * Checks that the table header's UI tracks the rollover column as the mouse moves. Synthetic mouse
 * events go straight to the header of a two-row, three-column table shown in a frame. After each
 * event the UI's rollover column is recorded, and the whole sequence is compared at the end, so
 * the order of the events matters.
 */
package de.javasoft.table.ui;

import static java.awt.event.MouseEvent.MOUSE_DRAGGED;
import static java.awt.event.MouseEvent.MOUSE_ENTERED;
import static java.awt.event.MouseEvent.MOUSE_EXITED;
import static java.awt.event.MouseEvent.MOUSE_MOVED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.javasoft.table.JYTable;
import de.javasoft.plaf.synthetica.EventThread;
import de.javasoft.widgets.Edt;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

class BasicJYTableHeaderUITest {

	@Test
	void rolloverFollowsEnterMoveAndExit() throws Exception {
		Edt.laf(Edt.METAL);
		EventThread.run(() -> {
			JYTable t = new JYTable(new javax.swing.table.DefaultTableModel(2, 3));
			JFrame f = new JFrame();
			f.add(new JScrollPane(t));
			f.pack();
			f.setSize(600, 200);
			f.validate();
			JTableHeader h = t.getTableHeader();
			BasicJYTableHeaderUI ui = (BasicJYTableHeaderUI) h.getUI();
			// a and b lie 20 pixels inside columns 0 and 1. gap is the last pixel before column 1
			// starts, on the border where a press begins a column resize. y is the vertical middle
			// of the header.
			int a = h.getHeaderRect(0).x + 20, b = h.getHeaderRect(1).x + 20, gap = h.getHeaderRect(1).x - 1, y = h.getHeight() / 2;
			List<Integer> seen = new ArrayList<Integer>();
			Object[][] events = { { MOUSE_ENTERED, b, y, 0 }, { MOUSE_MOVED, a, y, 0 }, { MOUSE_MOVED, a, y + 100, 0 }, { MOUSE_MOVED, b, y, 0 },
					// no rollover while a column is resized, back on release
					{ MOUSE_PRESSED, gap, y, InputEvent.BUTTON1_DOWN_MASK }, { MOUSE_DRAGGED, gap + 30, y, InputEvent.BUTTON1_DOWN_MASK },
					{ MOUSE_RELEASED, b + 60, y, 0 }, { MOUSE_EXITED, b, y, 0 } };
			for (Object[] e : events) {
				// Events are dispatched synchronously, so reading the rollover column right after
				// each one shows the state that this single event left behind.
				h.dispatchEvent(new MouseEvent(h, (Integer) e[0], 0, (Integer) e[3], (Integer) e[1], (Integer) e[2], 0, false, MouseEvent.BUTTON1));
				seen.add(ui.getRolloverColumn());
			}
			// Trace: entering over b gives 1, moving to a gives 0, 100 pixels below the header
			// gives -1, and back over b gives 1. The press on the border keeps 1, the resize drag
			// clears it to -1, the release over b+60 brings back 1, and exiting gives -1.
			assertEquals(List.of(1, 0, -1, 1, 1, -1, 1, -1), seen);
			f.dispose();
		});
	}
}
