package de.javasoft.syntheticaaddons;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel;

/**
 * Look and feel, event thread and window helpers shared by the add-on tests.
 */
final class Ui {

	interface Task<T> {
		T call() throws Exception;
	}

	static <T> T edt(Task<T> task) throws Exception {
		Object[] result = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = task.call();
			} catch (Throwable t) {
				result[1] = t;
			}
		});
		if (result[1] instanceof Exception) throw (Exception) result[1];
		if (result[1] instanceof Error) throw (Error) result[1];
		@SuppressWarnings("unchecked") T t = (T) result[0];
		return t;
	}

	static void run(Runnable r) throws Exception {
		edt(() -> { r.run(); return null; });
	}

	/** Installs BlackEye (true) or Metal (false). */
	static void laf(boolean blackEye) throws Exception {
		run(() -> {
			try {
				UIManager.setLookAndFeel(blackEye ? new SyntheticaBlackEyeLookAndFeel() : new MetalLookAndFeel());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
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

	static void waitFor(String what, BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (edt(() -> condition.getAsBoolean())) return;
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	static BufferedImage paint(JComponent c) {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics g = img.getGraphics();
		c.paint(g);
		g.dispose();
		return img;
	}

	@SuppressWarnings("unchecked")
	static <T extends Component> T find(Class<T> type, java.awt.Container root, String name) {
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
