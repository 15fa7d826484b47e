package de.javasoft.syntheticaaddons;

/**
 * Shows the licence warning of the given checker; posted to the event thread by the checker.
 */
class SyntheticaAddonsClosure1x1 implements Runnable {

	private final LicenseChecker checker;

	SyntheticaAddonsClosure1x1(LicenseChecker checker) {
		this.checker = checker;
	}

	/**
	 * Runs on the event thread, where Swing dialogs have to be shown.
	 */
	public void run() {
		checker.showDialog();
	}
}
