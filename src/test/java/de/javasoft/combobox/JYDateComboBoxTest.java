package de.javasoft.combobox;

import static de.javasoft.plaf.synthetica.EventThread.run;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jdesktop.swingx.JXMonthView;
import org.junit.jupiter.api.Test;

class JYDateComboBoxTest extends Ui {

	private static final DateFormat ISO = new SimpleDateFormat("yyyy-MM-dd");

	private static JYDateComboBox combo(Date date) {
		JYDateComboBox combo = new JYDateComboBox(date);
		combo.setEditable(true);
		combo.setDateFormats(new DateFormat[] { DateFormat.getDateInstance(DateFormat.MEDIUM), ISO, new SimpleDateFormat("dd.MM.yyyy") });
		Ui.show(combo);
		return combo;
	}

	private static String day(Date d) {
		return d == null ? null : ISO.format(d);
	}

	/** Types the text into the combo's field and presses Enter. */
	private static JFormattedTextField type(JYDateComboBox combo, String text) {
		JFormattedTextField field = (JFormattedTextField) combo.getEditor().getEditorComponent();
		field.setText(text);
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

			commands.clear();
			JFormattedTextField field = type(combo, "2025-03-07");
			assertEquals("2025-03-07", day(combo.getDate()));
			assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(ISO.parse("2025-03-07")), combo.getFormattedDate());
			assertTrue(commands.contains("comboBoxEdited"));
			type(combo, "07.04.2025");
			assertEquals("2025-04-07", day(combo.getDate()));
			type(combo, "nonsense");
			assertEquals("2025-04-07", day(combo.getDate()));
			assertEquals(combo.getFormattedDate(), field.getText());

			Ui.key(field, KeyEvent.VK_DOWN, KeyEvent.ALT_DOWN_MASK);
			assertTrue(combo.isPopupVisible());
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
		for (int laf = 0; laf < 2; laf++) {
			if (laf == 1)
				run(() -> UIManager.setLookAndFeel(new MetalLookAndFeel()));
			run(() -> {
				JYDateComboBox combo = combo(ISO.parse("2024-02-28"));
				JFormattedTextField field = (JFormattedTextField) combo.getEditor().getEditorComponent();
				Ui.key(field, KeyEvent.VK_DOWN, 0);
				Ui.key(field, KeyEvent.VK_DOWN, 0);
				assertFalse(combo.isPopupVisible());
				assertEquals("2024-03-01", day(combo.getDate()));
				assertEquals(combo.getFormattedDate(), field.getText());
				field.setText("2024-05-01");
				Ui.key(field, KeyEvent.VK_UP, 0);
				assertEquals("2024-04-30", day(combo.getDate()));
				assertEquals(combo.getFormattedDate(), field.getText());
				combo.setEditable(false);
				Ui.key(combo, KeyEvent.VK_UP, 0);
				assertEquals("2024-04-29", day(combo.getDate()));
				combo.setEditable(true);
				Ui.key(field, KeyEvent.VK_DOWN, KeyEvent.ALT_DOWN_MASK);
				assertTrue(combo.isPopupVisible());
				combo.hidePopup();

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
		});
	}

	/** The point of the month view that shows the day. */
	private static Point locate(JXMonthView monthView, Date day) {
		for (int y = 0; y < monthView.getHeight(); y += 2)
			for (int x = 0; x < monthView.getWidth(); x += 2) {
				Date d = monthView.getDayAtLocation(x, y);
				if (d != null && day(d).equals(day(day)))
					return new Point(x, y);
			}
		throw new AssertionError("day not shown");
	}
}
