/*
 * Paints a multi-level bar, built from a base image and one value bar out of 4 levels, at values
 * 0, 2 and 4. For each value it checks the colour at a left and a right point and that text pixels
 * appear in the middle.
 */
package de.javasoft.syntheticaaddons;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.EventThread;

import java.awt.Insets;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class MultiLevelBarTest {

	@AfterEach
	void close() throws Exception {
		Ui.dispose();
	}

	@Test
	void paintsTheLevelsAndTheText() throws Exception {
		Ui.laf(true);
		MultiLevelBar bar = EventThread.edt(() -> {
			MultiLevelBar b = new MultiLevelBar("Bar", "/de/javasoft/syntheticaaddons/levelBase.png", MultiLevelBarTest.class, new Insets(2, 2, 2, 2), 4, true);
			b.addBar("value", "/de/javasoft/syntheticaaddons/levelValue.png", MultiLevelBarTest.class, new Insets(2, 2, 2, 2), 0);
			b.setSize(200, 24);
			return b;
		});
		int blue = 0xFF0000FF, green = 0xFF00FF00;
		// Each row holds the value, then the colour expected at x = 20 and at x = 180. At 2 of 4
		// the left half shows green and the right still blue.
		int[][] expected = { { 0, blue, blue }, { 2, green, blue }, { 4, green, green } };
		for (int[] e : expected) {
			BufferedImage img = EventThread.edt(() -> {
				bar.setValue("value", e[0]);
				return Ui.paint(bar);
			});
			assertEquals(e[1], img.getRGB(20, 12), "level " + e[0] + " left");
			assertEquals(e[2], img.getRGB(180, 12), "level " + e[0] + " right");
			// the text is drawn in the middle
			int other = 0;
			for (int x = 80; x < 120; x++)
				for (int y = 4; y < 20; y++)
					if (img.getRGB(x, y) != e[1] && img.getRGB(x, y) != e[2]) other++;
			assertTrue(other > 10, "text pixels: " + other);
		}
	}
}
