package com.teamdev.jxbrowser.os;

/**
 * The operating system the program runs on.
 */
public final class Environment {

    private Environment() {
    }

    public static boolean isLinux() {
        // A missing os.name gives an empty string, so the answer is false.
        return System.getProperty("os.name", "").startsWith("Linux");
    }
}
