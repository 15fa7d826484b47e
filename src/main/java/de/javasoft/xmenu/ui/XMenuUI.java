package de.javasoft.xmenu.ui;

import javax.swing.plaf.MenuItemUI;

/**
 * Pluggable look and feel interface for {@link de.javasoft.xmenu.XMenu}.
 */
public abstract class XMenuUI extends MenuItemUI {
}
