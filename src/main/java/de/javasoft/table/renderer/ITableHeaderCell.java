package de.javasoft.table.renderer;

/**
 * A table header cell, which shows a sort marker for a sorted column.
 */
public interface ITableHeaderCell {

	/** Where the sort marker goes. */
	enum SortMarkerPosition {
		/** Right after the text. */
		AFTER_GLUED,
		/** At the trailing edge of the cell, the text keeping its alignment. */
		AFTER_STRUTTED
	}
}
