/*
 * Wraps another list renderer and replaces its label text with the font's family, style and size
 * text. The wrapped renderer must return a JLabel, because the result is cast to one.
 */
package de.javasoft.combobox.controls;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class FontComboBoxRenderer
		implements
			ListCellRenderer<Font> {
	private ListCellRenderer<? super Font> defaultRenderer;

	public FontComboBoxRenderer(ListCellRenderer<? super Font> defaultRenderer) {
		this.defaultRenderer = defaultRenderer;
	}

	public Component getListCellRendererComponent(JList<? extends Font> list, Font value, 
			int index, boolean isSelected, boolean cellHasFocus) {
		JLabel l = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// A null value gives empty text.
		l.setText(FontPopupPanel.fontAsText(value));
		return l;
	}
}
