package de.javasoft.combobox.table;

import de.javasoft.combobox.JYComboBox;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * This cell renderer is a convenience cell renderer which allows to
 * render boolean values using a combobox. This cell renderer
 * should be used when the default renderer for booleans is not 
 * displayed with a combobox too and your cell values are of this
 * type are editted by {@link BooleanComboBoxTableCellEditor}.
 * <p>
 * This renderer can be used as follows:
 * <code>
 * <pre>
 * // make option column use the combo box cell renderer
 * DefaultTableCellRenderer defaultRenderer = (DefaultTableCellRenderer) table.getDefaultRenderer(Boolean.class);
 * BooleanComboBoxTableCellRenderer comboRenderer = new BooleanComboBoxTableCellRenderer(defaultRenderer);
 * table.getColumnModel().getColumn(3).setCellRenderer(comboRenderer);
 * </pre>
 * </code>
 */
public class BooleanComboBoxTableCellRenderer extends JYComboBoxTableCellRenderer<Boolean> {

	// Constructors
	
	public BooleanComboBoxTableCellRenderer(TableCellRenderer defaultRenderer) {
		// Boolean cell values are selected among the two items added below by the inherited
		// setValue.
		super(defaultRenderer);
	}
	
	// Overwritten methods
	
	@Override
	protected JYComboBox<Boolean> createRendererComponent() {
		JYComboBox<Boolean> combo = super.createRendererComponent();
		// The list order here is TRUE then FALSE, the reverse of the editor's.
		combo.addItem(Boolean.TRUE);
		combo.addItem(Boolean.FALSE);
		// Read before setRenderer so the wrapper delegates to the former renderer; reading it
		// afterwards would make the wrapper call itself.
		final ListCellRenderer<? super Boolean> defaultRenderer = combo.getRenderer();
		combo.setRenderer(new ListCellRenderer<Boolean>() {
			@Override
			public Component getListCellRendererComponent(JList<? extends Boolean> list, Boolean value, int index, boolean isSelected, boolean cellHasFocus) {
				JLabel l = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// Auto-unboxing, so value must be a non-null Boolean here.
				if(value)l.setText("True");
				else l.setText("False");
				return l;
			}
		});
		return combo;
	}


}
