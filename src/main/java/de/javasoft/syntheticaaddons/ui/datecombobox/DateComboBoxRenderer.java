/*
 * Renders a date combo box. For popup rows it returns the month view itself, and for the combo's
 * display area (index -1) a label showing the date in the combo's first date format. The
 * constructor can instantiate a renderer class named in Synthetica settings, only to copy that
 * renderer's border insets into an empty border for the label.
 */
package de.javasoft.syntheticaaddons.ui.datecombobox;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.DateComboBox;

import java.awt.Component;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class DateComboBoxRenderer extends BasicComboBoxRenderer {
    private static final long serialVersionUID = 5894523493751346368L;

    private JComboBox<?> comboBox;
    private DateComboBoxPopup popup;

    private Border comboLabelBorder;

    public DateComboBoxRenderer(JComboBox<?> comboBox, DateComboBoxPopup popup) {
        this.comboBox = comboBox;
        this.popup = popup;
        setName("ComboBox.renderer");

        String newRendererClassName = 
                SyntheticaLookAndFeel.getString("Synthetica.comboBox.defaultRenderer.className", null);

        if(newRendererClassName != null) {
            try {
                DefaultListCellRenderer r = (DefaultListCellRenderer)Class.forName(newRendererClassName).getDeclaredConstructor().newInstance();
                // The configured renderer is asked for its display-area component, with a null
                // value and index -1, and that component's insets become the label border.
                JComponent c = (JComponent)r.getListCellRendererComponent(popup.getList(), null, -1, false, false);
                comboLabelBorder = new EmptyBorder(c.getBorder().getBorderInsets(c));
            } catch (Exception e) {
                // Any failure to load, cast or create the renderer is rethrown unchecked, so
                // constructing this renderer fails.
                throw new RuntimeException(e);
            }
        }
    }

    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {

        // JComboBox passes index -1 for its own display area; any other index is a popup row,
        // drawn by the month view.
        if (index != -1) {
            return popup.getMonthView();
        } else {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            label.setOpaque(comboBox.isOpaque());
            // With a null value the label keeps the text set by the superclass.
            if (value != null) {
                label.setText(((DateComboBox)comboBox).getDateFormats()[0].format((Date) value));
            }
            // The copied border applies only when a renderer class was configured; otherwise the
            // label keeps its default border.
            if(comboLabelBorder != null)
                label.setBorder(comboLabelBorder);

            return label;
        }
    }
}
