package de.javasoft.plaf.synthetica.util;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Synthetica2DUtils {

	/** A copy of <code>src</code> whose painted pixels are tinted with <code>color</code> at <code>alpha</code>; transparency is kept. */
	public static BufferedImage createColorizedImage(BufferedImage src, Color color, float alpha) {
		BufferedImage img = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.drawImage(src, 0, 0, null);
		// SRC_ATOP keeps each pixel's alpha and blends the colour over it. The alpha is clamped to
		// 0..1 because AlphaComposite.getInstance rejects values outside that range.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, Math.max(0f, Math.min(1f, alpha))));
		g.setColor(color);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.dispose();
		return img;
	}
}
