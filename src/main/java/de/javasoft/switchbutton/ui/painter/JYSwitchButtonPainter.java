/*
 * Draws the switch button's parts for Synthetica: a focus indicator sized to the button's content,
 * the image-based track, and the animated knob. Image paths, insets and animation settings are
 * resolved from keys under "JYSwitchButton." combined with the passed SyntheticaState. As a
 * result, the same calls pick different images for selected, hover, focus or disabled states.
 * Instances come from the inherited instances cache.
 */
package de.javasoft.switchbutton.ui.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.FocusPainter;
import de.javasoft.plaf.synthetica.painter.ImagePainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaComponentPainter;
import de.javasoft.plaf.synthetica.painter.UIKey;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.text.View;

/**
 * Part of Synthetica Look&Feel
 */
public class JYSwitchButtonPainter extends SyntheticaComponentPainter {
    public static final String JYSWITCHBUTTON_PAINTER = "Synthetica.JYSwitchButtonPainter";

    public static JYSwitchButtonPainter getInstance() {
        return getInstance(null);
    }

    public static JYSwitchButtonPainter getInstance(SynthContext sc) {
        // The cached painter is looked up under the class name resolved for this context and key;
        // getInstance(sc, class, key) is called only when the lookup misses.
        SyntheticaComponentPainter painter = instances.get(getPainterClassName(sc, JYSwitchButtonPainter.class,JYSWITCHBUTTON_PAINTER));
        if(null==painter) {
            painter = getInstance(sc, JYSwitchButtonPainter.class, JYSWITCHBUTTON_PAINTER);
        }
        return (JYSwitchButtonPainter) painter;
    }
    
    public void paintBackground(JComponent c, SyntheticaState s, Graphics g, int x, int y, int w, int h) {
    	// Focus is drawn only while the button has focus and focus painting is on, and the given w
    	// is ignored in favor of a width computed from the content.
    	if (c.hasFocus() && ((AbstractButton)c).isFocusPainted()) {
    		AbstractButton b = (AbstractButton)c;
    		Icon icon = b.getIcon();
    		// The width sums the horizontal insets, the icon-text gap and the icon width, and text
    		// is added below; e.g. insets 2+2, gap 4, a 16 px icon and 40 px of text give 64.
    		int width = b.getInsets().left + b.getInsets().right + b.getIconTextGap() + (icon == null ? 0 : icon.getIconWidth());
    		boolean isHtml = b.getClientProperty(BasicHTML.propertyKey) != null;
    		if (!isHtml) {
	    		FontMetrics fm = b.getFontMetrics(b.getFont());
	    		if (b.getText() != null)
	    			width += fm.stringWidth(b.getText());
    		} else {
    			// HTML text is measured by its view's preferred horizontal span instead of by font
    			// metrics.
    			width += ((View)b.getClientProperty(BasicHTML.propertyKey)).getPreferredSpan(View.X_AXIS);
    		}
    		FocusPainter.paintFocus("focus.jySwitchButton", c, s.getState(), null, g, x, y, width, h);
    	}
    }
    
    public void paintSwitchBackground(JComponent c, SyntheticaState s, Graphics g, int x, int y, int w, int h) {
    	boolean isSelected = s.isSet(SyntheticaState.State.SELECTED);
    	boolean isLtr = c.getComponentOrientation().isLeftToRight();
		String focusImageKey = "JYSwitchButton.switch.focus.image";
		String backgroundImageKey = "JYSwitchButton.switch.background.image";
		String focusImagePath = resolveImagePath(focusImageKey, c);
		// Focus is painted only if a focus image path resolves, so a theme without one shows no
		// track focus.
		boolean paintFocus = s.isSet(SyntheticaState.State.FOCUSED) && focusImagePath != null && ((AbstractButton)c).isFocusPainted();
		UIKey uiKey = new UIKey("switch", s, "JYSwitchButton.");
		String imagePath = UIKey.resolveImagePath(c, uiKey.get(), "background.image", 2);
		Insets sInsets = getImageInsets(backgroundImageKey + ".insets", c);
		// The insets are cloned so the destination insets can be changed below while sInsets still
		// describe the source image slices.
		Insets dInsets = (Insets)sInsets.clone();
		// When no focus is drawn and the switch is not embedded, one outer inset strip is cut from
		// the track: the right strip when selected in left-to-right or unselected in
		// right-to-left, and otherwise the left strip. For example, left inset 10, x 0 and w 60,
		// unselected in left-to-right, becomes x 10 and w 50.
		if (!paintFocus && !SyntheticaLookAndFeel.getBoolean("JYSwitchButton.switch.isEmbedded", c)) {
			if ((isSelected && isLtr || !isSelected && !isLtr)) {
				w -= sInsets.right;
				dInsets.right = 0; // keine Skalierung außerhalb der Insets
			} else {
				x += sInsets.left; 
				w -= sInsets.left; 
				dInsets.left = 0; // keine Skalierung außerhalb der Insets
			}
		}
		// Both image painters are bound to the sub-component found under this name rather than to
		// the button itself.
		JComponent subComponent = (JComponent)SyntheticaLookAndFeel.findComponent("JYSwitchButton.SwitchPanel", c);
		ImagePainter imagePainter = 
			new ImagePainter(subComponent, g, x, y, w, h, imagePath, sInsets, dInsets, 0, 0);
		imagePainter.draw();
		if (paintFocus) {
			String checkBoxFocusKey = "focus.checkbox";
			String style = c.getName();
	    	// Focus animation settings come from the check box focus keys for the button's name,
	    	// with defaults of -1 cycles, a delay of 60 and type 3.
	    	int cycles = SyntheticaLookAndFeel.getInt(checkBoxFocusKey, "animation.cycles", style, true, -1);
	    	int delay = SyntheticaLookAndFeel.getInt(checkBoxFocusKey, "animation.delay", style, true, 60);
	    	int type = SyntheticaLookAndFeel.getInt(checkBoxFocusKey, "animation.type", style, true, 3);
	    	// The focus image uses its own insets as both source and destination and covers the
	    	// same rectangle as the track.
	    	sInsets = getImageInsets(focusImageKey + ".insets", c);
			imagePainter = 
				new ImagePainter(subComponent, cycles, delay, type, s.getState(), g, x, y, w, h, focusImagePath, sInsets, sInsets, 0, 0);
			imagePainter.draw();
		}
    }
    
    public void paintSwitch(JComponent c, SyntheticaState s, Graphics g, int x, int y, int w, int h) {
		UIKey uiKey = new UIKey("switch", s, "JYSwitchButton.");
		String imagePath = UIKey.resolveImagePath(c, uiKey.get(), "image", 2);
		Insets sInsets = getImageInsets("JYSwitchButton.switch.image.insets", c);
		// The knob defaults are 1 cycle, a delay of 50 and type 2; under hover the type default
		// becomes 1, although a configured type still wins.
		int cycles = SyntheticaLookAndFeel.getInt(uiKey.get("animation.cycles"), c, 1);
		int delay = SyntheticaLookAndFeel.getInt(uiKey.get("animation.delay"), c, 50);
		int type = SyntheticaLookAndFeel.getInt(uiKey.get("animation.type"), c, 2);
		if (s.isSet(SyntheticaState.State.HOVER))
			type = SyntheticaLookAndFeel.getInt(uiKey.get("animation.type"), c, 1);
		// A selected button paints through the component named OffSwitch and an unselected one
		// through OnSwitch; the found component replaces c for the rest of the method.
		if (s.isSet(SyntheticaState.State.SELECTED))
			c = (JComponent)SyntheticaLookAndFeel.findComponent("JYSwitchButton.OffSwitch", c);
		else
			c = (JComponent)SyntheticaLookAndFeel.findComponent("JYSwitchButton.OnSwitch", c);
		// The flip flag is set on the found knob component, so right-to-left orientation mirrors
		// its image.
		c.putClientProperty("Synthetica.flipHorizontal", !c.getComponentOrientation().isLeftToRight());
		ImagePainter imagePainter = 
			new ImagePainter(c, cycles, delay, type, s.getState(), g, x, y, w, h, imagePath, sInsets, sInsets, 0, 0);
		imagePainter.draw();
    }
}
