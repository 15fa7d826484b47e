package de.javasoft.combobox;

import static de.javasoft.plaf.synthetica.EventThread.run;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base of the combo box tests (the theme installed before each, the frames disposed after each) and
 * their helpers: frames, and mouse and key events dispatched to components.
 */
public abstract class Ui {

	/**
	 * Shared by all tests. It is filled by show and emptied after each test, both on the event
	 * thread.
	 */
	private static final List<JFrame> frames = new ArrayList<JFrame>();

	@BeforeEach
	public void synthetica() throws Exception {
		// Installed before each test, so a test that switches to Metal does not carry over to the
		// next one.
		run(() -> UIManager.setLookAndFeel(new SyntheticaBlackEyeLookAndFeel()));
	}

	@AfterEach
	public void disposeFrames() throws Exception {
		run(() -> {
			for (JFrame f : frames)
				f.dispose();
			frames.clear();
		});
	}

	/** Shows the components in a new frame (on the event thread). */
	public static JFrame show(JComponent... components) {
		JFrame frame = new JFrame();
		// FlowLayout gives each component its preferred size.
		frame.setLayout(new FlowLayout());
		for (JComponent c : components)
			frame.add(c);
		frame.pack();
		frame.setVisible(true);
		frames.add(frame);
		return frame;
	}

	public static void mouse(Component c, int id, int x, int y, int modifiers) {
		// Click count 1 and button BUTTON1 on every event, even moves and drags.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1, false, MouseEvent.BUTTON1));
	}

	public static void click(Component c, Point p) {
		mouse(c, MouseEvent.MOUSE_PRESSED, p.x, p.y, MouseEvent.BUTTON1_DOWN_MASK);
		mouse(c, MouseEvent.MOUSE_RELEASED, p.x, p.y, 0);
	}

	public static void key(Component c, int code, int modifiers) {
		// Only KEY_PRESSED is sent, with no typed or released event.
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
	}

	/** Presses the combo box's arrow button as a user would. */
	public static void pressArrow(JComponent combo) {
		// The point (2, 2) lies inside the arrow button.
		click(SyntheticaLookAndFeel.findComponent("ComboBox.arrowButton", combo), new Point(2, 2));
	}

	public static AbstractButton button(Container root, String text) {
		List<AbstractButton> buttons = new ArrayList<AbstractButton>();
		// Returns the first button, in component order, whose text matches exactly.
		SyntheticaLookAndFeel.findComponents(AbstractButton.class, root, buttons);
		for (AbstractButton b : buttons)
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}
}
