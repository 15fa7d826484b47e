package de.javasoft.combobox.table;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.JYDateComboBox;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.util.Date;

import javax.swing.table.TableCellRenderer;

/**
 * This cell renderer is a special cell renderer which allows to
 * render date values. The renderer should be used together with 
 * {@link DateComboBoxTableCellEditor}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DateComboBoxTableCellRenderer extends JYComboBoxTableCellRenderer<Object> {

	// Constructors
	
	public DateComboBoxTableCellRenderer(final TableCellRenderer defaultRenderer) {
		super(defaultRenderer);
	}
	
	// Overwritten methods
	
	@Override
	protected JYComboBox<Object> createRendererComponent() {
		// A date combo is built directly, so the base border and opacity settings are repeated
		// below.
		JYComboBox<Object> c = new JYDateComboBox();
		// empty border and non-opaque, so the table cell shows through
		c.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
		c.putClientProperty("Synthetica.opaque", Boolean.FALSE);
		return c;
	}

	// The value must be a Date or null; the base ComboBoxModel handling is not used.
	@Override
	protected void setValue(JYComboBox<Object> rendererComponent, Object value) {
		((JYDateComboBox) rendererComponent).setDate((Date) value);
	}
	

}
