package de.javasoft.syntheticaaddons.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * <code>ComboBoxTableCellEditor</code> implements a table cell editor using a
 * <code>JComboBox</code>.
 * 
 * 
 * @see SyntheticaTableCellRenderer
 * @see JTable
 */
public class ComboBoxTableCellEditor extends AbstractTableCellEditor<JComboBox<Object>> {

	/**
	 * Creates a new <code>ComboBoxTableCellEditor</code> with the default editor
	 * <code>delegate</code> and a non editable <code>JComboBox</code>
	 * <p>
	 * <b>Example</b>
	 * 
	 * <pre>
	 * <code>
	 * JTable table = ...
	 * TableCellEditor nativeEditor = table.getDefaultEditor(Object.class);
	 * TableCellEditor comboBoxEditor = new ComboBoxTableCellEditor(nativeEditor);
	 * table.setDefaultEditor(Object.class, comboBoxEditor);
	 * </code>
	 * </pre>
	 * 
	 * @param delegate The default table cell editor
	 */
	public ComboBoxTableCellEditor(TableCellEditor delegate) {
		this(delegate, false);
	}

	/**
	 * Creates a new <code>ComboBoxTableCellEditor</code> with the given default
	 * editor <code>delegate</code> and a flag indicating weather the
	 * <code>JComboBox</code> is editable of not.
	 * <p>
	 * <b>Example</b>
	 * 
	 * <pre>
	 * <code>
	 * JTable table = ...
	 * TableCellEditor nativeEditor = table.getDefaultEditor(Object.class);
	 * TableCellEditor comboBoxEditor = new ComboBoxTableCellEditor(nativeEditor, true);
	 * table.setDefaultEditor(Object.class, comboBoxEditor);
	 * </code>
	 * </pre>
	 * 
	 * @param delegate The default table cell editor
	 * @param editable <tt>true</tt> if the <tt>JComboBox</tt> is editable, otherwise <tt>false</tt>
	 */
	public ComboBoxTableCellEditor(TableCellEditor delegate, boolean editable) {
		super(delegate);
		// Must run after super, because the editor component only exists once the superclass
		// constructor has returned.
		editorComponent.setEditable(editable);
	}

	@Override
	public JComboBox<Object> createEditorComponent() {
		JComboBox<Object> c = new JComboBox<Object>();
		// tell the style not to paint the background
		c.putClientProperty("Synthetica.opaque", false);
		// tell the UI that the combobox is used as a table cell editor
		c.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);		
		// Any selection change, including the one made by setModel, tries to stop editing right
		// away.
		c.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				stopCellEditing();
			}
		});
		return c;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		// Focus is requested later, once the table has added the editor to its hierarchy;
		// requesting it at once would be too early to succeed.
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				if(editorComponent.isEditable()){
					// When the combo box is editable, focus goes to its inner text editor so
					// typing lands there.
					editorComponent.getEditor().getEditorComponent().requestFocusInWindow();
				} else {
					editorComponent.requestFocusInWindow();				
				}
			}
		});
		return c;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void setCellEditorValue(Object value) {
		modelDriven = value instanceof ComboBoxModel;		
		// The elements are copied into a new model, so editing does not change the caller's model.
		DefaultComboBoxModel<Object> m = new DefaultComboBoxModel<Object>();
		if(modelDriven){
			ComboBoxModel model = (ComboBoxModel) value;
			for (int i = 0; i < model.getSize(); i++) {
				m.addElement(model.getElementAt(i));				
			}
			m.setSelectedItem(model.getSelectedItem());			
		}else{
			// When the value is not a model, the current item list is kept and only the selection
			// moves to the given value.
			ComboBoxModel model = editorComponent.getModel();
			for (int i = 0; i < model.getSize(); i++) {
				m.addElement(model.getElementAt(i));				
			}
			m.setSelectedItem(value);
		}
		editorComponent.setModel(m);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Object getCellEditorValue() {
		if(modelDriven){
			// Returns the copied model, not the model originally passed in.
			return editorComponent.getModel();			
		}
		return editorComponent.getSelectedItem();
	}

	
}
