/*
 * Checks BasicJYTaskPaneUI under Metal on the event thread. A null title must reach the title
 * label as null, and the title background and arrow icon must paint inside the bounds given to
 * them, in both the expanded and collapsed states. The painted helper measures the bounding box of
 * the non-transparent pixels in a 100 by 100 image.
 */
package de.javasoft.taskpane.ui;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.taskpane.JYTaskPane;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.Test;

class BasicJYTaskPaneUITest {

	@Test
	void nullTitleAndShapesKeepToTheirBounds() throws Exception {
		UIManager.setLookAndFeel(new MetalLookAndFeel());
		SwingUtilities.invokeAndWait(() -> {
			JYTaskPane tp = new JYTaskPane("Tasks", null);
			tp.setTitle(null);
			assertNull(((JLabel) SyntheticaLookAndFeel.findComponent("JYTaskPane.titleLabel", tp)).getText());
			BasicJYTaskPaneUI ui = (BasicJYTaskPaneUI) tp.getUI();
			for (boolean expanded : new boolean[] { true, false }) {
				// The background must fill exactly the given rectangle: origin (10,20), size 60 by
				// 30.
				Rectangle title = painted(g -> ui.paintTitlePaneBackground(g, new SyntheticaState(), false, expanded, 10, 20, 60, 30));
				assertEquals(new Rectangle(10, 20, 60, 30), title);
				Rectangle arrow = painted(g -> ui.paintArrowIcon(g, new SyntheticaState(), false, expanded, 40, 50, 16, 16));
				assertTrue(new Rectangle(40, 50, 16, 16).contains(arrow), arrow.toString());
				// The arrow must be centred: its left gap (arrow.x - 40) and its right gap (56 -
				// arrow.x - arrow.width) may differ by at most one pixel. For example, an 8-wide
				// arrow at x 44 gives gaps of 4 and 4; the next line applies the same check
				// vertically.
				assertTrue(Math.abs(arrow.x - 40 - (56 - arrow.x - arrow.width)) <= 1, arrow.toString());
				assertTrue(Math.abs(arrow.y - 50 - (66 - arrow.y - arrow.height)) <= 1, arrow.toString());
			}
		});
	}

	/**
	 * Scans every pixel and unions each non-zero one into a rectangle; it returns null if nothing
	 * was painted.
	 */
	private static Rectangle painted(java.util.function.Consumer<Graphics2D> paint) {
		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		paint.accept(g);
		g.dispose();
		Rectangle r = null;
		for (int x = 0; x < 100; x++)
			for (int y = 0; y < 100; y++)
				if (img.getRGB(x, y) != 0)
					r = r == null ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1));
		return r;
	}
}
