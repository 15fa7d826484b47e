package de.javasoft.syntheticaaddons.table;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellRenderer;

/**
 * Default renderer for JSpinner cells. It will be used automatically for columns
 * of class {@link javax.swing.JSpinner}
 * <p>
 * <b>Values</b>
 * <p>
 * May be one of the following:
 * <ul>
 * <li>{@link java.lang.Object} - current value of the spinner model. Requires
 * that the current spinner model supports Object as value:
 * {@link javax.swing.SpinnerNumberModel}.</li>
 * <li>{@link javax.swing.SpinnerModel} - model of the spinner, renders model only</li>
 * <p>
 * <b>Default Renderer/Editor</b>
 * <p>
 * {@link SpinnerTableCellRenderer}, {@link SpinnerTableCellEditor}
 * </ul>
 * <p>
 * <b>Example:</b>
 * 
 * <pre>
 * JSpinner spinner = new JSpinner(new SpinnerNumberModel(
 *         Integer.valueOf(50), Integer.valueOf(50), Integer.valueOf(1000), Integer.valueOf(1)));
 * 
 * JTable table = new JTable(4, 2);
 * table.setValueAt(spinner, 0, 0);
 * table.setValueAt(spinner.getModel(), 1, 0);
 * </pre>
 * 
 */
public class SpinnerTableCellRenderer extends AbstractTableCellRenderer<JSpinner> {
    public SpinnerTableCellRenderer(TableCellRenderer defaultRenderer) {
        super(defaultRenderer);
    }

    @Override
    protected JSpinner createRendererComponent() {
        JSpinner c = new JSpinner();
        c.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
        c.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        return c;
    }

    @Override
    protected void setValue(JSpinner rendererComponent, Object value) {
        if (value instanceof SpinnerModel) {
            rendererComponent.setModel((SpinnerModel) value);
        } else {
            // A fresh model takes the value, so a model installed for an earlier cell is not changed.
            rendererComponent.setModel(new SpinnerNumberModel());
            rendererComponent.setValue(value);
        }
    }

    @Override
    protected void configureRendererComponent(JSpinner rendererComponent,
            JComponent defaultRendererComponent, JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.configureRendererComponent(rendererComponent, defaultRendererComponent, table, value,
                isSelected, hasFocus, row, column);
        Color foreground = defaultRendererComponent.getForeground();
        // A selected row in an unfocused table uses the inactive selection foreground, falling
        // back to the default renderer's colour.
        if (isSelected && !table.hasFocus()) {
            foreground = SyntheticaLookAndFeel.getColor(
                    "Synthetica.table.selectionForeground.inactive", rendererComponent, foreground);
        }
        // The colour is set on the inner text field because that field, not the spinner, paints
        // the text; this assumes the spinner contains a JTextField.
        SyntheticaLookAndFeel.findComponent(JTextField.class, rendererComponent).setForeground(
                foreground);
    }
}
