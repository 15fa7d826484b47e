package de.javasoft.plaf.synthetica.util;

import de.javasoft.plaf.synthetica.ScalableIcon;
import de.javasoft.plaf.synthetica.ScalableImage;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.border.Border;

/**
 * Convenience utility class for scaling UI values, borders, icons and images
 * on HiDPI displays. Most methods delegate to the current
 * {@link SyntheticaLookAndFeel} instance.
 *
 * @see SyntheticaLookAndFeel
 * @see ScalableIcon
 * @see ScalableImage
 */
public class HiDpi {

    /**
     * Checks if UI scaling is enabled.
     *
     * @return {@code true} if UI scaling is enabled; otherwise {@code false}.
     */
    public static boolean isUIScalingEnabled() {
        // This delegates to the current look and feel instance, which must already be installed.
        return SyntheticaLookAndFeel.getInstance().isUIScalingEnabled();
    }

    /**
     * Forwards the return value of {@link SyntheticaLookAndFeel#isSwingUIScalingEnabled()}.
     *
     * @return {@code true} if Swing UI scaling is enabled.
     */
     public static boolean isSwingUIScalingEnabled() {
        return SyntheticaLookAndFeel.getInstance().isSwingUIScalingEnabled();
     }

    /**
     * Returns the scale factor used for UI scaling.<br>
     * If no look and feel instance exists, the factor is read from the
     * property <code>Synthetica.scaleFactor</code> (percent, default 100).
     *
     * @return the scale factor.
     */
    public static float getScaleFactor() {
        // The static factory and conversion methods below call getInstance() without a null check,
        // so they need an installed look and feel. Only this method has a fallback when no
        // instance exists.
        SyntheticaLookAndFeel instance = SyntheticaLookAndFeel.getInstance();
        // The property is a percentage, so a value of 150 gives a factor of 1.5 and the default of
        // 100 gives 1.0.
        return instance == null
            ? ((float) SyntheticaLookAndFeel.getInt("Synthetica.scaleFactor", null, 100, false)) / 100f
            : instance.getScaleFactor();
    }

    /**
     * Scales the given font-size.
     * 
     * @param fontSize
     *      the font size to scale.
     * @return the scaled font size.
     */
    public static float scaleFontSize(float fontSize) {
        return SyntheticaLookAndFeel.getInstance().scaleFontSize(fontSize);
    }
    
    /**
     * Scales the given insets.<br>
     * This method is exactly like calling {@link #scaleInsets(Insets) scaleInsets}.
     * 
     * @param insets
     *        the {@link Insets Insets} to scale.
     * @return the scaled {@link Insets Insets}.
     */
    public static Insets scale(Insets insets) {
        // This overload exists so callers can write scale(x) for any supported type. The result is
        // the same as scaleInsets.
        return scaleInsets(insets);
    }

    /**
     * Scales the given insets.
     *
     * @param insets
     *        the {@link Insets} to scale.
     * @return the scaled {@link Insets}.
     */
    public static Insets scaleInsets(Insets insets) {
        return SyntheticaLookAndFeel.getInstance().scaleInsets(insets);
    }

    /**
     * Scales the given insets values.
     * 
     * @param top
     *        the insets top value.
     * @param left
     *        the insets left value.
     * @param bottom
     *        the insets bottom value.
     * @param right
     *        the insets right value.
     * @return the scaled {@link Insets Insets}.
     */
    public static Insets scaleInsets(int top, int left, int bottom, int right) {
        return SyntheticaLookAndFeel.getInstance().scaleInsets(top, left, bottom, right);
    }
    
    /**
     * Scales the given insets values.
     * 
     * @param top
     *        the insets top value.
     * @param left
     *        the insets left value.
     * @param bottom
     *        the insets bottom value.
     * @param right
     *        the insets right value.
     * @param asUIResource
     *        {@code true} if you want a UIResource.
     * @return the scaled Insets.
     */
    public static Insets scaleInsets(int top, int left, int bottom, int right, boolean asUIResource) {
        return SyntheticaLookAndFeel.getInstance().scaleInsets(top, left, bottom, right, asUIResource);
    }

    /**
     * Scales the given point.<br>
     * This method is exactly like calling {@link #scalePoint(Point)}.
     * 
     * @param p
     *        the {@link Point Point} describing the source values
     * @return the scaled {@link Point Point}
     */
    public static Point scale(Point p) {
        // This is the same as scalePoint. Overloads are chosen by static type, so a Point argument
        // always lands here.
        return scalePoint(p);
    }
    
    /**
     * Scales the given point.
     * 
     * @param p
     *        the {@link Point Point} describing the source values.
     * @return the {@link Point Point} instance describing the scaled result.
     */
    public static Point scalePoint(Point p) {
        return SyntheticaLookAndFeel.getInstance().scalePoint(p);
    }

    /**
     * Scales the given point values.
     * 
     * @param x
     *        the source x value.
     * @param y
     *        the source y value.
     * @return the {@link Point Point} instance describing the scaled result.
     */
    public static Point scalePoint(int x, int y) {
        return SyntheticaLookAndFeel.getInstance().scalePoint(x, y);
    }

    /**
     * Scales the given dimension.<br>
     * This method is exactly like calling {@link #scaleDimension(Dimension)}.
     * 
     * @param dim
     *        the {@link Dimension Dimension} describing the source values
     * @return the scaled {@link Dimension Dimension}
     */
    public static Dimension scale(Dimension dim) {
        return scaleDimension(dim);
    }

    /**
     * Scales the given dimension.
     * 
     * @param dim
     *        the {@link Dimension Dimension} describing the source values.
     * @return the {@link Dimension Dimension} instance describing the scaled
     *         result.
     */
    public static Dimension scaleDimension(Dimension dim) {
        return SyntheticaLookAndFeel.getInstance().scaleDimension(dim);
    }

    /**
     * Scales the given dimension values.
     * 
     * @param width
     *        the source width value.
     * @param height
     *        the source height value.
     * @return the scaled dimension.
     */
    public static Dimension scaleDimension(int width, int height) {
        return SyntheticaLookAndFeel.getInstance().scaleDimension(width, height);
    }
    
    /**
     * Scales the given dimension values.
     * 
     * @param width
     *        the source width value.
     * @param height
     *        the source height value.
     * @param asUIResource
     *        {@code true} if you want a UIResource.
     * @return the scaled Dimension.
     */
    public static Dimension scaleDimension(int width, int height, boolean asUIResource) {
        return SyntheticaLookAndFeel.getInstance().scaleDimension(width, height, asUIResource);
    }

    /**
     * Scales the given rectangle.<br>
     * This method is exactly like calling {@link #scaleBounds(Rectangle)}.
     * 
     * @param rect
     *        the {@link Rectangle Rectangle} describing the source values
     * @return the scaled {@link Rectangle Rectangle}
     */
    public static Rectangle scale(Rectangle rect) {
        // Rectangle is not a subclass of Point or Dimension in AWT, so this overload resolves
        // unambiguously.
        return scaleBounds(rect);
    }

    /**
     * Scales the given rectangle.
     * 
     * @param rect
     *        the {@link Rectangle Rectangle} describing the source point and extent.
     * @return the {@link Rectangle Rectangle} instance describing the
     *         scaled result.
     */
    public static Rectangle scaleBounds(Rectangle rect) {
        return SyntheticaLookAndFeel.getInstance().scaleBounds(rect);
    }

    /**
     * Scales the given bounds values.
     * 
     * @param x
     *        the source x value.
     * @param y
     *        the source y value.
     * @param w
     *        the source width value.
     * @param h
     *        the source height value.
     * 
     * @return the scaled {@link Rectangle Rectangle}.
     */
    public static Rectangle scaleBounds(int x, int y, int w, int h) {
        return SyntheticaLookAndFeel.getInstance().scaleBounds(x, y, w, h);
    }
    
    /**
     * Scales the given bounds values.
     * 
     * @param x
     *        the source x value.
     * @param y
     *        the source y value.
     * @param w
     *        the source width value.
     * @param h
     *        the source height value.
     * @param asUIResource
     *        {@code true} if you want a UIResource.
     * @return the scaled Rectangle.
     */
    public static Rectangle scaleBounds(int x, int y, int w, int h, boolean asUIResource) {
        return SyntheticaLookAndFeel.getInstance().scaleBounds(x, y, w, h, asUIResource);
    }

    /**
     * Scales the given integer value.<br>
     * This method is exactly like calling {@link #scaleInteger(Integer)}.
     * 
     * @param val
     *        the {@link Integer Integer} describing the source value
     * @return the scaled {@link Integer Integer}
     */
    public static Integer scale(Integer val) {
        // The argument is boxed, so a call with a primitive int picks this overload by autoboxing.
        return scaleInteger(val);
    }

    /**
     * Scales the given integer value.
     * 
     * @param val
     *        the {@link Integer Integer} describing the source value.
     * @return the {@link Integer Integer} instance describing the scaled
     *         result.
     */
    public static Integer scaleInteger(Integer val) {
        return SyntheticaLookAndFeel.getInstance().scaleInteger(val);
    }

    /**
     * Scales the given float value.<br>
     * This method is exactly like calling {@link #scaleFloat(Float)}.
     * 
     * @param val
     *        the {@link Float Float} describing the source value
     * @return the scaled {@link Float Float}
     */
    public static Float scale(Float val) {
    	// A primitive float argument reaches this overload through boxing to Float.
    	return scaleFloat(val);
    }

    /**
     * Scales the given float value.
     * 
     * @param val
     *        the {@link Float Float} describing the source value
     * @return the scaled {@link Float Float}
     */
    public static Float scaleFloat(Float val) {
    	return SyntheticaLookAndFeel.getInstance().scaleFloat(val);
    }
    
    /**
     * Creates a scaled empty border with the given sizes.
     * 
     * @param top
     *        the top size.
     * @param left
     *        the left size.
     * @param bottom
     *        the bottom size.
     * @param right
     *        the right size.
     * @return the border.
     */
    public static Border createEmptyBorder(int top, int left, int bottom, int right) {
        // The scaled flag is fixed to true, so the sizes are always passed through UI scaling.
        return SyntheticaLookAndFeel.getInstance().createEmptyBorder(top, left, bottom, right, true);
    }

    /**
     * Creates an empty border with the given sizes.
     * 
     * @param top
     *        the top size.
     * @param left
     *        the left size.
     * @param bottom
     *        the bottom size.
     * @param right
     *        the right size.
     * @param scaled
     *        {@code true} if the values should be scaled; {@code false} otherwise.
     * @return the border.
     */
    public static Border createEmptyBorder(int top, int left, int bottom, int right, boolean scaled) {
        return SyntheticaLookAndFeel.getInstance().createEmptyBorder(top, left, bottom, right, scaled);
    }

    /**
     * Creates a scaled empty border with sizes defined by the given insets.
     * 
     * @param insets
     *        the {@link Insets Insets} instance.
     * @return the border.
     */
    public static Border createEmptyBorder(Insets insets) {
        // Like the int variant, this overload always asks for scaled sizes.
        return SyntheticaLookAndFeel.getInstance().createEmptyBorder(insets, true);
    }
    
    /**
     * Creates an empty border with sizes defined by the given insets.
     * 
     * @param insets
     *        the {@link Insets Insets} instance.
     * @param scaled
     *        {@code true} if the values should be scaled; {@code false} otherwise.
     * @return the border.
     */
    public static Border createEmptyBorder(Insets insets, boolean scaled) {
        return SyntheticaLookAndFeel.getInstance().createEmptyBorder(insets, scaled);
    }

    /**
     * Creates a scaled matte border with the given sizes and color.
     * 
     * @param top
     *        the top size.
     * @param left
     *        the left size.
     * @param bottom
     *        the bottom size.
     * @param right
     *        the right size.
     * @param color
     *        The color that should fill the border region.
     * @return the border.
     */
    public static Border createMatteBorder(int top, int left, int bottom, int right, Color color) {
        // The scaled flag is fixed to true. Use the overload with a scaled parameter to keep raw
        // pixel sizes.
        return SyntheticaLookAndFeel.getInstance().createMatteBorder(top, left, bottom, right, color, true);
    }
    
    /**
     * Creates a matte border with the given sizes and color.
     * 
     * @param top
     *        the top size.
     * @param left
     *        the left size.
     * @param bottom
     *        the bottom size.
     * @param right
     *        the right size.
     * @param color
     *        The color that should fill the border region.
     * @param scaled
     *        {@code true} if the values should be scaled; {@code false} otherwise.
     * @return the border.
     */
    public static Border createMatteBorder(int top, int left, int bottom, int right, Color color, boolean scaled) {
        return SyntheticaLookAndFeel.getInstance().createMatteBorder(top, left, bottom, right, color, scaled);
    }

    /**
     * Creates a scaled matte border with sizes defined by the given insets.
     * 
     * @param insets
     *        The {@link Insets Insets} instance, that describes the sizes.
     * @param color
     *        The color that should fill the border region.
     * @return the border.
     */
    public static Border createMatteBorder(Insets insets, Color color) {
        return SyntheticaLookAndFeel.getInstance().createMatteBorder(insets, color, true);
    }
    
    /**
     * Creates a matte border with sizes defined by the given insets.
     * 
     * @param insets
     *        The {@link Insets Insets} instance, that describes the sizes.
     * @param color
     *        The color that should fill the border region.
     * @param scaled
     *        {@code true} if the values should be scaled; {@code false} otherwise.
     * @return the border.
     */
    public static Border createMatteBorder(Insets insets, Color color, boolean scaled) {
        return SyntheticaLookAndFeel.getInstance().createMatteBorder(insets, color, scaled);
    }
    
    /**
     * Creates a scaled line border with the given color.
     * 
     * @param color
     *        the color of the border.
     * @return the border.
     */
    public static Border createLineBorder(Color color) {
        // No thickness is given here, so the delegate chooses it and is asked to scale it.
        return SyntheticaLookAndFeel.getInstance().createLineBorder(color, true);
    }

    /**
     * Creates a line border with the given color.
     * 
     * @param color
     *        the color of the border.
     * @param scaled
     *        {@code true} if the values should be scaled; {@code false} otherwise.
     * @return the border.
     */
    public static Border createLineBorder(Color color, boolean scaled) {
        return SyntheticaLookAndFeel.getInstance().createLineBorder(color, scaled);
    }
    
    /**
     * Creates a scaled line border with the given color and thickness.
     * 
     * @param color
     *        the color of the border.
     * @param thickness
     *        the thickness of the border.
     * @return the border.
     */
    public static Border createLineBorder(Color color, int thickness) {
        return SyntheticaLookAndFeel.getInstance().createLineBorder(color, thickness, true);
    }
    
    /**
     * Creates a line border with the given color and thickness.
     * 
     * @param color
     *        the color of the border.
     * @param thickness
     *        the thickness of the border.
     * @param scaled
     *        {@code true} if the values should be scaled; {@code false} otherwise.
     * @return the border.
     */
    public static Border createLineBorder(Color color, int thickness, boolean scaled) {
        return SyntheticaLookAndFeel.getInstance().createLineBorder(color, thickness, scaled);
    }

    /**
     * Creates a scalable icon from the given image files.
     *
     * @param resourceBase
     *        the class used as base to load the images from the class path.
     * @param fileNames
     *        The paths of the files to build the icon.
     * @return a {@link ScalableIcon ScalableIcon} instance.
     */
    public static Icon createIcon(Class<?> resourceBase, String... fileNames) {
        // Each call builds a new icon from the listed resources. No instance is shared or cached
        // here.
        return new ScalableIcon(resourceBase, fileNames);
    }

    /**
     * Creates a scalable icon from the given images.
     *
     * @param iconImages
     *        The images to create the icon from.
     * @return a {@link ScalableIcon ScalableIcon} instance.
     */
    public static Icon createIcon(Image... iconImages) {
        return new ScalableIcon(iconImages);
    }

    /**
     * Creates a scalable icon from the given icon.
     *
     * @param icon
     *        The icon to create the scalable icon from.
     * @return a {@link ScalableIcon ScalableIcon} instance.
     */
    public static Icon createIcon(Icon icon) {
        return new ScalableIcon(icon);
    }

    /**
     * Creates a scalable image from the given image files.
     *
     * @param resourceBase
     *        the class used as base to load the images from the class path.
     * @param fileNames
     *        the file names of the images that represent the image content.
     * @return a {@link ScalableImage ScalableImage} instance.
     */
    public static Image createImage(Class<?> resourceBase, String... fileNames) {
        return new ScalableImage(resourceBase, fileNames);
    }

    /**
     * Creates a scalable image from the given images.
     *
     * @param images
     *        the source images.
     * @return a {@link ScalableImage ScalableImage} instance.
     */
    public static Image createImage(Image... images) {
        return new ScalableImage(images);
    }

    /**
     * Scales the given image by the scale factor.
     *
     * @param img
     *        the input image to be scaled.
     * @return the scaled image.
     */
    public static Image scaleImage(Image img) {
        // The target size is the source size run through the Integer scale overload.
        // getWidth(null) and getHeight(null) return -1 while the size is still unknown, so img
        // should already be fully loaded.
        return scaleImage(img, HiDpi.scale(Integer.valueOf(img.getWidth(null))),
                HiDpi.scale(Integer.valueOf(img.getHeight(null))));
    }

    /**
     * Scales the given image to the given size.<br>
     * The algorithm is selected by the property
     * "<code>Synthetica.imageScaleAlgorithm</code>" (default 1):
     * <ul>
     * <li>0 - the input image is returned unchanged</li>
     * <li>1 - {@link Image#getScaledInstance} when shrinking in both
     *     dimensions, otherwise bicubic drawing</li>
     * <li>2 - {@link Image#getScaledInstance}</li>
     * <li>3 - bicubic drawing</li>
     * <li>4 - bilinear drawing</li>
     * </ul>
     * Other values return {@code null}.
     *
     * @param img
     *        the input image to be scaled.
     * @param width
     *        the width of the desired result.
     * @param height
     *        the height of the desired result.
     * @return the scaled image.
     */
    public static Image scaleImage(Image img, int width, int height) {
    	// These are the source dimensions. In mode 1 they are compared with the target size to
    	// choose between shrinking and enlarging.
    	int w = img.getWidth(null);
        int h = img.getHeight(null);
    	Image newImg = null;

    	// This is read on every call, so a change to the property takes effect on the next scaled
    	// image.
    	int algo = SyntheticaLookAndFeel.getInt("Synthetica.imageScaleAlgorithm", null, 1);
    	// Mode 0 skips scaling entirely. The requested width and height are ignored and the
    	// original instance is returned.
    	if(algo==0) {
    	    return img;
    	}
        if (algo == 1) {
            // This branch is taken only when both sides shrink. For example, 32x32 to 16x16 uses
            // getScaledInstance, while 16x16 to 32x32 or 32x32 to 16x40 falls through to bicubic
            // drawing.
            if (width < w && height < h) {
                // getScaledInstance returns a plain Image rather than a BufferedImage. Callers
                // must not cast the result.
                newImg = img.getScaledInstance(width, height, Image.SCALE_SMOOTH);
            } else {
                // TYPE_INT_ARGB keeps the source transparency. The new image starts fully
                // transparent, so only the drawn pixels become opaque.
                BufferedImage new2Img = new BufferedImage(width, height,
                        BufferedImage.TYPE_INT_ARGB);
                final Graphics2D g2 = (Graphics2D) new2Img.getGraphics();
                // This hint must be set before drawImage, because it controls the interpolation
                // used while stretching.
                g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                        RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                // This draws the whole source stretched into width x height at the origin. The
                // observer is null, so the source must already be loaded or the drawing may be
                // incomplete.
                g2.drawImage(img, 0, 0, width, height, null);
                // This releases the graphics context. The image itself stays valid and is
                // returned.
                g2.dispose();
                newImg = new2Img;
            }
    	} else if(algo == 2) {
    		// Mode 2 always uses getScaledInstance, whether the image grows or shrinks.
    		newImg = img.getScaledInstance(width, height, Image.SCALE_SMOOTH);
    	} else if(algo==3) {
    		// Mode 3 is the same as the enlarging path of mode 1, but it is applied to every size
    		// change.
    		BufferedImage new2Img = new BufferedImage(width, height,
                    BufferedImage.TYPE_INT_ARGB);
            final Graphics2D g2 = (Graphics2D) new2Img.getGraphics();
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g2.drawImage(img, 0, 0, width, height, null);
            g2.dispose();
            newImg = new2Img;
    	} else if(algo==4) {
    		BufferedImage new2Img = new BufferedImage(width, height,
                    BufferedImage.TYPE_INT_ARGB);
            final Graphics2D g2 = (Graphics2D) new2Img.getGraphics();
            // Bilinear interpolation is cheaper than bicubic and gives a softer result.
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g2.drawImage(img, 0, 0, width, height, null);
            g2.dispose();
            newImg = new2Img;
    	}
        // This stays null for any mode other than 0 to 4.
        return newImg;
    }
}
