package de.javasoft.syntheticaaddons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeelTest;
import de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel;

import java.util.function.BooleanSupplier;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/** Runs test code on the event dispatch thread under a given look and feel. */
public final class Edt {

	public interface Task {
		void run() throws Exception;
	}

	public static void run(Task task) throws Exception {
		SyntheticaLookAndFeelTest.edt(task::run);
	}

	public static void install(LookAndFeel laf) throws Exception {
		run(() -> UIManager.setLookAndFeel(laf));
	}

	public static LookAndFeel[] blackEyeAndMetal() throws Exception {
		return new LookAndFeel[] { new SyntheticaBlackEyeLookAndFeel(), new MetalLookAndFeel() };
	}

	/** Waits up to 5 s for the condition, checked on the event dispatch thread. */
	public static void until(BooleanSupplier condition) throws Exception {
		boolean[] met = new boolean[1];
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			run(() -> met[0] = condition.getAsBoolean());
			if (met[0])
				return;
		}
		throw new AssertionError("condition not met in time");
	}
}
