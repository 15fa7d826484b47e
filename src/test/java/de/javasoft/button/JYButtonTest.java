/*
 * Tests JYButton under Metal and Synthetica BlackEye through the Laf helper. A press and release
 * fire one action, and the segment position and rotation reach the theme's button painter.
 * Rotation turns the text, the icon and the preferred size, and the painted face changes with the
 * segment position and with a press. Every body runs on the event thread after Laf.run installs
 * the look and feel.
 */
package de.javasoft.button;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.javasoft.button.ui.painter.JYButtonPainter;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.widgets.IRotatableComponent.Rotation;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class JYButtonTest {

	/** Stands in for the theme's button painter to see what reaches it. */
	public static class SpyPainter extends JYButtonPainter {
		/**
		 * Static because the look and feel creates the painter from its class name, so the test
		 * can only read the calls through shared state; it is cleared before the painting that is
		 * checked.
		 */
		static final List<Object> calls = new ArrayList<Object>();

		@Override
		public void paintButtonBackground(JComponent c, SyntheticaState state, String segmentPosition, int angle, Graphics g, int x, int y, int w, int h) {
			// Records one entry per background paint, such as "first -90 100x30".
			calls.add(segmentPosition + " " + angle + " " + w + "x" + h);
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { "metal", "blackeye" })
	void clickFiresActionAndSegmentPositionReachesPainter(String laf) throws Exception {
		Laf.run(laf, () -> {
			// The finally block removes the entry again, so later tests get the theme's own
			// painter.
			UIManager.put(JYButtonPainter.JYBUTTON_PAINTER, SpyPainter.class.getName());
			try {
				JYButton b = new JYButton("Segment");
				int[] actions = { 0 };
				b.addActionListener(e -> actions[0]++);
				b.setSize(100, 30);
				for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
					b.dispatchEvent(new MouseEvent(b, id, 0, MouseEvent.BUTTON1_DOWN_MASK, 50, 15, 1, false, MouseEvent.BUTTON1));
				assertEquals(1, actions[0]);

				b.putClientProperty("JButton.segmentPosition", "first");
				b.setRotation(Rotation.LEFT);
				// A left-turned button is 30x100; the painter is expected to get the unturned
				// 100x30 with angle -90.
				b.setSize(30, 100);
				SpyPainter.calls.clear();
				Laf.paint(b);
				assertEquals("[first -90 100x30]", SpyPainter.calls.toString());
			} finally {
				UIManager.put(JYButtonPainter.JYBUTTON_PAINTER, null);
			}
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { "metal", "blackeye" })
	void rotationTurnsTextIconAndPreferredSize(String laf) throws Exception {
		Laf.run(laf, () -> {
			for (Rotation r : new Rotation[] { Rotation.LEFT, Rotation.RIGHT }) {
				Laf.SpyIcon icon = new Laf.SpyIcon();
				JYButton b = new JYButton("Rotated text", icon);
				b.setContentAreaFilled(false);
				b.setMargin(new Insets(1, 2, 3, 4));
				Laf.assertTurned(b, icon, r);
				// the face (the theme's, or Metal's button colours and border) fills the turned button
				JYButton face = new JYButton("Face");
				face.setRotation(r);
				face.setSize(face.getPreferredSize());
				Rectangle full = new Rectangle(face.getSize());
				// With a null colour, ink bounds every non-transparent pixel, so equal to the full
				// rectangle means the face reaches all four edges.
				assertEquals(full, Laf.ink(Laf.paint(face), full, null), r.name());
			}
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { "metal", "blackeye" })
	void segmentPositionShowsInTheFace(String laf) throws Exception {
		Laf.run(laf, () -> {
			List<BufferedImage> faces = new ArrayList<BufferedImage>();
			for (String position : new String[] { "first", "middle" }) {
				JYButton b = new JYButton("Segment");
				b.putClientProperty("JButton.segmentPosition", position);
				b.setSize(100, 30);
				faces.add(Laf.paint(b));
			}
			// The first and the middle segment must paint different pixels.
			assertFalse(Laf.samePixels(faces.get(0), faces.get(1)));
		});
	}

	@Test
	void metalPaintsAFaceThatShowsThePress() throws Exception {
		Laf.run("metal", () -> {
			JYButton b = new JYButton("Press");
			b.setSize(b.getPreferredSize());
			Rectangle full = new Rectangle(b.getSize());
			BufferedImage released = Laf.paint(b);
			assertEquals(full, Laf.ink(released, full, null));
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			// The pressed painting must differ from the released one.
			assertFalse(Laf.samePixels(released, Laf.paint(b)));
		});
	}
}
