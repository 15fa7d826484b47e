package de.javasoft.combobox.ui.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.ImagePainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaComponentPainter;
import de.javasoft.plaf.synthetica.painter.UIKey;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthContext;

/**
 * JYComboBoxPainter. <br/>
 * <br/>
 * Painter for the JYComboBox component. Image resources are looked up using
 * the {@link UIKey}.
 */
public class JYComboBoxPainter extends SyntheticaComponentPainter
{

    /**
     * The painter object key.
     */
    public static final String JYCOMBOBOX_PAINTER = "Synthetica.JYComboBoxPainter";

    /**
     * Returns a painter object without a SynthContext.
     * 
     * @return a painter object.
     */
    public static JYComboBoxPainter getInstance()
    {
        return getInstance(null);
    }

    /**
     * Returns a painter object.
     * 
     * @param sc
     *            the SynthContext containing the JComponent and UI
     * @return a JYComboBoxPainter object for the given JComponent and UI class
     */
    public static JYComboBoxPainter getInstance(SynthContext sc)
    {
        // A painter is reused from the shared instance cache, keyed by the resolved painter class
        // name; otherwise one is created for that class and key.
        SyntheticaComponentPainter p = instances.get(getPainterClassName(sc, JYComboBoxPainter.class, JYCOMBOBOX_PAINTER));
        return (JYComboBoxPainter) (p == null ? getInstance(sc, JYComboBoxPainter.class, JYCOMBOBOX_PAINTER) : p);
    }
    
    /**
     * Paints the component region of the resize handle
     * @param c the component to paint
     * @param state the current state
     * @param g the graphics object to use for painting
     * @param x the x position of the bounding rectangle
     * @param y the y position of the bounding rectangle
     * @param w the width of the bounding rectangle
     * @param h the height of the bounding rectangle
     */
    public void paintResizeHandle(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h)
    {
    	UIKey key = new UIKey(".resizeHandle.image", state, "JYComboBox");
		Insets sInsets = (Insets) UIKey.findProperty(c, key.get(), "insets", 2);
		// The destination insets are the same object as the source insets, so the image borders
		// are drawn at their own size rather than scaled.
		Insets dInsets = sInsets;
		// Each tiling policy is passed to ImagePainter as 1 when its tiled property is true and 0
		// otherwise.
		int xPolicy = SyntheticaLookAndFeel.getBoolean("JYComboBox.resizeHandle.image.x.tiled", c) ? 1 : 0;
		int yPolicy = SyntheticaLookAndFeel.getBoolean("JYComboBox.resizeHandle.image.y.tiled", c) ? 1 : 0;

		String imagePath = resolveImagePath(key.get(), c);
		
		// If no image is configured for the key in this state, nothing is painted.
		if(imagePath != null) {
			ImagePainter imagePainter = new ImagePainter(g, x, y, w, h, imagePath, sInsets, dInsets, xPolicy, yPolicy);
			imagePainter.draw();
		}
    }

}
