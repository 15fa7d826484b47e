package de.javasoft.widgets.util;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.widgets.IRotatableComponent;
import de.javasoft.widgets.IRotatableComponent.Rotation;
import de.javasoft.widgets.IUIPropertySupport;
import de.javasoft.widgets.ui.UIValue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;

import org.jdesktop.swingx.plaf.DefaultsList;

public class WidgetUtils {

	private static final String DOUBLE_BUFFER_VALUE = "Synthetica.OriginalDoubleBufferValue";

	private static Cursor dragCursor;
	private static Cursor stopCursor;

	/**
	 * Returns the drag cursor
	 * @return the drag cursor
	 */
	public static Cursor getDragCursor() {
		// The cursor is created lazily on first use, with its hotspot at the top-left corner.
		if (dragCursor==null) {
			ImageIcon ii = new ImageIcon(WidgetUtils.class.getResource("/de/javasoft/widgets/resources/dragCursor.png"));
			dragCursor = Toolkit.getDefaultToolkit().createCustomCursor(ii.getImage(), new Point(0, 0), "DRAG_CURSOR");
		}
		return dragCursor;
	}

	/**
	 * Returns the stop cursor
	 * @return the stop cursor
	 */
	public static Cursor getStopCursor() {
		if (stopCursor==null) {
			ImageIcon ii = new ImageIcon(WidgetUtils.class.getResource("/de/javasoft/widgets/resources/stopCursor.png"));
			stopCursor = Toolkit.getDefaultToolkit().createCustomCursor(ii.getImage(), new Point(0, 0), "STOP_CURSOR");
		}
		return stopCursor;
	}

	public static <T> void setUIProperty(JComponent c, String propertyName, UIValue<T> uiValue, T oldValue, T newValue, boolean isUIResource, boolean revalidate, boolean repaint) {
		if (uiValue==null)
			return;

		// For UI resources the old value is dropped, so the value is always stored and the event
		// always fires.
		if (isUIResource) oldValue = null;
		if (oldValue==null || !oldValue.equals(newValue)) {
			uiValue.set(newValue);
			uiValue.setUIResource(isUIResource);
			((IUIPropertySupport) c).firePropertyChange(propertyName, oldValue, newValue);
			if (revalidate) {
				c.revalidate();
			}
			if (repaint) {
				c.repaint();
			}
		}
	}

	/**
	 * Returns whether a component should update its style or not.
	 * @param evt the given event
	 * @return true if a component should update its style
	 */
	public static boolean shouldUpdateStyle(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		// Changes to the component name or to Synthetica.style select a different style.
		if ("name".equals(name))
			return true;
		if ("Synthetica.style".equals(name))
			return true;
		
		return false;
	}

	/**
	 * Swaps width and height of the given dimension in
	 * case of LEFT or RIGHT rotation.
	 * @param dim the dimension which will be modified
	 * @param rotation the rotation
	 * @return the normalized dimension
	 */
	public static Dimension rotateDimension(Dimension dim, Rotation rotation) {
		// Modifies the argument in place. UP and REVERSED leave it unchanged.
		if (rotation == Rotation.LEFT || rotation == Rotation.RIGHT) {
			int val = dim.width;
			dim.width = dim.height;
			dim.height = val;
		}
		return dim;
	}
	/**
	 * Swaps width and height of the given rectangle in
	 * case of LEFT or RIGHT rotation.
	 * @param r the rectangle which will be modified
	 * @param rotation the rotation
	 * @return the normalized rectangle
	 */
	public static Rectangle rotateRectangle(Rectangle r, Rotation rotation) {
		if (rotation == Rotation.LEFT || rotation == Rotation.RIGHT) {
			int val = r.width;
			r.width = r.height;
			r.height = val;
		}
		return r;
	}

	/**
	 * Creates an empty border which interprets top, bottom, left and right
	 * based on the associated component rotation. Note, that component rotation
	 * only works if the associated component also implements {@link IRotatableComponent}.
	 *
	 * @param insets the insets
	 * @param asUIResource whether the created border is a
	 * UIResource or not
	 * @return an empty border
	 */
	public static Border createRotatableEmptyBorder(Insets insets, boolean asUIResource) {
		if (asUIResource)
			return new RotatableEmptyBorderUIResource(insets);
		return new RotatableEmptyBorder(insets);
	}

	/**
	 * Flips insets vertically for REVERSED rotation and rotates
	 * them for LEFT or RIGHT rotation.
	 * @param insets the insets which will be modified
	 * @param rotation the rotation
	 * @return the normalized insets
	 */
	public static Insets rotateInsets(Insets insets, Rotation rotation) {
		// Mutates and returns the argument. Example: top 1, left 2, bottom 3, right 4 becomes top
		// 2, right 1, bottom 4, left 3 under RIGHT. Under LEFT it becomes top 4, left 1, bottom 2,
		// right 3.
		if (rotation == Rotation.REVERSED) {
			int val = insets.top;
			insets.top = insets.bottom;
			insets.bottom = val;
		}
		else if (rotation == Rotation.RIGHT) {
			int val = insets.top;
			insets.top = insets.left;
			int other = insets.right;
			insets.right = val;
			val = insets.bottom;
			insets.bottom = other;
			insets.left = val;
		}
		else if (rotation == Rotation.LEFT) {
			int val = insets.top;
			insets.top = insets.right;
			int other = insets.left;
			insets.left = val;
			val = insets.bottom;
			insets.bottom = other;
			insets.right = val;
		}
		return insets;
	}

	private static class RotatableEmptyBorderUIResource extends RotatableEmptyBorder implements UIResource {
		private static final long serialVersionUID = 1764839983093610630L;

		public RotatableEmptyBorderUIResource(Insets insets) {
			super(insets);
		}

	}

	private static class RotatableEmptyBorder extends EmptyBorder {

		private static final long serialVersionUID = -3288482079141574369L;

		public RotatableEmptyBorder(Insets insets) {
			super(insets);
		}

		@Override
		public Insets getBorderInsets(Component c) {
			// A button's margin is added into a new Insets before rotation, so the margin also
			// follows the rotation.
			Insets insets = super.getBorderInsets(c);
			if (c instanceof AbstractButton) {
				Insets margin = ((AbstractButton)c).getMargin();
				insets = new Insets(insets.top+margin.top, insets.left+margin.left, insets.bottom+margin.bottom, insets.right+margin.right);
			}

			if (c instanceof IRotatableComponent) {
				insets = rotateInsets(insets, ((IRotatableComponent)c).getRotation());
			}
			return insets;
		}

	}

	public static Border createOrientationAwareEmptyBorder(Insets insets, boolean asUIResource) {
		if (asUIResource)
			return new OrientationAwareEmptyBorderUIResource(insets);
		return new OrientationAwareEmptyBorder(insets);
	}

		public static class OrientationAwareEmptyBorderUIResource extends OrientationAwareEmptyBorder implements UIResource {

			private static final long serialVersionUID = -2425915691737611974L;

			public OrientationAwareEmptyBorderUIResource(Insets insets) {
				super(insets);
			}
		}

		public static class OrientationAwareEmptyBorder extends EmptyBorder {

			private static final long serialVersionUID = 1197462533056882357L;

			/**
			 * Creates an empty border with the specifed insets.
			 */
			public OrientationAwareEmptyBorder(int top, int left, int bottom, int right) {
				super(top, left, bottom, right);
			}

			/**
			 * Creates an empty border with the specifed insets.
			 */
			public OrientationAwareEmptyBorder(Insets borderInsets) {
				super(borderInsets);
			}

			public Insets getBorderInsets(Component c) {
				return getBorderInsets(c, new Insets(0, 0, 0, 0));
			}

			/**
			 * Left and right are swapped for right-to-left components. The passed insets are
			 * filled and returned.
			 */
			public Insets getBorderInsets(Component c, Insets insets) {
				boolean ltr = c.getComponentOrientation().isLeftToRight();
				insets.left = ltr ? left : right;
				insets.top = top;
				insets.right = ltr ? right : left;
				insets.bottom = bottom;
				return insets;
			}
		}

	/**
	 * Every key of the bundle is added as a string default.
	 */
	public static void addResourceBundleToDefaults(String name, DefaultsList defaults) {
		ResourceBundle resBundle = ResourceBundle.getBundle(name);
		Enumeration<?> enumeration = resBundle.getKeys();
		while (enumeration.hasMoreElements()) {
			String key = (String) enumeration.nextElement();
			String value = resBundle.getString(key);
			defaults.add(key, value);
		}

	}

	public static Font getDefaultFont() {
		Font f = SyntheticaLookAndFeel.getFont();
		// Falls back to plain Dialog 12 when the look and feel has no font.
		return f==null ? new FontUIResource("Dialog", Font.PLAIN, 12)
				       : new FontUIResource(f);
	}

	public static BufferedImage createPreviewImage(Component c, double scaleFactor, boolean centerThumbnail) {
		if (c==null)
			return null;
		int w = (int) (c.getWidth() * scaleFactor);
		int h = (int) (c.getHeight() * scaleFactor);
		return createPreviewImage(c, 0, 0, w, h, centerThumbnail);
	}

	public static BufferedImage createPreviewImage(Component c, int x, int y, int w, int h, boolean centerThumbnail) {
		// Empty target sizes or a null component give null instead of an image.
		if (c==null || w<=0 || h<=0)
			return null;
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = image.createGraphics();
		
		int orgWidth = c.getWidth();
		int orgHeight = c.getHeight();
		int cWidth = orgWidth;
		int cHeight = orgHeight;
		double sizeFactor = 1.0d;
		
		/*
		 * Shrink the component size while it exceeds the configured maximum size
		 */
		int maxSize = SyntheticaLookAndFeel.getInt("Synthetica.componentPreview.maxSize", c, 2500);
		if (maxSize > 0) {
			int maxFactor = SyntheticaLookAndFeel.getInt("Synthetica.componentPreview.maxFactor", c, 125);
			// Divides by maxFactor/100 until both sides fit. Example: 6000 with factor 125 becomes
			// 4800, 3840, 3072, then 2457.
			while (cWidth > maxSize || cHeight > maxSize) {
				sizeFactor = maxFactor / 100d;
				cWidth = (int) (cWidth / sizeFactor);
				cHeight = (int) (cHeight / sizeFactor);
			}
		}
		// Temporarily apply the reduced size (sizeFactor > 1.0d means the size was divided by it)
		if (sizeFactor > 1d)
			c.setSize(cWidth, cHeight);
		
		// Only paint the image if the component has a non-empty size
		if (cWidth > 0 && cHeight > 0) {
			if (c instanceof JComponent)
				((JComponent) c).putClientProperty("Synthetica.previewImageRatio", Float.valueOf(cWidth) / Float.valueOf(orgWidth));
			BufferedImage img = new BufferedImage(cWidth, cHeight, BufferedImage.TYPE_INT_ARGB);
			c.paint(img.getGraphics());
			if (sizeFactor > 1d)
				c.setSize(orgWidth, orgHeight);
			if (c instanceof JComponent)
				((JComponent) c).putClientProperty("Synthetica.previewImageRatio", null);

			// Only images that are too large are scaled down. Smaller ones are drawn at their own
			// size at x, y.
			double factor = Math.min((double) w / cWidth, (double) h / cHeight);
			if (factor < 1) {
				int thumbW = (int) (factor * cWidth);
				int thumbH = (int) (factor * cHeight);
				int thumbX = x + (centerThumbnail ? (w - thumbW) / 2 : 0);
				int thumbY = y + (centerThumbnail ? (h - thumbH) / 2 : 0);
				g2.drawImage(createThumbnail(img, thumbW), thumbX, thumbY, null);	
			}
			else {
				g2.drawImage(img, x, y, null);
			}
		}
		g2.dispose();
		return image;
	}

	private static BufferedImage createThumbnail(BufferedImage image, int preferredWidth) {
		final float ratio = image.getWidth()/(float)image.getHeight();
		BufferedImage thumb = image;
		int w = image.getWidth();
		do {
			// Repeated halving with bilinear interpolation shrinks the image in steps. Example:
			// width 800 and preferredWidth 150 go 400, 200, then 100 is raised to 150 and the loop
			// stops.
			w /= 2;
			if (w < preferredWidth)
				w = preferredWidth;
			// Height follows the source aspect ratio, so the thumbnail is never distorted.
			BufferedImage temp = new BufferedImage(w, (int) (w/ratio), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2 = temp.createGraphics();
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2.drawImage(thumb, 0, 0, temp.getWidth(), temp.getHeight(), null);
			g2.dispose();
			thumb = temp;
		} while (w != preferredWidth);
		return thumb;
	}

	public static void disableDoubleBuffer(Component c) {
		if (c instanceof JComponent) {
			JComponent jc = (JComponent) c;
			// Stores each component's original flag so restoreDoubleBuffer can put it back. The
			// whole tree is walked.
			jc.putClientProperty(DOUBLE_BUFFER_VALUE, jc.isDoubleBuffered());
			jc.setDoubleBuffered(false);
		}
		if (c instanceof Container) {
			Container cont = (Container) c;
			for (int i=0;i<cont.getComponentCount();i++) {
				disableDoubleBuffer(cont.getComponent(i));
			}
		}
	}

	public static void restoreDoubleBuffer(Component c) {
		if (c instanceof JComponent) {
			JComponent jc = (JComponent) c;
			Boolean val = (Boolean) jc.getClientProperty(DOUBLE_BUFFER_VALUE);
			if (val != null) {
				jc.setDoubleBuffered(val);
			}
			else {
				// Without a stored value, the parent's stored value is used. If that is missing
				// too, the flag becomes false.
				Component parent = c.getParent();
				if (parent instanceof JComponent) {
					Boolean parentVal = (Boolean) ((JComponent)parent).getClientProperty(DOUBLE_BUFFER_VALUE);
					jc.setDoubleBuffered(parentVal==null ? false : parentVal);
				}
			}
		}
		if (c instanceof Container) {
			Container cont = (Container) c;
			for (int i=0;i<cont.getComponentCount();i++) {
				restoreDoubleBuffer(cont.getComponent(i));
			}
		}
	}

}
