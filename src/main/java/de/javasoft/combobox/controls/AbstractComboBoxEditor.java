package de.javasoft.combobox.controls;

import java.awt.event.KeyEvent;

import javax.swing.CellEditor;
import javax.swing.ComboBoxEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.text.DefaultFormatterFactory;

/**
 * An abstract formatted editor which stops cell editing on ENTER and leaves ESC
 * to the enclosing component.
 */
public abstract class AbstractComboBoxEditor extends BasicComboBoxEditor {

	private CellEditor cellEditor;

	/**
	 * Create the editor
	 * 
	 * @param defaultEditor the default editor
	 * @param cellEditor    the cell editor to control
	 */
	public AbstractComboBoxEditor(ComboBoxEditor defaultEditor, CellEditor cellEditor) {
		// The cell editor must be stored before the component is created, because the key-binding
		// override reads it on every key press.
		this.cellEditor = cellEditor;
		editor = createComboBoxEditorComponent();
	}

	protected JTextField createComboBoxEditorComponent() {
		JFormattedTextField c = new JFormattedTextField() {
			protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
				boolean validBinding = super.processKeyBinding(ks, e, condition, pressed);
				CellEditor cellEditor = AbstractComboBoxEditor.this.cellEditor;

				if (cellEditor != null) {
					// KeyStroke instances are cached and shared, so comparing by identity with ==
					// matches the plain ENTER stroke.
					boolean isEnter = ks == KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

					// Editing stops only after the field itself handled ENTER, so a committed
					// value reaches the cell editor.
					if (isEnter && isEnabled() == true && validBinding == true) {
						cellEditor.stopCellEditing();
					}

					boolean isEscape = ks == KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

					// Returning false for a handled ESC lets the key propagate to the enclosing
					// component, which then cancels editing itself.
					if (isEscape && isEnabled() == true && validBinding == true) {
						/* do not walk in to invoke cancel */
						return false;
					}
				}

				return validBinding;
			}
		};

		// The formatter from the subclass decides how items convert to and from text for setItem
		// and getItem.
		c.setFormatterFactory(new DefaultFormatterFactory(createFormatter()));

		c.setName("ComboBox.textField");
		return c;
	}

	@Override
	public void setItem(Object object) {
		((JFormattedTextField) editor).setValue(object);
	}

	@Override
	public Object getItem() {
		return ((JFormattedTextField) editor).getValue();
	}

	protected abstract JFormattedTextField.AbstractFormatter createFormatter();

}
