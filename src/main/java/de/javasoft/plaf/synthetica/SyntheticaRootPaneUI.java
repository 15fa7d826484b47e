package de.javasoft.plaf.synthetica;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.SynthRootPaneUI;

/**
 * The root pane UI. Windows keep the native decoration, so the title pane inside the root pane is
 * empty (preferred height 0).
 */
public class SyntheticaRootPaneUI extends SynthRootPaneUI {

	/**
	 * createUI makes a new UI for every root pane, so each gets its own panel; a component can
	 * have only one parent.
	 */
	private final JComponent titlePane = new JPanel(null);

	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaRootPaneUI();
	}

	public JComponent getTitlePane() {
		return titlePane;
	}
}
