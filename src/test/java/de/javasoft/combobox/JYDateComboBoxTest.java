/*
 * Tests the editable date combo box on the event thread. It covers picking a day in the month
 * view, the Today and Clear buttons, typed text in several formats, arrow-key stepping, popup
 * keys, and the popup window under Metal. Each test builds its combo through combo, which sets the
 * formats and shows the combo in a frame that the Ui base class disposes after the test. The base
 * installs the Synthetica theme before each test, so a test that wants Metal switches after that.
 * Dates are compared as ISO day strings through day, so the time of day never counts.
 */
package de.javasoft.combobox;

import static de.javasoft.plaf.synthetica.EventThread.edt;
import static de.javasoft.plaf.synthetica.EventThread.run;
import static de.javasoft.plaf.synthetica.EventThread.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.combobox.ui.BasicJYComboBoxUI;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jdesktop.swingx.JXMonthView;
import org.junit.jupiter.api.Test;

class JYDateComboBoxTest extends Ui {

	/**
	 * Serves twice: it parses and prints the test dates, and it is one of the combo's accepted
	 * formats, so typed yyyy-MM-dd text parses.
	 */
	private static final DateFormat ISO = new SimpleDateFormat("yyyy-MM-dd");

	private static JYDateComboBox combo(Date date) {
		JYDateComboBox combo = new JYDateComboBox(date);
		combo.setEditable(true);
		// Text typed as ISO or dd.MM.yyyy is accepted, while getFormattedDate shows the MEDIUM
		// form in the default locale, as the assertions after typing expect.
		combo.setDateFormats(new DateFormat[] { DateFormat.getDateInstance(DateFormat.MEDIUM), ISO, new SimpleDateFormat("dd.MM.yyyy") });
		Ui.show(combo);
		return combo;
	}

	private static String day(Date d) {
		// A null date maps to null, so an empty combo compares as null instead of throwing on
		// format.
		return d == null ? null : ISO.format(d);
	}

	/** Types the text into the combo's field and presses Enter. */
	private static JFormattedTextField type(JYDateComboBox combo, String text) {
		JFormattedTextField field = (JFormattedTextField) combo.getEditor().getEditorComponent();
		field.setText(text);
		// Only a KEY_PRESSED for Enter is dispatched, with no character; this is what commits the
		// field's text to the combo.
		Ui.key(field, KeyEvent.VK_ENTER, 0);
		return field;
	}

	@Test
	void pickTodayClearTypeAndKeys() throws Exception {
		run(() -> {
			JYDateComboBox combo = combo(ISO.parse("2024-02-10"));
			combo.setTodayButtonVisible(true);
			combo.setClearButtonVisible(true);
			List<String> commands = new ArrayList<String>();
			combo.addActionListener(e -> commands.add(e.getActionCommand()));

			Ui.pressArrow(combo);
			assertTrue(combo.isPopupVisible());
			JXMonthView monthView = combo.getPopupComponent().getMonthView();
			// locate scans the month view for a pixel showing 20 February 2024, and a press and
			// release there selects that day and closes the popup.
			Ui.click(monthView, locate(monthView, ISO.parse("2024-02-20")));
			assertFalse(combo.isPopupVisible());
			assertEquals("2024-02-20", day(combo.getDate()));

			combo.showPopup();
			Ui.button(combo.getPopupComponent(), "Today").doClick();
			assertEquals(day(new Date()), day(combo.getDate()));
			combo.showPopup();
			Ui.button(combo.getPopupComponent(), "Clear").doClick();
			assertFalse(combo.isPopupVisible());
			assertTrue(combo.isEmpty());
			assertEquals("", combo.getFormattedDate());

			// Cleared so that the contains check below sees only the commands fired by typing.
			commands.clear();
			JFormattedTextField field = type(combo, "2025-03-07");
			assertEquals("2025-03-07", day(combo.getDate()));
			assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(ISO.parse("2025-03-07")), combo.getFormattedDate());
			assertTrue(commands.contains("comboBoxEdited"));
			type(combo, "07.04.2025");
			assertEquals("2025-04-07", day(combo.getDate()));
			// Unparsable text leaves the date at 7 April, and the field then shows the formatted
			// date again instead of the bad text.
			type(combo, "nonsense");
			assertEquals("2025-04-07", day(combo.getDate()));
			assertEquals(combo.getFormattedDate(), field.getText());

			Ui.key(field, KeyEvent.VK_DOWN, KeyEvent.ALT_DOWN_MASK);
			assertTrue(combo.isPopupVisible());
			// Starting from 7 April, Right moves to the 8th, Down moves one week to the 15th, and
			// Enter takes it: 7 + 1 + 7 = 15.
			Ui.key(monthView, KeyEvent.VK_RIGHT, 0);
			Ui.key(monthView, KeyEvent.VK_DOWN, 0);
			Ui.key(monthView, KeyEvent.VK_ENTER, 0);
			assertFalse(combo.isPopupVisible());
			assertEquals("2025-04-15", day(combo.getDate()));
			assertEquals("2025-04-15", day(combo.getDateTime()));
		});
	}

	/** Up and Down with a hidden popup step the day under the theme and under Metal; Alt+Down still opens. */
	@Test
	void upDownStepTheDay() throws Exception {
		// The body runs twice: first under the Synthetica theme the base installed, then under
		// Metal.
		for (int laf = 0; laf < 2; laf++) {
			if (laf == 1)
				run(() -> UIManager.setLookAndFeel(new MetalLookAndFeel()));
			run(() -> {
				JYDateComboBox combo = combo(ISO.parse("2024-02-28"));
				JFormattedTextField field = (JFormattedTextField) combo.getEditor().getEditorComponent();
				// 2024 is a leap year, so two Down presses from 28 February go to the 29th and
				// then to 1 March.
				Ui.key(field, KeyEvent.VK_DOWN, 0);
				Ui.key(field, KeyEvent.VK_DOWN, 0);
				assertFalse(combo.isPopupVisible());
				assertEquals("2024-03-01", day(combo.getDate()));
				assertEquals(combo.getFormattedDate(), field.getText());
				// The text is set without Enter, and Up steps from the typed 1 May to 30 April, so
				// stepping starts from the field's current text rather than the last committed
				// date.
				field.setText("2024-05-01");
				Ui.key(field, KeyEvent.VK_UP, 0);
				assertEquals("2024-04-30", day(combo.getDate()));
				assertEquals(combo.getFormattedDate(), field.getText());
				combo.setEditable(false);
				// With editing off, the key goes to the combo itself and still steps one day back,
				// from 30 to 29 April.
				Ui.key(combo, KeyEvent.VK_UP, 0);
				assertEquals("2024-04-29", day(combo.getDate()));
				combo.setEditable(true);
				Ui.key(field, KeyEvent.VK_DOWN, KeyEvent.ALT_DOWN_MASK);
				assertTrue(combo.isPopupVisible());
				combo.hidePopup();

				// On an empty combo Up invents no date: the combo stays empty and the field blank.
				JYDateComboBox empty = combo((Date) null);
				Ui.key(empty.getEditor().getEditorComponent(), KeyEvent.VK_UP, 0);
				assertTrue(empty.isEmpty());
				assertEquals("", ((JFormattedTextField) empty.getEditor().getEditorComponent()).getText());
			});
		}
	}

	/** Under another look and feel the date combo box builds with its date editor and month view. */
	@Test
	void worksUnderMetal() throws Exception {
		run(() -> UIManager.setLookAndFeel(new MetalLookAndFeel()));
		run(() -> {
			JYDateComboBox combo = combo((Date) null);
			assertNull(combo.getDate());
			assertEquals("", combo.getFormattedDate());
			type(combo, "2025-03-07");
			assertEquals("2025-03-07", day(combo.getDate()));
			Ui.pressArrow(combo);
			assertTrue(combo.getPopupComponent().getMonthView().isShowing());
			// This combo is never shown, so the two settings are made before any popup exists and
			// must still read back true.
			JYDateComboBox fresh = new JYDateComboBox();
			fresh.setTodayButtonVisible(true);
			fresh.setClearButtonVisible(true);
			assertEquals(true, fresh.getTodayButtonVisible(), "the first setting is kept");
			assertEquals(true, fresh.getClearButtonVisible());
		});
	}

	/**
	 * Under Metal too the popup is a window of its own: a real click on a day takes (the field, if it
	 * lost the focus on the press, would set its date with a time of day back), and the handle resizes
	 * the popup, not the frame.
	 */
	@Test
	void popupIsAWindowOfItsOwnUnderMetal() throws Exception {
		run(() -> UIManager.setLookAndFeel(new MetalLookAndFeel()));
		// edt returns the combo built on the event thread to the test thread. Its date carries a
		// time of day, 15:30, so the value is a date-time and not a bare day.
		JYDateComboBox combo = edt(() -> combo(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-02-10 15:30")));
		// the frame has room for the popup: it still gets a window of its own
		run(() -> SwingUtilities.getWindowAncestor(combo).setSize(600, 400));
		// The robot's press must hit a field that really owns the focus, so that any focus loss on
		// the press happens as it would for a user.
		waitFor("the field's focus", () -> combo.getEditor().getEditorComponent().isFocusOwner());
		Point day = edt(() -> {
			Ui.pressArrow(combo);
			JXMonthView monthView = combo.getPopupComponent().getMonthView();
			Point p = locate(monthView, ISO.parse("2024-02-20"));
			// Robot works in screen coordinates, so the day's point is converted while the popup
			// is showing.
			SwingUtilities.convertPointToScreen(p, monthView);
			return p;
		});
		Robot robot = new Robot();
		robot.mouseMove(day.x, day.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Waiting between press and release lets the events of the press, including any focus
		// change, run before the release arrives.
		robot.waitForIdle();
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// Robot input reaches the event queue asynchronously, so the result is polled rather than
		// asserted at once.
		waitFor("the day", () -> !combo.isPopupVisible() && "2024-02-20".equals(day(combo.getDate())));

		run(() -> {
			combo.setPopupResizable(true);
			Ui.pressArrow(combo);
			Window frame = SwingUtilities.getWindowAncestor(combo), window = SwingUtilities.getWindowAncestor(combo.getPopupComponent());
			assertNotSame(frame, window);
			Dimension frameSize = frame.getSize(), start = window.getSize();
			Component handle = SyntheticaLookAndFeel.findComponent("JYComboBox.ResizeHandle", ((BasicJYComboBoxUI) combo.getUI()).getPopup());
			Ui.mouse(handle, MouseEvent.MOUSE_MOVED, 2, 2, 0);
			Ui.mouse(handle, MouseEvent.MOUSE_PRESSED, 2, 2, MouseEvent.BUTTON1_DOWN_MASK);
			// A move, a press, a drag 30 pixels down (from y 2 to 32) and a release: the popup
			// window must grow by exactly 30 in height while both the frame size and the popup
			// width stay the same.
			Ui.mouse(handle, MouseEvent.MOUSE_DRAGGED, 2, 32, MouseEvent.BUTTON1_DOWN_MASK);
			Ui.mouse(handle, MouseEvent.MOUSE_RELEASED, 2, 32, 0);
			assertEquals(new Dimension(start.width, start.height + 30), window.getSize());
			assertEquals(frameSize, frame.getSize());
		});
	}

	/** The point of the month view that shows the day. */
	private static Point locate(JXMonthView monthView, Date day) {
		// Scans every second pixel, row by row, and returns the first one whose day has the same
		// ISO string; if no pixel shows the day, the test fails.
		for (int y = 0; y < monthView.getHeight(); y += 2)
			for (int x = 0; x < monthView.getWidth(); x += 2) {
				Date d = monthView.getDayAtLocation(x, y);
				if (d != null && day(d).equals(day(day)))
					return new Point(x, y);
			}
		throw new AssertionError("day not shown");
	}
}
