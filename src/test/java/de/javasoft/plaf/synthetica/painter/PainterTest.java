/*
 * Tests painter lookup and drawing under the BlackEye theme. It covers the tabbed-pane painter
 * class chosen by a UIDefaults key and kept per look and feel, the theme's tree icons, titled
 * border, scroll-pane corner and text-field background, the nine-slice ImagePainter, and UIKey
 * names built from state with image-path fallback. CountingTabbedPanePainter only counts tab paint
 * calls, so the test can see that JYTabbedPanePainter forwards to the configured painter. After
 * each test the painter and image keys are cleared and Metal is reinstalled.
 */
package de.javasoft.plaf.synthetica.painter;

import static de.javasoft.plaf.synthetica.EventThread.run;
import static de.javasoft.plaf.synthetica.SyntheticaLookAndFeelTest.paint;
import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaScrollPaneCorner;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaState.State;
import de.javasoft.plaf.synthetica.TreeExpandedIcon;
import de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel;
import de.javasoft.tabpane.ui.painter.JYTabbedPanePainter;

import java.awt.*;
import java.awt.image.BufferedImage;

import javax.swing.*;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PainterTest {

	/**
	 * Public and static with an implicit no-argument constructor, so it can be created from its
	 * class name in UIDefaults.
	 */
	public static class CountingTabbedPanePainter extends TabbedPanePainter {
		int tabs;

		@Override
		public void paintTabbedPaneTab(JComponent c, SyntheticaState state, int tabIndex, int placement, int position, int angle, Graphics g, int x, int y, int w, int h) {
			// Counts the call and paints nothing.
			tabs++;
		}
	}

	@AfterEach
	void metal() throws Exception {
		UIManager.put("Synthetica.TabbedPanePainter", null);
		UIManager.put("K.switch.image", null);
		UIManager.put("K.switch.selected.image", null);
		run(() -> UIManager.setLookAndFeel(new MetalLookAndFeel()));
	}

	@Test
	void painterClassChosenInUIDefaults() throws Exception {
		run(() -> {
			UIManager.setLookAndFeel(new SyntheticaBlackEyeLookAndFeel());
			UIManager.put("Synthetica.TabbedPanePainter", CountingTabbedPanePainter.class.getName());
			JTabbedPane tabs = new JTabbedPane();
			BufferedImage img = new BufferedImage(50, 20, BufferedImage.TYPE_INT_RGB);
			JYTabbedPanePainter.getInstance().paintTabbedPaneTab(tabs, new SyntheticaState(), 0, SwingConstants.TOP, 1, 0, img.getGraphics(), 0, 0, 50, 20);
			// One tab paint through JYTabbedPanePainter reaches the configured class, giving a
			// count of 1.
			assertEquals(1, ((CountingTabbedPanePainter) TabbedPanePainter.getInstance()).tabs);
			// one painter per class, until the look and feel changes
			TabbedPanePainter first = TabbedPanePainter.getInstance();
			assertSame(first, TabbedPanePainter.getInstance());
			// Installing the look and feel again drops the cached painter, so a new instance
			// follows.
			UIManager.setLookAndFeel(new SyntheticaBlackEyeLookAndFeel());
			assertNotSame(first, TabbedPanePainter.getInstance());
			UIManager.put("Synthetica.TabbedPanePainter", null);
			// Without the key, the base class is used.
			assertEquals(TabbedPanePainter.class, TabbedPanePainter.getInstance().getClass());
			UIManager.put("Synthetica.TabbedPanePainter", "no.such.Painter");
			// An unknown class name raises IllegalArgumentException that names it.
			IllegalArgumentException e = assertThrows(IllegalArgumentException.class, TabbedPanePainter::getInstance);
			assertTrue(e.getMessage().contains("no.such.Painter"));
		});
	}

	@Test
	void themePaintsTreeIconsTitledBorderTableCornerAndTextField() throws Exception {
		run(() -> {
			UIManager.setLookAndFeel(new SyntheticaBlackEyeLookAndFeel());
			JTree tree = new JTree();
			// Sized so that paint has an image to fill.
			tree.setSize(200, 200);
			// State 1 is SynthConstants.ENABLED.
			SynthContext tc = new SynthContext(tree, Region.TREE, SynthLookAndFeel.getStyle(tree, Region.TREE), 1);
			assertTrue(tc.getStyle().getIcon(tc, "Tree.expandedIcon") instanceof TreeExpandedIcon);
			assertTrue(tc.getStyle().getIcon(tc, "Tree.collapsedIcon") instanceof TreeCollapsedIconPainter);
			BufferedImage img = paint(tree);
			Rectangle row = tree.getRowBounds(1); // "colors", collapsed
			boolean icon = false;
			// Scans the pixels left of the row text at mid-height for the theme's icon colour; the
			// RGB image reports alpha as FF.
			for (int x = 0; x < row.x; x++)
				icon |= img.getRGB(x, row.y + row.height / 2) == 0xFFA0A4A8;
			assertTrue(icon, "collapsed icon painted");

			assertTrue(TitledBorderPainter.getInstance() instanceof de.javasoft.synthetica.blackeye.TitledBorderPainter);
			JPanel titled = new JPanel();
			titled.setBorder(new TitledBorder("T"));
			titled.setSize(100, 60);
			img = paint(titled);
			// Pixel (50,58) lies near the bottom edge, where the border line is drawn, unlike the
			// panel centre at (50,30).
			assertNotEquals(img.getRGB(50, 58), img.getRGB(50, 30), "border line differs from the panel");

			JFrame frame = new JFrame();
			JScrollPane scroller = new JScrollPane(new JTable(3, 3));
			frame.add(scroller);
			// pack lays out the scroll pane before its upper trailing corner is checked.
			frame.pack();
			assertTrue(scroller.getCorner(JScrollPane.UPPER_TRAILING_CORNER) instanceof SyntheticaScrollPaneCorner);
			frame.dispose();

			JTextField field = new JTextField();
			// State 0, with no state bits set.
			SynthContext sc = new SynthContext(field, Region.TEXT_FIELD, SynthLookAndFeel.getStyle(field, Region.TEXT_FIELD), 0);
			img = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
			TextFieldPainter.getInstance(sc).paintTextFieldBackground(sc, img.getGraphics(), 0, 0, 30, 20);
			// The theme's text-field background at the centre pixel.
			assertEquals(0x1E1F20, img.getRGB(15, 10) & 0xFFFFFF);
		});
	}

	@Test
	void registeredImagePaintsInNineSlices() throws Exception {
		// ARGB values expected at sampled pixels of slices.png; the pairs B1/B2 and E1/E2
		// alternate where a slice repeats.
		final int A = 0xFFFF0000, B1 = 0xFF00FF00, B2 = 0xFF00AA00, C = 0xFF0000FF, D = 0xFFFFFF00, E1 = 0xFF808080, E2 = 0xFF404040, G = 0xFFFF00FF, I = 0xFFFFFFFF;
		run(() -> {
			// slices.png is loaded relative to this test class.
			SyntheticaLookAndFeel.getInstance().registerImageResourceBase(PainterTest.class, "slices.png");
			Insets one = new Insets(1, 1, 1, 1);
			BufferedImage img = new BufferedImage(9, 5, BufferedImage.TYPE_INT_ARGB);
			// Source and destination insets are both one pixel. With 1 in this position the top
			// edge repeats (B1, B2, B1 at x = 1, 2, 3) and the centre repeats as well.
			new ImagePainter(img.getGraphics(), 0, 0, 9, 5, "slices.png", one, one, 1, 0).draw();
			assertArrayEquals(new int[] { A, B1, B2, B1, C, D, E1, E2, E1, G, I }, new int[] { img.getRGB(0, 0), img.getRGB(1, 0), img.getRGB(2, 0),
					img.getRGB(3, 0), img.getRGB(8, 0), img.getRGB(0, 2), img.getRGB(1, 2), img.getRGB(2, 2), img.getRGB(7, 2), img.getRGB(0, 4), img.getRGB(8, 4) });
			img = new BufferedImage(9, 5, BufferedImage.TYPE_INT_ARGB);
			// With 0 the slices stretch: the centre shows E1 at (1,2) and E2 at both (7,2) and
			// (7,3).
			new ImagePainter(img.getGraphics(), 0, 0, 9, 5, "slices.png", one, one, 0, 0).draw();
			assertArrayEquals(new int[] { E1, E2, E2 }, new int[] { img.getRGB(1, 2), img.getRGB(7, 2), img.getRGB(7, 3) });
			// zero destination insets: the centre fills the area; a flipped component mirrors the image
			img = new BufferedImage(9, 5, BufferedImage.TYPE_INT_ARGB);
			// Zero destination insets let the centre cover the whole 9×5 area, with E1 at (0,0)
			// and E2 at (8,4).
			new ImagePainter(img.getGraphics(), 0, 0, 9, 5, "slices.png", one, new Insets(0, 0, 0, 0), 0, 0).drawCenter();
			assertArrayEquals(new int[] { E1, E2 }, new int[] { img.getRGB(0, 0), img.getRGB(8, 4) });
			JPanel flipped = new JPanel();
			flipped.putClientProperty("Synthetica.flipHorizontal", true);
			img = new BufferedImage(9, 5, BufferedImage.TYPE_INT_ARGB);
			// Only the border is drawn on a flipped component: the top corners swap (C at the
			// left, A at the right), and the centre pixel stays transparent 0.
			new ImagePainter(flipped, img.getGraphics(), 0, 0, 9, 5, "slices.png", one, one, 0, 0).drawBorder();
			assertArrayEquals(new int[] { C, A, 0 }, new int[] { img.getRGB(0, 0), img.getRGB(8, 0), img.getRGB(4, 2) });
			// A null image path and a missing image each draw nothing and throw nothing, so the
			// centre stays 0.
			new ImagePainter(img.getGraphics(), 0, 0, 9, 5, null, one, one, 0, 0).draw();
			new ImagePainter(img.getGraphics(), 0, 0, 9, 5, "missing.png", one, one, 0, 0).draw();
			assertEquals(0, img.getRGB(4, 2));
		});
	}

	@Test
	void uiKeyStateSuffixesAndFallback() {
		SyntheticaState s = new SyntheticaState(State.SELECTED);
		s.setState(State.HOVER);
		UIKey key = new UIKey("switch", s, "K.");
		// SELECTED plus HOVER gives the suffix ".selected.hover", and key.get appends a further
		// sub-key after it.
		assertEquals("K.switch.selected.hover", key.get());
		assertEquals("K.switch.selected.hover.animation.delay", key.get("animation.delay"));
		s.setState(State.PRESSED);
		s.setState(State.DISABLED);
		// Once DISABLED is set, the name keeps only "disabled.selected" and drops hover and
		// pressed.
		assertEquals("K.switch.disabled.selected", new UIKey("switch", s, "K.").get());
		// No image keys are defined yet, so nothing resolves.
		assertNull(UIKey.resolveImagePath(null, key.get(), "image", 2));
		UIManager.put("K.switch.image", "a.png");
		// The lookup falls back from "K.switch.selected.hover" to the plain "K.switch.image".
		assertEquals("a.png", UIKey.resolveImagePath(null, key.get(), "image", 2));
		UIManager.put("K.switch.selected.image", "b.png");
		// The more specific "K.switch.selected.image" wins once it exists.
		assertEquals("b.png", UIKey.resolveImagePath(null, key.get(), "image", 2));
		// A key outside the "K.switch" chain resolves to nothing.
		assertNull(UIKey.resolveImagePath(null, "K.switch.other", "image", 2));
	}
}
