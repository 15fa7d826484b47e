/*
 * Wraps the default list renderer instead of replacing it, so colors, borders and selection still
 * come from the default and only the label's text changes. Implementing UIResource marks it as
 * installed by the look and feel, so Swing's UI delegates may replace it.
 */
package de.javasoft.combobox.controls;

import de.javasoft.combobox.JYDateComboBox;

import java.awt.Component;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.UIResource;

/**
 * Renders the date of a {@link JYDateComboBox} with the combo's first date format; no date
 * gives an empty text.
 */
public class DateComboBoxRenderer implements ListCellRenderer<Object>, UIResource {

	private JYDateComboBox comboBox;
	private ListCellRenderer<Object> defaultRenderer;

	public DateComboBoxRenderer(JYDateComboBox comboBox, ListCellRenderer<Object> defaultRenderer) {
		this.comboBox = comboBox;
		this.defaultRenderer = defaultRenderer;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		Component c = defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// A value of any other type, or a cell that is not a JLabel, keeps the default text.
		// getDateFormats() must hold at least one format, because only index 0 is read.
		if (c instanceof JLabel && (value == null || value instanceof Date))
			((JLabel) c).setText(value == null ? "" : comboBox.getDateFormats()[0].format((Date) value));
		return c;
	}
}
