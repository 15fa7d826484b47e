package de.javasoft.syntheticaaddons.table;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.text.DefaultFormatterFactory;

/**
 * A {@link TableCellEditor} used to edit numbers with a {@link NumberFormat}.
 * 
 */
public class NumberTableCellEditor extends FormattedTextFieldTableCellEditor {

	private Class<?> dataClass;

	private int minDigits;

	private int maxDigits;

	/**
	 * Creates a new default {@link NumberTableCellEditor}. Numbers with decimals that exceed the
	 * <tt>maxDigits</tt> will be rounded.
	 * 
	 * @param defaultEditor The default table cell editor, used as fallback
	 * @param dataClass The data class that will be edited with this editor. This can be {@link Double},
	 *        {@link Float}, {@link Integer} or {@link Long}.
	 * @param minDigits The minimum number of digits allowed in the fraction portion of a edited number.
	 *        Used only if <tt>dataClass</tt> is {@link Double} or {@link Float}.
	 * @param maxDigits The maximum number of digits allowed in the fraction portion of a edited number.
	 *        Numbers with decimals that exceed this value will be rounded. Used only if <tt>dataClass</tt> is
	 *        {@link Double} or {@link Float}.
	 */
	public NumberTableCellEditor(TableCellEditor defaultEditor, Class<?> dataClass, int minDigits, int maxDigits) {

		super(defaultEditor);

		this.dataClass = dataClass;
		this.minDigits = minDigits;
		this.maxDigits = maxDigits;

		this.editorComponent.setFormatterFactory(new DefaultFormatterFactory(new Formatter()));
		this.editorComponent.setHorizontalAlignment(SwingConstants.RIGHT);

	}

	private class Formatter extends JFormattedTextField.AbstractFormatter {

		@Override
		public Object stringToValue(String text) throws ParseException {

			Object o = null;

			try {
				// Parsing follows the default locale, so grouping and decimal signs vary by
				// locale.
				NumberFormat nf = NumberFormat.getNumberInstance();

				// A ParseException from the format passes through; only NumberFormatException from
				// the conversions below is wrapped.
				o = nf.parse(text);

				if (dataClass == Float.class) {
					o = Float.valueOf("" + o);
				} else if (dataClass == Double.class) {
					o = Double.valueOf("" + o);
				} else if (dataClass == Integer.class) {
					// Conversion goes through the parsed number's string, so "2.5" for an Integer
					// or Long column fails with a ParseException rather than being rounded.
					o = Integer.valueOf("" + o);
				} else if (dataClass == Long.class) {
					o = Long.valueOf("" + o);
				}

				return o;

			} catch (NumberFormatException e) {
				throw new ParseException(e.getMessage(), -1);
			}

		}

		@Override
		public String valueToString(Object value) throws ParseException {

			if (value == null) {

				return null;

			}

			NumberFormat nf = NumberFormat.getNumberInstance();

			// Fraction digit limits apply only to Float and Double; whole number types use the
			// format's defaults.
			if (dataClass == Float.class || dataClass == Double.class) {
				nf.setMinimumFractionDigits(minDigits);
				nf.setMaximumFractionDigits(maxDigits);
			}

			return nf.format(value);

		}

	}

}
