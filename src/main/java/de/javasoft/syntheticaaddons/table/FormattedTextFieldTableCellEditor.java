package de.javasoft.syntheticaaddons.table;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * <code>FormattedTextFieldTableCellEditor</code> implements a table cell editor
 * using a <code>JFormattedTextField</code>.
 * 
 * 
 * @see JTable
 */
@SuppressWarnings("serial")
public class FormattedTextFieldTableCellEditor extends AbstractTableCellEditor<JFormattedTextField> {

	/**
	 * Creates a new <code>FormattedTextFieldTableCellEditor</code> with the
	 * default editor <code>delegate</code>.
	 * <p>
	 * <b>Example</b>
	 * 
	 * <pre>
	 * <code>
	 * JTable table = ...
	 * TableCellEditor nativeEditor = table.getDefaultEditor(Date.class);
	 * TableCellEditor formattedTextFieldEditor = new FormattedTextFieldTableCellEditor(nativeEditor);
	 * table.setDefaultEditor(Date.class, formattedTextFieldEditor);
	 * </code>
	 * </pre>
	 * 
	 * @param delegate
	 *            The default table cell editor
	 */
	public FormattedTextFieldTableCellEditor(TableCellEditor delegate) {
		super(delegate);
	}

	@Override
	public JFormattedTextField createEditorComponent() {
		JFormattedTextField c = new JFormattedTextField(){
			@Override
			protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
				// The normal binding runs first, so the Enter handling below only happens after
				// the field has processed the key.
				boolean validBinding = super.processKeyBinding(ks, e, condition, pressed);
				boolean isEnter = ks == KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
				if (isEnter && isEnabled() && validBinding) {
					// Enter commits the edit and stops editing. If parsing fails, the editor stays
					// open with the error border.
					stopCellEditing();
				}
				boolean isEscape = ks == KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
				if (isEscape && isEnabled() && validBinding){
					// Escape is reported as not consumed, so the key can still reach the table's
					// own binding.
					return false;
				}
				return validBinding;
			}			
		};
		// tell the style not to paint the background
		c.putClientProperty("Synthetica.opaque", false);
		return c;
	}

	@SuppressWarnings("unchecked")
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				editorComponent.requestFocusInWindow();
			}
		});
		return c;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Object getCellEditorValue() {
		return editorComponent.getValue();
	}

	@Override
	public void setCellEditorValue(Object value) {
		editorComponent.setValue(value);
	}
	
	@Override
	public boolean stopCellEditing() {
		try {
			// commitEdit parses the text into the value. When parsing fails, editing is refused
			// and null checking is skipped.
			editorComponent.commitEdit();
		} catch (ParseException e) {
			applyErrorBorder();
			return false;
		}
		// After a successful commit, the superclass still refuses to stop on a null value unless
		// null values are accepted.
		return super.stopCellEditing();
	}
}
