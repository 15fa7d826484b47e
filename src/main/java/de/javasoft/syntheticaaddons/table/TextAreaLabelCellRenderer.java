/*
 * Renders cell text with a TextAreaLabel and grows or shrinks each row to fit the tallest cell
 * that this same renderer draws in that row. Borders are built once from the table's default
 * renderer so that focused and unfocused cells place their text at the same offset. The one
 * component is reused for every cell, so text, size and colors are reset on each call.
 */
package de.javasoft.syntheticaaddons.table;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.TextAreaLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableCellRenderer;

public class TextAreaLabelCellRenderer extends TextAreaLabel implements TableCellRenderer {

    private static final long serialVersionUID = -1203988462132771832L;
    private Border noFocusBorder;
    private Border focusBorder;

    public TextAreaLabelCellRenderer() {
        putClientProperty("Synthetica.opaque", Boolean.TRUE);
        // Renders a throwaway one-cell table only to read the border insets of the default Object
        // renderer.
        JComponent defaultRendererComponent = (JComponent) new JTable().getDefaultRenderer(
                Object.class).getTableCellRendererComponent(
                new JTable(new Object[][] { { "" } }, new Object[] { "" }), "", false, false, 0, 0);
        Border dBorder = defaultRendererComponent.getBorder();
        Border fBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
        Insets fInsets = SyntheticaLookAndFeel.getInstance().scaleInsets(
                fBorder.getBorderInsets(null));
        Insets dInsets = dBorder.getBorderInsets(null);
        // Default insets minus focus insets: if the default left inset is 2 and the scaled focus
        // left inset is 1, the inner padding is 1, so both borders total 2.
        Insets insets = new Insets(dInsets.top - fInsets.top, dInsets.left - fInsets.left,
                dInsets.bottom - fInsets.bottom, dInsets.right - fInsets.right);
        focusBorder = new CompoundBorder(fBorder, SyntheticaLookAndFeel.getInstance()
                .createEmptyBorder(insets, false));
        // Empty space the size of the focus border keeps unfocused text from shifting when focus
        // moves.
        noFocusBorder = new CompoundBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(
                fInsets, false), SyntheticaLookAndFeel.getInstance().createEmptyBorder(insets,
                false));

    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Must run before this cell's setText, because measuring the other columns overwrites the
        // text and size of this shared component.
        int otherHeight = otherColumnsHeight(table, row, column);
        setText(value == null ? "" : value.toString());
        int colWidth = table.getColumnModel().getColumn(column).getWidth();
        setSize(new Dimension(colWidth, Integer.MAX_VALUE));
        int height = Math.max(getPreferredSize().height, otherHeight);
        // Also shrinks the row. With this cell at 40 and another at 55, height is 55.
        if (height != table.getRowHeight(row)) {
            table.setRowHeight(row, height);
        }

        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(new Color(table.getSelectionBackground().getRGB()));
        } else {
            setForeground(table.getForeground());
            setBackground(new Color(table.getBackground().getRGB()));
        }

        if (hasFocus) {
            setBorder(focusBorder);
        } else {
            setBorder(noFocusBorder);
        }

        return this;
    }

    private int otherColumnsHeight(JTable table, int row, int column) {
        int max = 0;
        for (int c = 0; c < table.getColumnCount(); c++) {
            // Only columns drawn by this same instance count; cells from other renderers never
            // affect the height.
            if (c != column && table.getCellRenderer(row, c) == this) {
                Object v = table.getValueAt(row, c);
                setText(v == null ? "" : v.toString());
                setSize(new Dimension(table.getColumnModel().getColumn(c).getWidth(),
                        Integer.MAX_VALUE));
                max = Math.max(max, getPreferredSize().height);
            }
        }
        return max;
    }
}
