/*
 * Holds the library's version as four fixed numbers in one shared instance; the private
 * constructor leaves getInstance as the only way to obtain it.
 */
package de.javasoft.syntheticaaddons;

import de.javasoft.util.IVersion;

/**
 * The version of this library, as reported by {@link SyntheticaAddons#getVersion()}.
 */
class Version implements IVersion {

	private static final Version INSTANCE = new Version(1, 0, 0, 0);

	private final int major, minor, revision, build;

	private Version(int major, int minor, int revision, int build) {
		this.major = major;
		this.minor = minor;
		this.revision = revision;
		this.build = build;
	}

	static Version getInstance() {
		return INSTANCE;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getRevision() {
		return revision;
	}

	public int getBuild() {
		return build;
	}

	@Override
	public String toString() {
		// Formats as major.minor.revision (build n), giving 1.0.0 (build 0) for the instance here.
		return major + "." + minor + "." + revision + " (build " + build + ")";
	}
}
