package de.javasoft.textfield.ui;

import javax.swing.plaf.basic.BasicTextFieldUI;

/**
 * Base class of the UI delegates of {@link de.javasoft.textfield.JYTextField}.
 */
public abstract class JYTextFieldUI extends BasicTextFieldUI {
}
