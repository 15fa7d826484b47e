/*
 * Checks a switch button under two look-and-feels. A press and release toggles the selection, and
 * in the painted image the label for the current state has its ink while the other label is
 * covered. It also checks that configured on and off texts, colour, font and gap reach the inner
 * labels, and that disabling halves the label alpha. Reapplying the UI must pick up a new theme
 * gap but keep values the application set. The inner labels are always located by component name
 * through label.
 */
package de.javasoft.switchbutton;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.button.Laf;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class JYSwitchButtonTest {

	@ParameterizedTest
	@ValueSource(strings = { "metal", "blackeye" })
	void clickTogglesAndCoversTheInactiveText(String laf) throws Exception {
		Laf.run(laf, () -> {
			JFrame frame = new JFrame();
			try {
				JYSwitchButton b = new JYSwitchButton("Switch");
				frame.add(b);
				frame.pack();
				// Without any configuration, the inner labels carry the default texts ON and OFF.
				JLabel on = label(b, true), off = label(b, false);
				assertEquals("ON", on.getText());
				assertEquals("OFF", off.getText());
				// Each pass sends one press and one release with button one at (10, 5). The first
				// click must select and the second deselect, so the expected states run true, then
				// false.
				for (boolean selected : new boolean[] { true, false }) {
					for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
						b.dispatchEvent(new MouseEvent(b, id, 0, MouseEvent.BUTTON1_DOWN_MASK, 10, 5, 1, false, MouseEvent.BUTTON1));
					assertEquals(selected, b.isSelected());
					BufferedImage img = Laf.paint(b);
					JLabel shown = selected ? on : off, covered = selected ? off : on;
					// The ink search is limited to the label's bounds converted into the button's
					// coordinates. The colour is compared without its alpha byte by masking to the
					// low 24 bits.
					assertNotNull(Laf.ink(img, SwingUtilities.convertRectangle(shown.getParent(), shown.getBounds(), b), shown.getForeground().getRGB() & 0xFFFFFF), "shown " + selected);
					assertNull(Laf.ink(img, SwingUtilities.convertRectangle(covered.getParent(), covered.getBounds(), b), covered.getForeground().getRGB() & 0xFFFFFF), "covered " + selected);
				}
			} finally {
				frame.dispose();
			}
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { "metal", "blackeye" })
	void configuredTextsColoursFontAndGap(String laf) throws Exception {
		Laf.run(laf, () -> {
			JYSwitchButton plain = new JYSwitchButton("Plain"), b = new JYSwitchButton("Plain");
			b.setOnText("Yes");
			b.setOffText("No");
			b.setOnForeground(Color.RED);
			b.setOffFontSize(20);
			b.setOffFontStyle(Font.BOLD);
			b.setTextGap(30);
			assertEquals("Yes", label(b, true).getText());
			assertEquals("No", label(b, false).getText());
			assertEquals(Color.RED, label(b, true).getForeground());
			assertEquals(new Font(SyntheticaLookAndFeel.getFontName(), Font.BOLD, 20), label(b, false).getFont());
			// The label's grandparent is taken as the switch graphic, so the icon-text gap must be
			// its preferred width plus the configured gap of 30.
			int switchWidth = label(b, true).getParent().getParent().getPreferredSize().width;
			assertEquals(switchWidth + 30, b.getIconTextGap());
			// The bigger gap and the larger bold off font must make this button more than 24
			// pixels wider than the unconfigured one.
			assertTrue(b.getPreferredSize().width > plain.getPreferredSize().width + 24);
			b.setEnabled(false);
			// While disabled, the label foreground carries alpha 128, about half opacity, and
			// enabling again restores it for the checks below.
			assertEquals(128, label(b, true).getForeground().getAlpha());
			b.setEnabled(true);

			// a new theme gap reaches the switch that keeps the theme's gap, not the one set by the application
			UIManager.put("JYSwitchButton.textGap", 11);
			// The theme key is removed in finally, so a failing updateUI cannot leave the gap of
			// 11 set for later tests.
			try {
				plain.updateUI();
				b.updateUI();
			} finally {
				UIManager.put("JYSwitchButton.textGap", null);
			}
			// The plain button follows the theme's 11, while b keeps its own 30, and its text and
			// font size also survive updateUI.
			assertEquals(11, plain.getTextGap());
			assertEquals(30, b.getTextGap());
			assertEquals("Yes", label(b, true).getText());
			assertEquals(20, label(b, false).getFont().getSize());
		});
	}

	/**
	 * Returns the on or off inner label by its component name; the cast assumes the named
	 * component is a JLabel.
	 */
	private static JLabel label(JYSwitchButton b, boolean on) {
		return (JLabel) SyntheticaLookAndFeel.findComponent(on ? "JYSwitchButton.OnSwitch" : "JYSwitchButton.OffSwitch", b);
	}
}
