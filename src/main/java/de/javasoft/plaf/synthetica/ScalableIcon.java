/*
 * Scales an icon's size by the look and feel's scale factor, read anew on each call, and paints it
 * at that size. It holds either a set of images, whose first one gives the base size, or one
 * wrapped icon, never both. Painting stretches the picture with bilinear interpolation on a copy
 * of the graphics, so the caller's transform and hints stay unchanged.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.plaf.UIResource;

/**
 * An icon that paints at the look and feel's scale factor. Given several images of one picture in
 * different resolutions (e.g. <code>x.png</code>, <code>x@2x.png</code>), the first sets the size
 * and the smallest one at least as large as the scaled size is painted.
 */
public class ScalableIcon implements Icon, Scalable {

	private final Image[] images;
	private final Icon icon;

	public ScalableIcon(Class<?> resourceBase, String... fileNames) {
		this(ScalableImage.load(resourceBase, fileNames));
	}

	public ScalableIcon(Image... images) {
		this.images = images;
		this.icon = null;
	}

	public ScalableIcon(Icon icon) {
		this.images = null;
		this.icon = icon;
	}

	private float factor() {
		return SyntheticaLookAndFeel.getInstance().getScaleFactor();
	}

	private int baseWidth() {
		return icon != null ? icon.getIconWidth() : images[0].getWidth(null);
	}

	private int baseHeight() {
		return icon != null ? icon.getIconHeight() : images[0].getHeight(null);
	}

	@Override
	public int getIconWidth() {
		return Math.round(baseWidth() * factor());
	}

	@Override
	public int getIconHeight() {
		return Math.round(baseHeight() * factor());
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		int w = getIconWidth(), h = getIconHeight();
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		if (icon != null) {
			g2.translate(x, y);
			if (icon instanceof ImageIcon) {
				g2.drawImage(((ImageIcon) icon).getImage(), 0, 0, w, h, null);
			} else {
				// Other icons are first painted at their own size into an image, which is then
				// stretched to w by h.
				g2.drawImage(GraphicsUtils.iconToImage(null, icon), 0, 0, w, h, null);
			}
		} else {
			// Starts from the last image and takes the narrowest one at least w wide. With widths
			// 16 and 32, factor 1 gives w 16 and the 16 image, and factor 1.5 gives w 24 and the
			// 32 image.
			Image best = images[images.length - 1];
			for (Image img : images) {
				if (img.getWidth(null) >= w && img.getWidth(null) < best.getWidth(null))
					best = img;
			}
			g2.drawImage(best, x, y, w, h, null);
		}
		g2.dispose();
	}

	public static class ScalableIconUIResource extends ScalableIcon implements UIResource {

		public ScalableIconUIResource(Icon icon) {
			super(icon);
		}

		public ScalableIconUIResource(Image... images) {
			super(images);
		}
	}
}
