/*
 * Wraps the synth style of password fields and swaps in a locked text color for the foreground of
 * read-only fields. getStyle hands out the one shared wrapper, pointed at the given style, only
 * for editable fields with no Synthetica style name. Read-only or named fields each get a wrapper
 * of their own.
 */
package de.javasoft.plaf.synthetica.styles;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.text.JTextComponent;

public class PasswordFieldStyle extends StyleWrapper {

    private static PasswordFieldStyle instance = new PasswordFieldStyle();
    
    private PasswordFieldStyle(){}
    
    public static SynthStyle getStyle(SynthStyle style, JComponent c, Region region){
        // c must be a JTextComponent, or the cast throws ClassCastException.
        if(SyntheticaLookAndFeel.getStyleName(c) == null && ((JTextComponent) c).isEditable()){
            instance.setStyle(style);
            return instance;
        }
        StyleWrapper sw = new PasswordFieldStyle();
        sw.setStyle(style);
        return sw;
    }

    @Override
    public Color getColorForState(SynthContext sc, ColorType type) {
        //non-editable fields without a custom foreground use the locked text color, if defined
        Component c = sc.getComponent();
        // A foreground that is not a ColorUIResource was set on the component directly, so that
        // color is kept even on a read-only field.
        if(type == ColorType.TEXT_FOREGROUND && c.getForeground() instanceof ColorUIResource && !((JTextComponent) c).isEditable()){
            Color lockedTextColor = SyntheticaLookAndFeel.getColor("Synthetica.passwordField.locked.textColor", c);
            // If the locked text color key is undefined, the lookup gives null and the wrapped
            // style's color is used.
            return lockedTextColor == null ? super.getColorForState(sc, type) : lockedTextColor;
        }
        return super.getColorForState(sc, type);
    }

}
