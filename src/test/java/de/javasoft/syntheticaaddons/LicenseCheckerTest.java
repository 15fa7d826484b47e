/*
 * Tests the licence checker. With no licence data in UIManager, first use starts a daemon checker
 * thread. A checker whose wait is cut to zero shows a warning dialog about an evaluation copy, and
 * the private check refuses a wrong key with either an open or a past expiry date. The UIManager
 * licence keys are cleared after each test.
 */
package de.javasoft.syntheticaaddons;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import de.javasoft.plaf.synthetica.EventThread;

class LicenseCheckerTest {

	/**
	 * UIManager keys from which the checker reads the licence info lines and the key.
	 */
	private static final String INFO = "SyntheticaAddons.license.info", KEY = "SyntheticaAddons.license.key";

	@AfterEach
	void clear() {
		UIManager.put(INFO, null);
		UIManager.put(KEY, null);
	}

	@Test
	void withoutLicenceAWarningAppearsAfterTheFirstUse() throws Exception {
		SyntheticaAddons.isEvalCopy();
		// isEvalCopy must have started a LicenseChecker thread running as a daemon.
		assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof LicenseChecker && t.isDaemon()));
		// the same checker with its 30 s wait cut short
		LicenseChecker checker = new LicenseChecker();
		// The wait field is set to 0 through reflection before start, so the thread shows its
		// warning without delay.
		Field millis = LicenseChecker.class.getDeclaredField("millis");
		millis.setAccessible(true);
		millis.setInt(checker, 0);
		checker.setDaemon(true);
		checker.start();
		JDialog[] dialog = new JDialog[1];
		// Polls until warning finds a showing dialog whose title starts with SyntheticaAddons; it
		// returns null until then.
		EventThread.waitFor("the licence warning", () -> (dialog[0] = warning()) != null);
		// The dialog's first content child is taken to be the JOptionPane holding the warning
		// text.
		JOptionPane pane = (JOptionPane) dialog[0].getContentPane().getComponent(0);
		assertTrue(pane.getMessage().toString().contains("evaluation copy"));
		assertTrue(dialog[0].getTitle().contains("Unregistered Evaluation Copy"));
		EventThread.run(dialog[0]::dispose);
	}

	private static JDialog warning() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith("SyntheticaAddons"))
				return (JDialog) w;
		return null;
	}

	@Test
	void wrongKeysAreRefused() throws Exception {
		LicenseChecker checker = new LicenseChecker();
		// check is private, so it is called reflectively and its result unboxed from Boolean.
		Method check = LicenseChecker.class.getDeclaredMethod("check");
		check.setAccessible(true);
		String wrong = "00000000-00000000-00000000-00000000-00000000-00000000-00000000-00000000";
		UIManager.put(INFO, new String[] { "Product=SyntheticaAddons", "ExpireDate=--.--.----", "MaxVersion=99.0.0" });
		UIManager.put(KEY, wrong);
		assertFalse((Boolean) check.invoke(checker));
		// The same wrong key with a past expiry date is refused as well.
		UIManager.put(INFO, new String[] { "Product=SyntheticaAddons", "ExpireDate=01.01.2000", "MaxVersion=99.0.0" });
		assertFalse((Boolean) check.invoke(checker));
	}
}
