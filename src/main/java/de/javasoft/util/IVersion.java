package de.javasoft.util;

/**
 * The {@code IVersion} interface represents a version.
 */
public interface IVersion {

    /**
     * Returns the major part of the version.
     *
     * @return the major part of the version
     */
    int getMajor();

    /**
     * Returns the minor part of the version.
     *
     * @return the minor part of the version
     */
    int getMinor();

    /**
     * Returns the revision part of the version.
     *
     * @return the revision part of the version
     */
    int getRevision();

    /**
     * Returns the build part of the version.
     *
     * @return the build part of the version
     */
    int getBuild();

    /**
     * Returns a string representation of this {@code IVersion}.
     *
     * @return a string representation of this {@code IVersion}
     */
    @Override
    String toString();

}
