/*
 * Lays out a JXHeader with a GridBagLayout: the title and a wrapping description are stacked in
 * the left column, the image sits in a right column spanning both rows, and an optional full-width
 * separator goes below. Insets and gaps come from Synthetica theme keys and are scaled by the look
 * and feel. installDefaults stores the header and sets its opacity from Synthetica.header.opaque,
 * and the same key later decides whether a background painter is created.
 */
package de.javasoft.syntheticaaddons.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.plaf.ComponentUI;

import org.jdesktop.swingx.JXHeader;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.plaf.basic.BasicHeaderUI;

public class HeaderUI extends BasicHeaderUI {

    /**
     * Set in installDefaults and read by installComponents and createBackgroundPainter, so both
     * depend on installDefaults having run first on the same header.
     */
    private JXHeader header;

    public static ComponentUI createUI(JComponent c) {
        return new HeaderUI();
    }

    @Override
    protected void installDefaults(JXHeader header) {
        super.installDefaults(header);
        this.header = header;
        header.setOpaque(SyntheticaLookAndFeel.getBoolean("Synthetica.header.opaque", header, true));
    }

    @Override
    protected void installComponents(JXHeader h) {
        titleLabel = new JLabel();

        descriptionPane = new DescriptionPane() {
            private static final long serialVersionUID = -7766509177322885731L;

            @Override
            public Dimension getPreferredSize() {
                // Reports a fixed preferred width of 100 scaled units with the superclass height,
                // instead of the width the description text would ask for.
                return new Dimension(SyntheticaLookAndFeel.getInstance().scaleInteger(Integer.valueOf(100)).intValue(), super.getPreferredSize().height);
            }
        };
        descriptionPane.setLineWrap(true);
        descriptionPane.setOpaque(false);
        descriptionPane.putClientProperty("Synthetica.opaque", false);

        imagePanel = new JLabel();

        installComponentDefaults(h);

        // Each side defaults to 8, scaled; when the theme supplies insets, each side is replaced
        // by its own scaled value, e.g. insets (4, 12, 4, 12) at scale 1 give top 4 and left 12.
        Insets insets = SyntheticaLookAndFeel.getInsets("Synthetica.header.insets", h);
        int top = SyntheticaLookAndFeel.getInstance().scaleInteger(8);
        int left = top;
        int bottom = top;
        int right = top;

        if (insets != null) {
            top = SyntheticaLookAndFeel.getInstance().scaleInteger(insets.top);
            left = SyntheticaLookAndFeel.getInstance().scaleInteger(insets.left);
            bottom = SyntheticaLookAndFeel.getInstance().scaleInteger(insets.bottom);
            right = SyntheticaLookAndFeel.getInstance().scaleInteger(insets.right);
        }

        int topGap = SyntheticaLookAndFeel.getInt("Synthetica.header.description.topGap", h, 8, true);
        // The description's left gap defaults to the header's left inset, which lines it up with
        // the title unless the theme sets its own gap.
        int leftGap = SyntheticaLookAndFeel.getInt("Synthetica.header.description.leftGap", h, left, true, false);

        h.setLayout(new GridBagLayout());
        h.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 1d, 0d, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(top, left, 0, right), 0, 0));
        h.add(descriptionPane, new GridBagConstraints(0, 1, 1, 1, 1d, 1d, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(topGap, leftGap, bottom, right), 0, 0));
        // weightx 0 with fill NONE keeps the image at its natural size, anchored top-right, while
        // column 0 takes all the extra width.
        h.add(imagePanel, new GridBagConstraints(1, 0, 1, 2, 0d, 1d, GridBagConstraints.FIRST_LINE_END, GridBagConstraints.NONE, new Insets(top, 0, bottom, right), 0, 0));

        if (SyntheticaLookAndFeel.getBoolean("Synthetica.header.separator.enabled", header, true)) {
            JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
            separator.setName("JXHeader.separator");
            h.add(separator, new GridBagConstraints(0, 2, 2, 1, 1d, 0d, GridBagConstraints.PAGE_END, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        }
    }

    @Override
    protected Painter<?> createBackgroundPainter() {
        return SyntheticaLookAndFeel.getBoolean("Synthetica.header.opaque", header, true) ? super.createBackgroundPainter() : null;
    }
}
