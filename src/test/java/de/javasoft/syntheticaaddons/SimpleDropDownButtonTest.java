/*
 * Checks a simple drop-down button. A click opens the popup just below it, a second click closes
 * it, and Alt+Down opens it too. With openPopupByArrow set, only a click while the pointer is over
 * the arrow strip opens it. A Robot moves the real pointer before each doClick, since the click
 * alone carries no position.
 */
package de.javasoft.syntheticaaddons;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.EventThread;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

public class SimpleDropDownButtonTest {

	@AfterEach
	void close() throws Exception {
		Ui.dispose();
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void opensOnClickOnAltDownOrOnlyOnTheArrow(boolean blackEye) throws Exception {
		Ui.laf(blackEye);
		SimpleDropDownButton b = EventThread.edt(() -> {
			SimpleDropDownButton s = new SimpleDropDownButton("Open");
			s.getPopupMenu().add(new JMenuItem("One"));
			return s;
		});
		JPanel p = EventThread.edt(() -> {
			JPanel panel = new JPanel(null);
			panel.add(b);
			b.setBounds(50, 50, 120, 30);
			return panel;
		});
		Ui.show(p, 300, 200);
		EventThread.run(() -> {
			b.doClick();
			assertTrue(b.getPopupMenu().isShowing());
			Point at = b.getPopupMenu().getLocationOnScreen(), own = b.getLocationOnScreen();
			// The popup's left edge matches the button's, and its top is 30 lower, the button's
			// height.
			assertEquals(new Point(own.x, own.y + 30), at);
			// a second click closes it
			b.doClick();
			assertFalse(b.getPopupMenu().isVisible());
			b.dispatchEvent(new KeyEvent(b, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.ALT_DOWN_MASK, KeyEvent.VK_DOWN,
					KeyEvent.CHAR_UNDEFINED));
			assertTrue(b.getPopupMenu().isVisible());
			b.getPopupMenu().setVisible(false);
			b.setOpenPopupByArrow(true);
		});
		// with openPopupByArrow only a click on the arrow strip, right of the text area, opens it
		Robot robot = new Robot();
		// Aims at the middle of the arrow icon, measured from the inner right edge.
		int arrowX = EventThread.edt(() -> b.getWidth() - b.getInsets().right + b.getArrowIcon().getIconWidth() / 2);
		// Each row holds x and y inside the button, then 1 if the popup must open there and 0 if
		// not.
		int[][] points = { { 20, 15, 0 }, { arrowX, 15, 1 } };
		for (int[] pt : points) {
			Point own = EventThread.edt(() -> b.getLocationOnScreen());
			robot.mouseMove(own.x + pt[0], own.y + pt[1]);
			robot.waitForIdle();
			EventThread.run(() -> {
				b.doClick();
				assertEquals(pt[2] == 1, b.getPopupMenu().isVisible());
				b.getPopupMenu().setVisible(false);
			});
		}
	}
}
