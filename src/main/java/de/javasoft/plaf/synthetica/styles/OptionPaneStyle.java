/*
 * Supplies the synth style for option panes by wrapping the style it is given, and changes only
 * how the message anchor integer is read. Components without a Synthetica style name all share one
 * wrapper, and each getStyle call replaces the style it wraps. Components with a style name each
 * get a fresh wrapper.
 */
package de.javasoft.plaf.synthetica.styles;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.JComponent;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

public class OptionPaneStyle extends StyleWrapper {

    private static OptionPaneStyle instance = new OptionPaneStyle();
    
    private OptionPaneStyle(){}
    
    public static SynthStyle getStyle(SynthStyle style, JComponent c, Region region){
        if(SyntheticaLookAndFeel.getStyleName(c) == null){
            instance.setStyle(style);
            return instance;
        }
        StyleWrapper sw = new OptionPaneStyle();
        sw.setStyle(style);
        return sw;
    }
    
    @Override
    public Object get(SynthContext sc, Object key){
        return super.get(sc, key);
    }

    @Override
    public int getInt(SynthContext sc, Object key, int defaultValue) { //messageAnchor: any numeric value is returned as is
        // The anchor skips the superclass integer lookup. A Number such as a Long 3 becomes 3
        // through intValue, while a missing or non-numeric value gives defaultValue.
        if("OptionPane.messageAnchor".equals(key)){
            Object val =get(sc, key);
            return val instanceof Number ? ((Number)val).intValue() : defaultValue;
        }
        return super.getInt(sc, key, defaultValue);
    }

}
