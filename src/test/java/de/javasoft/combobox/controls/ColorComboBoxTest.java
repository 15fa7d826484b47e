/*
 * Tests the colour popup panel and the text forms of the colour editor and renderer. The first
 * test drives one combo through three ways of choosing: a swatch in the list, the No color button,
 * and the Other color dialog with its colour chooser. The second test feeds parse and format cases
 * straight to ColorComboBoxEditor and ColorComboBoxRenderer without showing a frame.
 */
package de.javasoft.combobox.controls;

import static de.javasoft.plaf.synthetica.EventThread.run;
import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.Ui;
import de.javasoft.plaf.synthetica.EventThread;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.text.ParseException;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ColorComboBoxTest extends Ui {

	@Test
	void pickShadeNoColorAndOtherColor() throws Exception {
		// One-element arrays let the lambdas run on the event thread store the combo and panel for
		// the later blocks to read.
		@SuppressWarnings("unchecked")
		JYComboBox<Color>[] combo = new JYComboBox[1];
		ColorPopupPanel[] panel = new ColorPopupPanel[1];
		run(() -> {
			combo[0] = new JYComboBox<Color>();
			panel[0] = new ColorPopupPanel(combo[0]);
			combo[0].setPopupComponent(panel[0]);
			combo[0].setRenderer(new ColorComboBoxRenderer(combo[0].getRenderer()));
			combo[0].setItem(Color.RED);
			Ui.show(combo[0]);
			Ui.pressArrow(combo[0]);
			@SuppressWarnings("unchecked")
			JList<Color> list = SyntheticaLookAndFeel.findComponent(JList.class, panel[0]);
			assertEquals(98, list.getModel().getSize());
			Rectangle cell = list.getCellBounds(16, 16);
			// A move and then a release over cell 16, with no press, is enough to take the swatch
			// under the pointer.
			Ui.mouse(list, MouseEvent.MOUSE_MOVED, cell.x + 2, cell.y + 2, 0);
			Ui.mouse(list, MouseEvent.MOUSE_RELEASED, cell.x + 2, cell.y + 2, 0);
			assertEquals(list.getModel().getElementAt(16), combo[0].getItem());
			assertFalse(combo[0].isPopupVisible());

			combo[0].showPopup();
			Ui.button(panel[0], "No color").doClick();
			assertNull(combo[0].getItem());
			combo[0].showPopup();
			// The colour dialog is modal, so clicking the button directly would block inside run
			// until the dialog closed. The click is therefore queued, and the test thread waits
			// for the dialog.
			SwingUtilities.invokeLater(() -> Ui.button(panel[0], "Other color...").doClick());
		});
		JDialog[] dialog = new JDialog[1];
		// Polls every window for a showing dialog that holds a colour chooser, and keeps it for
		// the next block.
		EventThread.waitFor("the colour chooser", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && SyntheticaLookAndFeel.findComponent(JColorChooser.class, (JDialog) w) != null)
					dialog[0] = (JDialog) w;
			return dialog[0] != null;
		});
		run(() -> {
			// The popup is already closed while the dialog is open.
			assertFalse(combo[0].isPopupVisible());
			SyntheticaLookAndFeel.findComponent(JColorChooser.class, dialog[0]).setColor(Color.BLUE);
			Ui.button(dialog[0], "OK").doClick();
		});
		run(() -> assertEquals(Color.BLUE, combo[0].getItem()));
	}

	@Test
	void colorTextForms() throws Exception {
		run(() -> {
			// With both flags false the form has three components: the alpha of 4 is dropped when
			// formatting, and spaces around the numbers are tolerated when parsing.
			ColorComboBoxEditor rgb = new ColorComboBoxEditor(new JYComboBox<Color>().getEditor(), null, false, false);
			JFormattedTextField field = (JFormattedTextField) rgb.getEditorComponent();
			rgb.setItem(new Color(1, 2, 3, 4));
			assertEquals("1, 2, 3", field.getText());
			field.setText(" 10,20 , 30 ");
			field.commitEdit();
			assertEquals(new Color(10, 20, 30), rgb.getItem());
			// A component out of 0..255, two or four parts, non-numbers and empty text are all
			// refused with a ParseException, since this editor does not take null.
			for (String bad : new String[] { "300, 0, 0", "1, 2", "1, 2, 3, 4", "a, b, c", "" }) {
				field.setText(bad);
				assertThrows(ParseException.class, field::commitEdit, bad);
			}

			// With both flags true the form includes alpha, three parts are refused, and empty
			// text commits as null.
			ColorComboBoxEditor rgba = new ColorComboBoxEditor(null, null, true, true);
			field = (JFormattedTextField) rgba.getEditorComponent();
			rgba.setItem(new Color(1, 2, 3, 4));
			assertEquals("1, 2, 3, 4", field.getText());
			field.setText("5, 6, 7, 8");
			field.commitEdit();
			assertEquals(new Color(5, 6, 7, 8), rgba.getItem());
			field.setText("1, 2, 3");
			assertThrows(ParseException.class, field::commitEdit);
			field.setText("");
			field.commitEdit();
			assertNull(rgba.getItem());

			JList<Color> list = new JList<Color>();
			ListCellRenderer<? super Color> def = new JYComboBox<Color>().getRenderer();
			// 0x12AB34 is 18, 171, 52 in decimal. With the hex flag the same colour prints as
			// 12AB34, and adding alpha puts 80 in front.
			assertEquals("18, 171, 52", text(new ColorComboBoxRenderer(def), list, new Color(0x12AB34)));
			assertEquals("12AB34", text(new ColorComboBoxRenderer(def, true, false), list, new Color(0x12AB34)));
			assertEquals("8012AB34", text(new ColorComboBoxRenderer(def, true, true), list, new Color(0x12, 0xAB, 0x34, 0x80)));
			assertEquals("No color", text(new ColorComboBoxRenderer(def), list, null));
		});
	}

	private static String text(ColorComboBoxRenderer r, JList<Color> list, Color c) {
		return ((JLabel) r.getListCellRendererComponent(list, c, -1, false, false)).getText();
	}
}
