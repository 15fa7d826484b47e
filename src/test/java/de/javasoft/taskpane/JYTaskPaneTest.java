/*
 * Tests JYTaskPane under both the Synthetica BlackEye and the Metal look and feel. Each test
 * builds a pane through show, which installs the look and feel, places the pane in a frame and
 * waits until the title pane owns focus. The tests then drive the pane with synthetic mouse and
 * key events, dispatched on the event thread. Key events go to the current focus owner, so the
 * title pane must hold focus before key is called. Helpers find internal children by their
 * component names and read painted pixels from off-screen images.
 */
package de.javasoft.taskpane;

import static de.javasoft.plaf.synthetica.EventThread.edt;
import static de.javasoft.plaf.synthetica.EventThread.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.JXHyperlink;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class JYTaskPaneTest {

	/**
	 * The frame built by the latest show call, kept so that dispose can close it after each test;
	 * it is null until show runs, and dispose skips it then.
	 */
	private JFrame frame;

	@AfterEach
	void dispose() throws Exception {
		edt(() -> {
			if (frame != null)
				frame.dispose();
			return null;
		});
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void collapsesByTitleArrowSpaceAndMnemonic(boolean synthetica) throws Exception {
		JYTaskPane tp = show(synthetica, true);
		click(tp, tp.getTitlePane());
		assertTrue(edt(tp::isCollapsed));
		// With animation on, isCollapsed flips at once but the collapsible pane shrinks over time,
		// so its height is polled until it reaches zero.
		waitFor("collapsed", () -> collapsible(tp).getHeight() == 0);
		click(tp, find(tp, "JYTaskPane.arrowButton"));
		assertFalse(edt(tp::isCollapsed));
		waitFor("expanded", () -> collapsible(tp).getHeight() > 0);
		// Space goes to the focused title pane, and Alt+T matches the mnemonic set in show; each
		// one toggles the state once.
		key(tp, KeyEvent.VK_SPACE, 0);
		assertTrue(edt(tp::isCollapsed));
		key(tp, KeyEvent.VK_T, InputEvent.ALT_DOWN_MASK);
		assertFalse(edt(tp::isCollapsed));
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void addsActionsAsLinksAndComponentsToContent(boolean synthetica) throws Exception {
		JYTaskPane tp = show(synthetica, false);
		AtomicInteger runs = new AtomicInteger();
		JLabel label = new JLabel("label");
		edt(() -> {
			// Adding an Action must yield a hyperlink placed in the content pane, not in the task
			// pane itself; doClick runs the action once, and the count is checked after the
			// event-thread block.
			Component link = tp.add(new AbstractAction("Run") {
				public void actionPerformed(ActionEvent e) {
					runs.incrementAndGet();
				}
			});
			assertTrue(link instanceof JXHyperlink);
			assertSame(tp.getContentPane(), link.getParent());
			((JXHyperlink) link).doClick();
			// setLayout, add and remove on the task pane must all reach the content pane: the
			// label's parent and the GridLayout are both found there.
			tp.setLayout(new GridLayout(0, 1));
			tp.add(label);
			assertSame(tp.getContentPane(), label.getParent());
			assertTrue(tp.getContentPane().getLayout() instanceof GridLayout);
			tp.remove(label);
			assertNull(label.getParent());
			return null;
		});
		assertEquals(1, runs.get());
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void showsTitleIconColoursFontAndTitlePane(boolean synthetica) throws Exception {
		JYTaskPane tp = show(synthetica, false);
		edt(() -> {
			JLabel title = (JLabel) find(tp, "JYTaskPane.titleLabel");
			Component arrow = find(tp, "JYTaskPane.arrowButton");
			// The default arrow must paint at least one non-transparent pixel before any custom
			// icons are set.
			assertTrue(IntStream.of(pixels(arrow)).anyMatch(p -> p != 0), "arrow painted");
			Icon icon = new Fill(Color.GREEN), expanded = new Fill(Color.MAGENTA), collapsed = new Fill(Color.CYAN);
			Font font = new Font(Font.SERIF, Font.ITALIC, 17);
			tp.setTitle("Files");
			tp.setIcon(icon);
			tp.setTitleFont(font);
			tp.setTitleForeground(Color.RED);
			tp.setSpecialTitleForeground(Color.BLUE);
			tp.setExpandedIcon(expanded);
			tp.setCollapsedIcon(collapsed);
			assertEquals("Files", title.getText());
			assertSame(icon, ((JLabel) find(tp, "JYTaskPane.iconLabel")).getIcon());
			assertEquals(font, title.getFont());
			assertEquals(Color.RED, title.getForeground());
			tp.setSpecial(true);
			assertEquals(Color.BLUE, title.getForeground());
			// validate lays out the pane after the title and icon changes. The expanded icon is
			// magenta and the collapsed icon is cyan, so finding that exact colour among the
			// arrow's pixels shows which icon is drawn.
			frame.validate();
			assertTrue(IntStream.of(pixels(arrow)).anyMatch(p -> p == Color.MAGENTA.getRGB()));
			tp.setCollapsed(true);
			assertTrue(IntStream.of(pixels(arrow)).anyMatch(p -> p == Color.CYAN.getRGB()));
			JLabel own = new JLabel("own title");
			tp.setTitlePane(own);
			assertSame(own, tp.getTitlePane());
			// The parent of the default title label is the old title pane, and that pane must have
			// no parent once a custom title pane replaces it.
			assertNull(title.getParent().getParent());
			return null;
		});
	}

	@Test
	void togglesOnceWithAndWithoutAnimationAndAfterSetName() throws Exception {
		// Runs once with animation and once without; each pass builds a new pane and disposes its
		// frame at the end through dispose.
		for (boolean animated : new boolean[] { true, false }) {
			JYTaskPane tp = show(false, animated);
			List<Object> changes = new ArrayList<Object>();
			edt(() -> {
				// Naming the pane twice checks that the content pane's name follows the latest
				// name, with the JYTaskPane.contentPane. prefix in front.
				tp.setName("files");
				tp.setName("docs");
				tp.addPropertyChangeListener("collapsed", e -> changes.add(e.getNewValue()));
				assertEquals("JYTaskPane.contentPane.docs", tp.getContentPane().getName());
				return null;
			});
			click(tp, tp.getTitlePane());
			// Right after the click, the collapsible pane reports a non-zero preferred height only
			// when animated, because the animation has not finished; without animation the height
			// is zero at once.
			assertEquals(animated, edt(() -> collapsible(tp).getPreferredSize().height) > 0);
			key(tp, KeyEvent.VK_SPACE, 0);
			key(tp, KeyEvent.VK_T, InputEvent.ALT_DOWN_MASK);
			// Three toggles, by click, space and Alt+T, must yield exactly three collapsed events
			// (true, false, true), so no input fires twice.
			assertEquals(List.of(true, false, true), changes);
			waitFor("collapsed", () -> collapsible(tp).getHeight() == 0);
			edt(() -> {
				tp.setEnabled(false);
				return null;
			});
			// Once the pane is disabled, neither a click nor space may add a fourth change.
			click(tp, tp.getTitlePane());
			key(tp, KeyEvent.VK_SPACE, 0);
			assertEquals(3, changes.size());
			dispose();
		}
	}

	@Test
	void titleMadeMouseSensitiveAgainStillTogglesAfterTheLookAndFeelChanges() throws Exception {
		// Turns title mouse sensitivity off and back on, then swaps Synthetica for Metal and
		// updates the tree; the later click must still collapse the pane, so the mouse handling
		// survives both the toggle and the UI reinstall.
		JYTaskPane tp = show(true, false);
		edt(() -> {
			tp.setTitlePaneMouseSensitive(false);
			tp.setTitlePaneMouseSensitive(true);
			UIManager.setLookAndFeel(new MetalLookAndFeel());
			SwingUtilities.updateComponentTreeUI(frame);
			return null;
		});
		click(tp, tp.getTitlePane());
		assertTrue(edt(tp::isCollapsed));
	}

	/**
	 * Sets the look and feel, then builds the pane on the event thread and checks, by the prefix
	 * of the UI class's simple name, that the installed UI matches the choice. The frame is packed
	 * around the pane at its north edge. requestFocusInWindow only takes effect later, so focus is
	 * polled before the pane is returned.
	 */
	private JYTaskPane show(boolean synthetica, boolean animated) throws Exception {
		UIManager.setLookAndFeel(synthetica ? new SyntheticaBlackEyeLookAndFeel() : new MetalLookAndFeel());
		JYTaskPane tp = edt(() -> {
			JYTaskPane p = new JYTaskPane("Tasks", null);
			assertEquals(synthetica, p.getUI().getClass().getSimpleName().startsWith("Synthetica"));
			p.setAnimationEnabled(animated);
			p.setMnemonic(KeyEvent.VK_T);
			p.add(new JButton("content"));
			frame = new JFrame();
			frame.add(p, BorderLayout.NORTH);
			frame.pack();
			frame.setVisible(true);
			p.getTitlePane().requestFocusInWindow();
			return p;
		});
		waitFor("title pane focused", () -> tp.getTitlePane().isFocusOwner());
		return tp;
	}

	private static JXCollapsiblePane collapsible(JYTaskPane tp) {
		return SyntheticaLookAndFeel.findComponent(JXCollapsiblePane.class, tp);
	}

	private static Component find(JComponent root, String name) {
		return SyntheticaLookAndFeel.findComponent(name, root);
	}

	/**
	 * Paints the component at its current size into an ARGB image, where unpainted pixels stay 0,
	 * which is why the tests compare against 0. A component with zero width or height makes the
	 * BufferedImage constructor throw.
	 */
	private static int[] pixels(Component c) {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		c.paint(g);
		g.dispose();
		return img.getRGB(0, 0, c.getWidth(), c.getHeight(), null, 0, c.getWidth());
	}

	/**
	 * Sends press, release and click at (3,3) straight to the component. The click event carries
	 * no button mask because the button is already up by then.
	 */
	private static void click(JYTaskPane tp, Component c) throws Exception {
		edt(() -> {
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_CLICKED ? 0 : InputEvent.BUTTON1_DOWN_MASK, 3, 3, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	/**
	 * Sends only a KEY_PRESSED, to whichever component holds focus at that moment, so the result
	 * depends on show having focused the title pane.
	 */
	private static void key(JYTaskPane tp, int code, int modifiers) throws Exception {
		edt(() -> {
			Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			owner.dispatchEvent(new KeyEvent(owner, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	/**
	 * A 10 by 10 icon filled with one colour, so pixels of that exact RGB reveal which icon was
	 * drawn.
	 */
	private static class Fill implements Icon {
		private final Color color;

		Fill(Color color) {
			this.color = color;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(color);
			g.fillRect(x, y, 10, 10);
		}

		public int getIconWidth() {
			return 10;
		}

		public int getIconHeight() {
			return 10;
		}
	}
}
