package de.javasoft.plaf.synthetica;

import java.awt.Image;
import java.awt.image.BaseMultiResolutionImage;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * A multi-resolution image of one picture in several resolutions (e.g. <code>x.png</code> and
 * <code>x@2x.png</code>); Java 2D picks the variant that fits the device scale.
 */
public class ScalableImage extends BaseMultiResolutionImage implements Scalable {

	public ScalableImage(Class<?> resourceBase, String... fileNames) {
		this(load(resourceBase, fileNames));
	}

	public ScalableImage(Image... images) {
		super(images);
	}

	static Image[] load(Class<?> resourceBase, String... fileNames) {
		Image[] images = new Image[fileNames.length];
		for (int i = 0; i < fileNames.length; i++) {
			URL url = resourceBase.getResource(fileNames[i]);
			// A missing resource fails here with its name, instead of giving an image that never
			// loads.
			if (url == null)
				throw new IllegalArgumentException("Image '" + fileNames[i] + "' not found relative to " + resourceBase.getName());
			// ImageIcon waits for the image to load, so the image's size is known when it is first
			// used.
			images[i] = new ImageIcon(url).getImage();
		}
		return images;
	}
}
