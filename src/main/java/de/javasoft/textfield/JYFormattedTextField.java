package de.javasoft.textfield;

/**
 * A {@link JYTextField} which formats its value, like a {@link javax.swing.JFormattedTextField}.
 */
public class JYFormattedTextField extends JYTextField implements IFormattedField {

	private static final long serialVersionUID = 4297154625212307418L;

	public JYFormattedTextField() {
		super();
	}

	/**
	 * The formatter factory is chosen from the value's class.
	 */
	public JYFormattedTextField(Object value) {
		super();
		setValue(value);
	}

	/**
	 * No value is set here, so the factory alone decides the formatter once a value arrives.
	 */
	public JYFormattedTextField(AbstractFormatterFactory factory) {
		super();
		setFormatterFactory(factory);
	}
}
