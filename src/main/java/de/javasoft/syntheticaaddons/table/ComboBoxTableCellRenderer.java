package de.javasoft.syntheticaaddons.table;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.table.TableCellRenderer;

/**
 * <code>ComboBoxTableCellRenderer</code> implements a table cell
 * renderer for a <code>JComboBox</code>
 * 
 * 
 * @see SyntheticaTableCellRenderer
 * @see JTable
 */
public class ComboBoxTableCellRenderer extends AbstractTableCellRenderer<JComboBox<?>> {

	/**
	 * Creates a new <code>ComboBoxTableCellRenderer</code> with the default
	 * renderer <code>defaultRenderer</code>.
	 * <p>
	 * 
	 * <b>Example</b>
	 * 
	 * <pre>
	 * <code>
	 * JTable table = ...
	 * TableCellRenderer nativeRenderer = table.getDefaultRenderer(Object.class);
	 * TableCellRenderer comboBoxRenderer = new ComboBoxTableCellRenderer(nativeRenderer);
	 * table.setDefaultRenderer(Object.class, comboBoxRenderer);
	 * </code>
	 * </pre>
	 * 
	 * @param defaultRenderer The default table cell renderer
	 */
	public ComboBoxTableCellRenderer(TableCellRenderer defaultRenderer) {
		super(defaultRenderer);
	}

	@Override
	protected JComboBox<?> createRendererComponent() {
		JComboBox<?> c = new JComboBox<Object>();
		c.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
		c.putClientProperty("Synthetica.opaque", false);
		return c;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void setValue(JComboBox<?> rendererComponent, Object value) {
		if(value instanceof ComboBoxModel){			
			// The caller's model is installed directly. A plain value goes into a fresh model, so a
			// model installed for an earlier cell is not changed.
			rendererComponent.setModel((ComboBoxModel)value);
		} else {			
			DefaultComboBoxModel<Object> m = new DefaultComboBoxModel<Object>();
			m.setSelectedItem(value);
			rendererComponent.setModel((ComboBoxModel)m);
		}
	}

}
