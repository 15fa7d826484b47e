/*
 * Synthetica variant of the basic search field delegate. After the basic installation it links the
 * field's focused key bindings to the Synth style's text field bindings. When painting, it draws
 * the Synth text field background before the normal painting.
 */
package de.javasoft.searchfield.ui;

import de.javasoft.plaf.synthetica.painter.TextFieldPainter;
import de.javasoft.searchfield.JYFormattedSearchField;
import de.javasoft.textfield.JYTextField;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.InputMapUIResource;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

public class SyntheticaJYSearchFieldUI extends BasicJYSearchFieldUI {
	
	public static ComponentUI createUI(JComponent c) {
        return new SyntheticaJYSearchFieldUI();
    }
	
	@Override
	public void installUI(final JComponent c) {
		super.installUI(c);
		/**
		 * Install the default text field focus input map of the current synth style.
		 */
		final InputMap map = new InputMapUIResource();
        final SynthStyle ss = SynthLookAndFeel.getStyle(this.getComponent(), Region.TEXT_FIELD);
        final SynthContext sc = new SynthContext(this.getComponent(), Region.TEXT_FIELD, ss, 0);
		final InputMap im = (InputMap)ss.get(sc, c instanceof JYFormattedSearchField ? "FormattedTextField.focusInputMap" : "TextField.focusInputMap");
		// When the style has no such map, the installed map stays empty.
		if(im != null) map.setParent(im);
		SwingUtilities.replaceUIInputMap(c, JComponent.WHEN_FOCUSED, map);
	}
	
	@Override
	protected void installDefaults() {
		super.installDefaults();
	}
	
	@Override
	protected void paint(Graphics g, JYTextField textField) {
		final Rectangle r = textField.getBounds();
		
		// Only the width and height of the bounds are used, because the bounds are in the parent's
		// coordinates, so the background covers the whole field from its own origin.
		int x = 0, y = 0, w = r.width, h = r.height;
		
		final SynthStyle ss = SynthLookAndFeel.getStyle(textField, Region.TEXT_FIELD);
        // Disabled fields use the DISABLED state so the painter draws the disabled look; enabled
        // fields use state 0.
        final SynthContext sc = new SynthContext(textField, Region.TEXT_FIELD, ss, textField.isEnabled() ? 0 : SynthConstants.DISABLED);
        TextFieldPainter.getInstance(sc).paintTextFieldBackground(sc, g, x, y, w, h);
        
		super.paint(g, textField);
	}
}
