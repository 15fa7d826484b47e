/*
 * Tests a date combo box under two look-and-feels. It covers picking a day from the popup's month
 * view, typing dates in several formats with unparsable text refused, clearing the date, and using
 * the box as a table cell editor and renderer. show installs the look-and-feel, disposes any
 * earlier frame and shows a fresh box set to 2024-05-08. The new frame is kept in the frame field,
 * where the table test adds to it and the after-each hook disposes it.
 */
package de.javasoft.syntheticaaddons;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.EventThread;
import de.javasoft.syntheticaaddons.table.DateComboBoxTableCellEditor;
import de.javasoft.syntheticaaddons.table.DateComboBoxTableCellRenderer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXMonthView;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class DateComboBoxTest {

	/**
	 * Shared between show, the table test and the after-each hook; each call to show replaces it.
	 */
	private JFrame frame;

	@AfterEach
	void dispose() throws Exception {
		// Every test calls show first, so the field is set by the time this runs.
		EventThread.run(() -> frame.dispose());
	}

	private DateComboBox show(LookAndFeel laf) throws Exception {
		Ui.install(laf);
		DateComboBox[] combo = new DateComboBox[1];
		EventThread.run(() -> {
			// The previous look-and-feel's frame is disposed before a new one takes its place, so
			// only one frame stays open.
			if (frame != null)
				frame.dispose();
			frame = new JFrame();
			// The start date lies in the same month as the day picked later, 2024-05-20.
			combo[0] = new DateComboBox(new SimpleDateFormat("yyyy-MM-dd").parse("2024-05-08"));
			frame.add(combo[0]);
			frame.pack();
			frame.setVisible(true);
		});
		return combo[0];
	}

	/**
	 * Parses yyyy-MM-dd to midnight local time and throws ParseException on text in any other
	 * shape.
	 */
	private static Date day(String text) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(text);
	}

	@Test
	void picksDateFromTheDropDownMonthView() throws Exception {
		for (LookAndFeel laf : Ui.blackEyeAndMetal()) {
			DateComboBox combo = show(laf);
			List<String> actions = new ArrayList<String>();
			EventThread.run(() -> {
				// The listener records the formatted date at each action, so the last entry can be
				// compared with the final state.
				combo.addActionListener(e -> actions.add(combo.getFormattedDate()));
				combo.showPopup();
			});
			// Polls until the popup is really on screen before touching its list.
			EventThread.waitFor("popup shown", () -> combo.getPopup().isShowing());
			EventThread.run(() -> {
				JList<Object> list = combo.getPopup().getList();
				JXMonthView monthView = combo.getPopup().getMonthView();
				// the month view is the list's cell, laid out as the list paints it
				list.paint(new BufferedImage(list.getWidth(), list.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
				Date target = day("2024-05-20");
				// Scans the list every second pixel for a spot whose day is the target. On a hit
				// it sends one press and release there, then sets y to the height and breaks, so
				// both loops end after exactly one click.
				for (int y = 0; y < list.getHeight(); y += 2)
					for (int x = 0; x < list.getWidth(); x += 2)
						if (target.equals(monthView.getDayAtLocation(x, y))) {
							for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
								list.dispatchEvent(new MouseEvent(list, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
							y = list.getHeight();
							break;
						}
				// After the pick, both getters give midnight of the target and the text uses the
				// MEDIUM default-locale format. The last action saw the same text, and the popup
				// has closed.
				assertEquals(target, combo.getDate(), laf.getName());
				assertEquals(target, combo.getDateTime());
				assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(target), combo.getFormattedDate());
				assertEquals(combo.getFormattedDate(), actions.get(actions.size() - 1));
				assertFalse(combo.getPopup().isVisible());
			});
		}
	}

	@Test
	void typedDateParsesInAnyOfTheFormatsAndUnparsableTextIsRefused() throws Exception {
		for (LookAndFeel laf : Ui.blackEyeAndMetal()) {
			DateComboBox combo = show(laf);
			EventThread.run(() -> {
				combo.setEditable(true);
				// The formats are tried in order, and the first is also used to show the committed
				// date.
				combo.setDateFormats(new DateFormat[] { new SimpleDateFormat("yyyy-MM-dd"), new SimpleDateFormat("dd.MM.yyyy"), DateFormat.getDateInstance(DateFormat.MEDIUM) });
				JFormattedTextField field = (JFormattedTextField) combo.getEditor().getEditorComponent();
				// Each case pairs typed text with the expected date. The last, unparsable text
				// must leave the previous date of 2024-08-09 in place.
				String[][] cases = { { "2024-06-01", "2024-06-01" }, { "15.07.2024", "2024-07-15" },
						{ DateFormat.getDateInstance(DateFormat.MEDIUM).format(day("2024-08-09")), "2024-08-09" }, { "next tuesday", "2024-08-09" } };
				for (String[] c : cases) {
					field.setText(c[0]);
					// Enter commits the typed text, and the field is then rewritten in the first
					// format.
					field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
					assertEquals(day(c[1]), combo.getDate(), laf.getName() + " " + c[0]);
					assertEquals(day(c[1]), combo.getDateTime());
					// the field shows the date in the first format again
					assertEquals(c[1], field.getText());
				}
			});
		}
	}

	@Test
	void noDateGivesNullsAndAnEmptyBox() throws Exception {
		DateComboBox combo = show(Ui.blackEyeAndMetal()[0]);
		EventThread.run(() -> {
			// A null date empties the box, and both getters return null; setting a date again
			// restores the formatted text.
			combo.setDate((Date) null);
			assertTrue(combo.isEmpty());
			assertNull(combo.getDate());
			assertNull(combo.getFormattedDate());
			combo.setDate(day("2024-01-02"));
			assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(day("2024-01-02")), combo.getFormattedDate());
		});
	}

	@Test
	void editsAndRendersTableCells() throws Exception {
		for (LookAndFeel laf : Ui.blackEyeAndMetal()) {
			show(laf);
			EventThread.run(() -> {
				// getColumnClass returns Date, so the table uses the Date editor and renderer
				// installed below for this column.
				JTable table = new JTable(new DefaultTableModel(new Object[][] { { day("2024-03-04") } }, new Object[] { "Date" }) {
					@Override
					public Class<?> getColumnClass(int column) {
						return Date.class;
					}
				});
				// The new editor and renderer wrap the table's existing Date defaults.
				table.setDefaultEditor(Date.class, new DateComboBoxTableCellEditor(table.getDefaultEditor(Date.class)));
				table.setDefaultRenderer(Date.class, new DateComboBoxTableCellRenderer(table.getDefaultRenderer(Date.class)));
				frame.add(table);
				frame.pack();
				Component renderer = table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
				// The renderer is a container whose first child is the date combo box showing the
				// cell value.
				assertEquals(day("2024-03-04"), ((DateComboBox) ((Container) renderer).getComponent(0)).getDate(), laf.getName());
				assertTrue(table.editCellAt(0, 0));
				DateComboBox editor = (DateComboBox) table.getEditorComponent();
				assertEquals(day("2024-03-04"), editor.getDate());
				Calendar cal = Calendar.getInstance();
				cal.setTime(day("2024-03-09"));
				// Setting a date on the editor ends editing at once and writes the new date to the
				// model.
				editor.setDate(cal.getTime());
				assertFalse(table.isEditing());
				assertEquals(day("2024-03-09"), table.getValueAt(0, 0));
			});
		}
	}
}
