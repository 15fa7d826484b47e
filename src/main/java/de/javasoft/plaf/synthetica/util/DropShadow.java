package de.javasoft.plaf.synthetica.util;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

/**
 * The drop shadow of an image: its shape in the shadow colour, blurred and moved by the distance.
 */
public class DropShadow {

	private static final int BLUR = 3;
	/**
	 * Margin on each side for the blur to spread into: 3 * BLUR = 9 pixels, more than the 6 pixels
	 * that two passes of the radius-3 kernel spread.
	 */
	private static final int PAD = 3 * BLUR;
	private final BufferedImage image;
	private Color shadowColor = new Color(0, 0, 0, 0x80);
	private int distance = 3;
	private boolean highQuality;
	private BufferedImage shadow;

	public DropShadow(BufferedImage image) {
		this.image = image;
	}

	public void setShadowColor(Color c) {
		shadowColor = c;
		shadow = null;
	}

	/**
	 * The cached shadow is kept, since the distance only moves the shadow when it is painted.
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}

	/** High quality blurs the shadow twice. */
	public void setQuality(boolean highQuality) {
		this.highQuality = highQuality;
		shadow = null;
	}

	/** Paints the shadow only, for the image placed at x, y. */
	public void paintShadow(Graphics g, int x, int y) {
		// Moved back by PAD, because the image sits PAD pixels inside the shadow image.
		g.drawImage(getShadow(), x + distance - PAD, y + distance - PAD, null);
	}

	/** Paints the image at x, y, with its shadow beneath when <code>withShadow</code>. */
	public void paint(Graphics g, int x, int y, boolean withShadow) {
		if (withShadow)
			paintShadow(g, x, y);
		g.drawImage(image, x, y, null);
	}

	private BufferedImage getShadow() {
		if (shadow == null) {
			BufferedImage s = new BufferedImage(image.getWidth() + 2 * PAD, image.getHeight() + 2 * PAD, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = s.createGraphics();
			g.drawImage(image, PAD, PAD, null);
			// SrcIn keeps each pixel's alpha from the image and takes the colour from shadowColor,
			// with the two alphas multiplied.
			g.setComposite(AlphaComposite.SrcIn);
			g.setColor(shadowColor);
			g.fillRect(0, 0, s.getWidth(), s.getHeight());
			g.dispose();
			// A 7 x 7 box blur, each weight 1/49.
			int n = 2 * BLUR + 1;
			float[] k = new float[n * n];
			java.util.Arrays.fill(k, 1f / (n * n));
			ConvolveOp op = new ConvolveOp(new Kernel(n, n, k), ConvolveOp.EDGE_NO_OP, null);
			// ConvolveOp cannot filter an image into itself, so each pass returns a new image.
			s = op.filter(s, null);
			if (highQuality)
				s = op.filter(s, null);
			shadow = s;
		}
		return shadow;
	}
}
