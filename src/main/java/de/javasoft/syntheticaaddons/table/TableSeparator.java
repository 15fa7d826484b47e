package de.javasoft.syntheticaaddons.table;

/**
 * Marker value of a separator row. Its class selects the {@link SeparatorTableCellRenderer} and an
 * {@link UneditableTableCellEditor}.
 */
public class TableSeparator {
}
