/*
 * Wraps the synth style of popup menu separators without changing any value. Unnamed components
 * share one wrapper, and every getStyle call replaces the style it wraps. Components with a
 * Synthetica style name each get a new wrapper.
 */
package de.javasoft.plaf.synthetica.styles;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.JComponent;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthStyle;

public class PopupMenuSeparatorStyle extends StyleWrapper {

    private static PopupMenuSeparatorStyle instance = new PopupMenuSeparatorStyle();
    
    private PopupMenuSeparatorStyle(){}
    
    public static SynthStyle getStyle(SynthStyle style, JComponent c, Region region){
        if(SyntheticaLookAndFeel.getStyleName(c) == null){
            instance.setStyle(style);
            return instance;
        }
        StyleWrapper sw = new PopupMenuSeparatorStyle();
        sw.setStyle(style);
        return sw;
    }
    
}
