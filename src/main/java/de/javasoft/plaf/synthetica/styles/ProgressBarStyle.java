/*
 * Wraps the synth style of progress bars without changing any value. Unnamed components reuse one
 * shared wrapper that getStyle points at the latest style, and named components each get their
 * own.
 */
package de.javasoft.plaf.synthetica.styles;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.JComponent;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthStyle;

public class ProgressBarStyle extends StyleWrapper {

    private static ProgressBarStyle instance = new ProgressBarStyle();
    
    private ProgressBarStyle(){}
    
    public static SynthStyle getStyle(SynthStyle style, JComponent c, Region region){
        if(SyntheticaLookAndFeel.getStyleName(c) == null){
            instance.setStyle(style);
            return instance;
        }
        StyleWrapper sw = new ProgressBarStyle();
        sw.setStyle(style);
        return sw;
    }
    
}
