package com.teamdev.jxbrowser.internal;

/**
 * Reads the system properties that configure the library.
 */
public final class SystemProperties {

    private SystemProperties() {
    }

    /**
     * Tells whether the system property is set, whatever its value.
     */
    public static boolean hasProperty(String name) {
        // An empty value counts as set; only an absent property gives false.
        return System.getProperty(name) != null;
    }
}
