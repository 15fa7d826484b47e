package de.javasoft.syntheticaaddons.table;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Default renderer for JTextField cells. It will be used automatically for
 * columns of class {@link javax.swing.JTextField} or subclasses.
 * <p>
 * <b>Values</b>
 * <p>
 * May be one of the following:
 * <ul>
 * <li>{@link java.lang.Object} - text of the textfield is set to
 * object.toString()</li>
 * <li>{@link javax.swing.text.Document} - document of the textfield</li>
 * <p>
 * <b>Default Renderer/Editor</b>
 * <p>
 * {@link TextFieldTableCellRenderer}, {@link TextFieldTableCellEditor}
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
public class TextFieldTableCellRenderer extends AbstractTableCellRenderer<JTextField> {

    public TextFieldTableCellRenderer(TableCellRenderer defaultRenderer) {
        super(defaultRenderer);
    }

    @Override
    protected JTextField createRendererComponent() {
        JTextField c = new JTextField();
        c.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
        c.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        return c;
    }

    @Override
    protected void setValue(JTextField rendererComponent, Object value) {
        // A Document value is shared with the renderer's field, so the cell shows that document's
        // current text.
        if (value instanceof Document) {
            rendererComponent.setDocument((Document) value);
        } else {
            // StringBuilder turns null into the text "null" instead of throwing. The text goes into a
            // fresh document, so a document installed for an earlier cell is not changed.
            rendererComponent.setDocument(new PlainDocument());
            rendererComponent.setText(new StringBuilder().append(value).toString());
        }
    }
}
