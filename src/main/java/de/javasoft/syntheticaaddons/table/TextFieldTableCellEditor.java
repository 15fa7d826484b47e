package de.javasoft.syntheticaaddons.table;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * Default editor for JTextField cells. It will be used automatically for
 * columns of class {@link javax.swing.JTextField} or subclasses.
 * <p>
 * <b>Values</b>
 * <p>
 * May be one of the following:
 * <ul>
 * <li>{@link java.lang.String} - text of the textfield</li>
 * <li>{@link java.lang.Object} or any object with a String constructor - object
 * to set use as value. Requires that the String constructor is declared at the
 * object type to create.
 * <p>
 * <b>Default Renderer/Editor</b>
 * <p>
 * {@link TextFieldTableCellRenderer}, {@link TextFieldTableCellEditor}
 * <p>
 * <li>{@link TextFieldTableCellEditor.NumberEditor} - editor which aligns the
 * text right. Should only be set to columns which hold a number.</li>
 * </ul>
 * <p>
 * <b>Example:</b>
 * 
 * <pre>
 * JTextField textField = new JTextField(&quot;my text&quot;);
 * JTable table = new JTable(4, 2);
 * table.setValueAt(textField, 0, 0);
 * table.setValueAt(textField.getDocument(), 1, 0);
 * table.setValueAt(Integer.valueOf(5), 2, 0);
 * table.setValueAt(Double.valueOf(5.45d), 3, 0);
 * </pre>
 * 
 */

public class TextFieldTableCellEditor extends AbstractTableCellEditor<JTextField> {

    private Constructor<?> constructor;
    private Object value;

    public TextFieldTableCellEditor(TableCellEditor defaultEditor) {
        super(defaultEditor);
    }

    @Override
    public JTextField createEditorComponent() {
        JTextField c = new JTextField();
        c.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        return c;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column) {
        // Clears the previous result, so a cancelled edit never returns a stale value.
        this.value = null;
        try {
            // A null cell value throws here and is caught, so no editor is returned for it.
            Class<?> type = value.getClass();
            if (type == Object.class) {
                type = String.class;
            }
            // The cell's class needs a public String constructor; without one the cell cannot be
            // edited and null is returned.
            constructor = type.getConstructor(String.class);
        } catch (Exception e) {
            return null;
        }

        Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                editorComponent.requestFocusInWindow();
            }
        });

        return c;
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }

    @Override
    public void setCellEditorValue(Object value) {
        if (value instanceof Number) {
            // Numbers are shown in the default locale's format, matching how stopCellEditing
            // parses them.
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(Integer.MAX_VALUE);
            value = format.format(value);
        }

        editorComponent.setText(value == null ? "" : value.toString());
    }

    @Override
    public boolean stopCellEditing() {
        String s = editorComponent.getText();
        try {
            if (Number.class.isAssignableFrom(constructor.getDeclaringClass())) {
                // The localized text is parsed and rewritten in plain toString form for the String
                // constructor; for example, in a locale using comma decimals "5,45" becomes
                // "5.45".
                s = new StringBuilder().append(NumberFormat.getNumberInstance().parse(s)).toString();
            }
            // Construction failures, such as unparsable text, keep the editor open with an error
            // border instead of committing.
            value = constructor.newInstance(s);
        } catch (Exception e) {
            applyErrorBorder();
            return false;
        }

        return super.stopCellEditing();
    }

    public static class NumberEditor extends TextFieldTableCellEditor {

        public NumberEditor(TableCellEditor defaultEditor) {
            super(defaultEditor);
        }

        @Override
        public JTextField createEditorComponent() {
            JTextField tf = super.createEditorComponent();
            tf.setHorizontalAlignment(SwingConstants.RIGHT);
            return tf;
        }
    }
}
