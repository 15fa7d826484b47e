/*
 * Wraps the synth style of root panes and passes every lookup through unchanged. Components
 * without a Synthetica style name share one wrapper, which each getStyle call points at the given
 * style. Named components get a new wrapper apiece.
 */
package de.javasoft.plaf.synthetica.styles;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.JComponent;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

public class RootPaneStyle extends StyleWrapper {

    private static RootPaneStyle instance = new RootPaneStyle();
    
    private RootPaneStyle(){}
    
    public static SynthStyle getStyle(SynthStyle style, JComponent c, Region region){
        if(SyntheticaLookAndFeel.getStyleName(c) == null){
            instance.setStyle(style);
            return instance;
        }
        StyleWrapper sw = new RootPaneStyle();
        sw.setStyle(style);
        return sw;
    }
    
    @Override
    public Object get(SynthContext sc, Object key){
        return super.get(sc, key);
    }

}
