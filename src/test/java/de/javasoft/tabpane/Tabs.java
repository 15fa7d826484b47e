package de.javasoft.tabpane;

import static de.javasoft.plaf.synthetica.EventThread.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.tabpane.ui.BasicJYTabbedPaneUI;
import de.javasoft.tabpane.ui.controls.Tab;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** Test helper: look and feel, a shown tabbed pane, mouse and key events. */
public final class Tabs {
	public static final String BLACK_EYE = "de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel";
	public static final String METAL = "javax.swing.plaf.metal.MetalLookAndFeel";

	/** Disposes all windows, installs the look and feel and shows the pane in a frame of w x h. */
	public static <T extends JYTabbedPane> T show(String laf, T pane, int w, int h) throws Exception {
		// Every window is disposed first, so only this test's frame is left showing and able to
		// take focus.
		return edt(() -> {
			for (Window win : Window.getWindows())
				win.dispose();
			UIManager.setLookAndFeel(laf);
			// The pane may have been built under another look and feel, so its UI delegates are
			// reinstalled for the one just set.
			SwingUtilities.updateComponentTreeUI(pane);
			JFrame frame = new JFrame();
			frame.add(pane);
			frame.setSize(w, h);
			frame.setVisible(true);
			frame.validate();
			return pane;
		});
	}

	/** Waits up to 2 s for the window of the component to become active (windows are activated late). */
	public static void waitActive(Component c) throws Exception {
		// Tries 40 times, 50 ms apart, for 2 s in all, then returns without failing. The component
		// must already be inside a window.
		for (int i = 0; i < 40 && !edt(() -> SwingUtilities.getWindowAncestor(c).isActive()); i++)
			Thread.sleep(50);
	}

	/** A JYTabbedPane with tabs "Tab 0" ... shown in a frame of w x h. */
	public static JYTabbedPane show(String laf, int tabs, int w, int h) throws Exception {
		JYTabbedPane pane = edt(() -> {
			UIManager.setLookAndFeel(laf);
			JYTabbedPane p = new JYTabbedPane();
			for (int i = 0; i < tabs; i++)
				p.addTab("Tab " + i, new JPanel());
			return p;
		});
		// This second step disposes all windows and sets the look and feel again before showing.
		return show(laf, pane, w, h);
	}

	public static Tab tab(JYTabbedPane pane, int index) {
		// Works only while the pane's UI is a BasicJYTabbedPaneUI; any other delegate throws
		// ClassCastException here.
		return ((BasicJYTabbedPaneUI) pane.getUI()).getTabsPanel().getTab(index);
	}

	public static Point center(JYTabbedPane pane, int index) {
		Rectangle r = pane.getBoundsAt(index);
		// Example: tab bounds (10, 0, 60, 24) give the point (40, 12).
		return new Point(r.x + r.width / 2, r.y + r.height / 2);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container root, String name) {
		return (T) SyntheticaLookAndFeel.findComponent(name, root);
	}

	public static void mouse(Component c, int id, Point p, int clicks) {
		// A move carries no button and no mask. Every other id acts as the left button held down.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, clicks, false,
				id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
	}

	/** Presses and releases the left button at p. */
	public static void click(Component c, Point p) {
		// Same order as a real click, so listeners on press, release or click each get exactly one
		// event.
		mouse(c, MouseEvent.MOUSE_PRESSED, p, 1);
		mouse(c, MouseEvent.MOUSE_RELEASED, p, 1);
		mouse(c, MouseEvent.MOUSE_CLICKED, p, 1);
	}

	public static void key(Component c, int code, int modifiers, char ch) {
		// Only KEY_PRESSED is sent, with no KEY_TYPED or KEY_RELEASED, so only press bindings
		// react.
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, ch));
	}
}
