package de.javasoft.syntheticaaddons.table;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Component;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Default renderer for JSlider cells. It will be used automatically for columns
 * of class {@link javax.swing.JSlider}
 * <p>
 * <b>Values</b>
 * <p>
 * May be one of the following:
 * <ul>
 * <li>{@link java.lang.Integer} - value of the slider</li>
 * <li>{@link javax.swing.BoundedRangeModel} - model of the slider, renders model only</li>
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
public class SliderTableCellRenderer extends AbstractTableCellRenderer<JSlider> {

    public SliderTableCellRenderer(TableCellRenderer defaultRenderer) {
        super(defaultRenderer);
    }

    @Override
    protected JSlider createRendererComponent() {
        JSlider c = new JSlider();
        c.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
        return c;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                column);
        // The extra pixel gives the slider a little room beyond its preferred height; rows are
        // only ever made taller here, never shorter.
        int minHeight = rendererComponent.getPreferredSize().height + 1;
        if (table.getRowHeight(row) < minHeight) {
            table.setRowHeight(row, minHeight);
        }
        return c;
    }

    @Override
    protected void setValue(JSlider rendererComponent, Object value) {
        // A model value is installed as it is, so the renderer shows that model's own range and
        // value.
        if (value instanceof BoundedRangeModel) {
            rendererComponent.setModel((BoundedRangeModel) value);
        } else {
            // Any value that is not a model must be an Integer, or the cast throws. It goes into a
            // fresh model, so a model installed for an earlier cell is not changed.
            rendererComponent.setModel(new DefaultBoundedRangeModel());
            rendererComponent.setValue(((Integer) value).intValue());
        }
    }
}
