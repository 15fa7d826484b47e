/*
 * Tests the add-on utilities. It covers making an icon half transparent, resizing icons and
 * images, and refusing a malformed browser address. It also checks that a dark default text
 * background is detected under BlackEye and not under Metal, and that updateChildrenUI reaches a
 * nested child after a look-and-feel switch.
 */
package de.javasoft.syntheticaaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.plaf.ComponentUI;

import org.junit.jupiter.api.Test;

import de.javasoft.plaf.synthetica.EventThread;
import de.javasoft.widgets.Edt;

class SyntheticaAddonsUtilitiesTest {

	@Test
	void iconsAndImages() {
		// An 8 by 4 fully opaque red image.
		BufferedImage red = new BufferedImage(8, 4, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 4; y++)
				red.setRGB(x, y, 0xffff0000);
		ImageIcon half = SyntheticaAddonsUtilities.createAlphaIcon(new ImageIcon(red), .5f);
		int argb = ((BufferedImage) half.getImage()).getRGB(3, 2);
		// Alpha 0.5 of 255 gives about 128 (0x80); a delta of 1 allows rounding, and the colour
		// bits stay red.
		assertEquals(0x80, argb >>> 24, 1);
		assertEquals(0xff0000, argb & 0xffffff);
		Icon big = SyntheticaAddonsUtilities.resizeIcon(new ImageIcon(red), 16, 8);
		assertEquals(16, big.getIconWidth());
		assertEquals(8, big.getIconHeight());
		BufferedImage small = SyntheticaAddonsUtilities.resizeImage(red, 4, 2);
		assertEquals(4, small.getWidth());
		// Shrinking a uniform red image keeps every pixel red.
		assertEquals(0xffff0000, small.getRGB(1, 1));
		// the browser is asked only for a well-formed address
		assertThrows(RuntimeException.class, () -> SyntheticaAddonsUtilities.openInBrowser("not a uri"));
	}

	@Test
	void darkTextBackgroundAndChildrenUI() throws Exception {
		Edt.laf(Edt.BLACKEYE);
		assertTrue(SyntheticaAddonsUtilities.isDefaultTextBackgroundDark());
		Edt.laf(Edt.METAL);
		assertFalse(SyntheticaAddonsUtilities.isDefaultTextBackgroundDark());
		EventThread.run(() -> {
			JPanel outer = new JPanel(), inner = new JPanel();
			JButton button = new JButton("b");
			inner.add(button);
			outer.add(inner);
			ComponentUI before = button.getUI();
			// The look-and-feel is switched without updating the component tree, so the button
			// keeps its old UI until updateChildrenUI reaches it through the inner panel.
			javax.swing.UIManager.setLookAndFeel(Edt.BLACKEYE);
			SyntheticaAddonsUtilities.updateChildrenUI(outer);
			assertNotSame(before.getClass(), button.getUI().getClass());
		});
	}
}
