package de.javasoft.syntheticaaddons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.JTextArea;

/**
 * This class can be used to create a multiline label.
 */
public class TextAreaLabel extends JTextArea {
	private static final long serialVersionUID = -560452347964097390L;

	/**
	 * Creates a new multiline label
	 */
	public TextAreaLabel() {
		// With this property set, Synthetica paints it non-opaque so the parent background shows
		// through.
		putClientProperty("Synthetica.opaque", Boolean.FALSE);
		setLineWrap(true);
		setWrapStyleWord(true);
		// The label is not focusable, so keyboard focus traversal skips it.
		setFocusable(false);
		setEditable(false);
		setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
	}

	/**
	 * Creates a new multiline label
	 * @param text The text
	 */
	public TextAreaLabel(String text) {
		this();
		setText(text);
	}
}
