/*
 * Styles a SwingX titled panel for Synthetica. installDefaults sets the title foreground if one is
 * configured and installs a title painter that passes the title bar background to
 * TitledPanelPainter. installComponents places the caption and any decorations in the title bar
 * and puts the bar at the north of a BorderLayout. Unless the application set its own border, it
 * also installs TitledPanelBorder. The caption label draws an optional drop shadow and etched
 * copies of its text before its normal text, and the border splits its area into a title part and
 * a body part.
 */
package de.javasoft.syntheticaaddons.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.util.DropShadow;
import de.javasoft.syntheticaaddons.ui.painter.TitledPanelPainter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.plaf.basic.BasicTitledPanelUI;

/**
 * UI delegate for {@link JXTitledPanel}.
 */
public class TitledPanelUI extends BasicTitledPanelUI {
	
	/**
	 * Returns a new instance of {@link TitledPanelUI}.
	 * 
	 * @param c the component
	 * @return a new instance of {@link TitledPanelUI}
	 */
    public static ComponentUI createUI(JComponent c) {
        return( new TitledPanelUI());
    }


    /**
     * {@inheritDoc}
     * Additionally a {@link Painter} is installed as the title painter.
     */
    @Override
	protected void installDefaults(final JXTitledPanel titledPanel) {
        super.installDefaults(titledPanel);

        // Only overrides titleForeground when Synthetica defines a color; otherwise the value from
        // super stays.
        Color color = SyntheticaLookAndFeel.getColor("JXTitledPanel.title.foreground", titledPanel);
        if(color != null){
        	installProperty(titledPanel, "titleForeground", color);
        }

        Painter<Object> painter = new Painter<Object>() {

			public void paint(Graphics2D g, Object object,
					int width, int height) {
				// Always fills from (0, 0) with the size the painter is given, ignoring the object
				// argument.
				TitledPanelPainter.getInstance().paintTitledPanelTitleBackground(titledPanel, new SyntheticaState(), g, 0, 0, width, height);
			}
        	
        };
        installProperty(titledPanel, "titlePainter", painter);
    }






	/**
     * Installs the components
     *
     * @param titledPanel JXTitledPane using this instance of the TitledPaneUI
     */
    protected void installComponents(JXTitledPanel titledPanel) {
        // Layout the titled panel title pane
        topPanel.add(caption, new GridBagConstraints(
                1, 0,              // in topPane: x, y
                1, 1,              // spans:      width, height (in cells)
                1.0, 1.0,          // weights:    x, y
                GridBagConstraints.NORTHWEST,      // anchor
                GridBagConstraints.HORIZONTAL,     // fill
                getCaptionInsets(),                // insets
                0, 0));                            // padx/y 

        // Add decoration, if any
        if ((titledPanel.getClientProperty("JXTitledPanel.rightDecoration") instanceof JComponent)) {
            // Decorations come from client properties and are used only when they are JComponents.
            setRightDecoration((JComponent)titledPanel.getClientProperty("JXTitledPanel.rightDecoration"));
        }
        if ((titledPanel.getClientProperty("JXTitledPanel.leftDecoration") instanceof JComponent)) {
            setLeftDecoration((JComponent)titledPanel.getClientProperty("JXTitledPanel.leftDecoration"));
        }

        // Add components 
        if (!(titledPanel.getLayout() instanceof BorderLayout))
        	titledPanel.setLayout(new BorderLayout());
        // Any layout other than BorderLayout was replaced just above, so the NORTH constraint
        // takes effect.
        titledPanel.add(topPanel, BorderLayout.NORTH);

        // if border is not yet set by client
        if(titledPanel.getBorder() == null || titledPanel.getBorder() instanceof UIResource)
        	titledPanel.setBorder(new TitledPanelBorder());
        // Left non-opaque; the background comes from the border and the title painter.
        titledPanel.setOpaque(false);
    }


	@Override
	protected JLabel createAndConfigureCaption(final JXTitledPanel titledPanel) {
		JLabel caption = new JLabel(titledPanel.getTitle()){
			private static final long serialVersionUID = 8009445903086457759L;

        	@Override
        	public void updateUI() {
        		// Title color and font are applied after super.updateUI, so the label's own
        		// defaults do not replace them after a look-and-feel update.
        		super.updateUI();

        		//set title color and font        		
                setForeground(titledPanel.getTitleForeground());
                setFont(titledPanel.getTitleFont());
        	}
        	
        	//draw drop shadow and etched text
        	@Override
        	protected void paintComponent(Graphics g) {
        		// A temporary internal frame provides a Synth style and a state-0 context for the
        		// internal frame title region; only its text painting utilities are used.
        		final JInternalFrame iFrame = new JInternalFrame();
		        SynthStyle ss = SynthLookAndFeel.getStyle(iFrame, Region.INTERNAL_FRAME_TITLE_PANE);
		        final SynthContext sc = new SynthContext(iFrame, Region.INTERNAL_FRAME_TITLE_PANE, ss, 0);
		        
		        String title = getText();
		        Insets insets = getInsets();
		        int tx = insets.left;
	            int ty = insets.top;
	            
	            //add drop shadow effect to title
	            if(SyntheticaLookAndFeel.getBoolean("Synthetica.titledPanel.dropShadow.enabled", titledPanel)){
	            	FontMetrics fm = getFontMetrics(getFont());
	            	// The image is sized to the whole title bar; the text is drawn at the label's
	            	// insets with its baseline at ty plus the ascent, and the shadow is painted
	            	// from (0, 0).
	            	BufferedImage image = new BufferedImage(topPanel.getWidth(), topPanel.getHeight(), BufferedImage.TYPE_INT_ARGB);
	            	Graphics g2 = image.createGraphics();
	            	g2.setFont(g.getFont());
	            	g2.drawString(getText(), tx, ty + fm.getAscent());
	            	g2.dispose();
	            	DropShadow ds = new DropShadow(image);
	            	// Shadow distance defaults to -5; color and quality are set only when their
	            	// keys are present, otherwise DropShadow keeps its own values.
	            	ds.setDistance(SyntheticaLookAndFeel.getInt("Synthetica.titledPanel.dropShadow.distance", titledPanel, -5));
	            	if(SyntheticaLookAndFeel.getColor("Synthetica.titledPanel.dropShadow.color", titledPanel) != null)
	            		ds.setShadowColor(SyntheticaLookAndFeel.getColor("Synthetica.titledPanel.dropShadow.color", titledPanel));
	            	if(SyntheticaLookAndFeel.get("Synthetica.titledPanel.dropShadow.highQuality", titledPanel) != null)
	            		ds.setQuality(SyntheticaLookAndFeel.getBoolean("Synthetica.titledPanel.dropShadow.highQuality", titledPanel));
			        ds.paintShadow(g, 0, 0);
	            }
		        
		        //add etched effects to titledpanel title
		        if(SyntheticaLookAndFeel.getBoolean("Synthetica.titledPanel.title.etchedTop", titledPanel)){
			        g.setColor(Color.BLACK);
			        // A black copy 1 pixel up and a white copy 1 pixel down are drawn before
			        // super.paintComponent paints the real text over them.
			        ss.getGraphicsUtils(sc).paintText(sc, g, title, tx, ty-1, -2);
		        }
		        if(SyntheticaLookAndFeel.getBoolean("Synthetica.titledPanel.title.etchedBottom", titledPanel)){
			        g.setColor(Color.WHITE);
			        ss.getGraphicsUtils(sc).paintText(sc, g, title, tx, ty+1, -2);
		        }
		        super.paintComponent(g);
        	}

        };
        
        return caption;
	}

	@Override
	protected Insets getCaptionInsets() {
		// Looked up with a null component, so every titled panel gets the same caption insets.
		return SyntheticaLookAndFeel.getInsets("Synthetica.titledPanel.title.insets", null, false, true);
	}

	
	/**
	 * Border for the panel.
	 */
    private static class TitledPanelBorder implements Border, UIResource {
        
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        	JXTitledPanel tPanel = (JXTitledPanel)c;
            Component topPanel = ((BasicTitledPanelUI)tPanel.getUI()).getTitleBar();
            // The title part is the title bar height plus the top inset tall, and the body starts
            // below it. Example: a top inset of 4 and a bar of 22 give a title part of height 26,
            // with the body at y + 26 and height h - 26.
            int top = getBorderInsets(c).top;

            SyntheticaState state = new SyntheticaState();
            TitledPanelPainter.getInstance().paintTitledPanelTitleBorder(tPanel, state, g, x, y, w, topPanel.getHeight() + top);

            TitledPanelPainter.getInstance().paintTitledPanelBorder(tPanel, state, g, x, y + topPanel.getHeight() + top, w, h - topPanel.getHeight() - top);
        }

        public Insets getBorderInsets(Component c) {
        	Insets insets = SyntheticaLookAndFeel.getInsets("Synthetica.titledPanel.border.insets", c, false, true);
        	// When title background insets are defined, their top value replaces the border's top
        	// inset, which moves the split in paintBorder.
        	if(SyntheticaLookAndFeel.get("Synthetica.titledPanel.title.background.insets", c) != null){
        		//overwrite given top inset with exact height of titlebar
        		insets.top = SyntheticaLookAndFeel.getInsets("Synthetica.titledPanel.title.background.insets", c, false, true).top;
        	}
        	return insets;
        }

        public boolean isBorderOpaque() {
            // Reported as not opaque, since the painters may leave parts of the area undrawn.
            return false;
        }
    }

}
