/*
 * Installs a look and feel, shows a component in a frame and closes every window, each through
 * EventThread.run or edt. paint and find do their work on the calling thread instead.
 */
package de.javasoft.syntheticaaddons;

import static de.javasoft.plaf.synthetica.EventThread.edt;
import static de.javasoft.plaf.synthetica.EventThread.run;

import java.awt.Component;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel;

/**
 * Look and feel and window helpers shared by the add-on tests.
 */
public final class Ui {

	public static void install(LookAndFeel laf) throws Exception {
		run(() -> UIManager.setLookAndFeel(laf));
	}

	/**
	 * Each call returns fresh instances, BlackEye at index 0 and Metal at index 1; laf and other
	 * tests index into this array.
	 */
	public static LookAndFeel[] blackEyeAndMetal() throws Exception {
		return new LookAndFeel[] { new SyntheticaBlackEyeLookAndFeel(), new MetalLookAndFeel() };
	}

	/** Installs BlackEye (true) or Metal (false). */
	static void laf(boolean blackEye) throws Exception {
		install(blackEyeAndMetal()[blackEye ? 0 : 1]);
	}

	/** A visible frame at 100,100 holding c, laid out at its preferred size or the given width. */
	static JFrame show(Component c, int width, int height) throws Exception {
		return edt(() -> {
			JFrame f = new JFrame();
			f.add(c);
			f.setBounds(100, 100, width, height);
			f.setVisible(true);
			f.validate();
			return f;
		});
	}

	static void dispose() throws Exception {
		run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
	}

	static BufferedImage paint(JComponent c) {
		// The image takes the component's current size, so the component must already have a
		// non-zero width and height, or the BufferedImage constructor throws.
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics g = img.getGraphics();
		c.paint(g);
		g.dispose();
		return img;
	}

	@SuppressWarnings("unchecked")
	static <T extends Component> T find(Class<T> type, java.awt.Container root, String name) {
		// The search is depth-first in child order, so a matching container is returned before its
		// own children are searched. A null name matches any name, and null comes back when
		// nothing matches.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (name == null || name.equals(c.getName()))) return (T) c;
			if (c instanceof java.awt.Container) {
				T found = find(type, (java.awt.Container) c, name);
				if (found != null) return found;
			}
		}
		return null;
	}
}
