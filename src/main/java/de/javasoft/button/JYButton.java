/*
 * A JButton that carries a rotation property and gets its delegate through the SwingX add-on
 * mechanism under its own UI class id. Loading the class contributes a button add-on before any
 * instance exists, so updateUI can look up a JYButtonUI for that id. setRotation fires a
 * "rotation" property change that the UI delegate answers with relayout and repaint.
 */
package de.javasoft.button;

import de.javasoft.button.ui.JYButtonUI;
import de.javasoft.button.ui.addons.JYButtonAddon;
import de.javasoft.syntheticaaddons.SyntheticaAddons;
import de.javasoft.widgets.IRotatableComponent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYButton extends JButton implements IRotatableComponent {
	private static final long serialVersionUID = 1419558130224239249L;

	static {
		// Runs once when the class loads, so the contribution is in place before any constructor
		// calls updateUI.
		SyntheticaAddons.contribute(new JYButtonAddon());
	}

	public static final String uiClassID = "JYButtonUI";

	private IRotatableComponent.Rotation rotation = IRotatableComponent.Rotation.NONE;

	public JYButton() {
		this(null, null);
	}

	public JYButton(Action a) {
		// The action is set after construction so its text and icon replace the empty defaults.
		this();
		setAction(a);
	}

	public JYButton(Icon icon) {
		this(null, icon);
	}

	public JYButton(String text) {
		this(text, null);
	}

	public JYButton(String text, Icon icon) {
		super(text, icon);
	}

	/** {@inheritDoc} */
	public String getUIClassID() {
		return JYButton.uiClassID;
	}

	/** {@inheritDoc} */
	public void updateUI() {
		setUI(LookAndFeelAddons.getUI(this, JYButtonUI.class));
	}

	/** {@inheritDoc} */
	public IRotatableComponent.Rotation getRotation() {
		return rotation;
	}

	/** {@inheritDoc} */
	public void setRotation(IRotatableComponent.Rotation rotation) {
		IRotatableComponent.Rotation oldValue = this.rotation;
		this.rotation = rotation;
		// firePropertyChange sends nothing when old and new values are equal, so setting the same
		// rotation causes no relayout.
		firePropertyChange("rotation", oldValue, rotation);
	}
}
