package de.javasoft.plaf.synthetica;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class SyntheticaDefaultTableCellEditor {

	/** A one pixel frame in the given colour around an edited cell, e.g. to show invalid input. */
	public static class CellFocusBorder implements Border {
		private final Color color;

		public CellFocusBorder(Color color) {
			// A null colour gives a fixed default colour.
			this.color = color == null ? new Color(0xE70000) : color;
		}

		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
			g.setColor(color);
			// drawRect covers width + 1 by height + 1 pixels, hence the - 1 to stay inside the
			// component.
			g.drawRect(x, y, w - 1, h - 1);
		}

		@Override
		public Insets getBorderInsets(Component c) {
			// One pixel on every side, matching the frame painted above.
			return new Insets(1, 1, 1, 1);
		}

		@Override
		public boolean isBorderOpaque() {
			return false;
		}
	}
}
