package de.javasoft.syntheticaaddons.table;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBox;
import javax.swing.table.TableCellRenderer;

/**
 * <code>CheckBoxTableCellRenderer</code> implements a table cell 
 * renderer for a <code>JCheckBox</code>.
 * 
 * 
 * @see SyntheticaTableCellRenderer
 * @see JTable
 */
public class CheckBoxTableCellRenderer extends AbstractTableCellRenderer<JCheckBox>{

    /**
     * Creates a new <code>CheckBoxTableCellRenderer</code> with
     * the default renderer <code>delegate</code>
     * 
     * <b>Example</b>
     * <pre>
     * <code>
     * JTable table = ...
     * TableCellRenderer nativeRenderer = table.getDefaultRenderer(Object.class);
     * TableCellRenderer checkBoxRenderer = new CheckBoxTableCellRenderer(nativeRenderer);
     * table.setDefaultRenderer(Object.class, checkBoxRenderer);
     * </code>
     * </pre>
     * 
     *
     * @param delegate The default table cell renderer 
     */
	public CheckBoxTableCellRenderer(TableCellRenderer delegate) {
		super(delegate);		
	}
	
	@Override
	protected JCheckBox createRendererComponent() {
		JCheckBox c = new JCheckBox();
		c.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
		return c;
	}
	
	@Override
	protected void setValue(JCheckBox rendererComponent, Object value) {
		// A fresh model is installed first, so the selected state of a model passed in for an
		// earlier cell is not changed by this call.
		rendererComponent.setModel(new DefaultButtonModel());
		if(value instanceof ButtonModel){			
			rendererComponent.setModel((ButtonModel)value);
		} else {
			// Requires a non-null Boolean, as in the editor.
			rendererComponent.setSelected((Boolean)value);			
		}
	}
	
}
