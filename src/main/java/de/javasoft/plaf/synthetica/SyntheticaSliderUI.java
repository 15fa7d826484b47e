/*
 * Slider UI that scales Synth slider geometry and tick marks by the look and feel's scale factor.
 * installDefaults reads the focus insets. getPreferredSize swaps an unscaled length of 200 for its
 * scaled value. calculateGeometry recomputes the layout rectangles and then shifts the tick and
 * label areas to keep scaled output pixel-aligned. The four tick painters draw filled bars whose
 * thickness is the scale factor truncated to a whole pixel.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthSliderUI;

public class  SyntheticaSliderUI extends SynthSliderUI {

    public static ComponentUI createUI(JComponent c) {
        return new SyntheticaSliderUI((JSlider)c);
    }
    protected SyntheticaSliderUI(JSlider slider) {
	super(slider);
    }

    @Override
    protected void installDefaults(JSlider slider){
        super.installDefaults(slider);
        focusInsets = (Insets)UIManager.get("Slider.focusInsets");
        // Without a "Slider.focusInsets" default, zero insets are used, so the focus rectangle has
        // no margin.
        if(focusInsets == null){
            focusInsets = SyntheticaLookAndFeel.getInstance()
                .scaleInsets(new Insets(0, 0, 0, 0));
        }
    }
    
    
    @Override
    public Dimension getPreferredSize(JComponent c){
        Dimension dim = super.getPreferredSize(c);
        // The base preferred length is taken to be 200, and it is replaced by its scaled value.
        // For example, if scaleInteger(200) returns 300, a horizontal width of 220 becomes 320.
        int prefSize = 200;
        int size = SyntheticaLookAndFeel.getInstance().scaleInteger(prefSize);
        int width = dim.width;
        int height = dim.height;
        if(slider.getOrientation() == SwingConstants.HORIZONTAL){
            width = dim.width - prefSize + size;
            // Grows the thickness across the slider by the scaled value of 4 minus 4, which is
            // zero when nothing is scaled.
            height += SyntheticaLookAndFeel.getInstance().scaleInteger(4).intValue() - 4;
        }
        else{
            width += SyntheticaLookAndFeel.getInstance().scaleInteger(4).intValue() - 4;
            height = dim.height - prefSize + size;
        }
        return new Dimension(width, height);
    }
    
    @Override
    protected void calculateGeometry() {
        // Each step reads rectangles or sizes set by the steps before it, so the order matters.
        calculateFocusRect();
        calculateContentRect();
        calculateThumbSize();
        calculateTrackBuffer();
        calculateTrackRect();
        calculateTickRect();
        calculateLabelRect();
        calculateThumbLocation();
        super.calculateGeometry();
        Insets insets = slider.getInsets();        
        //Fix for pixel correctness
        float scaleFactor = SyntheticaLookAndFeel.getInstance().getScaleFactor();
        // This is only the scale above 1, so no correction is made at a factor of 1 or less.
        float scaleFactor2 = Math.max(0, scaleFactor-1);
        if(slider.getOrientation() == SwingConstants.HORIZONTAL){
            // Example: with top inset 6 and scale 1.5, corr is 4 and corr2 is 6. The compound
            // assignments then truncate 4×0.5 and 6×0.5, so tick y gains 2, label y gains 3, and
            // content height gains 2.
            int corr     = Math.round((float)insets.top / scaleFactor);
            int corr2     = corr+2;
            tickRect.y   += corr * scaleFactor2;
            labelRect.y  += corr2 * scaleFactor2;
            contentRect.height += corr * scaleFactor2;
        }
        else{
            // Same correction as the horizontal branch, but along x and width, using the left
            // inset.
            int corr     = Math.round((float)insets.left / scaleFactor);
            int corr2     = corr+2;
            tickRect.x   += corr * scaleFactor2;
            labelRect.x  += corr2 * scaleFactor2;
            contentRect.width += corr * scaleFactor2;
        }
    }
    
    
    @Override
    protected int getTickLength() {
	// The tick length comes from "Synthetica.slider.tickLength", falling back to 8.
	return SyntheticaLookAndFeel.getInt("Synthetica.slider.tickLength", slider, 8, true);
    }
    
    
    @Override
    protected void paint(SynthContext sc, Graphics g){
        super.paint(sc, g);
    }


    @Override
    protected void paintMinorTickForHorizSlider(Graphics g, Rectangle tickBounds, int x){
        // Tick thickness is the scale factor truncated and kept at least 1, so 1.5 gives 1 and 2.0
        // gives 2. Minor ticks span half the tick area.
        int scaleFactor = Math.max(1, (int)SyntheticaLookAndFeel.getInstance().getScaleFactor());
        g.fillRect(x, 0, scaleFactor, tickBounds.height/2);
    }


    @Override
    protected void paintMajorTickForHorizSlider(Graphics g, Rectangle tickBounds, int x){
        int scaleFactor = Math.max(1, (int)SyntheticaLookAndFeel.getInstance().getScaleFactor());
        // Major ticks span the tick area minus one tick thickness.
        g.fillRect(x, 0, scaleFactor, tickBounds.height-scaleFactor);
    }


    @Override
    protected void paintMinorTickForVertSlider(Graphics g, Rectangle tickBounds, int y){
        int scaleFactor = Math.max(1, (int)SyntheticaLookAndFeel.getInstance().getScaleFactor());
        g.fillRect(0, y, tickBounds.width/2, scaleFactor);
    }


    @Override
    protected void paintMajorTickForVertSlider(Graphics g, Rectangle tickBounds, int y){
        int scaleFactor = Math.max(1, (int)SyntheticaLookAndFeel.getInstance().getScaleFactor());
        g.fillRect(0, y, tickBounds.width-scaleFactor, scaleFactor);
    }
}
