package de.javasoft.button.ui.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.ButtonPainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaComponentPainter;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthContext;

/**
 * Painter class for JYButton
 */
public class JYButtonPainter extends SyntheticaComponentPainter {

    public static final String JYBUTTON_PAINTER = "Synthetica.JYButtonPainter";

    /**
     * Returns the instance of the painter
     * 
     * @return The instance
     */
    public static JYButtonPainter getInstance() {
        return getInstance(null);
    }

    /**
     * Returns the instance for the given painter
     * 
     * @param sc
     *            SynthContext or null to discover the correct instance
     * @return The instance for the painter
     */
    public static JYButtonPainter getInstance(SynthContext sc) {
        // A cached painter for the resolved class name is reused; only on a miss is a new instance
        // looked up and created.
        SyntheticaComponentPainter instance = instances
                .get(getPainterClassName(sc, JYButtonPainter.class, JYBUTTON_PAINTER));
        if (instance == null) {
            instance = getInstance(sc, JYButtonPainter.class, JYBUTTON_PAINTER);
        }
        // The cast assumes the resolved painter class is JYButtonPainter or a subclass of it.
        return (JYButtonPainter) instance;
    }

    /**
     * Painter call, delegating all stuff to ButtonPainter
     */
    public void paintButtonBackground(final JComponent c, final SyntheticaState state, final String segmentPosition,
            final int angle, final Graphics g, final int x, final int y, final int w, final int h) {
        // All drawing is forwarded to the shared ButtonPainter, so a JYButton looks like a
        // standard Synthetica button.
        ButtonPainter.getInstance().paintButtonBackground(c, state, segmentPosition, angle, g, x, y, w, h);
    }

}
