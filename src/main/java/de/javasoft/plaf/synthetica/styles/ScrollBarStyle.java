/*
 * Wraps the synth style of scroll bars so that the minimum and maximum thumb sizes follow the look
 * and feel's scale factor. Unnamed scroll bars share one wrapper, which each getStyle call points
 * at the given style.
 */
package de.javasoft.plaf.synthetica.styles;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

public class ScrollBarStyle extends StyleWrapper {

    private static ScrollBarStyle instance = new ScrollBarStyle();
    
    private ScrollBarStyle(){}
    
    public static SynthStyle getStyle(SynthStyle style, JComponent c, Region region){
        if(SyntheticaLookAndFeel.getStyleName(c) == null){
            instance.setStyle(style);
            return instance;
        }
        StyleWrapper sw = new ScrollBarStyle();
        sw.setStyle(style);
        return sw;
    }
    
    @Override
    public Object get(SynthContext sc, Object key){
        Object val = super.get(sc, key);
        // Only Dimension values under the two thumb-size keys are scaled. Null or other-typed
        // values, and every other key, come back as the wrapped style gave them.
        if(val instanceof Dimension && ("ScrollBar.minimumThumbSize".equals(key) || "ScrollBar.maximumThumbSize".equals(key))){
            val = SyntheticaLookAndFeel.getInstance().scaleDimension((Dimension) val);
        }
        return val;
    }
    
}
