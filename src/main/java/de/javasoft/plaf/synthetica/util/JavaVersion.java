package de.javasoft.plaf.synthetica.util;

/**
 * This class provides information about the java version that runs your application.
 */
public class JavaVersion {

    /**
     * This is read once, when the class loads.
     */
    private static final String VERSION = System.getProperty("java.version");

    /**
     * <code>true</code> if the java version string starts with "9".
     */
    public static final boolean JAVA9 = VERSION.startsWith("9");

    /**
     * Always <code>true</code>, regardless of the running java version.
     */
    public static final boolean JAVA9_OR_ABOVE = JAVA9 || !JAVA9;
}
