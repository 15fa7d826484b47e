package de.javasoft.textfield;

import javax.swing.UIManager;

/**
 * A {@link JYTextField} for passwords: every character is shown as the echo character, and the
 * text can't be cut or copied.
 */
public class JYPasswordField extends JYTextField {

	private static final long serialVersionUID = -2869520357457981622L;

	/**
	 * Null until setEchoChar is called, meaning the look and feel default applies.
	 */
	private Character echoChar;

	public JYPasswordField() {
		super();
	}

	public JYPasswordField(String text, int columns) {
		super(text, columns);
	}

	/**
	 * Returns the echo character; unless set, the look and feel's <code>PasswordField.echoChar</code>
	 * or '*'.
	 */
	public char getEchoChar() {
		// A set character wins; a look and feel value that is missing or not a Character falls
		// back to '*'.
		Object c = echoChar != null ? echoChar : UIManager.get("PasswordField.echoChar");
		return c instanceof Character ? (Character) c : '*';
	}

	public void setEchoChar(char c) {
		echoChar = c;
		// Repaint and revalidate, since a different echo character can change the shown text's
		// width.
		repaint();
		revalidate();
	}

	@Override
	public void cut() {
		// Cut and copy only signal error feedback, so the text never reaches the clipboard.
		UIManager.getLookAndFeel().provideErrorFeedback(this);
	}

	@Override
	public void copy() {
		UIManager.getLookAndFeel().provideErrorFeedback(this);
	}
}
