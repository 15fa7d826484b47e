/*
 * Draws a titled border as a rounded rectangle outline with a vertical gradient that runs from
 * darker at the top to a lighter grey at the bottom. It then fills a faint translucent black over
 * the area that subtractStroke derives from the outline. The corner arc is scaled before use, and
 * the gradient stops are placed relative to it.
 */
package de.javasoft.synthetica.blackeye;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

public class TitledBorderPainter extends de.javasoft.plaf.synthetica.painter.TitledBorderPainter {

    private static final float ARC = 8.0f;
    
	public TitledBorderPainter() {
		super();
	}
	
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        // Heights below 2 draw nothing, which also keeps the gradient end at h-1 above its start.
        if(h<2) return;
        Graphics2D g2 = prepareGraphics2D(null, g, x, y, true);
        
        final float arc = scaleArc(ARC);
        // arcRatio is half the arc as a fraction of the height, capped just under 1; e.g. arc 8
        // and h 40 give 0.1.
        final float arcRatio = Math.min((arc / 2f) / h, 1 - 0.001f);
        Shape shape = createShape(0, 0, calcRelativeLength(g2,w, 0), calcRelativeLength(g2,h, 0), arc);

        // With arcRatio 0.1 the stops are 0, 0.1, 0.900001, 0.950002 and 1. The small offsets keep
        // the stops strictly increasing even when max selects arcRatio, for example at arcRatio
        // 0.5.
        float midStop1 = Math.max(1 - arcRatio,arcRatio)+0.000001f;
        float midStop2 = Math.max(1 - arcRatio/2,arcRatio)+0.000002f;
        g2.setPaint(createLinearGradientPaint(0,
                calcRelativeGradientPos(g2,0,0),
                0,
                calcRelativeGradientPos(g2,h-1,0),
                new float[]{0.0f,arcRatio,midStop1,midStop2,1.0f},
                new Color[] {new Color(0x4F000000,true),new Color(0x2F000000,true),new Color(0x2F000000,true),new Color(0x80404040,true),new Color(0x40808080,true)}));
        g2.draw(shape);

        g2.setPaint(new Color(0x0F000000,true));
        g2.fill(subtractStroke(g2,shape));

        restoreGraphics2D(g2);
    }
    
    private Shape createShape(float x, float y, float w, float h, float arc) {
    	return new RoundRectangle2D.Float(x, y, w, h, arc, arc);
    }

}
