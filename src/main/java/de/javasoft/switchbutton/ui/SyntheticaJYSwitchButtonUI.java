/*
 * Renders the switch button under Synthetica by turning the button's selected, focus, rollover and
 * enabled flags into a SyntheticaState and handing each paint step to the shared
 * JYSwitchButtonPainter instance. Text is painted through an HTML view when one is attached, and
 * otherwise through the Synth check box style. installDefaults replaces the font with the label
 * font unless the application set its own.
 */
package de.javasoft.switchbutton.ui;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.switchbutton.ui.painter.JYSwitchButtonPainter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.text.View;

/**
 * Paints a <code>JYSwitchButton</code> for the Synthetica Look and Feel
 */
public class SyntheticaJYSwitchButtonUI extends BasicJYSwitchButtonUI {

	public SyntheticaJYSwitchButtonUI() {
		super();
	}

    public static ComponentUI createUI( final JComponent c ) {
        return new SyntheticaJYSwitchButtonUI();
    }

    @Override
	protected void installDefaults(AbstractButton b) {
		super.installDefaults(b);
		Font f = b.getFont();
		// A null font or a UIResource font came from defaults rather than from the application, so
		// only then is it replaced; an explicitly set font is kept.
		if (f == null || f instanceof UIResource)
            b.setFont(UIManager.getFont("Label.font"));
	}
    
    @Override
    protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
    	// For HTML text, BasicHTML stores a View under this key, and that view paints itself into
    	// textRect.
    	View v = (View)c.getClientProperty(BasicHTML.propertyKey);
    	if (v != null)
    		v.paint(g, textRect);
    	else {
            // Plain text borrows the check box region's style so it matches check boxes; the
            // context state is 0 when enabled and DISABLED otherwise.
            SynthStyle style = SynthLookAndFeel.getStyle(c, Region.CHECK_BOX);
            SynthContext synthContext = new SynthContext(
            		c, Region.CHECK_BOX, style, 
            		c.isEnabled() ? 0 : SynthConstants.DISABLED);
            // An enabled button keeps its own foreground, while a disabled one takes the style's
            // text color for the disabled context.
            Color fg = c.isEnabled() ? c.getForeground() : style.getColor(synthContext, ColorType.TEXT_FOREGROUND);
			g.setColor(fg);
            style.getGraphicsUtils(synthContext).paintText(
            		synthContext, g, text, textRect.x, textRect.y, 
            		((AbstractButton) c).getDisplayedMnemonicIndex());
    	}
    }
    
	protected void paintBackground(JComponent c, Graphics g, int x, int y, int w, int h) {
		// The background uses the button's actual selection, whereas the two switch methods take
		// isSelected from their caller.
		SyntheticaState state = createState(c, ((AbstractButton)c).isSelected());
		JYSwitchButtonPainter.getInstance().paintBackground(c, state, g, x, y, w, h);
	}

	protected void paintSwitchBackground(JComponent c, boolean isSelected, Graphics g, int x, int y, int w, int h) {
		JYSwitchButtonPainter.getInstance().paintSwitchBackground(c, createState(c, isSelected), g, x, y, w, h);
	}
	
	protected void paintSwitch(JComponent c, boolean isSelected, Graphics g, int x, int y, int w, int h) {
		JYSwitchButtonPainter.getInstance().paintSwitch(c, createState(c, isSelected), g, x, y, w, h);
	}
	
	/**
	 * Each condition that holds is passed to setState in a fixed order: selected, focused, hover,
	 * then disabled.
	 */
	private SyntheticaState createState(JComponent c, boolean isSelected) {
		AbstractButton b = (AbstractButton)c;
		SyntheticaState state = new SyntheticaState();
		if (isSelected)
			state.setState(SyntheticaState.State.SELECTED);
		if (b.hasFocus())
			state.setState(SyntheticaState.State.FOCUSED);
		if (b.getModel().isRollover())
			state.setState(SyntheticaState.State.HOVER);
		if (!b.isEnabled())
			state.setState(SyntheticaState.State.DISABLED);
		return state;
	}
}
