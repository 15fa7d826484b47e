/*
 * Prepares popup menus for non-opaque painting and wraps their synth style so that top-level
 * popups use their own insets. getStyle first makes the popup non-opaque and turns off double
 * buffering when window opacity is disabled. It then registers a listener that does the same to
 * the popup's opaque parent when visibility changes, and only then returns the shared or a fresh
 * wrapper.
 */
package de.javasoft.plaf.synthetica.styles;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

public class PopupMenuStyle extends StyleWrapper {

    private static PopupMenuStyle instance = new PopupMenuStyle();
    
    private PopupMenuStyle(){}
    
    public static SynthStyle getStyle(SynthStyle style, JComponent c, Region region){
        // c must be a JPopupMenu, or the cast throws ClassCastException. A listener is added on
        // every call for the given popup.
        JPopupMenu popup = (JPopupMenu) c;
        popup.setOpaque(false);
        if(!SyntheticaLookAndFeel.isWindowOpacityEnabled(null))
            popup.setDoubleBuffered(false);
        popup.addPropertyChangeListener(new PropertyChangeListener(){

            @Override
            public void propertyChange(PropertyChangeEvent evt) {                                    
                String name = evt.getPropertyName();
                // Reacts only to the visible property. The parent is altered only while it is
                // still opaque, so later events leave a parent that has already been changed
                // alone.
                if("visible".equals(name)){
                    JPopupMenu popup = (JPopupMenu) evt.getSource();
                    Component c = popup.getParent(); // make an opaque parent container non-opaque as well
                    if(c instanceof JComponent){
                        JComponent parent = (JComponent) c;
                        if(parent.isOpaque()){
                            parent.setOpaque(false);
                            if(!SyntheticaLookAndFeel.isWindowOpacityEnabled(null)) 
                                parent.setDoubleBuffered(false);
                        }
                    }
                }
            }

        });
        if(SyntheticaLookAndFeel.getStyleName(c) == null){
            instance.setStyle(style);
            return instance;
        }
        StyleWrapper sw = new PopupMenuStyle();
        sw.setStyle(style);
        return sw;
    }
       
    @Override
    public Insets getInsets(SynthContext sc, Insets insets){ //toplevel popup menus use their own insets
        JPopupMenu popup = (JPopupMenu) sc.getComponent();
        // The top-level insets are looked up on every call, even for nested popups, which get the
        // wrapped style's insets instead.
        Insets toplevelInsets = SyntheticaLookAndFeel.getInsets("Synthetica.popupMenu.toplevel.insets", popup, false, true);
        return SyntheticaLookAndFeel.isToplevelPopupMenu(popup) ? toplevelInsets : super.getInsets(sc, insets);
    }

}
