package de.javasoft.label.ui;

import javax.swing.plaf.basic.BasicLabelUI;

/**
 * The UI type of {@link de.javasoft.label.JYLabel}, looked up through the look-and-feel addons.
 */
public abstract class JYLabelUI extends BasicLabelUI
{
}
