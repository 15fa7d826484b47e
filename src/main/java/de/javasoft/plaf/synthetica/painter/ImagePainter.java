package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.util.Synthetica2DUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Paints a theme image into an area as nine slices: the source insets cut the image into corners,
 * edges and centre; corners keep the destination inset sizes (scaled by the scale factor), edges
 * and centre are stretched (policy 0) or tiled (policy 1). A destination inset of 0 leaves out
 * that side. The component's client properties <code>Synthetica.flipHorizontal</code> and
 * <code>Synthetica.flipVertical</code> mirror the image, <code>Synthetica.background</code> (with
 * <code>Synthetica.background.alpha</code>, default 0.1) tints it. Animation arguments are
 * accepted; the final state is painted. A null image path paints nothing.
 */
public class ImagePainter {

	/**
	 * Values for xPolicy and yPolicy; any value other than TILE stretches.
	 */
	public static final int STRETCH = 0;
	public static final int TILE = 1;

	private final JComponent c;
	private final Graphics g;
	private final int x, y, w, h;
	private final String imagePath;
	private final Insets sInsets, dInsets;
	private final int xPolicy, yPolicy;
	private final boolean flipH, flipV;
	private int angle;

	public ImagePainter(Graphics g, int x, int y, int w, int h, String imagePath, Insets sInsets, Insets dInsets, int xPolicy, int yPolicy) {
		this(null, g, x, y, w, h, imagePath, sInsets, dInsets, xPolicy, yPolicy);
	}

	public ImagePainter(JComponent c, Graphics g, int x, int y, int w, int h, String imagePath, Insets sInsets, Insets dInsets, int xPolicy, int yPolicy) {
		// -1 for cycles, delay, type and state means no animation.
		this(c, -1, -1, -1, -1, g, x, y, w, h, imagePath, sInsets, dInsets, xPolicy, yPolicy);
	}

	public ImagePainter(JComponent c, int cycles, int delay, int type, int state, Graphics g, int x, int y, int w, int h, String imagePath, Insets sInsets, Insets dInsets, int xPolicy, int yPolicy) {
		this(c, null, cycles, delay, type, state, g, x, y, w, h, imagePath, sInsets, dInsets, xPolicy, yPolicy,
				c != null && Boolean.TRUE.equals(c.getClientProperty("Synthetica.flipHorizontal")),
				c != null && Boolean.TRUE.equals(c.getClientProperty("Synthetica.flipVertical")));
	}

	/**
	 * @param animationKey identifies the animation (may be null)
	 * @param cycles animation cycles, -1 for none
	 * @param delay animation delay in ms, -1 for none
	 * @param type animation type, -1 for none
	 * @param state the {@link de.javasoft.plaf.synthetica.SyntheticaState} bits painted
	 */
	public ImagePainter(JComponent c, Object animationKey, int cycles, int delay, int type, int state, Graphics g, int x, int y, int w, int h,
			String imagePath, Insets sInsets, Insets dInsets, int xPolicy, int yPolicy, boolean flipHorizontal, boolean flipVertical) {
		this.c = c;
		this.g = g;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.imagePath = imagePath;
		// Null source insets become empty insets. Null destination insets reuse the source insets,
		// so the corners keep their image size.
		this.sInsets = sInsets == null ? new Insets(0, 0, 0, 0) : sInsets;
		this.dInsets = dInsets == null ? this.sInsets : dInsets;
		this.xPolicy = xPolicy;
		this.yPolicy = yPolicy;
		this.flipH = flipHorizontal;
		this.flipV = flipVertical;
	}

	/** Rotates the image by 90 or -90 degrees; width and height then give the unrotated size. */
	public void setAngle(int angle) {
		this.angle = angle;
	}

	public void draw() {
		paint(true, true);
	}

	/** Paints the corners and edges only. */
	public void drawBorder() {
		paint(true, false);
	}

	/** Paints the centre slice only. */
	public void drawCenter() {
		paint(false, true);
	}

	private void paint(boolean border, boolean center) {
		// Nothing is painted when the image is missing or the area has no width or height.
		Image img = imagePath == null ? null : SyntheticaLookAndFeel.getImage(imagePath);
		if (img == null || w <= 0 || h <= 0)
			return;
		Color tint = c == null ? null : (Color) c.getClientProperty("Synthetica.background");
		if (tint != null) {
			Object alpha = c.getClientProperty("Synthetica.background.alpha");
			// The image is drawn into an ARGB copy before tinting. The tinted image replaces img
			// for this paint only.
			BufferedImage bi = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
			Graphics bg = bi.getGraphics();
			bg.drawImage(img, 0, 0, null);
			bg.dispose();
			img = Synthetica2DUtils.createColorizedImage(bi, tint, alpha instanceof Number ? ((Number) alpha).floatValue() : 0.1f);
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(x, y);
		// With angle 90, a point (u, v) of the w x h image space lands at (h - v, u), so the image
		// fills an area h wide and w high on screen.
		if (angle == 90) {
			g2.translate(h, 0);
			g2.rotate(Math.PI / 2);
		} else if (angle == -90) {
			g2.translate(0, w);
			g2.rotate(-Math.PI / 2);
		}
		// The flips are applied after the rotation, in the unrotated w x h space: x becomes w - x
		// and y becomes h - y.
		if (flipH) {
			g2.translate(w, 0);
			g2.scale(-1, 1);
		}
		if (flipV) {
			g2.translate(0, h);
			g2.scale(1, -1);
		}
		int iw = img.getWidth(null), ih = img.getHeight(null);
		// Destination insets are scaled by the look and feel's factor; source insets stay in image
		// pixels.
		Insets d = SyntheticaLookAndFeel.getInstance().scaleInsets(dInsets);
		// Example: a 30 pixel wide image with source insets 5 and 5 gives sx = {0, 5, 25, 30}. A
		// 100 pixel area with destination insets 5 and 5 gives dx = {0, 5, 95, 100}.
		int[] sx = { 0, sInsets.left, iw - sInsets.right, iw };
		int[] sy = { 0, sInsets.top, ih - sInsets.bottom, ih };
		int[] dx = { 0, d.left, w - d.right, w };
		int[] dy = { 0, d.top, h - d.bottom, h };
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				boolean isCenter = row == 1 && col == 1;
				if (isCenter ? !center : !border)
					continue;
				// Empty or inverted slices are skipped. A destination inset of 0 gives an empty
				// column or row, and an area narrower than both insets together inverts the middle
				// one.
				if (dx[col + 1] <= dx[col] || dy[row + 1] <= dy[row] || sx[col + 1] <= sx[col] || sy[row + 1] <= sy[row])
					continue;
				// Only the middle column tiles along x and only the middle row along y; corners
				// are always stretched into their slice.
				boolean tileX = xPolicy == TILE && col == 1, tileY = yPolicy == TILE && row == 1;
				drawSlice(g2, img, dx[col], dy[row], dx[col + 1], dy[row + 1], sx[col], sy[row], sx[col + 1], sy[row + 1], tileX, tileY);
			}
		}
		g2.dispose();
	}

	/** Draws one source slice into the destination rectangle, tiling along x and/or y. */
	private static void drawSlice(Graphics2D g2, Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, boolean tileX, boolean tileY) {
		float f = SyntheticaLookAndFeel.getInstance().getScaleFactor();
		// A tile is the source slice scaled, at least 1 so the loop advances. Example: a 10 pixel
		// slice at factor 1.5 gives 15 pixel tiles. Without tiling the tile is the whole
		// destination, so the slice is drawn once, stretched.
		int tw = tileX ? Math.max(1, Math.round((sx2 - sx1) * f)) : dx2 - dx1;
		int th = tileY ? Math.max(1, Math.round((sy2 - sy1) * f)) : dy2 - dy1;
		Graphics2D gc = (Graphics2D) g2.create();
		// The clip cuts off the last partial tile at the slice edge.
		gc.clipRect(dx1, dy1, dx2 - dx1, dy2 - dy1);
		for (int ty = dy1; ty < dy2; ty += th)
			for (int tx = dx1; tx < dx2; tx += tw)
				gc.drawImage(img, tx, ty, tx + tw, ty + th, sx1, sy1, sx2, sy2, null);
		gc.dispose();
	}
}
