package de.javasoft.button.ui;

import javax.swing.plaf.basic.BasicButtonUI;

/**
 * The UI type of {@link de.javasoft.button.JYButton}, looked up through the look-and-feel addons.
 */
public abstract class JYButtonUI extends BasicButtonUI {
}
