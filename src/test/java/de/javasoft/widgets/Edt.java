package de.javasoft.widgets;

import static de.javasoft.plaf.synthetica.EventThread.edt;
import static de.javasoft.plaf.synthetica.EventThread.run;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.UIManager;

/** Test helpers: switch the look and feel, show a frame, wait, find a component. */
public final class Edt {

	public static final String BLACKEYE = "de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel";
	public static final String METAL = "javax.swing.plaf.metal.MetalLookAndFeel";

	public static void laf(String className) throws Exception {
		// Runs on the event thread, as the look and feel must be set there before components are
		// created.
		run(() -> UIManager.setLookAndFeel(className));
	}

	/** Shows the component in a frame at the given bounds and waits until the frame has focus. */
	public static JFrame show(Component c, int x, int y, int w, int h) throws Exception {
		JFrame f = edt(() -> {
			JFrame fr = new JFrame("test");
			fr.add(c);
			fr.setBounds(x, y, w, h);
			fr.setVisible(true);
			return fr;
		});
		// Gives up after 2 s without failing, and show carries on.
		await(f::isFocused, 2000);
		// Lets the events already queued by showing the frame be handled before the test goes on.
		run(() -> {});
		return f;
	}

	/** Waits up to the given time for the condition, checked on the event thread. */
	public static boolean await(BooleanSupplier s, long millis) throws Exception {
		// With millis of 0 or less the condition is never checked and false is returned.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (edt(s::getAsBoolean)) return true;
			Thread.sleep(20);
		}
		return false;
	}

	/** Finds a showing component of the given name in any window. */
	public static Component find(String name) {
		// Windows are searched in getWindows order, and the first showing match wins.
		for (Window w : Window.getWindows()) {
			Component c = find(w, name);
			if (c != null) return c;
		}
		return null;
	}

	private static Component find(Component c, String name) {
		// Hidden or disposed components are skipped even when their name matches. The search is
		// depth first.
		if (name.equals(c.getName()) && c.isShowing()) return c;
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) {
				Component r = find(k, name);
				if (r != null) return r;
			}
		return null;
	}
}
