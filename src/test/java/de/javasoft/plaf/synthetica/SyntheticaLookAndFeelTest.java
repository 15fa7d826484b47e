/*
 * Tests the Synthetica look and feel with the BlackEye theme. It installs the theme and paints
 * standard components, drives button states with mouse events, looks up theme values by component
 * name, style property and scale factor, checks the instance kept under another look and feel, and
 * maps state bits onto SynthConstants. Most checks run on the event thread through EventThread.run
 * or edt. After each test the test keys are cleared and Metal is reinstalled, so no scale factor
 * or theme carries into the next test. The static paint helper renders a component into an RGB
 * image for pixel sampling, and PainterTest reuses it.
 */
package de.javasoft.plaf.synthetica;

import static de.javasoft.plaf.synthetica.EventThread.edt;
import static de.javasoft.plaf.synthetica.EventThread.run;
import static de.javasoft.plaf.synthetica.EventThread.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.SyntheticaState.State;
import de.javasoft.plaf.synthetica.painter.SyntheticaBasicIconPainter;
import de.javasoft.plaf.synthetica.styles.PasswordFieldStyle;
import de.javasoft.plaf.synthetica.styles.RadioButtonStyle;
import de.javasoft.plaf.synthetica.util.HiDpi;
import de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel;

import java.awt.*;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.*;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.synth.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class SyntheticaLookAndFeelTest {

	/**
	 * Renders the component at its current size, so the caller must lay it out first; a zero width
	 * or height makes the BufferedImage constructor throw. The graphics is disposed before the
	 * image is returned.
	 */
	public static BufferedImage paint(JComponent c) {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		c.paint(g);
		g.dispose();
		return img;
	}

	@AfterEach
	void metal() throws Exception {
		// Clears the keys that the scale and fallback tests put, including the factor of 200 set
		// in fallbackInstanceUnderAnotherLookAndFeel, before Metal is installed.
		for (String key : new String[] { "Synthetica.scaleFactor", "Test.gap", "Test.gap.big", "Test.insets" })
			UIManager.put(key, null);
		run(() -> UIManager.setLookAndFeel(new MetalLookAndFeel()));
	}

	@Test
	void installsThemeAndPaintsStandardComponents() throws Exception {
		// The look and feel and every component are created inside one event-thread task, so the
		// assertions see the theme that was just installed.
		run(() -> {
			UIManager.setLookAndFeel(new SyntheticaBlackEyeLookAndFeel());
			JFrame frame = new JFrame();
			JMenuBar bar = new JMenuBar();
			bar.add(new JMenu("Menu")).add(new JMenuItem("Item"));
			frame.setJMenuBar(bar);
			// Zero rows and four columns, so the fourteen components below lay out in four rows.
			JPanel p = new JPanel(new GridLayout(0, 4, 4, 4));
			JButton button = new JButton("Button");
			JPasswordField locked = new JPasswordField("x");
			locked.setEditable(false);
			JSlider slider = new JSlider();
			JRadioButton radio = new JRadioButton("Radio", true);
			JPanel titled = new JPanel();
			titled.setBorder(new TitledBorder("Titled"));
			JProgressBar progress = new JProgressBar();
			progress.setValue(50);
			for (JComponent c : new JComponent[] { button, new JTextField("t"), locked, new JComboBox<>(new String[] { "a" }), slider,
					new JSpinner(), progress, radio, new JScrollPane(new JList<>(new String[] { "a" })), new JScrollPane(new JTable(3, 3)),
					new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(new JTree()), new JLabel("l")), new JScrollBar(), titled,
					new JOptionPane("Message") })
				p.add(c);
			frame.add(p);
			// pack sizes the frame without showing it, which is enough for paint and convertPoint.
			frame.pack();
			BufferedImage img = paint(frame.getRootPane());
			// The point (4,4) inside the button is moved into root pane coordinates, because the
			// image was painted from the root pane.
			Point at = SwingUtilities.convertPoint(button, 4, 4, frame.getRootPane());
			// The mask drops the alpha byte, so only RGB is compared.
			assertEquals(0x3C3F41, img.getRGB(at.x, at.y) & 0xFFFFFF, "button background of the theme");
			assertEquals(0x9A9A9A, locked.getForeground().getRGB() & 0xFFFFFF, "locked password field text");
			assertTrue(SynthLookAndFeel.getStyle(locked, Region.PASSWORD_FIELD) instanceof PasswordFieldStyle);
			assertTrue(SynthLookAndFeel.getStyle(radio, Region.RADIO_BUTTON) instanceof RadioButtonStyle);
			assertTrue(slider.getUI() instanceof SyntheticaSliderUI);
			assertEquals(new Insets(6, 6, 6, 6), UIManager.getBorder("TitledBorder.border").getBorderInsets(titled));
			frame.dispose();
		});
		// Runs on the test thread after the task; a missing XML resource must raise
		// IllegalArgumentException with the path in its message.
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new SyntheticaLookAndFeel("xml/missing.xml") {});
		assertTrue(e.getMessage().contains("xml/missing.xml"));
	}

	/**
	 * Mouse events on a shown, focused button and toggle as a click gives them: hover, pressed and
	 * selected each show their colour, and the focus border (the edge of border_focused.png) stays.
	 */
	@Test
	void clickOnFocusedButtonAndToggleShowsHoverPressedAndSelected() throws Exception {
		// The frame is shown so that focus can be requested; edt returns it to the test thread.
		JFrame frame = edt(() -> {
			UIManager.setLookAndFeel(new SyntheticaBlackEyeLookAndFeel());
			JFrame f = new JFrame();
			f.setLayout(new FlowLayout());
			f.add(new JButton("Button"));
			f.add(new JToggleButton("Toggle"));
			f.pack();
			f.setVisible(true);
			return f;
		});
		try {
			// Expected colours at pixel (3,3) of each button.
			int hover = 0x4A4F52, pressed = 0x232526, selected = 0x2F65CA, selectedHover = 0x3B74DB;
			int enter = MouseEvent.MOUSE_ENTERED, press = MouseEvent.MOUSE_PRESSED, release = MouseEvent.MOUSE_RELEASED, exit = MouseEvent.MOUSE_EXITED;
			// Button: entering shows hover, pressing shows pressed, and releasing returns to hover
			// because the mouse is still over it.
			int[][] button = { { enter, hover }, { press, pressed }, { release, hover } };
			// Toggle: the release selects it, giving selected plus hover; exit leaves plain
			// selected; re-entering shows selectedHover again; pressing shows pressed.
			int[][] toggle = { { enter, hover }, { press, pressed }, { release, selectedHover }, { exit, selected }, { enter, selectedHover }, { press, pressed } };
			// Index 0 is the button and index 1 the toggle, in the order they were added.
			for (int i = 0; i < 2; i++) {
				AbstractButton b = (AbstractButton) frame.getContentPane().getComponent(i);
				// requestFocusInWindow is asynchronous, so waitFor polls until the button owns
				// focus; the focus-border check depends on this.
				run(b::requestFocusInWindow);
				waitFor("focus on " + b.getText(), b::isFocusOwner);
				for (int[] step : i == 0 ? button : toggle) {
					BufferedImage img = edt(() -> {
						// Only press and release carry BUTTON1 and a click count of 1, and only
						// press sets BUTTON1_DOWN_MASK; enter and exit use NOBUTTON.
						boolean button1 = step[0] == press || step[0] == release;
						b.dispatchEvent(new MouseEvent(b, step[0], 0, step[0] == press ? InputEvent.BUTTON1_DOWN_MASK : 0, 5, 5, button1 ? 1 : 0, false,
								button1 ? MouseEvent.BUTTON1 : MouseEvent.NOBUTTON));
						return paint(b);
					});
					String at = b.getText() + " after event " + step[0];
					// Hex strings make a failing colour readable in the message.
					assertEquals(Integer.toHexString(step[1]), Integer.toHexString(img.getRGB(3, 3) & 0xFFFFFF), at);
					// The left edge at mid-height must keep the focus colour after every event.
					assertEquals("6a9bef", Integer.toHexString(img.getRGB(0, img.getHeight() / 2) & 0xFFFFFF), "focus border of " + at);
				}
			}
		} finally {
			// Disposing in finally closes the shown frame even when an assertion fails.
			run(frame::dispose);
		}
	}

	@Test
	void themeValuesPerStyleNameAndScaleFlags() throws Exception {
		// The factor is put before installing, so 150 acts as 1.5 in every lookup below.
		UIManager.put("Synthetica.scaleFactor", 150);
		run(() -> {
			UIManager.setLookAndFeel(new SyntheticaBlackEyeLookAndFeel());
			UIManager.put("Test.gap", 4);
			UIManager.put("Test.gap.big", 8);
			UIManager.put("Test.insets", new Insets(2, 2, 2, 2));
			JLabel named = new JLabel(), styled = new JLabel();
			named.setName("big");
			styled.setName("other");
			styled.putClientProperty("Synthetica.style", "big");
			// The component named "big" resolves "Test.gap" to "Test.gap.big", giving 8.
			assertEquals(8, SyntheticaLookAndFeel.getInt("Test.gap", named, 0));
			// The "Synthetica.style" client property wins over the name "other", so this also
			// gives 8.
			assertEquals(8, SyntheticaLookAndFeel.getInt("Test.gap", styled, 0));
			// A component without a name, and a null component on the next line, fall back to the
			// plain key, 4.
			assertEquals(4, SyntheticaLookAndFeel.getInt("Test.gap", new JLabel(), 0));
			assertEquals(4, SyntheticaLookAndFeel.getInt("Test.gap", null, 0));
			// scale flags: the value, the default, and a default already scaled
			assertEquals(6, SyntheticaLookAndFeel.getInt("Test.gap", null, 0, true));
			assertEquals(15, SyntheticaLookAndFeel.getInt("Test.missing", null, 10, true));
			assertEquals(10, SyntheticaLookAndFeel.getInt("Test.missing", null, 10, true, false));
			// The two-argument form returns null for a missing key, while the flagged form returns
			// zero insets.
			assertNull(SyntheticaLookAndFeel.getInsets("Test.missing", null));
			assertEquals(new Insets(0, 0, 0, 0), SyntheticaLookAndFeel.getInsets("Test.missing", null, false, true));
			Insets insets = SyntheticaLookAndFeel.getInsets("Test.insets", null, false, true);
			// 2 × 1.5 = 3 on each side.
			assertEquals(new Insets(3, 3, 3, 3), insets);
			// Changing the returned insets must not reach the stored value, which the unscaled
			// lookup still reports as 2.
			insets.top = 9;
			assertEquals(new Insets(2, 2, 2, 2), SyntheticaLookAndFeel.getInsets("Test.insets", null));
			assertEquals(0x9A9A9A, SyntheticaLookAndFeel.getColor("Synthetica.passwordField.locked.textColor", null).getRGB() & 0xFFFFFF);
			assertEquals(15, SyntheticaLookAndFeel.getInstance().scaleInteger(10).intValue());
			// At 1.5: 2,4,6,8 become 3,6,9,12, and 20×10 becomes 30×15.
			assertEquals(new Insets(3, 6, 9, 12), HiDpi.scaleInsets(2, 4, 6, 8));
			assertEquals(new Dimension(30, 15), HiDpi.scaleDimension(20, 10));
		});
		// Without a factor, a fresh install scales by 1 and reports UI scaling as disabled.
		UIManager.put("Synthetica.scaleFactor", null);
		run(() -> {
			UIManager.setLookAndFeel(new SyntheticaBlackEyeLookAndFeel());
			assertEquals(10, SyntheticaLookAndFeel.getInstance().scaleInteger(10).intValue());
			assertEquals(1f, HiDpi.getScaleFactor());
			assertFalse(HiDpi.isUIScalingEnabled());
		});
	}

	@Test
	void fallbackInstanceUnderAnotherLookAndFeel() throws Exception {
		run(() -> {
			UIManager.setLookAndFeel(new SyntheticaBlackEyeLookAndFeel());
			SyntheticaLookAndFeel installed = SyntheticaLookAndFeel.getInstance();
			assertSame(UIManager.getLookAndFeel(), installed);
			UIManager.setLookAndFeel(new MetalLookAndFeel());
			// Under Metal, getInstance returns a new instance rather than the one that was
			// installed.
			SyntheticaLookAndFeel fallback = SyntheticaLookAndFeel.getInstance();
			assertNotSame(installed, fallback);
			// No factor is set here, so the border keeps 1,2,3,4.
			assertEquals(new Insets(1, 2, 3, 4), HiDpi.createEmptyBorder(1, 2, 3, 4).getBorderInsets(null));
			// The factor put after installation still takes effect on the next call: 1,2,3,4
			// doubled gives 2,4,6,8.
			UIManager.put("Synthetica.scaleFactor", 200);
			assertEquals(new Insets(2, 4, 6, 8), HiDpi.createEmptyBorder(1, 2, 3, 4).getBorderInsets(null));
			// icon painters take unscaled sizes and draw in unscaled coordinates
			Icon icon = new SyntheticaBasicIconPainter(null, 9, 4) {
				@Override
				public void paint2D(SynthContext sc, Graphics2D g2, float x, float y, float w, float h) {
					g2.setColor(Color.RED);
					g2.fill(new java.awt.geom.Rectangle2D.Float(0, 0, w, h));
				}
			};
			// A 9×4 painter reports an 18×8 icon at factor 2.
			assertEquals(18, icon.getIconWidth());
			assertEquals(8, icon.getIconHeight());
			BufferedImage img = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
			icon.paintIcon(null, img.getGraphics(), 0, 0);
			// The fill of w×h in unscaled units covers pixels 0 to 17 across and 0 to 7 down, so
			// (17,7) is red and (18,8) stays black.
			assertEquals(0xFF0000, img.getRGB(17, 7) & 0xFFFFFF);
			assertEquals(0, img.getRGB(18, 8) & 0xFFFFFF);
		});
	}

	/**
	 * Plain state arithmetic, so no event thread is needed.
	 */
	@Test
	void stateBitsAreSynthStates() {
		assertEquals(SynthConstants.MOUSE_OVER, State.HOVER.toInt());
		assertEquals(SynthConstants.PRESSED, State.PRESSED.toInt());
		assertEquals(SynthConstants.DISABLED, State.DISABLED.toInt());
		assertEquals(SynthConstants.FOCUSED, State.FOCUSED.toInt());
		assertEquals(SynthConstants.SELECTED, State.SELECTED.toInt());
		assertEquals(0, State.UNDEFINED.toInt());
		// All Synth state bits together; LOCKED must use none of them.
		int synthBits = SynthConstants.ENABLED | SynthConstants.MOUSE_OVER | SynthConstants.PRESSED | SynthConstants.DISABLED
				| SynthConstants.FOCUSED | SynthConstants.SELECTED | SynthConstants.DEFAULT;
		assertEquals(0, State.LOCKED.toInt() & synthBits);
		// Starts at PRESSED, then adds HOVER and SELECTED and removes PRESSED, leaving MOUSE_OVER
		// | SELECTED.
		SyntheticaState s = new SyntheticaState(SynthConstants.PRESSED);
		s.setState(State.HOVER);
		s.setState(State.SELECTED);
		s.resetState(State.PRESSED);
		assertEquals(SynthConstants.MOUSE_OVER | SynthConstants.SELECTED, s.getState());
		assertTrue(s.isSet(State.HOVER) && !s.isSet(State.PRESSED) && !s.isSet(State.LOCKED));
	}
}
