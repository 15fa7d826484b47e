/*
 * Checks, under BlackEye and Metal, that a ColorTextHighlighter on a JXTable colours only cells
 * its predicate accepts. The "Red" cell is rendered first unselected and then selected, and each
 * time its foreground and its painted background are compared with the expected pair. The "Blue"
 * row must not get red text.
 */
package de.javasoft.syntheticaaddons.highlighter;

import static de.javasoft.plaf.synthetica.EventThread.run;
import static de.javasoft.plaf.synthetica.SyntheticaLookAndFeelTest.paint;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel;

public class ColorTextHighlighterTest {

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void coloursBackgroundAndTextOfMatchingCells(boolean blackEye) throws Exception {
		run(() -> {
			UIManager.setLookAndFeel(blackEye ? new SyntheticaBlackEyeLookAndFeel() : new MetalLookAndFeel());
			JXTable table = new JXTable(new Object[][] { { "Red" }, { "Blue" } }, new Object[] { "Name" });
			table.addHighlighter(new ColorTextHighlighter((r, a) -> "Red".equals(a.getValue()), Color.PINK, Color.RED, Color.BLUE, Color.YELLOW));
			table.setSize(200, 100);
			table.doLayout();
			// Each row is a background and foreground pair, unselected then selected, in the order
			// the four colours were given to the highlighter.
			Color[][] expected = { { Color.PINK, Color.RED }, { Color.BLUE, Color.YELLOW } };
			for (int selected = 0; selected < 2; selected++) {
				if (selected == 1) table.setRowSelectionInterval(0, 0);
				Component c = table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
				assertEquals(expected[selected][1], c.getForeground());
				c.setSize(table.getCellRect(0, 0, false).getSize());
				BufferedImage img = paint((JComponent) c);
				// The background is sampled half way down and one pixel inside the right inset,
				// away from the border and the centred or leading text.
				int inner = ((JComponent) c).getInsets().left + 1;
				assertEquals(expected[selected][0].getRGB(), img.getRGB(c.getWidth() - inner - 1, c.getHeight() / 2));
				Component other = table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0);
				assertNotEquals(Color.RED, other.getForeground());
			}
		});
	}
}
