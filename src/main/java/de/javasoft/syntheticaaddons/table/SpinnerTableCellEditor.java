package de.javasoft.syntheticaaddons.table;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Component;

import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * Default editor for JSpinner cells. It will be used automatically for columns
 * of class {@link javax.swing.JSpinner}
 * <p>
 * <b>Values</b>
 * <p>
 * May be one of the following:
 * <ul>
 * <li>{@link java.lang.Number} - current value of the spinner model. Requires
 * that the current spinner model supports Number as value:
 * {@link javax.swing.SpinnerNumberModel}.</li>
 * <li>{@link javax.swing.SpinnerNumberModel} - model of the spinner</li>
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
public class SpinnerTableCellEditor extends AbstractTableCellEditor<JSpinner> {
    private SpinnerModel baseModel;

    public SpinnerTableCellEditor(TableCellEditor defaultEditor) {
        super(defaultEditor);
    }

    @Override
    public JSpinner createEditorComponent() {
        JSpinner c = new JSpinner();
        c.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        return c;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column) {
        Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // Focus goes to the spinner's formatted text field rather than the spinner, so typing
        // edits the number directly; it is deferred until the editor is in the table.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                Component c = SyntheticaLookAndFeel.findComponent("Spinner.formattedTextField",
                        editorComponent);
                if (c != null) {
                    c.requestFocusInWindow();
                }
            }
        });

        return c;
    }

    @Override
    public void setCellEditorValue(Object value) {
        // Any SpinnerModel sets modelDriven, but only SpinnerNumberModel is accepted below; other
        // models throw.
        modelDriven = value instanceof SpinnerModel;
        // The editor's own model, before any cell's copy replaced it, bounds the bare numbers.
        if (baseModel == null) {
            baseModel = editorComponent.getModel();
        }
        if (value instanceof SpinnerNumberModel) {
            SpinnerNumberModel model = (SpinnerNumberModel) value;
            // The copy keeps the caller's model untouched during editing; minimum, maximum and
            // step size carry over.
            SpinnerNumberModel m = new SpinnerNumberModel((Number) model.getValue(),
                    model.getMinimum(), model.getMaximum(),
                    model.getStepSize());
            editorComponent.setModel(m);
        } else if (value instanceof Number) {
            // A bare Number reuses the bounds and step of the editor's own model, which must be a
            // SpinnerNumberModel or the cast fails.
            SpinnerNumberModel model = (SpinnerNumberModel) baseModel;
            SpinnerNumberModel m = new SpinnerNumberModel((Number) value,
                    model.getMinimum(), model.getMaximum(),
                    model.getStepSize());
            editorComponent.setModel(m);
        } else {
            throw new UnsupportedOperationException(
                    getClass().getName()
                            + " supports value types of SpinnerNumberModel and Number only!");
        }
    }

    @Override
    public Object getCellEditorValue() {
        if (modelDriven) {
            return editorComponent.getModel();
        }
        // For Number cells the result is the spinner's current value, whose Number subtype follows
        // the model.
        return editorComponent.getValue();
    }

}
