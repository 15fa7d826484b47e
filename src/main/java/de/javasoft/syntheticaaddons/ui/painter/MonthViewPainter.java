/*
 * Paints the month background of a JXMonthView. It uses a themed image when one resolves and
 * otherwise draws a built-in vertical gradient with an outline. Before painting, the area is
 * shrunk by the month view's month string insets. getInstance caches one painter per resolved
 * class name in the shared instances map.
 */
package de.javasoft.syntheticaaddons.ui.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.ImagePainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaAddonsPainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaComponentPainter;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthContext;

import org.jdesktop.swingx.JXMonthView;

public class MonthViewPainter extends SyntheticaAddonsPainter {

    public static MonthViewPainter getInstance() {
        return getInstance(null);
    }

    public static MonthViewPainter getInstance(SynthContext sc) {
      SyntheticaComponentPainter instance = instances.get( getPainterClassName(sc, MonthViewPainter.class, "Synthetica.MonthViewPainter") );
      if ( instance==null ) {
        instance = getInstance(sc, MonthViewPainter.class, "Synthetica.MonthViewPainter");
      }
      return (MonthViewPainter)instance;
    }
    
    public void paintMonthViewMonthBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
        JXMonthView mv = (JXMonthView)c;
        
        boolean ltr = mv.getComponentOrientation().isLeftToRight();
        Insets monthStringInsets = mv.getMonthStringInsets();
        // In right-to-left orientation the right inset is used as the leading offset. For example,
        // x=0 with left 4 and right 10 gives x=4 left-to-right and x=10 right-to-left, while the
        // width loses 14 in both cases.
        x = ltr ? x+monthStringInsets.left : x+monthStringInsets.right;
        y = y+ monthStringInsets.top;
        w = w - (monthStringInsets.left + monthStringInsets.right);
        h = h-(monthStringInsets.top + monthStringInsets.bottom);
        
        String imagePath = "Synthetica.monthView.monthBackground";
        imagePath = resolveImagePath(imagePath, c);
        if (imagePath == null) {
            // When no image resolves, the area is filled with a gradient running from 0xEEEEEE at
            // the bottom to 0xCCCCCC at the top. The same shape is then outlined in 0x999999 using
            // a second prepared graphics.
            Graphics2D g2 = prepareGraphics2D(null, g, x, y, false);
            Shape shape = new Rectangle2D.Float(0, 0, calcRelativeLength(g2, w, 0), calcRelativeLength(g2, h, 0));
            GradientPaint gp = new GradientPaint(x, y+h, new Color(0xEEEEEE), x, y, new Color(0xCCCCCC));
            g2.setPaint(gp);
            g2.fill(subtractStroke(g2, shape));
            restoreGraphics2D(g2);
            
            g2 = prepareGraphics2D(null, g, x, y, true);
            g2.setPaint(new Color(0x999999));
            g2.draw(shape);
            restoreGraphics2D(g2);
        } else {
            Insets sInsets = getImageInsets("Synthetica.monthView.monthBackground.insets", c);
            // The destination insets equal the source insets, so the image borders keep their size
            // while the centre stretches (both policies are 0).
            Insets dInsets = sInsets;
            ImagePainter imagePainter = new ImagePainter(g, x, y, w, h, imagePath, sInsets, dInsets, 0, 0);
            imagePainter.draw();
        }    
    }
    
}
