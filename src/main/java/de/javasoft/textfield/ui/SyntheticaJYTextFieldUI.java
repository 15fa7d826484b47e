/*
 * A Synthetica variant of the JYTextField UI that takes its focused input map from the Synth style
 * and paints its background through TextFieldPainter. paint draws the painter background over the
 * full bounds, then lets the base class draw the prompt, text and children on top. paintBackground
 * is emptied so the base painting leaves that background in place.
 */
package de.javasoft.textfield.ui;

import de.javasoft.plaf.synthetica.painter.TextFieldPainter;
import de.javasoft.textfield.JYFormattedTextField;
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

public class SyntheticaJYTextFieldUI extends BasicJYTextFieldUI {

    /**
     * <p>createUI.</p>
     *
     * @param c a {@link javax.swing.JComponent} object.
     * @return a {@link javax.swing.plaf.ComponentUI} object.
     */
    public static ComponentUI createUI(JComponent c) {
        return new SyntheticaJYTextFieldUI();
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.javasoft.textfield.ui.BasicJYTextFieldUI#installUI(javax.swing.JComponent)
     */
    public void installUI(JComponent c) {
        super.installUI(c);

        // A fresh InputMapUIResource parented to the style's map replaces the focused input map;
        // if the style has no map, the fresh map stays empty with no parent.
        InputMap map = new InputMapUIResource();
        SynthStyle ss = SynthLookAndFeel.getStyle(getComponent(), Region.TEXT_FIELD);
        SynthContext sc = new SynthContext(getComponent(), Region.TEXT_FIELD, ss, 0);
        // The key follows the same formatted/plain split as getPropertyPrefix.
        InputMap im = (InputMap)ss
                .get(sc, c instanceof JYFormattedTextField ? "FormattedTextField.focusInputMap" : "TextField.focusInputMap");
        if (im != null) {
            map.setParent(im);
        }
        SwingUtilities.replaceUIInputMap(c, JComponent.WHEN_FOCUSED, map);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicTextUI#installDefaults()
     */
    @Override
    protected void installDefaults() {
        super.installDefaults();
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.javasoft.textfield.ui.BasicJYTextFieldUI#paint(java.awt.Graphics, de.javasoft.textfield.JYTextField)
     */
    protected void paint(Graphics g, JYTextField textField) {
        Rectangle r = textField.getBounds();
        int x = 0;
        int y = 0;
        int w = r.width;
        int h = r.height;
        SynthStyle ss = SynthLookAndFeel.getStyle(textField, Region.TEXT_FIELD);
        // The context state only separates enabled (0) from DISABLED; focus and hover are not
        // passed to the painter.
        SynthContext sc = new SynthContext(textField, Region.TEXT_FIELD, ss, textField.isEnabled() ? 0 : SynthConstants.DISABLED);
        // The background is painted at 0,0 in the full field size before super.paint, so the text
        // is drawn over it.
        TextFieldPainter.getInstance(sc).paintTextFieldBackground(sc, g, x, y, w, h);
        super.paint(g, textField);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicTextUI#paintBackground(java.awt.Graphics)
     */
    @Override
    protected void paintBackground(Graphics g) {
        // Left empty: the painter has painted the background in paint(Graphics, JYTextField), and
        // filling it with the field's background colour here would cover it.
    }

}
