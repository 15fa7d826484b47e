/*
 * Tests the table cell renderers and editors that put combo boxes into JTable cells, for a plain
 * model, Boolean, colour, font and date. One row holds a value for each column, and each editor
 * wraps the table's default editor. The first test reads what each renderer shows, then edits each
 * cell. The second test calls the editors directly and checks which texts stop editing and which
 * are refused.
 */
package de.javasoft.combobox.table;

import static de.javasoft.plaf.synthetica.EventThread.run;
import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.JYDateComboBox;
import de.javasoft.combobox.Ui;
import de.javasoft.plaf.synthetica.SyntheticaDefaultTableCellEditor;
import de.javasoft.syntheticaaddons.table.AbstractTableCellEditor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.util.Date;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

import org.junit.jupiter.api.Test;

@SuppressWarnings("rawtypes")
class ComboBoxTableCellsTest extends Ui {

	/** The combo box a cell renderer shows. */
	private static JYComboBox rendered(JTable table, int column) {
		// The renderer component is a container whose first child is the combo box.
		return (JYComboBox) ((Container) table.prepareRenderer(table.getCellRenderer(0, column), 0, column)).getComponent(0);
	}

	private static JYComboBox edit(JTable table, int column) {
		assertTrue(table.editCellAt(0, column));
		return (JYComboBox) table.getEditorComponent();
	}

	/**
	 * Only sets the text; the editor parses it when stopCellEditing is called.
	 */
	private static void type(JYComboBox combo, String text) {
		((JTextField) combo.getEditor().getEditorComponent()).setText(text);
	}

	@Test
	void cellsShowAndEditTheirValues() throws Exception {
		run(() -> {
			DefaultComboBoxModel<Object> items = new DefaultComboBoxModel<Object>(new Object[] { "Alpha", "Beta", "Gamma" });
			items.setSelectedItem("Beta");
			// 86,400,000 ms is one day, so this is 365 days after the epoch. The long literal
			// keeps the product, 31,536,000,000, from overflowing int.
			Date date = new Date(86400000L * 365);
			// The Item cell holds a whole ComboBoxModel, and its selected item is what the cell
			// shows.
			JTable table = new JTable(new DefaultTableModel(new Object[][] { { items, Boolean.TRUE, Color.RED, new Font("Serif", Font.BOLD, 12), date } },
					new Object[] { "Item", "Boolean", "Colour", "Font", "Date" }));
			TableCellEditor def = table.getDefaultEditor(Object.class);
			TableColumnModel cm = table.getColumnModel();
			cm.getColumn(0).setCellEditor(new JYComboBoxTableCellEditor(def));
			cm.getColumn(0).setCellRenderer(new JYComboBoxTableCellRenderer<Object>(table.getDefaultRenderer(Object.class)));
			cm.getColumn(1).setCellEditor(new BooleanComboBoxTableCellEditor(def));
			cm.getColumn(1).setCellRenderer(new BooleanComboBoxTableCellRenderer(table.getDefaultRenderer(Object.class)));
			cm.getColumn(2).setCellEditor(new ColorComboBoxTableCellEditor(def, true, false, false));
			cm.getColumn(2).setCellRenderer(new ColorComboBoxTableCellRenderer(table.getDefaultRenderer(Object.class)));
			cm.getColumn(3).setCellEditor(new FontComboBoxTableCellEditor(def, true, false));
			cm.getColumn(3).setCellRenderer(new FontComboBoxTableCellRenderer(table.getDefaultRenderer(Object.class)));
			cm.getColumn(4).setCellEditor(new DateComboBoxTableCellEditor(def, true, false));
			cm.getColumn(4).setCellRenderer(new DateComboBoxTableCellRenderer(table.getDefaultRenderer(Object.class)));
			Ui.show(new JScrollPane(table));

			assertEquals("Beta", rendered(table, 0).getSelectedItem());
			assertEquals(Boolean.TRUE, rendered(table, 1).getSelectedItem());
			assertEquals(Color.RED, rendered(table, 2).getItem());
			assertEquals(new Font("Serif", Font.BOLD, 12), rendered(table, 3).getItem());
			assertEquals(date, ((JYDateComboBox) rendered(table, 4)).getDate());

			// Choosing an item ends editing at once, without a call to stopCellEditing.
			edit(table, 0).setSelectedItem("Gamma");
			assertFalse(table.isEditing());
			// The cell now holds a different model with Gamma selected, while the original model
			// keeps Beta, so editing never changes the model it started from.
			assertNotSame(items, table.getValueAt(0, 0));
			assertEquals("Gamma", ((ComboBoxModel) table.getValueAt(0, 0)).getSelectedItem());
			assertEquals("Beta", items.getSelectedItem());

			edit(table, 1).setSelectedItem(Boolean.FALSE);
			assertEquals(Boolean.FALSE, table.getValueAt(0, 1));

			// Typed colour and font text needs an explicit stopCellEditing, which parses it into
			// the cell value.
			type(edit(table, 2), "1, 2, 3");
			assertTrue(table.getCellEditor().stopCellEditing());
			assertEquals(new Color(1, 2, 3), table.getValueAt(0, 2));

			type(edit(table, 3), "Serif, Italic, 15");
			assertTrue(table.getCellEditor().stopCellEditing());
			assertEquals(new Font("Serif", Font.ITALIC, 15), table.getValueAt(0, 3));

			((JYDateComboBox) edit(table, 4)).setDate(new Date(0));
			assertFalse(table.isEditing());
			assertEquals(new Date(0), table.getValueAt(0, 4));
		});
	}

	@Test
	void editorsRefuseEmptyOrUnparsableTextWithErrorBorder() throws Exception {
		run(() -> {
			// A 1 by 1 table is enough, since the editors are called directly for row 0, column 0.
			JTable table = new JTable(1, 1);
			TableCellEditor def = table.getDefaultEditor(Object.class);
			// Pairs of editor and refused text. The second colour editor also appears among the
			// accepted ones with empty text, yet still refuses the incomplete 1, 2.
			Object[][] refused = { { new JYComboBoxTableCellEditor(def, true, false), "" },
					{ new ColorComboBoxTableCellEditor(def, true, false, false), "" },
					{ new ColorComboBoxTableCellEditor(def, true, false, true), "1, 2" },
					{ new FontComboBoxTableCellEditor(def, true, false), "Serif, Bold, 999" },
					{ new DateComboBoxTableCellEditor(def, true, false), "nonsense" } };
			for (Object[] r : refused) {
				AbstractTableCellEditor<?> e = (AbstractTableCellEditor<?>) r[0];
				type((JYComboBox) e.getTableCellEditorComponent(table, null, false, 0, 0), (String) r[1]);
				assertFalse(e.stopCellEditing(), e.getClass().getSimpleName());
				// A refused stop keeps editing going, and the editor component then carries a
				// CellFocusBorder.
				assertTrue(e.getEditorComponent().getBorder() instanceof SyntheticaDefaultTableCellEditor.CellFocusBorder);
			}
			// with null accepted an empty text stops editing with null, also where the cell held a colour or font
			Object[][] accepted = { { new JYComboBoxTableCellEditor(def, true, true), null },
					{ new ColorComboBoxTableCellEditor(def, true, false, true), Color.RED },
					{ new FontComboBoxTableCellEditor(def, true, true), new Font("Serif", Font.BOLD, 12) } };
			for (Object[] r : accepted) {
				AbstractTableCellEditor<?> e = (AbstractTableCellEditor<?>) r[0];
				// The cell's old value is handed in as the current value, then the text is emptied
				// before stopping.
				type((JYComboBox) e.getTableCellEditorComponent(table, r[1], false, 0, 0), "");
				assertTrue(e.stopCellEditing(), e.getClass().getSimpleName());
				assertNull(e.getCellEditorValue(), e.getClass().getSimpleName());
			}
		});
	}
}
