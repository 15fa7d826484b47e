/*
 * Tests JYPropertyTable under BlackEye. The look and feel is installed once with the US locale, so
 * texts such as "12.25" format the same on every machine. table() adds one row per VALUES entry
 * (rows 0 to 16), then a separator at row 17 and a URL link at row 18; SHOWN and EDITED are
 * indexed like VALUES. shown() unwraps wrapping renderers so tests can check the inner component.
 * Each test builds a fresh table on the event thread, and the look and feel is not reset
 * afterwards.
 */
package de.javasoft.propertytable;

import static de.javasoft.plaf.synthetica.EventThread.run;
import static de.javasoft.syntheticaaddons.table.TableCellsTest.redBorder;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Date;
import java.util.Locale;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.DefaultButtonModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXHyperlink;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.syntheticaaddons.DateComboBox;
import de.javasoft.syntheticaaddons.table.AbstractTableCellRenderer;
import de.javasoft.syntheticaaddons.table.CheckBoxTableCellRenderer;
import de.javasoft.syntheticaaddons.table.TextFieldTableCellEditor;
import de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel;

/** JYPropertyTable under BlackEye: rows by value class, editing, adding and removing rows, overrides. */
public class JYPropertyTableTest {

	@BeforeAll
	static void laf() throws Exception {
		// Set before installing, so number formats use "." as the decimal sign.
		Locale.setDefault(Locale.US);
		run(() -> UIManager.setLookAndFeel(new SyntheticaBlackEyeLookAndFeel()));
	}

	/**
	 * The array index of each value is its row index in table().
	 */
	static final Object[] VALUES = { "text", true, 42, 7L, 0.5f, 12.25, new Point(10, 20), new Dimension(3, 4),
			new Rectangle(1, 2, 3, 4), new Insets(1, 2, 3, 4), Color.RED, new Font("Dialog", Font.BOLD, 12), new Date(0),
			new DefaultComboBoxModel<>(new String[] { "a", "b" }), new DefaultButtonModel(), new SpinnerNumberModel(5, 0, 10, 1),
			new DefaultBoundedRangeModel(30, 0, 0, 100) };
	/** What shows each value of VALUES, and what edits it. */
	static final Class<?>[] SHOWN = { JLabel.class, JYComboBox.class, JLabel.class, JLabel.class, JLabel.class, JLabel.class,
			JTextField.class, JTextField.class, JTextField.class, JTextField.class, JYComboBox.class, JYComboBox.class,
			DateComboBox.class, JYComboBox.class, JCheckBox.class, JSpinner.class, JSlider.class };
	/**
	 * The slider row is edited in a JPanel that wraps the slider, as the slider edit below shows.
	 */
	static final Class<?>[] EDITED = { JTextField.class, JYComboBox.class, JFormattedTextField.class, JFormattedTextField.class,
			JFormattedTextField.class, JFormattedTextField.class, JFormattedTextField.class, JFormattedTextField.class,
			JFormattedTextField.class, JFormattedTextField.class, JYComboBox.class, JYComboBox.class, DateComboBox.class,
			JYComboBox.class, JCheckBox.class, JSpinner.class, JPanel.class };

	/**
	 * The URL constructor can throw, hence throws Exception. setSize and doLayout give rows real
	 * bounds for getCellRect and mouse events.
	 */
	static JYPropertyTable table() throws Exception {
		JYPropertyTable t = new JYPropertyTable();
		for (int i = 0; i < VALUES.length; i++)
			t.addProperty("key" + i, VALUES[i]);
		t.addSeparator();
		t.addProperty("link", new URL("http://example.com"));
		t.setSize(400, 600);
		t.doLayout();
		return t;
	}

	/** The component painted for the value of the row (the inner component of a wrapping renderer). */
	static Component shown(JYPropertyTable t, int row) {
		// Column 1 holds the value; column 0 holds the key.
		Component c = t.prepareRenderer(t.getCellRenderer(row, 1), row, 1);
		return c instanceof AbstractTableCellRenderer ? ((Container) c).getComponent(0) : c;
	}

	@Test
	void showsAndEditsEachValueByItsClass() throws Exception {
		run(() -> {
			JYPropertyTable t = table();
			assertEquals("Property", t.getColumnName(0));
			assertEquals("Value", t.getColumnName(1));
			for (int i = 0; i < VALUES.length; i++) {
				assertInstanceOf(SHOWN[i], shown(t, i), "row " + i);
				// Each editor is cancelled so that the next row starts with no edit in progress.
				assertTrue(t.editCellAt(i, 1), "row " + i);
				assertInstanceOf(EDITED[i], t.getEditorComponent(), "row " + i);
				t.getCellEditor().cancelCellEditing();
			}
			// The Double 12.25 on row 5 shows as "12.25" in the US locale.
			assertEquals("12.25", ((JLabel) shown(t, 5)).getText());
			assertEquals("10, 20", ((JTextField) shown(t, 6)).getText());
			assertEquals(Color.RED, ((JComboBox<?>) shown(t, 10)).getSelectedItem());
			assertEquals(30, ((JSlider) shown(t, 16)).getValue());
			// Neither the separator nor the link row accepts editing.
			assertFalse(t.editCellAt(17, 1), "separator");
			assertFalse(t.editCellAt(18, 1), "link");
			assertEquals("http://example.com", ((JXHyperlink) shown(t, 18)).getText());
			Rectangle link = t.getCellRect(18, 1, false);
			// Moving the mouse over the link cell must set rollover on the link that renders it.
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_MOVED, 0, 0, link.x + 5, link.y + 5, 0, false));
			assertTrue(((JXHyperlink) shown(t, 18)).getModel().isRollover(), "the link follows the mouse");

			assertTrue(t.editCellAt(2, 1));
			((JTextField) t.getEditorComponent()).setText("41");
			assertTrue(t.getCellEditor().stopCellEditing());
			assertEquals(41, t.getValueAt(2, 1));
			assertTrue(t.editCellAt(1, 1));
			((JComboBox<?>) t.getEditorComponent()).setSelectedItem(false);
			assertFalse(t.isEditing(), "choosing stops editing");
			assertEquals(false, t.getValueAt(1, 1));
			assertTrue(t.editCellAt(8, 1));
			((JTextField) t.getEditorComponent()).setText("5, 6, 7, 8");
			assertTrue(t.getCellEditor().stopCellEditing());
			assertEquals(new Rectangle(5, 6, 7, 8), t.getValueAt(8, 1));
			assertTrue(t.editCellAt(14, 1));
			((JCheckBox) t.getEditorComponent()).doClick();
			assertTrue(t.getCellEditor().stopCellEditing());
			assertTrue(((DefaultButtonModel) t.getValueAt(14, 1)).isSelected());
			assertTrue(t.editCellAt(16, 1));
			((JSlider) ((JPanel) t.getEditorComponent()).getComponent(0)).setValue(80);
			assertTrue(t.getCellEditor().stopCellEditing());
			assertEquals(80, ((DefaultBoundedRangeModel) t.getValueAt(16, 1)).getValue());
		});
	}

	@Test
	void addedAndRemovedPropertiesShowAtOnce() throws Exception {
		run(() -> {
			JYPropertyTable t = table();
			// Rendering the separator row sets its height to 3, which the preferred-height
			// arithmetic below relies on.
			shown(t, 17);
			int height = t.getPreferredSize().height, rows = t.getRowCount();
			assertEquals(3, t.getRowHeight(17), "separator row");
			t.addProperty("new", "value");
			assertEquals(rows + 1, t.getRowCount());
			assertEquals(height + t.getRowHeight(), t.getPreferredSize().height);
			t.addSeparator();
			// A new separator first counts a full row height, and after it is rendered it shrinks
			// to 3: height + rowHeight + 3.
			assertEquals(height + t.getRowHeight() * 2, t.getPreferredSize().height);
			shown(t, rows + 1);
			assertEquals(height + t.getRowHeight() + 3, t.getPreferredSize().height);
			t.setRowSelectionInterval(5, 5);
			// Removing row 0 while row 5 is selected moves the selection to row 4, and the height
			// drops by one row height, to height + 3.
			t.removeProperty(0);
			assertEquals(4, t.getSelectedRow(), "the selection stays on its property");
			assertEquals(height + 3, t.getPreferredSize().height);
			// Setting an existing key updates its value in place without adding a row.
			t.getModel().setProperty(0, "key1", false);
			assertEquals(false, t.getModel().getValueAt(0, 1));
			assertEquals(rows + 1, t.getRowCount());
			((de.javasoft.propertytable.table.DefaultPropertyTableModel) t.getModel()).removeProperty("unknown");
			assertEquals(rows + 1, t.getRowCount());
		});
	}

	@Test
	void overridesByKeyComeBeforeOverridesByClass() throws Exception {
		run(() -> {
			JYPropertyTable t = table();
			CheckBoxTableCellRenderer flag = new CheckBoxTableCellRenderer(t.getDefaultRenderer());
			// A renderer set by class applies to the Float on row 4.
			t.setPropertyRenderer(Float.class, new de.javasoft.syntheticaaddons.table.IntegerGroupTableCellRenderer(t.getDefaultRenderer()));
			t.setPropertyRenderer("key1", flag);
			// A renderer set by key wins for row 1.
			assertSame(flag, t.prepareRenderer(t.getCellRenderer(1, 1), 1, 1));
			assertSame(flag, t.getPropertyRenderer("key1"));
			assertInstanceOf(JTextField.class, shown(t, 4), "a Float by the new class renderer");
			// Clearing the key override brings back the Boolean's JYComboBox.
			t.setPropertyRenderer("key1", null);
			assertInstanceOf(JYComboBox.class, shown(t, 1));
			TextFieldTableCellEditor text = new TextFieldTableCellEditor(t.getDefaultEditor());
			t.setPropertyEditor("key2", text);
			assertTrue(t.editCellAt(2, 1));
			// The editor set by key for "key2" serves row 2.
			assertSame(text.getEditorComponent(), t.getEditorComponent());
			t.getCellEditor().cancelCellEditing();
			// A null editor for Point leaves row 6 to the table's default editor instead of the
			// formatted field.
			t.setPropertyEditor(Point.class, null);
			assertTrue(t.editCellAt(6, 1));
			assertFalse(t.getEditorComponent() instanceof JFormattedTextField, "the table's own editor");
			t.getCellEditor().cancelCellEditing();
		});
	}

	@Test
	void valuesThatDoNotParseAreRefusedWithTheRedBorder() throws Exception {
		run(() -> {
			JYPropertyTable t = table();
			// Row 2 is an Integer, row 5 a Double and row 6 a Point; "forty" is not a number, and
			// "1, 2, 3" has too few parts for a Point.
			for (int row : new int[] { 2, 5, 6 }) {
				Object before = t.getValueAt(row, 1);
				assertTrue(t.editCellAt(row, 1));
				JTextField f = (JTextField) t.getEditorComponent();
				f.setText(row == 6 ? "1, 2, 3" : "forty");
				// A refused value keeps the editor open with a red border, and cancelling leaves
				// the old value.
				assertFalse(t.getCellEditor().stopCellEditing(), "row " + row);
				assertTrue(t.isEditing());
				assertTrue(redBorder(f), "row " + row);
				t.getCellEditor().cancelCellEditing();
				assertEquals(before, t.getValueAt(row, 1));
			}
			assertTrue(t.editCellAt(12, 1));
			((DateComboBox) t.getEditorComponent()).setDate((Date) null);
			assertTrue(t.isEditing(), "an empty date is refused");
			assertTrue(redBorder((JComponent) t.getEditorComponent()));
		});
	}

	/** A click below the rows, outside every cell, does nothing. */
	@Test
	void aClickBelowTheRowsThrowsNothing() throws Exception {
		run(() -> {
			JYPropertyTable t = table();
			Rectangle last = t.getCellRect(t.getRowCount() - 1, 1, true);
			// Five pixels below the last row's cell, outside every row.
			int x = last.x + 5, y = last.y + last.height + 5;
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		});
	}
}
