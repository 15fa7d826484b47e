package de.javasoft.label.ui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.text.View;

public class SyntheticaJYLabelUI extends BasicJYLabelUI
{

    public static ComponentUI createUI(JComponent c)
    {
        return new SyntheticaJYLabelUI();
    }

    protected void installDefaults(JLabel c)
    {
        super.installDefaults(c);
    }
    
    
    @Override
    protected void paintLabelText(JLabel label, String text, Graphics g, FontMetrics fm, Rectangle textRect)
    {
        View v = (View) label.getClientProperty("html");
        if (v != null)
        {
            v.paint(g, textRect);
        }
        else
        {
            int ascent = fm.getAscent();
            SynthStyle ss = SynthLookAndFeel.getStyle(label, Region.LABEL);
            // The DISABLED state makes the style supply the disabled text color and font.
            SynthContext sc = new SynthContext(label, Region.LABEL, ss, label.isEnabled() ? 0 : SynthConstants.DISABLED);
            // paintText had moved y down to the baseline, but the Synth call takes the top of the
            // text, so the ascent is subtracted again. The mnemonic index lets that character be
            // underlined.
            // The text colour is the label's when enabled and the style's disabled colour otherwise; painting the icon may have changed it.
            g.setColor(label.isEnabled() ? label.getForeground() : ss.getColor(sc, ColorType.TEXT_FOREGROUND));
            ss.getGraphicsUtils(sc).paintText(sc, g, text, textRect.x, textRect.y-ascent, label.getDisplayedMnemonicIndex());
        }
    }
}
