/*
 * Paints tab-pane tabs as rounded shapes with a gradient fill and a separate outline. It draws the
 * content area as a plain one-pixel rectangle and leaves the tab-area background unpainted.
 * paintTabbedPaneTab builds its shape with createTabShape twice, each time inside its own
 * prepareGraphics2D/restoreGraphics2D pair: first as a fill shape stretched one unit toward the
 * content, then as the border path. Per-tab tint colours come from component client properties
 * keyed by tab index.
 */
package de.javasoft.tabpane.ui.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.TabbedPanePainter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class BasicJYTabbedPanePainter extends TabbedPanePainter {

    /**
     * Left empty, so the tab area shows whatever lies behind it.
     */
    @Override
    public void paintTabbedPaneTabAreaBackground(JComponent c, SyntheticaState state, int placement, int angle, Graphics g, int x, int y, int w, int h)
    {
    }

    @Override
    public void paintTabbedPaneContentBorder(JComponent c, SyntheticaState state, int placement, boolean gap4SelectedTab, int angle, Graphics g, int x, int y, int w, int h)
    {
        // Width and height are reduced by one because drawRect covers w+1 by h+1 pixels.
        g.drawRect(x, y, w-1, h-1);
    }

    @Override
    public void paintTabbedPaneTab(JComponent c, SyntheticaState state, int tabIndex, int placement, int position, int angle, Graphics g, int x, int y, int w, int h)
    {
        JTabbedPane tabbedPane = (JTabbedPane)c;
        Graphics2D g2 = prepareGraphics2D(null, g, x, y, false);
        int tabPos = getTabPosition(tabbedPane, tabIndex);

        int borderW = 1;
        float arcW = scaleArc(8.0f);
        // A gap of -1 leaves x unchanged in createTabShape, since integer -1/2 is 0. For tab
        // positions other than 1 and 2 (4 and 5 on the sides) it widens the shape by one unit,
        // because w - (-1) is w+1.
        int tabGap = -1;

        // vertical tabs are painted rotated, so width and height swap
        if(angle==90 || angle ==-90) {
            int swap = w;
            w = h;
            h = swap;
        }

        Shape s = createTabShape(0, 0, calcRelativeLength(g2, w, 0), calcRelativeLength(g2, h, 0), arcW, placement, tabPos, tabGap, false);

        // The selected tab gets the first set of four colours and every other tab the second; each
        // set maps onto stops 0, 0.5, 0.75 and 1.
        Color[] mats = tabIndex == tabbedPane.getSelectedIndex() ? new Color[] {new Color(0xf5fcff), new Color(0xedf7fc), new Color(0xe5eff4), new Color(0xcfe0e7)}
                                                                 : new Color[] {new Color(0xf0f0f0), new Color(0xe7e7e7), new Color(0xe1e1e1), new Color(0xd2d2d2)};

        // For -90 the gradient runs horizontally across the swapped width, for 90 in the same
        // direction with the colours reversed, and otherwise vertically; calcRelativeGradientPos
        // moves each end inward by borderW.
        if(angle == -90) {
            g2.setPaint(createLinearGradientPaint(calcRelativeGradientPos(g2, 0, borderW), 0, calcRelativeGradientPos(g2, w-1, -borderW), 0, new float[] {0.0f, 0.5f, 0.75f, 1.0f}, mats));
        } else if(angle == 90){
            g2.setPaint(createLinearGradientPaint(calcRelativeGradientPos(g2, 0, borderW), 0, calcRelativeGradientPos(g2, w-1, -borderW), 0, new float[] {0.0f, 0.5f, 0.75f, 1.0f}, new Color[] {mats[3], mats[2], mats[1], mats[0]}));
        } else {
            g2.setPaint(createLinearGradientPaint(0, calcRelativeGradientPos(g2, 0, borderW), 0, calcRelativeGradientPos(g2, h-1, -borderW), new float[] {0.0f, 0.5f, 0.75f, 1.0f}, mats));
        }
        // The fill shape goes through subtractStroke before filling, both here and for the tint
        // below.
        g2.fill(subtractStroke(g2, s));
        // A colour set with JYTabbedPane.setTabBackgroundAt tints the tab.
        Color bg = (Color) c.getClientProperty("Synthetica.tabbedPane.tab." + tabIndex + ".background");
        if(bg != null) {
            // The tint alpha comes from the matching .alpha client property, which may be unset.
            g2.setPaint(createAlphaColor(bg, (Float) c.getClientProperty("Synthetica.tabbedPane.tab." + tabIndex + ".background.alpha")));
            g2.fill(subtractStroke(g2, s));
        }
        restoreGraphics2D(g2);


        // The second pass prepares the graphics with the last argument true and rebuilds the shape
        // with isBorder set, so the outline is not stretched toward the content as the fill was.
        g2 = prepareGraphics2D(null, g, x, y, true);
        s = createTabShape(0, 0, calcRelativeLength(g2, w, 0), calcRelativeLength(g2, h, 0), arcW, placement, tabPos, tabGap, true);
        // Top and bottom tabs get a two-stop vertical grey gradient outline; left and right tabs
        // get one solid grey.
        if(placement!=SwingConstants.LEFT && placement!=SwingConstants.RIGHT) {
            g2.setPaint(createLinearGradientPaint(0, calcRelativeGradientPos(g2, 0, 0), 0, calcRelativeGradientPos(g2, h-1, 0), new float[] {0.0f, 1.0f}, new Color[] {new Color(0xc0c0c0), new Color(0x808080)}));
        } else {
            g2.setPaint(new Color(0xa0a0a0));
        }
        g2.draw(s);
 
        restoreGraphics2D(g2);
    }
    
    /**
     * Builds an open three-sided path with two rounded corners for the placement. The side facing
     * the content has no segment, so draw leaves it unstroked while fill closes it implicitly. arc
     * is halved first: if scaleArc(8.0f) returns 8, the quadratic corners span 4 units.
     */
    private Shape createTabShape(float x, float y, float w, float h, float arc, int placement, int tabPosition, int tabGap, boolean isBorder) {
        arc = arc/2;
        GeneralPath gp = new GeneralPath();
        if(placement==SwingConstants.TOP) {
            x = x+tabGap/2;
            
            w = w - (tabGap>0 || (tabPosition!=1 && tabPosition!=2)?tabGap:0);
            // The fill shape is one unit taller, so h 20 becomes 21 and the fill reaches one unit
            // further toward the content.
            if(!isBorder) {
                h++;
            }
            
            gp.moveTo(x, y + h);
            gp.lineTo(x , y + arc);
            gp.quadTo(x, y, x + arc,y);
            gp.lineTo(x + w - arc,y);
            gp.quadTo(x + w,y, x + w, y + arc);
            gp.lineTo(x + w, y + h);
        } else if(placement==SwingConstants.BOTTOM) {
            x = x+tabGap/2;

            w = w - (tabGap>0 || (tabPosition!=1 && tabPosition!=2)?tabGap:0);
            // For bottom tabs the fill grows upward instead: y moves up one and h grows one, so
            // the lower edge stays in place.
            if(!isBorder) {
                y--;
                h++;
            }
            
            gp.moveTo(x + w, y);
            gp.lineTo(x + w, y + h - arc);
            gp.quadTo(x + w, y + h, x + w - arc, y + h);
            gp.lineTo(x + arc, y + h);
            gp.quadTo(x, y + h, x, y + h - arc);
            gp.lineTo(x, y);
        } else if(placement==SwingConstants.LEFT) {
            y = y+tabGap/2;
            // Side placements apply the gap along the height and test positions 4 and 5 instead of
            // 1 and 2.
            h = h - (tabGap>0 || (tabPosition!=4 && tabPosition!=5)?tabGap:0);
            if(!isBorder) {
                w++;
            }
            
            gp.moveTo(x + w, y + h);
            gp.lineTo(x + arc, y + h);
            gp.quadTo(x, y + h, x, y + h - arc);
            gp.lineTo(x, y + arc);
            gp.quadTo(x, y, x + arc, y);
            gp.lineTo(x + w, y);
        } else {
            y = y+tabGap/2;
            h = h - (tabGap>0 || (tabPosition!=4 && tabPosition!=5)?tabGap:0);
            // Right tabs grow leftward by one, mirroring the bottom case.
            if(!isBorder) {
                x--;
                w++;
            }
            
            gp.moveTo(x , y);
            gp.lineTo(x + w - arc, y);
            gp.quadTo(x + w, y, x + w, y + arc);
            gp.lineTo(x + w, y + h - arc);
            gp.quadTo(x + w, y + h, x + w - arc, y + h);
            gp.lineTo(x , y + h);
        }
        
        return gp;
    }
}
