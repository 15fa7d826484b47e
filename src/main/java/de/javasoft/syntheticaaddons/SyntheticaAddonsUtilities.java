package de.javasoft.syntheticaaddons;

import de.javasoft.plaf.synthetica.GraphicsUtils;
import de.javasoft.util.IVersion;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.net.URI;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIManager;

public class SyntheticaAddonsUtilities {
	
	/**
	 * Returns version information on SyntheticaAddons.
	 * @return version information on SyntheticaAddons
	 */
	public static IVersion getVersion(){
		return Version.getInstance();
	}
	
	/**
	 * Creates a transparent icon image using the passed in image icon.
	 * @param icon
	 * @param alpha values from 0 to 1 are permitted
	 * @return transparent icon image using the passed in image icon.
	 */
	public static ImageIcon createAlphaIcon(Icon icon, float alpha){
		return createAlphaIcon(null,icon,alpha);
	}
	
	/**
	 * Creates a transparent icon image using the passed in image icon.<p>
	 * <code>c</code> may be null in which case, getGraphicsConfiguration() cannot be used to query image GraphicsConfiguration
	 * (see {@link Icon} for details)
	 * @param c an optional parent component or null
	 * @param icon
	 * @param alpha values from 0 to 1 are permitted
	 * @return transparent icon image using the passed in image icon.
	 */
	public static ImageIcon createAlphaIcon(Component c, Icon icon, float alpha){
		// The icon's width and height must both be positive, or BufferedImage throws
		// IllegalArgumentException.
		BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = (Graphics2D)bi.getGraphics();
		// The alpha must be between 0 and 1, or AlphaComposite throws IllegalArgumentException.
		Composite alphaComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alpha);
		g2d.setComposite(alphaComp);
		icon.paintIcon(c, g2d,0,0);
		g2d.dispose();
		return new ImageIcon(bi);
	}
	
	/**
	 * Returns a resized icon 
	 * @param icon the icon to scale
	 * @param w scaled icon with
	 * @param h scaled icon heigth
	 */
	public static Icon resizeIcon(Icon icon, int w, int h){
		// The cast assumes iconToImage returns a BufferedImage; any other Image type causes a
		// ClassCastException.
		return new ImageIcon(resizeImage((BufferedImage)GraphicsUtils.iconToImage(null,icon), w, h));
	}
	
	/**
	 * Returns a resized image 
	 * @param img the image to scale
	 * @param w scaled image with
	 * @param h scaled image heigth
	 */
	public static BufferedImage resizeImage(BufferedImage img, int w, int h){
		// Opaque sources get an RGB target and others ARGB, so transparency is kept.
		int type = img.getTransparency() == Transparency.OPAQUE ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
		BufferedImage bi = new BufferedImage(w,h,type);
		Graphics2D g2 = bi.createGraphics();    
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.drawImage(img, 0,0, w,h, null);
		g2.dispose();
		return bi;
	}
	
	/**
	 * Opens the given URL in the default Web browser for the current platform.
	 *
	 * @param url The URL to open in the default Web browser
	 */
	public static void openInBrowser(String url){
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			// Wraps checked failures, including a malformed URI or a missing desktop browse
			// action, as unchecked exceptions.
			throw new RuntimeException(e);
		} 
	}
	
	/**
	 * Checks whether text component has default dark background
	 * @return <code>true</code> if text component has default dark background
	 */
	public static boolean isDefaultTextBackgroundDark(){
		// Returns null if the look and feel does not define this key, and the next line then
		// throws a NullPointerException.
		Color color = UIManager.getColor("TextField.background");
        // Index 2 of the HSB array is brightness, so any color below half brightness counts as
        // dark.
        if(Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), new float[3])[2] < 0.5){
        	return true;
		}
		return false;
	}
	
	/**
	 * Updates the UI for the following sub-ordinate components of the passed in root container:
	 * <ul>
	 * 	<li>{@link JComponent}
	 * </ul>
	 * @param c root container for which updateUI() will be performed
	 * @see JComponent#updateUI()
	 */
	public static void updateChildrenUI(final JComponent c){
		// Each parent is updated before its children. Only JComponent children are descended into,
		// so the walk stops at any other container.
		c.updateUI();
		for(Component child : c.getComponents()){
			if(child instanceof JComponent){
				updateChildrenUI((JComponent)child);
			}
		}
	}
}
