package de.javasoft.tabpane.ui;

import javax.swing.plaf.TabbedPaneUI;

/**
 * Pluggable look and feel interface for {@link de.javasoft.tabpane.JYTabbedPane}.
 */
public abstract class JYTabbedPaneUI extends TabbedPaneUI {
}
