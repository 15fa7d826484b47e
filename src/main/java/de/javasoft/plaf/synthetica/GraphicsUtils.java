package de.javasoft.plaf.synthetica;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.plaf.synth.SynthContext;

public class GraphicsUtils {

	/**
	 * Paints the icon into a new ARGB {@link BufferedImage} of its size; the context's component, if
	 * any, is handed to the icon. A null icon gives a 1x1 transparent image.
	 */
	public static Image iconToImage(SynthContext sc, Icon icon) {
		// BufferedImage rejects a width or height below 1, so an icon reporting 0 or a negative
		// size still gets a 1x1 image.
		int w = icon == null ? 1 : Math.max(1, icon.getIconWidth());
		int h = icon == null ? 1 : Math.max(1, icon.getIconHeight());
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		if (icon != null) {
			Graphics2D g = img.createGraphics();
			icon.paintIcon(sc == null ? null : sc.getComponent(), g, 0, 0);
			// The icon has painted by now; disposing frees the graphics and leaves the image as
			// the result.
			g.dispose();
		}
		return img;
	}
}
