package de.javasoft.syntheticaaddons;

import de.javasoft.util.IVersion;

import org.jdesktop.swingx.plaf.ComponentAddon;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * The main class of the SyntheticaAddons library. This class allows for retrieval of current version information.
 */
public class SyntheticaAddons {	


	static{
		// The check runs on a daemon thread so it never keeps the JVM alive; it starts once, when
		// this class is first initialized.
		Thread t = new LicenseChecker(); 
		t.setDaemon(true); 
		t.start();
	}

	private static final boolean EVAL_COPY = true;
	
	
	/**
	 * Returns <code>true</code> if this is an evaluation copy.
	 * @return <code>true</code> if this is an evaluation copy.
	 */
	public static final boolean isEvalCopy(){
		return EVAL_COPY;
	}
	

	
	/**
	 * Forwards to LookAndFeelAddons, so loading this class through here also starts the license
	 * thread.
	 */
	public static void contribute (ComponentAddon addon){
		LookAndFeelAddons.contribute(addon);
	}
	
	
	/**
	 * Returns version information on SyntheticaAddons
	 * @return version information on SyntheticaAddons
	 */
	public static IVersion getVersion(){
		return SyntheticaAddonsUtilities.getVersion();
	}
}
