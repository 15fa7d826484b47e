package de.javasoft.combobox.controls;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * The renderer for the color combo box.
 */
public class ColorComboBoxRenderer implements ListCellRenderer<Color> {

	private ListCellRenderer<? super Color> defaultRenderer;
	private boolean hexadecimal, includeAlphaValue;

	/**
	 * Create the renderer
	 * 
	 * @param defaultRenderer the default renderer
	 */
	public ColorComboBoxRenderer(ListCellRenderer<? super Color> defaultRenderer) {
		this(defaultRenderer, false, false);
	}

	/**
	 * Create the renderer
	 * 
	 * @param defaultRenderer   the default renderer
	 * @param hexadecimal       whether or not to display the values hexadecimal
	 * @param includeAlphaValue whether or not to include the alpha value
	 */
	public ColorComboBoxRenderer(ListCellRenderer<? super Color> defaultRenderer, boolean hexadecimal,
			boolean includeAlphaValue) {
		this.defaultRenderer = defaultRenderer;
		this.hexadecimal = hexadecimal;
		this.includeAlphaValue = includeAlphaValue;
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends Color> list, Color value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// The default renderer supplies selection colours and font; the cast assumes it returns a
		// JLabel.
		JLabel l = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		Color color = value;
		// The icon size is 16 by 12 scaled for the look and feel; a null color yields an icon
		// drawn as a cross.
		l.setIcon(new ColorPopupPanel.ColorIcon(color, SyntheticaLookAndFeel.getInstance().scaleInteger(16),
				SyntheticaLookAndFeel.getInstance().scaleInteger(12)));

		if (color == null) {
			// A null entry shows the localized no-color label, since colorAsText cannot format
			// null.
			l.setText(UIManager.getString("JYComboBox.colorPopup.noColor"));
		} else {
			l.setText(ColorPopupPanel.colorAsText(color, hexadecimal, includeAlphaValue));
		}

		return l;
	}

	/**
	 * Get whether or not to include the alpha value
	 * 
	 * @return <code>true</code> if the alpha value is included in the display or
	 *         <code>false</code> if not
	 */
	public boolean isAlphaValueIncluded() {
		return includeAlphaValue;
	}
}
