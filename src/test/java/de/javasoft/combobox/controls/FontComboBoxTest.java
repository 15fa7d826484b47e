/*
 * Tests the font popup panel and the font editor's text form. The first test opens the panel on a
 * font item, changes family, style and size through the panel's controls, and checks that Cancel
 * drops the changes while OK applies them. The second test feeds text to FontComboBoxEditor and
 * checks what it accepts, what it refuses with ParseException, and how null is shown.
 */
package de.javasoft.combobox.controls;

import static de.javasoft.plaf.synthetica.EventThread.run;
import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.Ui;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

class FontComboBoxTest extends Ui {

	@Test
	void chooseFamilyStyleAndSizeWithPreviewThenApproveOrCancel() throws Exception {
		run(() -> {
			// The test uses the first two installed families, so at least two must exist.
			String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
			// the controls start at the first family, plain, 10: the preview must still show the item
			Font item = new Font(families[0], Font.PLAIN, 10);
			JYComboBox<Font> combo = new JYComboBox<Font>();
			FontPopupPanel panel = new FontPopupPanel(combo);
			combo.setPopupComponent(panel);
			combo.setItem(item);
			Ui.show(combo);
			Ui.pressArrow(combo);
			assertEquals(item, panel.previewPanel.getPreviewFont());

			@SuppressWarnings("rawtypes")
			List<JComboBox> controls = new ArrayList<JComboBox>();
			// The first combo box found is used as the family control and the second as the style
			// control, with the size in the only spinner.
			SyntheticaLookAndFeel.findComponents(JComboBox.class, panel, controls);
			JSpinner size = SyntheticaLookAndFeel.findComponent(JSpinner.class, panel);
			controls.get(0).setSelectedItem(families[1]);
			controls.get(1).setSelectedItem(Font.ITALIC);
			size.setValue(20);
			assertEquals(new Font(families[1], Font.ITALIC, 20), panel.previewPanel.getPreviewFont());
			Ui.button(panel, "Cancel").doClick();
			assertFalse(combo.isPopupVisible());
			// Cancel closes the popup and leaves the item as it was, even though the preview had
			// changed.
			assertEquals(item, combo.getItem());

			combo.showPopup();
			// Reopening resets the controls to the item, so the size is back to 10 and the family
			// back to families[0].
			assertEquals(Integer.valueOf(10), size.getValue());
			size.setValue(12);
			controls.get(1).setSelectedItem(Font.BOLD);
			Ui.button(panel, "OK").doClick();
			assertFalse(combo.isPopupVisible());
			// Only size and style were changed after reopening, so the family stays families[0].
			assertEquals(new Font(families[0], Font.BOLD, 12), combo.getItem());
		});
	}

	@Test
	void fontTextForm() throws Exception {
		run(() -> {
			FontComboBoxEditor editor = new FontComboBoxEditor(new JYComboBox<Font>().getEditor(), null, false);
			JFormattedTextField field = (JFormattedTextField) editor.getEditorComponent();
			editor.setItem(new Font("Serif", Font.BOLD | Font.ITALIC, 13));
			// Bold plus italic is written as Bold Italic, and parsing ignores case and spaces
			// around the parts.
			assertEquals("Serif, Bold Italic, 13", field.getText());
			field.setText("Serif, italic , 14");
			field.commitEdit();
			assertEquals(new Font("Serif", Font.ITALIC, 14), editor.getItem());
			field.setText("Serif, unknown, 4");
			field.commitEdit();
			// An unknown style falls back to plain, and size 4 is accepted.
			assertEquals(new Font("Serif", Font.PLAIN, 4), editor.getItem());
			for (String bad : new String[] { "Serif, Bold, 257", "Serif, Bold, 3", "Serif, Bold", "Serif, Bold, x", "" }) {
				field.setText(bad);
				// Sizes 257 and 3 are refused, as are a missing size, a non-numeric size and empty
				// text.
				assertThrows(ParseException.class, field::commitEdit, bad);
			}
			FontComboBoxEditor nullable = new FontComboBoxEditor(null, null, true);
			field = (JFormattedTextField) nullable.getEditorComponent();
			field.setText("");
			field.commitEdit();
			assertNull(nullable.getItem());
			// A null font renders as empty text.
			JLabel l = (JLabel) new FontComboBoxRenderer(new DefaultListCellRenderer()).getListCellRendererComponent(new JList<Font>(), null, -1, false, false);
			assertEquals("", l.getText());
		});
	}
}
