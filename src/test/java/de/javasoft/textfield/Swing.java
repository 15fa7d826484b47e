package de.javasoft.textfield;

import static de.javasoft.plaf.synthetica.EventThread.edt;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Test helper: installs a look and feel and shows fields in a frame.
 */
public final class Swing {
	public static final String BLACK_EYE = "de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel";
	public static final String METAL = "javax.swing.plaf.metal.MetalLookAndFeel";

	public static void laf(String className) throws Exception {
		edt(() -> {
			UIManager.setLookAndFeel(className);
			return null;
		});
	}

	/** Shows the components in a new frame, the first one focused. */
	public static JFrame show(JComponent... cs) throws Exception {
		JFrame f = edt(() -> {
			JFrame frame = new JFrame();
			JPanel p = new JPanel();
			for (JComponent c : cs)
				p.add(c);
			frame.add(p);
			frame.setSize(500, 200);
			frame.setVisible(true);
			return frame;
		});
		// cs must hold at least one component. The first one gets focus once the frame is showing.
		focus(cs[0]);
		return f;
	}

	public static void focus(Component c) throws Exception {
		// Focus is requested again on each try, because a request made before the window is active
		// can be dropped. The limit is 100 tries, 50 ms apart, for 5 s.
		for (int i = 0; i < 100 && !edt(() -> c.hasFocus()); i++) {
			edt(() -> c.requestFocusInWindow());
			Thread.sleep(50);
		}
		assertTrue(edt(() -> c.hasFocus()), "focus");
	}

	/** The text of the field's prompt label, the one plain JLabel among its children. */
	public static String prompt(JYTextField field) {
		JLabel label = null;
		// Only direct children count, so a plain JLabel added as a leading component sits in its
		// panel and is not taken.
		for (Component child : field.getComponents())
			if (child.getClass() == JLabel.class) {
				assertNull(label, "one prompt label");
				label = (JLabel) child;
			}
		return label.getText();
	}
}
