/*
 * Checks a split drop-down button. The main half runs the action without opening the popup, and
 * the arrow opens and closes it. The button also works inside a toolbar, and the popup is placed
 * by each preferred horizontal and vertical position and by right-to-left orientation. popupAt
 * opens the popup with an arrow click, measures its screen offset from the button and hides it
 * again.
 */
package de.javasoft.syntheticaaddons;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.EventThread;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

public class DropDownButtonTest {

	@AfterEach
	void close() throws Exception {
		Ui.dispose();
	}

	/**
	 * The action counts its runs in runs[0]; the popup gets two items.
	 */
	private static DropDownButton button(int[] runs) {
		DropDownButton b = new DropDownButton(new AbstractAction("Run") {
			public void actionPerformed(ActionEvent e) {
				runs[0]++;
			}
		});
		b.getPopupMenu().add(new JMenuItem("One"));
		b.getPopupMenu().add(new JMenuItem("Two"));
		return b;
	}

	/** Where the popup opened, relative to the button. */
	private static Point popupAt(DropDownButton b) throws Exception {
		// The popup is opened in one event-thread task and measured in a second, after the click
		// has been handled.
		EventThread.run(() -> b.getArrowButton().doClick());
		return EventThread.edt(() -> {
			assertTrue(b.getPopupMenu().isShowing());
			Point p = b.getPopupMenu().getLocationOnScreen(), q = b.getLocationOnScreen();
			b.getPopupMenu().setVisible(false);
			return new Point(p.x - q.x, p.y - q.y);
		});
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void mainRunsActionArrowOpensPopupAlsoInToolBar(boolean blackEye) throws Exception {
		Ui.laf(blackEye);
		// runs[0] counts the plain button's action, runs[1] the toolbar button's listener; one
		// main click each must give {1, 1}.
		int[] runs = new int[2];
		DropDownButton plain = EventThread.edt(() -> button(runs));
		DropDownButton inBar = EventThread.edt(() -> {
			DropDownButton b = new DropDownButton("Bar");
			b.addActionListener(e -> runs[1]++);
			b.getPopupMenu().add(new JMenuItem("Three"));
			return b;
		});
		JPanel panel = EventThread.edt(() -> {
			JPanel p = new JPanel(new BorderLayout());
			JPanel north = new JPanel();
			north.add(plain);
			p.add(north, BorderLayout.NORTH);
			JToolBar tb = new JToolBar();
			tb.add(inBar);
			p.add(tb, BorderLayout.SOUTH);
			return p;
		});
		Ui.show(panel, 400, 300);
		EventThread.run(() -> {
			// the action's text reached the visible main half (it was blank before)
			assertEquals("Run", plain.getMainButton().getText());
			plain.getMainButton().doClick();
			inBar.getMainButton().doClick();
			assertFalse(plain.getPopupMenu().isVisible());
			// In a toolbar both halves share one parent, named DropDownButton.toolBar.
			assertSame(inBar.getMainButton().getParent(), inBar.getArrowButton().getParent());
			assertEquals("DropDownButton.toolBar", inBar.getMainButton().getParent().getName());
		});
		assertArrayEquals(new int[] { 1, 1 }, runs);
		for (DropDownButton b : new DropDownButton[] { plain, inBar }) {
			int h = EventThread.edt(() -> b.getHeight());
			// By default the popup sits directly below the button, left-aligned, at (0, height).
			assertEquals(new Point(0, h), popupAt(b));
		}
		// a second click on the arrow closes the open popup
		EventThread.run(() -> plain.getArrowButton().doClick());
		EventThread.run(() -> plain.getArrowButton().doClick());
		assertFalse(EventThread.edt(() -> plain.getPopupMenu().isVisible()));
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void popupPlacement(boolean blackEye) throws Exception {
		Ui.laf(blackEye);
		DropDownButton b = EventThread.edt(() -> button(new int[1]));
		JPanel p = EventThread.edt(() -> {
			JPanel panel = new JPanel(null);
			panel.add(b);
			// With a null layout the button gets fixed bounds of 160 by 30, so the expected
			// offsets are exact.
			b.setBounds(200, 150, 160, 30);
			return panel;
		});
		Ui.show(p, 600, 400);
		int pw = EventThread.edt(() -> b.getPopupMenu().getPreferredSize().width), ph = EventThread.edt(() -> b.getPopupMenu().getPreferredSize().height);
		EventThread.run(() -> b.setPreferredHorizontalPopupMenuPosition(SwingConstants.RIGHT));
		// RIGHT aligns the popup's right edge with the button's, so x is 160 - pw, and it sits 30
		// below. With pw 100, x is 60.
		assertEquals(new Point(160 - pw, 30), popupAt(b));
		EventThread.run(() -> b.setPreferredHorizontalPopupMenuPosition(SwingConstants.CENTER));
		// CENTER gives x = 80 - pw / 2, so with pw 100 it is 30.
		assertEquals(new Point(80 - pw / 2, 30), popupAt(b));
		EventThread.run(() -> {
			b.setPreferredHorizontalPopupMenuPosition(SwingConstants.LEFT);
			b.setPreferredVerticalPopupMenuPosition(SwingConstants.TOP);
		});
		// TOP places the popup above the button, at y = -ph.
		assertEquals(new Point(0, -ph), popupAt(b));
		// right to left: LEFT aligns the popup with the button's right edge
		EventThread.run(() -> {
			b.setPreferredVerticalPopupMenuPosition(SwingConstants.BOTTOM);
			b.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		});
		assertEquals(new Point(160 - pw, 30), popupAt(b));
	}
}
