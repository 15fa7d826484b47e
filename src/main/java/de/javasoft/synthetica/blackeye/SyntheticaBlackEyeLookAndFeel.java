package de.javasoft.synthetica.blackeye;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.text.ParseException;

/**
 * <code>LookAndFeel</code> of Synthetica.
 */
public class SyntheticaBlackEyeLookAndFeel extends SyntheticaLookAndFeel {

	/**
	 * @throws ParseException 
     * @see SyntheticaLookAndFeel#SyntheticaLookAndFeel(String)
	 */
	public SyntheticaBlackEyeLookAndFeel() throws ParseException {
		super("xml/synth.xml");
		// Fails at construction when the underlying Synthetica major version is below 3, naming
		// this look and feel and its version.
		if (getSyntheticaVersion().getMajor() < 3)
			throw new RuntimeException("Version conflict - Synthetica V3 is required to run '" + getName() + "' " + getVersion());
	}

	/**
	 * @see javax.swing.UIManager.LookAndFeelInfo#getID()
	 */
	public String getID() {
		return "SyntheticaBlackEyeLookAndFeel";
	}

	/**
	 * Returns the name of the look and feel
	 * @see javax.swing.UIManager.LookAndFeelInfo#getName()
	 */
	public String getName() {
		return "Synthetica BlackEye Look and Feel";
	}

}
