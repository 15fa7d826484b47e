package de.javasoft.plaf.synthetica;

/**
 * Marks an icon or image that applies the look and feel's scale factor itself, so it must not be
 * scaled again.
 */
public interface Scalable {
}
