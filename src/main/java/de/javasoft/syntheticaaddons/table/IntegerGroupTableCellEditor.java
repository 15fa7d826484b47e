package de.javasoft.syntheticaaddons.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.text.DefaultFormatterFactory;

/**
 * A {@link TableCellEditor} used to edit a group of integer values of an point, dimension, rectangle, insets of color
 * object.
 * 
 */
public class IntegerGroupTableCellEditor extends FormattedTextFieldTableCellEditor {

	private String delimiter;

	private int numberOfNumbers;

	private Class<?> dataClass;

	/**
	 * Creates a new default {@link IntegerGroupTableCellEditor} with ',' as delimiter.
	 * 
	 * @param defaultEditor The default table cell editor, used as fallback
	 * @param dataClass The data class that will be edited with this editor. This can be {@link Point},
	 *        {@link Dimension}, {@link Rectangle}, {@link Insets} or {@link Color}.
	 * @param numbers The number of numbers the edited points, insets, rectangles or colors consist of. Colors can
	 *        consist of 4 numbers including the alpha-channel value.
	 * @see #IntegerGroupTableCellEditor(TableCellEditor, Class, int, char)
	 */
	public IntegerGroupTableCellEditor(TableCellEditor defaultEditor, Class<?> dataClass, int numbers) {

		this(defaultEditor, dataClass, numbers, ',');

	}

	/**
	 * Creates a new default {@link IntegerGroupTableCellEditor} with the given delimiter.
	 * 
	 * @param defaultEditor The default table cell editor, used as fallback
	 * @param dataClass The data class that will be edited with this editor. This can be {@link Point},
	 *        {@link Dimension}, {@link Rectangle}, {@link Insets} or {@link Color}.
	 * @param numbers The number of numbers the edited points, insets, rectangles or colors consist of. Colors can
	 *        consist of 4 numbers including the alpha-channel value.
	 * @param delimiter The delimiter sign. '.' and white spaces are not allowed.
	 */
	public IntegerGroupTableCellEditor(TableCellEditor defaultEditor, Class<?> dataClass, int numbers, char delimiter) {

		super(defaultEditor);

		this.delimiter = delimiter + "";
		this.numberOfNumbers = numbers;
		this.dataClass = dataClass;

		this.editorComponent.setFormatterFactory(new DefaultFormatterFactory(new Formatter()));

	}

	private class Formatter extends JFormattedTextField.AbstractFormatter {

		@Override
		public Object stringToValue(String text) throws ParseException {

			// The delimiter is used as a regular expression, so a sign such as '.' or '|' splits
			// on every character or between characters instead of on itself.
			String[] parts = text.split(delimiter);
			int[] values = new int[numberOfNumbers];

			// Input with too few or too many parts is rejected, e.g. "1, 2, 3" for a Point editor
			// built with 2 numbers.
			if (parts.length != numberOfNumbers) {
				throw new ParseException("Required number: " + numberOfNumbers, -1);
			}

			for (int j = 0; j < values.length; j++) {
				try {
					// Each part is trimmed, so the blank after each delimiter written by
					// valueToString parses back.
					values[j] = Integer.parseInt(parts[j].trim());
				} catch (NumberFormatException e) {
					throw new ParseException(e.getMessage(), -1);
				}
			}

			Object o = null;

			// Index access relies on numberOfNumbers matching dataClass: a Rectangle editor built
			// with 2 numbers throws ArrayIndexOutOfBoundsException here instead of ParseException.
			if (dataClass == Integer.class) {
				o = values[0];
			} else if (dataClass == Point.class) {
				o = new Point(values[0], values[1]);
			} else if (dataClass == Dimension.class) {
				o = new Dimension(values[0], values[1]);
			} else if (dataClass == Rectangle.class) {
				o = new Rectangle(values[0], values[1], values[2], values[3]);
			} else if (dataClass == Insets.class) {
				o = new Insets(values[0], values[1], values[2], values[3]);
			} else if (dataClass == Color.class) {
				try {
					// Three numbers build an opaque color; four use the fourth as alpha.
					if (values.length == 3) {
						o = new Color(values[0], values[1], values[2]);
					} else {
						o = new Color(values[0], values[1], values[2], values[3]);
					}
				} catch (IllegalArgumentException e) {
					// Components outside 0 to 255 make Color throw, reported as a parse failure.
					throw new ParseException(e.getMessage(), -1);
				}
			}

			// A data class not listed here yields null.
			return o;

		}

		@Override
		public String valueToString(Object value) throws ParseException {

			if (value == null) {

				return null;

			}

			String s = null;
			// Exact class comparison, so subclasses of these types format to null.
			if (value.getClass() == Integer.class) {

				s = value.toString();

			} else if (value.getClass() == Point.class) {

				Point p = (Point) value;
				// Output puts a blank after each delimiter, e.g. Point(3, 4) with ',' gives "3,
				// 4".
				s = p.x + delimiter + " " + p.y;

			} else if (value.getClass() == Dimension.class) {

				Dimension d = (Dimension) value;
				s = d.width + delimiter + " " + d.height;

			} else if (value.getClass() == Rectangle.class) {

				Rectangle r = (Rectangle) value;
				s = r.x + delimiter + " " + r.y + delimiter + " " + r.width + delimiter + " " + r.height;

			} else if (value.getClass() == Insets.class) {

				Insets insets = (Insets) value;
				s = insets.top + delimiter + " " + insets.left + delimiter + " " + insets.bottom + delimiter + " " + insets.right;

			} else if (value.getClass() == Color.class) {

				Color color = (Color) value;
				// Alpha is written only when the editor is not built with 3 numbers.
				s = color.getRed() + delimiter + " " + color.getGreen() + delimiter + " " + color.getBlue();
				if (numberOfNumbers != 3) {
					s += delimiter + " " + color.getAlpha();
				}

			}

			return s;

		}

	}

}
