/*
 * Paints the parts of an extended tabbed pane. Tab-area background, content border and tabs are
 * handed to the painter returned by TabbedPanePainter.getInstance(), while cropped edges and
 * tab-overview preview panels are drawn here. Both of these own methods first try a skin image
 * drawn with ImagePainter, then fall back to vector shapes filled and stroked on a prepared
 * Graphics2D. Per-tab tint colours are read from client properties named
 * Synthetica.tabbedPane.tab.<index>.background, with an optional .alpha companion. getInstance
 * looks the painter up by the class name resolved for JYTABBEDPANE_PAINTER.
 */
package de.javasoft.tabpane.ui.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.ImagePainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaComponentPainter;
import de.javasoft.plaf.synthetica.painter.TabbedPanePainter;
import de.javasoft.plaf.synthetica.painter.UIKey;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.synth.SynthContext;

public class JYTabbedPanePainter extends SyntheticaComponentPainter {

    /**
     * UI key that getPainterClassName uses to resolve the painter class name.
     */
    public static final String JYTABBEDPANE_PAINTER = "Synthetica.JYTabbedPanePainter";
    
    public static JYTabbedPanePainter getInstance() {
        return getInstance(null);
    }
    
    public static JYTabbedPanePainter getInstance(SynthContext context) {
        SyntheticaComponentPainter painter;
        // The instances map is checked first; only on a miss is the inherited factory called with
        // this class and key.
        painter = instances.get(getPainterClassName(context, JYTabbedPanePainter.class, JYTABBEDPANE_PAINTER));
        if(painter==null) {
            painter = getInstance(context, JYTabbedPanePainter.class, JYTABBEDPANE_PAINTER);
        }
        return (JYTabbedPanePainter)painter;
    }

    /**
     * Each of these three methods delegates unchanged to the painter returned by
     * TabbedPanePainter.getInstance().
     */
    public void paintTabbedPaneTabAreaBackground(JComponent c, SyntheticaState state, int placement, int angle, Graphics g, int x, int y, int w, int h)
    {
        TabbedPanePainter.getInstance().paintTabbedPaneTabAreaBackground(c, state, placement, angle, g, x, y, w, h);
    }

    public void paintTabbedPaneContentBorder(JComponent c, SyntheticaState state, int placement, boolean gap4SelectedTab, int angle, Graphics g, int x, int y, int w, int h)
    {
        TabbedPanePainter.getInstance().paintTabbedPaneContentBorder(c, state, placement, gap4SelectedTab, angle, g, x, y, w, h);
    }

    public void paintTabbedPaneTab(JComponent c, SyntheticaState state, int tabIndex, int placement, int position, int angle, Graphics g, int x, int y, int w, int h)
    {
        TabbedPanePainter.getInstance().paintTabbedPaneTab(c, state, tabIndex, placement, position, angle, g, x, y, w, h);
    }

    /**
     * The zigzag uses index 0 for its first point and the odd indices after that. This gives
     * depths 1, 0, 1, 2 at yCrop offsets 3, 6, 9, 12, which the -3 in the loop shifts to 0, 3, 6,
     * 9 within each period.
     */
    private int[] xCrop = new int[] {1, 1, 0, 0, 1, 1, 2, 2};
    private int[] yCrop = new int[] {0, 3, 3, 6, 6, 9, 9, 12};
    /**
     * Advance per zigzag period: the last point of one period, at offset 9, connects to offset 12,
     * the first point of the next.
     */
    private int  cropSegmentSize = 12;

    /**
     * Paints the cropped-edge marker at one end of the tab strip. The image key gets .leading or
     * .trailing: inverted for left tabs, as given for right tabs, and for top and bottom tabs as
     * given left to right but swapped right to left. For example, TOP with leading in
     * right-to-left looks up JYTabbedPane.tabsPanel.croppedEdge.image.trailing.
     */
    public void paintCroppedEdge(JComponent c, SyntheticaState state, int placement, boolean leading, Graphics g, int x, int y, int w, int h, Color background, Color foreground) {
        boolean isVertical = placement==SwingConstants.LEFT || placement==SwingConstants.RIGHT;
        boolean ltr = c.getComponentOrientation().isLeftToRight();
        String imagePath = "JYTabbedPane.tabsPanel.croppedEdge.image";
        if(isVertical) {
            imagePath += placement==SwingConstants.LEFT ? (leading?".trailing":".leading") : (leading?".leading":".trailing");
        } else {
            imagePath += ltr ? (leading?".leading":".trailing") : (leading?".trailing":".leading");
        }
        
        // Missing insets default to zero, and the same Insets object is passed as both source and
        // destination insets.
        Insets sInsets = SyntheticaLookAndFeel.getInsets(imagePath + ".insets", c);
        if(sInsets==null) {
            sInsets = new Insets(0, 0, 0, 0);
        }
        Insets dInsets = sInsets;
        imagePath = resolveImagePath(imagePath, c);
        if(imagePath!=null) {
            // The existing flipVertical property is saved, overridden for this draw (true for
            // bottom tabs, or side tabs in right-to-left), and put back afterwards, even when it
            // was null.
            Boolean flipVertical = (Boolean) c.getClientProperty("Synthetica." + "flipVertical");
            c.putClientProperty("Synthetica." + "flipVertical", placement==SwingConstants.BOTTOM || (placement==SwingConstants.LEFT  && !ltr) || (placement==SwingConstants.RIGHT  && !ltr));
            // For side placements width and height are swapped, and the painter is rotated by -90
            // for left and 90 for right.
            ImagePainter imagePainter = new ImagePainter(c, g, x, y, isVertical?h:w, isVertical?w:h, imagePath, sInsets, dInsets, 0, 0);
            if(placement==SwingConstants.LEFT) {
                imagePainter.setAngle(-90);
            } else if(placement==SwingConstants.RIGHT) {
                imagePainter.setAngle(90);
            }
            imagePainter.draw();
            c.putClientProperty("Synthetica." + "flipVertical", flipVertical);
        } else {
            // Vector fallback: the edge region is filled and outlined in background first, then
            // the zigzag is drawn over it in foreground, so the line ends up on top.
            Shape s = createCroppedEdgeShape(placement, leading, ltr, x, y, w, h);
            Graphics2D g2 = prepareGraphics2D(null, g, x, y, true);
            g2.setPaint(background);
            g2.fill(s);
            g2.draw(s);
            
            s = createCroppedLineShape(placement, leading, ltr, x, y, w, h);
            g2.setPaint(foreground);
            g2.draw(s);
            restoreGraphics2D(g2);
        }
    }

    /**
     * Builds the zigzag along the cropped end. For side placements it runs along x at y+h-1 when
     * leading and y+2 otherwise. For top and bottom it runs along y at x+w-1 or x+2, after leading
     * is inverted for right-to-left. Depths are subtracted, so the teeth point toward smaller
     * coordinates. Periods repeat while their start is within the length: w 24 gives periods at 0,
     * 12 and 24, the last reaching offset 33.
     */
    protected Shape createCroppedLineShape(int placement, boolean leading, boolean ltr, int x, int y, int w, int h) {
        GeneralPath gp = new GeneralPath();
        if(placement==SwingConstants.LEFT || placement==SwingConstants.RIGHT) {
            y += leading ? h - 1 : 2;
            
            int cx = x;
            
            gp.moveTo(cx+yCrop[0], y-xCrop[0]);
            while(cx<=x+w) {
                for(int i=0; i<xCrop.length; i+=2) {
                    gp.lineTo(cx+yCrop[i+1]-3, y-xCrop[i+1]);
                }
                cx += cropSegmentSize;
            }
        } else {
            // XOR with !ltr swaps leading only when the orientation is right to left.
            leading = leading ^ !ltr; 
            x += leading ? w - 1 : 2;
            int cy = y;

            gp.moveTo(x-xCrop[0], cy+yCrop[0]);
            while(cy<=y+h) {
                for(int i=0; i<xCrop.length; i+=2) {
                    gp.lineTo(x-xCrop[i+1], cy+yCrop[i+1]-3);
                }
                cy += cropSegmentSize;
            }
        }
        return gp;
    }
    
    protected Shape createCroppedEdgeShape(int placement, boolean leading, boolean ltr, int x, int y, int w, int h) {
        // The line shape is extended rather than rebuilt. leading is passed unflipped because
        // createCroppedLineShape applies the orientation swap itself; this method then applies it
        // again to its own copy.
        GeneralPath gp = (GeneralPath)createCroppedLineShape(placement, leading, ltr, x, y, w, h); 
        if(placement==SwingConstants.LEFT || placement==SwingConstants.RIGHT) {
            // Two lines run from the end of the zigzag to the far corner and back along the
            // opposite edge, and closePath returns to the start. The enclosed area lies between
            // the zigzag and that edge; for leading side tabs the zigzag sits at y+h-1 and the
            // closing edge at y.
            int edgeY = y + (leading ? 0 : h - 1);

            int edgeX = x + w - 1;
            gp.lineTo(edgeX, edgeY);
            gp.lineTo(x, edgeY);
        } else {
            leading = leading ^ !ltr;
            int edgeX = x + (leading ? 0 : w - 1);

            int edgeY = y + h - 1;
            gp.lineTo(edgeX, edgeY);
            gp.lineTo(edgeX, y);
        }
        
        gp.closePath();
        return gp;
    }

    /**
     * Paints the preview tile for one tab, from a skin image when one resolves for the state,
     * otherwise as a rounded rectangle.
     */
    public void paintTabOverviewPreviewPanel(JComponent c, JPanel previewPane, SyntheticaState state, int tabIndex, Graphics g, int x, int y, int w, int h) {
        
        UIKey key = new UIKey("tabOverviewPreviewPanel", state, "JYTabbedPane.");
        String imagePath = UIKey.resolveImagePath(c, key.get(), "background.image", 2);
        if(imagePath!=null) {
            // With colorize support enabled, the tint comes from the tab's client property or,
            // failing that, from the tab's own background unless it is a UIResource, that is, a
            // look-and-feel default.
            if(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tabOverviewPreviewPanel.colorizeSupport.enabled", c)) {
                String bgKey = "Synthetica.tabbedPane.tab."+tabIndex+".background";
                Color bg = (Color) c.getClientProperty(bgKey);
                Color tabBg = getTabBackgroundAt(c, tabIndex);
                if(bg==null && tabBg!=null && !(tabBg instanceof UIResource)) {
                    bg = tabBg;
                }
                if(bg!=null) {
                    previewPane.putClientProperty("Synthetica.background", bg);
                    Float alpha = null;
                    if(c.getClientProperty(bgKey+".alpha")!=null)
                        alpha = (Float) c.getClientProperty(bgKey+".alpha");
                    // A non-negative alpha from the UI defaults is read as a percentage and
                    // overrides the client property, so 40 gives 0.4f. Colour and alpha are stored
                    // on previewPane, the component the ImagePainter below is built for.
                    int uiAlpha = SyntheticaLookAndFeel.getInt(state.isSet(SyntheticaState.State.HOVER)?"JYTabbedPane.tabOverviewPreviewPanel.hover.background.alpha":"JYTabbedPane.tabOverviewPreviewPanel.background.alpha", c, -1);
                    if(uiAlpha>=0) {
                        alpha = uiAlpha / 100f;
                    }
                    previewPane.putClientProperty("Synthetica.background.alpha", alpha);
                }
            }
            int cycles = SyntheticaLookAndFeel.getInt(key.get("animation.cycles"), c, 1);
            int delay = SyntheticaLookAndFeel.getInt(key.get("animation.delay"), c, 50);
            // Defaults are 1 cycle, a delay of 50, and type 1 when hovered or 2 otherwise.
            int type = SyntheticaLookAndFeel.getInt(key.get("animation.type"), c, state.isSet(SyntheticaState.State.HOVER)?1:2);
            Insets sInsets = getImageInsets("JYTabbedPane.tabOverviewPreviewPanel.background.image.insets", c);
            // The clone gives the ImagePainter separate source and destination Insets objects.
            Insets dInsets = (Insets)sInsets.clone();
            ImagePainter imagePainter = new ImagePainter(previewPane, cycles, delay, type, state.getState(), g, x, y, w, h, imagePath, sInsets, dInsets, 0, 0);
            imagePainter.draw();
            
        } else {
            Graphics2D g2 = prepareGraphics2D(null, g, x, y, true);
            float arc = scaleArc(2.0f);
            // The fallback shape starts at 0,0 in graphics prepared for x,y, with scaleArc(2.0f)
            // corners.
            Shape s = createTabOverviewPreviewShape(0, 0, calcRelativeLength(g2, w, 0), calcRelativeLength(g2, h, 0), arc);
            g2.setPaint(getTabOverviewPreviewBackgroundColor(state));
            g2.fill(s);

            if(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tabOverviewPreviewPanel.colorizeSupport.enabled", c)) {
                String bgKey = "Synthetica.tabbedPane.tab."+tabIndex+".background";
                Color bg = (Color) c.getClientProperty(bgKey);
                Color tabBg = getTabBackgroundAt(c, tabIndex);
                if(bg==null && tabBg!=null && !(tabBg instanceof UIResource)) {
                    bg = tabBg;
                }
                if(bg!=null) {
                    // Unlike the image branch, the tint is painted directly here and nothing is
                    // stored on previewPane.
                    Float alpha = (Float) c.getClientProperty(bgKey+".alpha");
                    int uiAlpha = SyntheticaLookAndFeel.getInt(state.isSet(SyntheticaState.State.HOVER)?"JYTabbedPane.tabOverviewPreviewPanel.hover.background.alpha":"JYTabbedPane.tabOverviewPreviewPanel.background.alpha", c, -1);
                    if(uiAlpha>=0) {
                        alpha = uiAlpha / 100f;
                    }
                    g2.setPaint(createAlphaColor(bg, alpha));
                    g2.fill(subtractStroke(g2, s));
                }
            }
            
            g2.setPaint(getTabOverviewPreviewBorderColor(state));
            g2.draw(s);
            restoreGraphics2D(g2);
        }
    }
    
    /**
     * Returns null when c is not a JTabbedPane or index is not below the tab count.
     */
    private Color getTabBackgroundAt(JComponent c, int index) {
        Color color = null;
        if(c instanceof JTabbedPane) {
            JTabbedPane tabPane = (JTabbedPane)c;
            if(index<tabPane.getTabCount()) {
                color = tabPane.getBackgroundAt(index);
            }
        }
        return color;
    }
    
        
    /**
     * Both literals carry their alpha in the top byte because hasalpha is true; hover selects the
     * first colour of each pair.
     */
    protected Color getTabOverviewPreviewBorderColor(SyntheticaState state) {
        return state.isSet(SyntheticaState.State.HOVER)?new Color(0x8000A0F0, true):new Color(0x2F000000, true);
    }
    
    protected Color getTabOverviewPreviewBackgroundColor(SyntheticaState state) {
        return state.isSet(SyntheticaState.State.HOVER)?new Color(0x4000A0F0, true):new Color(0x1A000000, true);
    }
    
    /**
     * arc serves as both the corner width and the corner height.
     */
    protected Shape createTabOverviewPreviewShape(float x, float y, float w, float h, float arc) {
        return new RoundRectangle2D.Float(x, y, w, h, arc, arc);
    }
}
