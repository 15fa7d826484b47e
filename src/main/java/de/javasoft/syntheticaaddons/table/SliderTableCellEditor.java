package de.javasoft.syntheticaaddons.table;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * Default editor for JSlider cells. It will be used automatically for columns
 * of class {@link javax.swing.JSlider}
 * <p>
 * <b>Values</b>
 * <p>
 * May be one of the following:
 * <ul>
 * <li>{@link java.lang.Integer} - value of the slider</li>
 * <li>{@link javax.swing.BoundedRangeModel} - model of the slider</li>
 * <p>
 * <b>Default Renderer/Editor</b>
 * <p>
 * {@link SliderTableCellRenderer}, {@link SliderTableCellEditor}
 * </ul>
 * <p>
 * <b>Example:</b>
 * 
 * <pre>
 * JSlider slider = new JSlider(JSlider.HORIZONTAL, 0, 5, 1);
 * JTable table = new JTable(4, 2);
 * table.setValueAt(slider, 0, 0);
 * table.setValueAt(slider.getModel(), 1, 0);
 * </pre>
 * 
 */
public class SliderTableCellEditor extends AbstractTableCellEditor<JSlider> {

    public SliderTableCellEditor(TableCellEditor defaultEditor) {
        super(defaultEditor);
    }

    @Override
    public JSlider createEditorComponent() {
        JSlider c = new JSlider();
        c.putClientProperty("Synthetica.paintFocus", false);
        return c;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column) {
        // Copies the cell value into a fresh slider model before the component is shown, so edits
        // never touch the caller's model until the value is read back.
        setCellEditorValue(value);

        JPanel p = new JPanel(new BorderLayout());
        p.setOpaque(false);
        p.add(editorComponent);
        p.setBorder(getEditorComponentBorder(table, value, isSelected, row, column));
        // Sizing the slider to the cell rectangle before updateUI keeps the first paint at cell
        // size rather than at the slider's default size.
        editorComponent.setBounds(table.getCellRect(row, column, false));
        editorComponent.updateUI();

        // Focus is requested after the table has added the returned panel, because a component not
        // yet in a window cannot take focus.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                editorComponent.requestFocusInWindow();
            }
        });
        return p;
    }

    @Override
    public void setCellEditorValue(Object value) {
        modelDriven = value instanceof BoundedRangeModel;

        // A new model is built every time, so a BoundedRangeModel stored in the table is never
        // changed while editing; the edited copy is what getCellEditorValue returns.
        DefaultBoundedRangeModel m = new DefaultBoundedRangeModel();
        if (modelDriven) {
            BoundedRangeModel model = (BoundedRangeModel) value;
            m.setRangeProperties(model.getValue(), model.getExtent(), model.getMinimum(),
                    model.getMaximum(), false);
        } else {
            // An Integer value uses the extent and bounds of a default model; any
            // other non-model type throws ClassCastException, and null throws
            // NullPointerException.
            m.setRangeProperties(((Integer) value).intValue(), m.getExtent(),
                    m.getMinimum(), m.getMaximum(), false);
        }
        editorComponent.setModel(m);
    }

    @Override
    public Object getCellEditorValue() {
        // The return type follows the type that went in: a model cell gets a model back, an
        // Integer cell gets an Integer.
        if (modelDriven) {
            return editorComponent.getModel();
        }
        return Integer.valueOf(editorComponent.getValue());
    }

}
