/*
 * Styles and paints a JXHyperlink under Synthetica. installDefaults forces a plain font and
 * supplies theme link colors. paint lays out the icon and text through the Synth style for
 * Region.BUTTON, draws them, underlines plain text while the mouse hovers, and delegates the focus
 * indicator to HyperlinkPainter. HTML text is painted through its View and never gets the
 * underline.
 */
package de.javasoft.syntheticaaddons.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.syntheticaaddons.ui.painter.HyperlinkPainter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.text.View;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.plaf.basic.BasicHyperlinkUI;

public class HyperlinkUI extends BasicHyperlinkUI {

    public static ComponentUI createUI(JComponent c) {
        return new HyperlinkUI();
    }

    @Override
    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        b.setFocusable(true);

        Font font = b.getFont();
        // Only a font that came from the defaults is replaced; it keeps its size but drops bold or
        // italic, and a font set by the application stays as it is.
        if (font instanceof FontUIResource) {
            float fontSize = font.getSize2D();
            b.setFont(new FontUIResource(font.deriveFont(Font.PLAIN, fontSize)));
        }

        JXHyperlink hl = (JXHyperlink) b;

        Color unclickedForeground = hl.getUnclickedColor();
        // A null color, or one that came from the defaults, is swapped for the theme's
        // JXHyperlink.unclickedColor with a fixed fallback; a color set by the application is
        // kept. The clicked color below follows the same rule.
        if (unclickedForeground == null || unclickedForeground instanceof UIResource) {
            Color color = SyntheticaLookAndFeel.getColor("JXHyperlink.unclickedColor", b, new ColorUIResource(0x0033FF));
            hl.setUnclickedColor(color);
        }

        Color clickedForeground = hl.getClickedColor();
        if (clickedForeground == null || clickedForeground instanceof UIResource) {
            Color color = SyntheticaLookAndFeel.getColor("JXHyperlink.clickedColor", b, new ColorUIResource(0x990099));
            hl.setClickedColor(color);
        }
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        Rectangle viewRect = new Rectangle(0, 0, 0, 0);
        Rectangle textRect = new Rectangle(0, 0, 0, 0);
        Rectangle iconRect = new Rectangle(0, 0, 0, 0);

        int state = c.isEnabled() ? 0 : SynthConstants.DISABLED;
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        boolean hover = model.isRollover();

        Insets i = c.getInsets();
        viewRect.x = i.left;
        viewRect.y = i.top;
        // The view is the component area inside its insets, e.g. width 100 with left 5 and right 3
        // gives x 5 and width 92.
        viewRect.width = b.getWidth() - (i.right + viewRect.x);
        viewRect.height = b.getHeight() - (i.bottom + viewRect.y);

        int textGap = b.getText() == null ? 0 : b.getIconTextGap();

        SynthStyle ss = SynthLookAndFeel.getStyle(b, Region.BUTTON);
        // The context carries only the enabled or DISABLED bit, so style colors resolve for that
        // state; layoutText fills iconRect and textRect and returns the text to draw, which may be
        // clipped.
        SynthContext sc = new SynthContext(b, Region.BUTTON, ss, state);

        // layout the text and icon
        String text = ss.getGraphicsUtils(sc).layoutText(sc, g.getFontMetrics(), b.getText(), b.getIcon(), b.getHorizontalAlignment(), b.getVerticalAlignment(), b.getHorizontalTextPosition(), b.getVerticalTextPosition(), viewRect, iconRect, textRect, textGap);

        // Zeroing the shift offset keeps the text and underline at their laid-out positions, since
        // paintUnderline adds getTextShiftOffset to every coordinate.
        clearTextShiftOffset();

        if (b.getIcon() != null) {
            paintIcon(g, c, iconRect);
        }

        // Blank or whitespace-only text paints nothing, not even an underline.
        if (text != null && text.trim().length() > 0) {
            View v = (View) c.getClientProperty(BasicHTML.propertyKey);
            if (v != null) {
                paintHTMLText(g, b, textRect, text, v);
            } else {
                // Disabled text takes the style's TEXT_FOREGROUND; otherwise the component's own
                // foreground is used.
                if (state == SynthConstants.DISABLED) {
                    g.setColor(ss.getColor(sc, ColorType.TEXT_FOREGROUND));
                } else {
                    g.setColor(b.getForeground());
                }
                ss.getGraphicsUtils(sc).paintText(sc, g, text, textRect, b.getDisplayedMnemonicIndex());

                // paint the underline
                if (hover) {
                    paintUnderline(g, text, textRect);
                }
            }
        }

        if (b.isFocusPainted() && b.hasFocus()) {
            paintFocus(g, b, viewRect, textRect, iconRect);
        }
    }
    
    private void paintUnderline(Graphics g, String text, Rectangle textRect) {

        FontMetrics fm = g.getFontMetrics();

        int x1 = textRect.x + getTextShiftOffset();
        int x2 = textRect.x + textRect.width + getTextShiftOffset();
        // The line sits one pixel below the baseline and spans the whole text rectangle, e.g.
        // textRect y 10, height 16 and descent 4 give y 23.
        int y = textRect.y + textRect.height - fm.getDescent() + getTextShiftOffset() + 1;

        g.drawLine(x1, y, x2, y);
    }
    
    @Override
    protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {
    	// Focus is painted over the whole component with a fresh SyntheticaState, and the
    	// rectangles computed in paint are ignored.
    	int width = b.getWidth();
    	int height =b.getHeight();
        SyntheticaState state = new SyntheticaState();
    	HyperlinkPainter.getInstance().paintHyperlinkFocus(b, state, g, 0, 0, width, height);
    }
}
