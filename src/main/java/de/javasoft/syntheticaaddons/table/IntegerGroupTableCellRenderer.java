package de.javasoft.syntheticaaddons.table;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * A {@link TableCellRenderer} used to render a group of integer values contained in a point, dimension, rectangle,
 * insets or color object.
 * 
 */
public class IntegerGroupTableCellRenderer extends AbstractTableCellRenderer<JTextField> {

	private String delimiter;

	/**
	 * Creates a new default {@link IntegerGroupTableCellRenderer} with ',' as delimiter that uses the given
	 * <tt>defaultRenderer</tt> as delegate renderer.
	 * 
	 * @param defaultRenderer The default table cell renderer, used as delegate
	 * @see #IntegerGroupTableCellRenderer(TableCellRenderer, char)
	 */
	public IntegerGroupTableCellRenderer(TableCellRenderer defaultRenderer) {

		this(defaultRenderer, ',');

	}

	/**
	 * Creates a new default {@link IntegerGroupTableCellRenderer} with the given delimiter that uses the given
	 * <tt>defaultRenderer</tt> as delegate renderer.
	 * 
	 * @param defaultRenderer The default table cell renderer, used as delegate
	 * @param delimiter The delimiter sign.
	 */
	public IntegerGroupTableCellRenderer(TableCellRenderer defaultRenderer, char delimiter) {

		super(defaultRenderer);

		this.delimiter = delimiter + "";

	}

	@Override
	protected JTextField createRendererComponent() {

		JTextField c = new JTextField();

		c.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
		// Not opaque, so the table's row background shows through.
		c.putClientProperty("Synthetica.opaque", false);

		return c;

	}

	@Override
	protected void setValue(JTextField rendererComponent, Object value) {

		String s = null;
		// Value must not be null; a null cell throws NullPointerException here.
		if (value.getClass() == Integer.class) {

			s = value.toString();

		} else if (value.getClass() == Point.class) {

			Point p = (Point) value;
			// Same format as the group editor, e.g. Point(3, 4) with ',' gives "3, 4".
			s = p.x + delimiter + " " + p.y;

		} else if (value.getClass() == Dimension.class) {

			Dimension d = (Dimension) value;
			s = d.width + delimiter + " " + d.height;

		} else if (value.getClass() == Rectangle.class) {

			Rectangle r = (Rectangle) value;
			// Exact class comparison; a subclass of one of these types renders as empty text.
			s = r.x + delimiter + " " + r.y + delimiter + " " + r.width + delimiter + " " + r.height;

		} else if (value.getClass() == Insets.class) {

			Insets insets = (Insets) value;
			s = insets.top + delimiter + " " + insets.left + delimiter + " " + insets.bottom + delimiter + " " + insets.right;

		} else if (value.getClass() == Color.class) {

			Color color = (Color) value;
			// Alpha is always shown as the fourth number.
			s = color.getRed() + delimiter + " " + color.getGreen() + delimiter + " " + color.getBlue() + delimiter + " " + color.getAlpha();

		}
		rendererComponent.setText(s);

	}

}
