package de.javasoft.textfield;

/**
 * Marks a field with format support: it keeps its property change listeners while focus events
 * are processed, so value changes committed on focus loss reach them.
 */
public interface IFormattedField {
}
