/*
 * Provides the Synthetica painter for hyperlink components; its only drawing task is the focus
 * indicator. getInstance looks up the shared instances map by the class name resolved from the
 * context and the "Synthetica.HyperlinkPainter" key. It creates the painter through the base class
 * only when that lookup misses.
 */
package de.javasoft.syntheticaaddons.ui.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.FocusPainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaAddonsPainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaComponentPainter;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthContext;

public class HyperlinkPainter extends SyntheticaAddonsPainter {

    public static HyperlinkPainter getInstance() {
        return getInstance(null);
    }

    public static HyperlinkPainter getInstance(SynthContext sc) {
        SyntheticaComponentPainter instance = instances.get(getPainterClassName(sc, HyperlinkPainter.class, "Synthetica.HyperlinkPainter"));
        if (instance == null) {
            instance = getInstance(sc, HyperlinkPainter.class, "Synthetica.HyperlinkPainter");
        }
        return (HyperlinkPainter) instance;
    }
    
    @Override
    public void paintHyperlinkFocus(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
        // Focus drawing is delegated to FocusPainter under the "focus.hyperlink" key, passing the
        // state's raw flags.
        FocusPainter.paintFocus("focus.hyperlink", c, state.getState(), null, g, x, y, w, h);
    }
}
