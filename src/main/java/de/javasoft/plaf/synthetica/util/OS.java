/*
 * Classifies the running system by the lower-cased prefix of the os.name property; a missing
 * property reads as empty and, like any unmatched name, yields Other.
 */
package de.javasoft.plaf.synthetica.util;

/** The operating systems told apart. */
public enum OS {
	Windows, Mac, Linux, Solaris, Other;

	public static OS getCurrentOS() {
		String name = System.getProperty("os.name", "").toLowerCase();
		if (name.startsWith("windows")) return Windows;
		if (name.startsWith("mac")) return Mac;
		if (name.startsWith("linux")) return Linux;
		if (name.startsWith("sunos") || name.startsWith("solaris")) return Solaris;
		return Other;
	}
}
