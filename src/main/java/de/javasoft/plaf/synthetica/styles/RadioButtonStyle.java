/*
 * Wraps the synth style of radio buttons, scaling the margin and icon-text gap and choosing the
 * indicator icon. getIcon picks an image by pressed, selected and hover state and may tint a
 * pressed image to fake a pressed look. It tints again when a background client property is set,
 * then wraps the result for scaling when the scale factor is not 1. Unnamed buttons share one
 * wrapper, and each getStyle call replaces the style it wraps.
 */
package de.javasoft.plaf.synthetica.styles;

import de.javasoft.plaf.synthetica.GraphicsUtils;
import de.javasoft.plaf.synthetica.Scalable;
import de.javasoft.plaf.synthetica.ScalableIcon;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.util.Synthetica2DUtils;

import java.awt.Color;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

public class RadioButtonStyle extends StyleWrapper {

    private static RadioButtonStyle instance = new RadioButtonStyle();
    
    private RadioButtonStyle(){}
    
    public static SynthStyle getStyle(SynthStyle style, JComponent c, Region region){
        if(SyntheticaLookAndFeel.getStyleName(c) == null){
            instance.setStyle(style);
            return instance;
        }
        StyleWrapper sw = new RadioButtonStyle();
        sw.setStyle(style);
        return sw;
    }    
    
    @Override
    public Object get(SynthContext sc, Object key){
        Object val = super.get(sc, key);
        // Both values pass through the look and feel's scaling only when present, so a null lookup
        // stays null. The casts expect an Insets for the margin and an Integer for the gap.
        if("RadioButton.margin".equals(key) && val != null){
            val = SyntheticaLookAndFeel.getInstance().scaleInsets((Insets) val);
        }else if("RadioButton.iconTextGap".equals(key) && val != null){
            val = SyntheticaLookAndFeel.getInstance().scaleInteger((Integer) val);
        }
        return val;
    }
    
    @Override
    public Icon getIcon(SynthContext sc, Object key){
        AbstractButton button = (AbstractButton) sc.getComponent();
        // A button with its own icon set gets null here, so the style supplies no indicator image
        // for it.
        if(button.getIcon()!=null) return null;
        int state = sc.getComponentState();
        Boolean b = (Boolean)button.getClientProperty("Synthetica.MOUSE_OVER");
        // The hover flag comes from a client property, not from the component state. A missing
        // property counts as not hovered.
        boolean mouseOver = b == null ? false :  b.booleanValue();
        Icon icon = null;
        if(((state & SynthConstants.PRESSED) > 0)){            
            boolean emulatePressedState = SyntheticaLookAndFeel.getBoolean("Synthetica.radioButton.emulatedPressedState.enabled", button);
            boolean selected = button.isSelected();
            // With emulation on, the plain selected or unselected image is loaded and then tinted
            // below, in place of a dedicated pressed image.
            if(emulatePressedState)
                icon = SyntheticaLookAndFeel.loadIcon(selected ? "Synthetica.radioButton.selected.image" : "Synthetica.radioButton.image", null, true);
            // Without emulation, or if the image did not load, the wrapped style is asked through
            // a context whose state is exactly PRESSED. SELECTED is added for a selected button,
            // and any other state bits are dropped.
            if(icon == null){
                icon = super.getIcon(new SynthContext(button, sc.getRegion(), sc.getStyle(), selected ? SynthConstants.PRESSED | SynthConstants.SELECTED : SynthConstants.PRESSED), key);
            }
            if(emulatePressedState){ //emulate pressed state: color image!
                BufferedImage bi = (BufferedImage)GraphicsUtils.iconToImage(sc, icon);
                Color color = SyntheticaLookAndFeel.getColor("Synthetica.radioButton.emulatedPressedState.color", button, UIManager.getColor("Panel.background").darker());
                // The alpha setting is a percentage, so the default 25 gives 0.25.
                float alpha = SyntheticaLookAndFeel.getInt("Synthetica.radioButton.emulatedPressedState.alpha", button, 25) / 100f;
                BufferedImage colorizedIcon = Synthetica2DUtils.createColorizedImage(bi, color, alpha);
                icon = new ImageIcon(colorizedIcon);
            }
        }else if(((state & SynthConstants.SELECTED) > 0) && mouseOver){
            icon = super.getIcon(new SynthContext(button, sc.getRegion(), sc.getStyle(), state | SynthConstants.MOUSE_OVER), key);
        }else{
            icon = super.getIcon(sc, key);
        }
        if(button.getClientProperty("Synthetica.background") != null){
            // The tint uses the Color client property with a Float alpha, or 0.1 when no alpha is
            // set. Any other alpha type fails the cast.
            float alpha = button.getClientProperty("Synthetica.background.alpha")  == null ? 0.1f : (Float)button.getClientProperty("Synthetica.background.alpha");
            BufferedImage bi = (BufferedImage)GraphicsUtils.iconToImage(sc, icon);
            BufferedImage colorizedIcon = Synthetica2DUtils.createColorizedImage(bi, (Color)button.getClientProperty("Synthetica.background"), alpha);
            icon = new ImageIcon(colorizedIcon);
        }
        // Icons that already implement Scalable, and any icon at scale factor 1, are returned as
        // they are. At a factor of 1.5, for example, a plain ImageIcon gets wrapped.
        return icon != null && !(icon instanceof Scalable) && SyntheticaLookAndFeel.getInstance().getScaleFactor() != 1f ? new ScalableIcon.ScalableIconUIResource(icon) : icon;
    }
    
}
