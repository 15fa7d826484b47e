/*
 * Paints a MultiLevelBar. Each bar level is drawn as an image whose width is proportional to its
 * level. The bar's text is then laid out over the result, optionally given a drop shadow, and
 * drawn through the panel's Synth style. getInstance caches one painter per resolved class name in
 * the shared instances map.
 */
package de.javasoft.syntheticaaddons.ui.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.ImagePainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaAddonsPainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaComponentPainter;
import de.javasoft.plaf.synthetica.util.DropShadow;
import de.javasoft.syntheticaaddons.MultiLevelBar;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

public class MultiLevelBarPainter extends SyntheticaAddonsPainter {

    public static MultiLevelBarPainter getInstance() {
        return getInstance(null);
    }

    public static MultiLevelBarPainter getInstance(SynthContext sc) {
      SyntheticaComponentPainter instance = instances.get( getPainterClassName(sc, MultiLevelBarPainter.class, "Synthetica.MultiLevelBarPainter") );
      if ( instance==null ) {
        instance = getInstance(sc, MultiLevelBarPainter.class, "Synthetica.MultiLevelBarPainter");
      }
      return (MultiLevelBarPainter)instance;
    }
    
    @Override
    public void paintMultiLevelBar(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
        MultiLevelBar bar = (MultiLevelBar)c;
        // The scale is the level of the entry looked up by the component's class name. Each width
        // is w*level/maxLevel in integer arithmetic, so w=200 with level 3 of max 4 gives 150.
        int maxLevel = bar.getLevelByName(c.getClass().getName()).getLevel();
        for (MultiLevelBar.BarLevel barLevel : bar.getLevels() ) {
            int width = w*barLevel.getLevel()/maxLevel;
            // A level is skipped when its width is below half the sum of its left and right
            // insets. For example, insets of 6 and 6 need a width of at least 6.
            if ( width >= (barLevel.getInsets().left+barLevel.getInsets().right)/2 ) {
                String imagePath = barLevel.getImagePath();
                Insets sInsets = barLevel.getInsets();
                Insets dInsets = sInsets;
                ImagePainter imagePainter = new ImagePainter(g, x, y, width, h, imagePath, sInsets, dInsets, 0, 0);
                imagePainter.draw();
            }
        }


        g.setColor( c.getForeground() );
        Font font = g.getFont();
        if (font instanceof FontUIResource)
            g.setFont(font.deriveFont(Font.BOLD)); //required to have a font and not a fontUIResource        
        Insets textInsets = bar.getTextInsets();
        int va = bar.getVerticalAlignment();
        int ha = bar.getHorizontalAlignment();
        // Text insets apply only on the aligned side: top moves y down, bottom shortens h, left
        // moves x and right shortens w. Centred text ignores them.
        if ( va == SwingConstants.TOP ) {
            y += textInsets.top;
        }
        else if ( va == SwingConstants.BOTTOM ) {
            h -= textInsets.bottom;
        }
        if ( ha == SwingConstants.LEFT ) {
            x += textInsets.left;
        }
        else if ( ha == SwingConstants.RIGHT ) {
            w -= textInsets.right;
        }
        Rectangle viewRectangle = new Rectangle(x, y, w, h);
        Rectangle iconRectangle = new Rectangle();
        Rectangle textRectangle = new Rectangle();
        // The text is laid out with no icon and a zero gap. textRectangle receives the position
        // used by both the shadow and the final text.
        SwingUtilities.layoutCompoundLabel(g.getFontMetrics(), bar.getText(), null, va, ha, 
                SwingConstants.CENTER, SwingConstants.RIGHT, 
                viewRectangle, iconRectangle, textRectangle, 0);
        
        if (bar.getUseTextDropShadow())  {
            // The shadow source is the text drawn into an ARGB image the size of the adjusted
            // area, at x 0 and with its baseline at the font ascent. DropShadow then paints that
            // image at the text rectangle's corner.
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics g2 = image.createGraphics();
            g2.setFont(g.getFont());
            g2.drawString(bar.getText(), 0, g.getFontMetrics().getAscent());
            g2.dispose();
            DropShadow ds = new DropShadow(image);
            ds.paintShadow(g, textRectangle.x, textRectangle.y);
        }
        
        // A new context for Region.PANEL with state 0 lets the panel style's graphics utilities
        // draw the text. A mnemonic index of -1 underlines nothing.
        SynthStyle ss = SynthLookAndFeel.getStyle(bar, Region.PANEL);
        SynthContext sc = new SynthContext(bar, Region.PANEL, ss, 0);
        
        // draw the text
        ss.getGraphicsUtils(sc).paintText(sc, g, bar.getText(), textRectangle, -1);
    }
    
}
