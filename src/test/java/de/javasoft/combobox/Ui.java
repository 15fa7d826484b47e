package de.javasoft.combobox;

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
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base of the combo box tests (the theme installed before each, the frames disposed after each) and
 * their helpers: code on the event thread, frames, and mouse and key events dispatched to components.
 */
public abstract class Ui {

	public interface Body {
		void run() throws Exception;
	}

	private static final List<JFrame> frames = new ArrayList<JFrame>();

	/** Runs the body on the event thread and throws its failure here. */
	public static void edt(Body body) throws Exception {
		Throwable[] failure = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				body.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		if (failure[0] instanceof Exception)
			throw (Exception) failure[0];
		if (failure[0] != null)
			throw (Error) failure[0];
	}

	@BeforeEach
	public void synthetica() throws Exception {
		edt(() -> UIManager.setLookAndFeel(new SyntheticaBlackEyeLookAndFeel()));
	}

	@AfterEach
	public void disposeFrames() throws Exception {
		edt(() -> {
			for (JFrame f : frames)
				f.dispose();
			frames.clear();
		});
	}

	/** Waits (off the event thread) until the condition holds on the event thread. */
	public static void await(BooleanSupplier condition) throws Exception {
		boolean[] met = new boolean[1];
		for (long end = System.currentTimeMillis() + 5000; !met[0] && System.currentTimeMillis() < end; Thread.sleep(20))
			edt(() -> met[0] = condition.getAsBoolean());
		if (!met[0])
			throw new AssertionError("condition not met in time");
	}

	/** Shows the components in a new frame (on the event thread). */
	public static JFrame show(JComponent... components) {
		JFrame frame = new JFrame();
		frame.setLayout(new FlowLayout());
		for (JComponent c : components)
			frame.add(c);
		frame.pack();
		frame.setVisible(true);
		frames.add(frame);
		return frame;
	}

	public static void mouse(Component c, int id, int x, int y, int modifiers) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1, false, MouseEvent.BUTTON1));
	}

	public static void click(Component c, Point p) {
		mouse(c, MouseEvent.MOUSE_PRESSED, p.x, p.y, MouseEvent.BUTTON1_DOWN_MASK);
		mouse(c, MouseEvent.MOUSE_RELEASED, p.x, p.y, 0);
	}

	public static void key(Component c, int code, int modifiers) {
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
	}

	/** Presses the combo box's arrow button as a user would. */
	public static void pressArrow(JComponent combo) {
		click(SyntheticaLookAndFeel.findComponent("ComboBox.arrowButton", combo), new Point(2, 2));
	}

	public static AbstractButton button(Container root, String text) {
		List<AbstractButton> buttons = new ArrayList<AbstractButton>();
		SyntheticaLookAndFeel.findComponents(AbstractButton.class, root, buttons);
		for (AbstractButton b : buttons)
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}
}
