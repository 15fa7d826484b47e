/*
 * Paints the task pane family from images named by look-and-feel keys: the container background,
 * the content pane, each title bar, the expand/collapse icon and the focus mark. Title and icon
 * keys are built by appending suffixes for the special, expanded and hover variants before the
 * image path is resolved. Instances come from the shared painter cache, keyed by the class
 * configured under Synthetica.TaskPanePainter.
 */
package de.javasoft.syntheticaaddons.ui.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.FocusPainter;
import de.javasoft.plaf.synthetica.painter.ImagePainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaAddonsPainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaComponentPainter;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthContext;

/**
 * Painter for all TaskPane related components
 */
public class TaskPanePainter extends SyntheticaAddonsPainter {

	public static TaskPanePainter getInstance(){
		return getInstance(null);
	}
	
	/**
	 * Returns the painter cached for the class configured for this context, and creates it on a
	 * miss.
	 */
	public static TaskPanePainter getInstance(SynthContext sc){
		SyntheticaComponentPainter instance = instances.get(SyntheticaComponentPainter.getPainterClassName(
				sc, TaskPanePainter.class, "Synthetica.TaskPanePainter"));
		if(instance == null){
			instance = getInstance(sc, TaskPanePainter.class, "Synthetica.TaskPanePainter");
		}
		return (TaskPanePainter)instance;
	}

	//TaskPane 
	@Override
	public void paintTaskPaneContainerBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
		String imagePath = "Synthetica.taskPane.container.background";
		imagePath = resolveImagePath(imagePath, c);
		// Nothing is painted when the background key resolves to no image.
		if(imagePath!=null){
			Insets sInsets = getImageInsets("Synthetica.taskPane.container.background.insets", c);
			Insets dInsets = sInsets;
			// Each tiling flag defaults to true and maps to policy 1 when true and 0 when false.
			int xPolicy = SyntheticaLookAndFeel.getBoolean("Synthetica.taskPane.container.background.horizontalTiled", c, true)?1:0;
			int yPolicy = SyntheticaLookAndFeel.getBoolean("Synthetica.taskPane.container.background.verticalTiled", c, true)?1:0;
			// The image is mirrored for right-to-left containers.
			boolean flipHorizontal = !c.getComponentOrientation().isLeftToRight();
			ImagePainter imagePainter = new ImagePainter(c, null, -1, -1, -1, -1, g,x,y,w,h, imagePath, sInsets, dInsets, xPolicy, yPolicy, flipHorizontal, false );
			imagePainter.draw();
		}
	}
	
	public void paintTaskPaneContentPaneBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
		String imagePath = resolveImagePath("Synthetica.taskPane.contentPane.image", c);
		Insets insets = getImageInsets("Synthetica.taskPane.contentPane.image.insets", c);
		// Using the same insets on source and target keeps the edge slices at their natural size.
		ImagePainter imagePainter = new ImagePainter(g, x, y, w, h, imagePath, insets, insets, 0, 0);
		imagePainter.draw();
	}
	
	@Override
	public void paintTaskPaneTitleBackground(JComponent c, SyntheticaState state, boolean special, boolean expanded, Graphics g, int x, int y, int w, int h) {
		String imagePath = "Synthetica.taskPane.title.background";
		if(special){
			imagePath += ".special";
		}
		//ADD expanded path if exists
		boolean expandedImageExists = SyntheticaLookAndFeel.get(imagePath+".expanded", c)!=null;
		if(expandedImageExists && expanded){
			imagePath += ".expanded";
		}
		imagePath = resolveImagePath(imagePath, c);
		
		Insets sInsets = getImageInsets("Synthetica.taskPane.title.background.insets", c);
		Insets dInsets = sInsets;
		// Without a dedicated expanded image the target bottom inset is zero, so the image's
		// bottom slice gets no height on an open pane.
		if(expanded && !expandedImageExists){
			dInsets = new Insets(sInsets.top, sInsets.left, 0, sInsets.right);
		}
		ImagePainter imagePainter = new ImagePainter(g,x,y,w,h, imagePath, sInsets, dInsets, 0, 0);
		imagePainter.draw();
	}
	
	@Override
	public void paintTaskPaneExpandedControl(JComponent c, SyntheticaState state, boolean special, boolean expanded,
			Graphics g, int x, int y, int w, int h) {
		// Suffixes are appended in a fixed order, e.g. expanded, special and hovered gives
		// Synthetica.taskPane.icon.expanded.special.hover.
		String imagePath = "Synthetica.taskPane.icon";
		if(expanded){
			imagePath += ".expanded";
		}
		if(special){
			imagePath += ".special";
		}
		if(state.isSet(SyntheticaState.State.HOVER)){
			imagePath += ".hover";
		}
		imagePath = resolveImagePath(imagePath, c);
				
		Insets sInsets = getImageInsets("Synthetica.taskPane.icon.insets", c);
		Insets dInsets = sInsets;
		
		// The icon is always 16 by 16 scaled for the current UI scale; w and h are not used.
		ImagePainter imagePainter = new ImagePainter(g, 
				x, y, 
				SyntheticaLookAndFeel.getInstance().scaleInteger(16).intValue(),
				SyntheticaLookAndFeel.getInstance().scaleInteger(16).intValue(), 
				imagePath, sInsets, dInsets, 0, 0);
		imagePainter.draw();
	}	
	
	//Focus
	@Override
	public void paintTaskPaneFocus(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
		// Focus drawing is delegated to the shared focus painter under the focus.taskPane key.
		FocusPainter.paintFocus("focus.taskPane", c, 0, null, g, x, y, w, h);
	}
	
}
