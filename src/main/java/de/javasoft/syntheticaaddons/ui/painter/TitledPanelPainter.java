/*
 * Paints the titled panel from two images named by look-and-feel keys: one for the panel border
 * and one for the title bar. The title image is split over two methods that share its key and
 * insets, one drawing its edges and the other its centre. The panel background method paints
 * nothing. Instances come from the shared painter cache through getInstance.
 */
package de.javasoft.syntheticaaddons.ui.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.ImagePainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaAddonsPainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaComponentPainter;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthContext;

/**
 * Painter for TitledPanel
 */

public class TitledPanelPainter extends SyntheticaAddonsPainter{
	
	public static TitledPanelPainter getInstance(){
		return getInstance(null);
	}
	
	/**
	 * Returns the painter cached for the class configured under Synthetica.TitledPanelPainter, and
	 * creates it on a miss.
	 */
	public static TitledPanelPainter getInstance(SynthContext sc){
		SyntheticaComponentPainter instance = instances.get(SyntheticaComponentPainter.getPainterClassName(
				sc, TitledPanelPainter.class, "Synthetica.TitledPanelPainter"));
		if(instance == null){
			instance = getInstance(sc, TitledPanelPainter.class, "Synthetica.TitledPanelPainter");
		}
		return (TitledPanelPainter)instance;
	}
	
	@Override
	public void paintTitledPanelBorder(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h)
	{
		String imagePath = "Synthetica.titledPanel.border";
		// Resolves the border image, then reads its slice insets, passing the border insets
		// default as the fallback value.
		imagePath = resolveImagePath(imagePath, c);
		//border
		Insets sInsets = getImageInsets("Synthetica.titledPanel.border.image.insets", c, 
				SyntheticaLookAndFeel.getInsets("Synthetica.titledPanel.border.insets", c));
		Insets dInsets = sInsets;
		ImagePainter imagePainter = new ImagePainter(g, x, y, w, h, imagePath,
				sInsets, dInsets, 0, 0);
		imagePainter.drawBorder();
	}
	
	/**
	 * Empty: this painter draws no panel background.
	 */
	@Override
	public void paintTitledPanelBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h)
	{
	}

	@Override
	public void paintTitledPanelTitleBorder(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
		// Draws only the edges of the title image; its centre is drawn by
		// paintTitledPanelTitleBackground.
		String imagePath = "Synthetica.titledPanel.title.background";
		imagePath = resolveImagePath(imagePath, c);
		//image border
		Insets sInsets = getImageInsets("Synthetica.titledPanel.title.background.insets", c);
		Insets dInsets = sInsets;
		ImagePainter imagePainter = new ImagePainter(g, x, y, w, h, imagePath,
				sInsets, dInsets, 0, 0);
		imagePainter.drawBorder();		
	}

	@Override
	public void paintTitledPanelTitleBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
		String imagePath = "Synthetica.titledPanel.title.background";
		imagePath = resolveImagePath(imagePath, c);
		//image center
		Insets sInsets = getImageInsets("Synthetica.titledPanel.title.background.insets", c);
		// Zero target insets let the centre slice cover the whole title area, edges included.
		Insets dInsets = new Insets(0, 0, 0, 0);
		ImagePainter imagePainter = new ImagePainter(g, x, y, w, h, imagePath,
				sInsets, dInsets, 0, 0);
		imagePainter.drawCenter();
	}
}
