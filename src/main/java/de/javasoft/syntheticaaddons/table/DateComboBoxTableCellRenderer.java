package de.javasoft.syntheticaaddons.table;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.DateComboBox;

import java.util.Date;

import javax.swing.table.TableCellRenderer;

/**
 * <code>DateComboBoxTableCellRenderer</code> implements a table cell
 * renderer for a <code>de.javasoft.syntheticaaddons.DateComboBox</code>
 * 
 * 
 * @see DateComboBoxTableCellEditor
 * @see JTable
 */
public class DateComboBoxTableCellRenderer extends AbstractTableCellRenderer<DateComboBox> {

	/**
	 * Creates a new <code>DateComboBoxTableCellRenderer</code> with the default
	 * renderer <code>defaultRenderer</code>.
	 * <p>
	 * 
	 * <b>Example</b>
	 * 
	 * <pre>
	 * <code>
	 * JTable table = ...
	 * TableCellRenderer nativeRenderer = table.getDefaultRenderer(Date.class);
	 * TableCellRenderer dateComboBoxRenderer = new DateComboBoxTableCellRenderer(nativeRenderer);
	 * table.setDefaultRenderer(Date.class, dateComboBoxRenderer);
	 * </code>
	 * </pre>
	 * 
	 * @param defaultRenderer The default table cell renderer
	 */
	public DateComboBoxTableCellRenderer(TableCellRenderer defaultRenderer) {
		super(defaultRenderer);
	}
	
	@Override
	protected DateComboBox createRendererComponent() {
		DateComboBox  c = new DateComboBox();
		c.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
		c.putClientProperty("Synthetica.opaque", false);
		return c;
	}
	
	@Override
	protected void setValue(DateComboBox rendererComponent, Object value) {
		// The value must be a Date or null.
		rendererComponent.setDate((Date)value);
	}
}
