/*
 * Swing border whose painting is handed to the shared TitledBorderPainter and whose insets come
 * from the Synthetica.titledBorder.insets setting, resolved for the given component.
 */
package de.javasoft.plaf.synthetica;

import de.javasoft.plaf.synthetica.painter.TitledBorderPainter;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class SyntheticaTitledBorder implements Border {
    
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        TitledBorderPainter.getInstance().paintBorder(c, g, x, y, w, h);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        Insets sInsets = SyntheticaLookAndFeel.getInsets("Synthetica.titledBorder.insets", c, false, true);
        // Returns a copy so a caller that changes the insets never alters the object getInsets
        // returned.
        return (Insets) sInsets.clone();
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }
}
