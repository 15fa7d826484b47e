/*
 * Adapts a SwingX collapsible task pane to Synthetica, looking up its title border, link styling,
 * content border and title height against the group. installDefaults gives the content pane a base
 * name. A listener on the group's "name" property rebuilds both borders, renames the content pane
 * to the base name plus "." plus the new name, and may refresh the font. Drawing goes through the
 * shared TaskPanePainter. The inner TaskPaneBorder draws the title background, the expand control,
 * the focus ring and the title text, while TaskPaneContentBorder paints the content background
 * when an image is configured.
 */
package de.javasoft.syntheticaaddons.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.syntheticaaddons.ui.painter.TaskPanePainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.plaf.basic.BasicTaskPaneUI;

/**
 * UI delegate for {@link JXTaskPane}.
 */
public class TaskPaneUI extends BasicTaskPaneUI {

	/**
	 * Base name for the content pane; the name listener appends "." and the group's new name to
	 * it.
	 */
	private static final String CONTENT_PANE_DEFAULT_NAME = "JXTaskPane.contentPane";

    private PropertyChangeListener propertyListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            String name = evt.getPropertyName();
            if ("name".equals(name)) {
            	// Both borders are created again so their Synthetica lookups run against the group
            	// under its new name.
            	group.setBorder(createPaneBorder());
                ((JComponent)group.getContentPane()).setBorder(createContentPaneBorder());
                Container contentPane = group.getContentPane();
                // Example: a group renamed "tools" gives its content pane the name
                // "JXTaskPane.contentPane.tools".
                contentPane.setName(new StringBuilder(CONTENT_PANE_DEFAULT_NAME).append(".").append(evt.getNewValue()).toString());
                // The font is replaced only when Synthetica defines one and the current font is a
                // UIResource, so a font set by application code is kept.
                if(SyntheticaLookAndFeel.get("TaskPane.font", group) != null && group.getFont() instanceof UIResource)
                	group.setFont((Font)SyntheticaLookAndFeel.get("TaskPane.font", group));
            }
        }
    };


	/**
	 * Returns a new instance of {@link TaskPaneUI}.
	 * 
	 * @param c the component
	 * @return a new instance of {@link TaskPaneUI}
	 */
    public static ComponentUI createUI(JComponent c) {
        return new TaskPaneUI();
    }

    @Override
    protected Border createPaneBorder() {
        return new TaskPaneBorder();
    }
    
    @Override
    public void installDefaults() {
    	super.installDefaults();
    	
        group.setOpaque(false);
        // The content pane gets only the base name here; the listener adds a suffix on later name
        // changes.
        group.getContentPane().setName(CONTENT_PANE_DEFAULT_NAME);
    }

    @Override
    protected void installListeners() {
    	super.installListeners();
    	
        // Added after the listeners from super, and removed again in uninstallListeners.
        group.addPropertyChangeListener(propertyListener);
    }

    @Override
    protected void uninstallListeners() {
    	super.uninstallListeners();
    	
    	group.removePropertyChangeListener(propertyListener);
    }

    @Override
    protected void configure(JXHyperlink link) {
        link.setOpaque(false);
        // Link insets default to 2 pixels on every side and are applied as an empty border.
        Insets insets = SyntheticaLookAndFeel.getInsets("Synthetica.taskPane.link.insets", group, new Insets(2, 2, 2, 2), true);
        link.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(insets, false));
        link.setBorderPainted(false);
        link.setFocusPainted(true);
        // Falls back to the UIManager's TaskPane.titleForeground when no Synthetica link color is
        // set.
        Color foreground = SyntheticaLookAndFeel.getColor("Synthetica.taskPane.link.foreground", link, UIManager.getColor("TaskPane.titleForeground"));
        link.setForeground(foreground);
    }

    @Override
    protected int getTitleHeight(Component c) {
        Insets captionInsets = getTitleInsets();
        // The title insets add to the base height. Example: the default insets (0, 3, 0, 0) add
        // nothing, while a top of 4 and a bottom of 2 add 6 pixels.
        return super.getTitleHeight(c) + captionInsets.top + captionInsets.bottom;
    }

    @Override
    protected Border createContentPaneBorder() {
    	Color borderColor = UIManager.getColor("TaskPane.borderColor");
    	Insets insets = SyntheticaLookAndFeel.getInsets("Synthetica.taskPane.contentPane.insets", group, new Insets(10, 10, 10, 10), true);
    	boolean imageBorder = SyntheticaLookAndFeel.get("Synthetica.taskPane.contentPane.image", group) != null;
    	// When a content pane image is configured, TaskPaneContentBorder paints through the
    	// painter. Otherwise a ContentPaneBorder in TaskPane.borderColor wraps an empty border of
    	// the content insets, which default to 10 on each side.
    	return imageBorder ? (new TaskPaneContentBorder()) : new CompoundBorder(new ContentPaneBorder(borderColor), SyntheticaLookAndFeel.getInstance().createEmptyBorder(insets, false));
    }
    
    /**
     * Returns the insets for the title.
     * 
     * @return the title insets
     */
    private Insets getTitleInsets() {
    	return SyntheticaLookAndFeel.getInsets("Synthetica.taskPane.title.insets", group, new Insets(0, 3, 0, 0), true);
    }

    
    
    //--------------------------------------------------------------------------
    //private classes
    //--------------------------------------------------------------------------
    private class TaskPaneContentBorder implements Border, UIResource{
    	private Insets insets;
		private TaskPaneContentBorder(){
			// Read once when the border is built; the name listener creates a new border, which
			// picks up changed insets.
			insets = SyntheticaLookAndFeel.getInsets("Synthetica.taskPane.contentPane.insets", group, false, true);
		}
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    		// Paints the group's content background in a state with no flags set.
    		TaskPanePainter.getInstance().paintTaskPaneContentPaneBackground(group, new SyntheticaState(0), g, x, y, width, height);			
		}
		
		public Insets getBorderInsets(Component c) {
			return insets;
		}
		
		public boolean isBorderOpaque() {
			// Reported as not opaque, so Swing does not rely on the border to cover its whole
			// area.
			return false;
		}
    }
    
    
    protected class TaskPaneBorder extends PaneBorder{

        public TaskPaneBorder() {
            super();
            borderColor = SyntheticaLookAndFeel.getColor("TaskPane.borderColor", group);
            titleForeground = SyntheticaLookAndFeel.getColor("TaskPane.titleForeground", group);
            specialTitleBackground = SyntheticaLookAndFeel.getColor("TaskPane.specialTitleBackground", group);
            specialTitleForeground = SyntheticaLookAndFeel.getColor("TaskPane.specialTitleForeground", group);
            titleBackgroundGradientStart = SyntheticaLookAndFeel.getColor("TaskPane.titleBackgroundGradientStart", group);
            titleBackgroundGradientEnd = SyntheticaLookAndFeel.getColor("TaskPane.titleBackgroundGradientEnd", group);
            titleOver = SyntheticaLookAndFeel.getColor("TaskPane.titleOver", group);
            // When a hover color is missing it falls back to a brighter specialTitleBackground, so
            // that color must be set in that case.
            if(titleOver == null)
                titleOver = specialTitleBackground.brighter();
            specialTitleOver = SyntheticaLookAndFeel.getColor("TaskPane.specialTitleOver", group);
            if(specialTitleOver == null)
                specialTitleOver = specialTitleBackground.brighter();
        }

        @Override
        protected void paintTitleBackground(JXTaskPane group, Graphics g) {
            // The state is HOVER while mouseOver is set and plain otherwise; the painter also gets
            // the special and expanded flags.
            SyntheticaState state = new SyntheticaState(mouseOver ? SyntheticaState.State.HOVER.toInt() : 0);
            TaskPanePainter.getInstance().paintTaskPaneTitleBackground(group, state, group.isSpecial(), !group.isCollapsed(), g, 0, 0, group.getWidth(), getTitleHeight(group));
        }
        
        @Override
        protected void paintExpandedControls(JXTaskPane group, Graphics g, int x, int y, int width, int height) {
        	SyntheticaState state = new SyntheticaState(mouseOver ? SyntheticaState.State.HOVER.toInt() : 0);
            TaskPanePainter.getInstance().paintTaskPaneExpandedControl(group, state, group.isSpecial(), !group.isCollapsed(), g, x, y, width, height);
        }
        
        @Override
        protected void paintFocus(Graphics g, Color paintColor, int x, int y, int width, int height) {
        	// Grows the rectangle by 3 pixels on every side. paintBorder passes (3, 3, width-6,
        	// titleHeight-6), so the focus ring covers the full title strip from (0, 0).
        	TaskPanePainter.getInstance().paintTaskPaneFocus(group, new SyntheticaState(SyntheticaState.State.FOCUSED.toInt()), g, x - 3, y - 3, width + 6, height + 6);
        }

        @Override
        protected boolean isMouseOverBorder() {
        	return true;
        }
        
        @Override
        public Dimension getPreferredSize(JXTaskPane group) {
            // Width is the label width plus the left and right title insets, plus one title height
            // for the square control area, plus a scaled 3. Example: a label 80 wide, insets (0,
            // 3, 0, 0) and a title height of 25 give 80 + 3 + 25 + scaleInteger(3).
            configureLabel(group);
            Dimension dim = label.getPreferredSize();
            Insets insets = getTitleInsets();
            dim.width += insets.left + insets.right;
            dim.width += getTitleHeight(group); //place for the decorative control
            dim.width += SyntheticaLookAndFeel.getInstance().scaleInteger(3);
            dim.height = getTitleHeight(group);
            return dim;
        }


        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            JXTaskPane group = (JXTaskPane)c;
            boolean ltr = group.getComponentOrientation().isLeftToRight();
            Insets insets = getTitleInsets();
            // The control is a square whose side is the title height minus twice the round height,
            // placed inside the right-hand strip that is one title height wide.
            int controlWidth = getTitleHeight(group) - 2*getRoundHeight();
            int controlX = group.getWidth() - getTitleHeight(group) - insets.right;
            int controlY = getRoundHeight() - 1;
            int titleX = insets.left;
            int titleY = insets.top;
            int titleWidth = group.getWidth() - getTitleHeight(group) - insets.left - insets.right;
            int titleHeight = getTitleHeight(group);
            // Right-to-left mirrors x across the width. Example: width 200, title height 24, round
            // height 2 and a right inset of 0 give controlWidth 20 and controlX 176, mirrored to
            // 200 - 176 - 20 = 4.
            if(!ltr){
            	controlX = group.getWidth() - controlX - controlWidth;
            	titleX = group.getWidth() - titleX - titleWidth;
            }
            // The order sets the layering: background first, then the control and the focus ring,
            // with the title text drawn last on top.
            paintTitleBackground(group, g);
            paintExpandedControls(group, g, controlX, controlY, controlWidth, controlWidth);
            Color paintColor = getPaintColor(group);
            if(group.hasFocus())
            	paintFocus(g, paintColor, 3, 3, width - 6, getTitleHeight(group) - 6);
            paintTitle(group, g, paintColor, titleX, titleY, titleWidth, titleHeight);
        }

    }
}
