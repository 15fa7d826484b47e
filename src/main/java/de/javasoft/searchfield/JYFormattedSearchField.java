package de.javasoft.searchfield;

import de.javasoft.textfield.IFormattedField;

/**
 * A {@link JYSearchField} which formats its value, like a {@link javax.swing.JFormattedTextField}.
 */
public class JYFormattedSearchField extends JYSearchField implements IFormattedField {

	private static final long serialVersionUID = -3360954806458209447L;

	public JYFormattedSearchField() {
		super();
	}

	/**
	 * Built as the no-argument constructor builds it, then given the factory through
	 * setFormatterFactory.
	 */
	public JYFormattedSearchField(AbstractFormatterFactory factory) {
		super();
		setFormatterFactory(factory);
	}
}
