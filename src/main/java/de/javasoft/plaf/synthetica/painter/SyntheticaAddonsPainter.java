/*
 * Declares paint hooks for the add-on components: hyperlink, status bar, task pane, titled panel,
 * system monitor and multi-level bar. Each hook takes the component, its SyntheticaState and the
 * target rectangle. Every body here is empty, so a component is left unpainted unless the theme's
 * painter overrides its hook.
 */
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Base of the add-on component painters; the theme's painters override the methods of their
 * components, which paint nothing here.
 */
public abstract class SyntheticaAddonsPainter extends SyntheticaComponentPainter {

	public void paintHyperlinkFocus(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
	}

	public void paintStatusBarBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
	}

	public void paintTaskPaneContainerBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
	}

	/**
	 * special and expanded reach only the two task pane title hooks, and this base ignores both.
	 */
	public void paintTaskPaneTitleBackground(JComponent c, SyntheticaState state, boolean special, boolean expanded, Graphics g, int x, int y, int w, int h) {
	}

	public void paintTaskPaneExpandedControl(JComponent c, SyntheticaState state, boolean special, boolean expanded, Graphics g, int x, int y, int w, int h) {
	}

	public void paintTaskPaneFocus(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
	}

	/**
	 * The titled panel and its title have separate border and background hooks. Overriding one of
	 * them leaves the others painting nothing.
	 */
	public void paintTitledPanelBorder(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
	}

	public void paintTitledPanelBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
	}

	public void paintTitledPanelTitleBorder(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
	}

	public void paintTitledPanelTitleBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
	}

	public void paintSystemMonitorBorder(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
	}

	/**
	 * The system monitor is split into border, background, foreground and spotlight hooks, each
	 * called on its own.
	 */
	public void paintSystemMonitorBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
	}

	public void paintSystemMonitorForeground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
	}

	public void paintSystemMonitorSpotlight(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
	}

	public void paintMultiLevelBar(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
	}
}
