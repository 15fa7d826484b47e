/*
 * Synthetica version of the rotatable button delegate. installDefaults first runs the basic
 * defaults, then sets font, margin, border and the pressed-content shift from the Synth style for
 * the button region. paintButtonText draws plain text with the style's graphics utilities and
 * colour. The same UIResource checks keep values the application set itself.
 */
package de.javasoft.button.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.text.View;

public class SyntheticaJYButtonUI extends BasicJYButtonUI {
	public SyntheticaJYButtonUI() {
		super();
	}

	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaJYButtonUI();
	}

	protected void installDefaults(AbstractButton c) {
		super.installDefaults(c);
		
        Font f = c.getFont();
        if (f == null || f instanceof UIResource) {
	        // Uses Button.font in plain weight, or else the look and feel's own font name and
	        // size.
	        if(UIManager.getFont("Button.font") == null)
	        	c.setFont(new FontUIResource(SyntheticaLookAndFeel.getFontName(), Font.PLAIN, SyntheticaLookAndFeel.getFontSize()));
	        else
	        	c.setFont(new FontUIResource(UIManager.getFont("Button.font").deriveFont(Font.PLAIN)));
        }

		c.setOpaque(false);
		
		SynthStyle ss = SynthLookAndFeel.getStyle(c, Region.BUTTON);
		// A context with state 0 reads the style's values without any state flags.
		SynthContext sc = new SynthContext(c, Region.BUTTON, ss, 0);

		Insets defaultMargin = (Insets)ss.get(sc, "Button.margin");
		Insets defaultInsets = ss.getInsets(sc, null);
		// Defaults to 0 when the style has no shift, which disables the pressed shift in paint.
		textShiftOffset = ss.getInt(sc, "Button.textShiftOffset", 0);

		// The margin the basic installDefaults just set is an InsetsUIResource, so it is replaced
		// here with the style's margin.
		Insets margin = c.getMargin();
		if (margin == null || margin instanceof UIResource) {
			c.setMargin(
					new InsetsUIResource(defaultMargin.top, defaultMargin.left,
							defaultMargin.bottom, defaultMargin.right));
		}
		Border border = c.getBorder();
		if (border == null || border instanceof UIResource) {
			c.setBorder(WidgetUtils.createRotatableEmptyBorder(defaultInsets, true));
		}
		LookAndFeel.installProperty(c, "rolloverEnabled", Boolean.TRUE);
	}

	protected void paintButtonText(AbstractButton button, String text, Graphics g,
			FontMetrics fm, Rectangle textRect) {
		View v = (View) button.getClientProperty(BasicHTML.propertyKey);
		if (v != null) {
			v.paint(g, textRect);
		} else {
			SynthStyle ss = SynthLookAndFeel.getStyle(button, Region.BUTTON);
			// A disabled button gets a DISABLED context so the style returns its disabled text
			// colour; enabled buttons use their own foreground.
			SynthContext sc = new SynthContext(button, Region.BUTTON, ss, button.isEnabled() ? 0 : SynthConstants.DISABLED);
			Color color = button.isEnabled() ? button.getForeground() : ss.getColor(sc, ColorType.TEXT_FOREGROUND);
			g.setColor(color);
			// Passing the mnemonic index lets the graphics utilities underline the mnemonic
			// character.
			ss.getGraphicsUtils(sc).paintText(sc, g, text, textRect.x, textRect.y, button.getDisplayedMnemonicIndex());
		}
	}
}
