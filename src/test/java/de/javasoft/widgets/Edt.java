package de.javasoft.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** Test helpers: run on the event thread, switch the look and feel, show a frame. */
public final class Edt {

	public static final String BLACKEYE = "de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel";
	public static final String METAL = "javax.swing.plaf.metal.MetalLookAndFeel";

	public interface Job { void run() throws Exception; }

	public static <T> T call(Callable<T> c) throws Exception {
		AtomicReference<T> r = new AtomicReference<>();
		AtomicReference<Throwable> e = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try { r.set(c.call()); } catch (Throwable x) { e.set(x); }
		});
		if (e.get() instanceof Exception) throw (Exception) e.get();
		if (e.get() != null) throw (Error) e.get();
		return r.get();
	}

	public static void run(Job j) throws Exception {
		call(() -> { j.run(); return null; });
	}

	public static void laf(String className) throws Exception {
		run(() -> UIManager.setLookAndFeel(className));
	}

	/** Shows the component in a frame at the given bounds and waits until the frame has focus. */
	public static JFrame show(Component c, int x, int y, int w, int h) throws Exception {
		JFrame f = call(() -> {
			JFrame fr = new JFrame("test");
			fr.add(c);
			fr.setBounds(x, y, w, h);
			fr.setVisible(true);
			return fr;
		});
		await(f::isFocused, 2000);
		run(() -> {});
		return f;
	}

	/** Waits up to the given time for the condition, checked on the event thread. */
	public static boolean await(BooleanSupplier s, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (call(s::getAsBoolean)) return true;
			Thread.sleep(20);
		}
		return false;
	}

	/** Finds a showing component of the given name in any window. */
	public static Component find(String name) {
		for (Window w : Window.getWindows()) {
			Component c = find(w, name);
			if (c != null) return c;
		}
		return null;
	}

	private static Component find(Component c, String name) {
		if (name.equals(c.getName()) && c.isShowing()) return c;
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) {
				Component r = find(k, name);
				if (r != null) return r;
			}
		return null;
	}
}
