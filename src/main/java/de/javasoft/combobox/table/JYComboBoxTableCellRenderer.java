package de.javasoft.combobox.table;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.table.AbstractTableCellRenderer;

import javax.swing.ComboBoxModel;
import javax.swing.table.TableCellRenderer;

/**
 * This cell renderer allows to use a JYComboBox as a cell renderer.
 * If the cell value is a {@link ComboBoxModel}, the model is set to the
 * combo box; otherwise the value is selected.
 * <p>
 * This renderer can be used as follows:
 * <code>
 * <pre>
 * // make option column use the combo box cell editor and renderer
 * JYComboBoxTableCellEditor comboEditor = new JYComboBoxTableCellEditor(table.getDefaultEditor(Object.class));
 * table.getColumnModel().getColumn(3).setCellEditor(comboEditor);
 * DefaultTableCellRenderer defaultRenderer = (DefaultTableCellRenderer) table.getDefaultRenderer(Object.class);
 * JYComboBoxTableCellRenderer comboRenderer = new JYComboBoxTableCellRenderer(defaultRenderer);
 * table.getColumnModel().getColumn(3).setCellRenderer(comboRenderer);
 * </pre>
 * </code>
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class JYComboBoxTableCellRenderer<T> extends AbstractTableCellRenderer<JYComboBox<T>> {

	/**
	 * Creates a JYComboBoxTableCellRenderer with
	 * the passed default renderer
	 * 
	 * @param defaultRenderer The default renderer
	 */
	public JYComboBoxTableCellRenderer(TableCellRenderer defaultRenderer) {
		super(defaultRenderer);
	}

	// Overwritten methods

	@Override
	protected JYComboBox<T> createRendererComponent() {
		JYComboBox<T> c = new JYComboBox<T>();
		// empty border and non-opaque, so the table cell shows through
		c.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
		// Keeps the combo from painting its own background over the table cell.
		c.putClientProperty("Synthetica.opaque", Boolean.FALSE);
		return c;
	}
	@Override
	protected void setValue(JYComboBox<T> rendererComponent, Object value) {
		// The cell's model is set as is, not copied as in the editor, so the combo shows that
		// model's items and selection. Other values are selected in the current model; subclasses
		// replace this to set items of their own type.
		if(value instanceof ComboBoxModel)
			rendererComponent.setModel((ComboBoxModel) value);
		else
			rendererComponent.setSelectedItem(value);
	}
	
}
