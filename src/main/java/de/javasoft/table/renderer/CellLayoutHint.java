package de.javasoft.table.renderer;

import javax.swing.plaf.UIResource;

/**
 * How a header cell lays out its content: the position of the sort marker and the horizontal and
 * vertical alignment ({@link javax.swing.SwingConstants}) of the text. Set by the look and feel
 * under <code>TableHeader.cellLayoutHint</code>.
 */
public class CellLayoutHint {

	private final ITableHeaderCell.SortMarkerPosition sortMarkerPosition;
	/**
	 * Both alignments are SwingConstants values that the header renderer hands to JLabel. A value
	 * JLabel does not accept makes that call throw IllegalArgumentException.
	 */
	private final int horizontalAlignment;
	private final int verticalAlignment;

	public CellLayoutHint(ITableHeaderCell.SortMarkerPosition sortMarkerPosition, int horizontalAlignment, int verticalAlignment) {
		this.sortMarkerPosition = sortMarkerPosition;
		this.horizontalAlignment = horizontalAlignment;
		this.verticalAlignment = verticalAlignment;
	}

	public ITableHeaderCell.SortMarkerPosition getSortMarkerPosition() {
		return sortMarkerPosition;
	}

	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public int getVerticalAlignment() {
		return verticalAlignment;
	}

	/** A hint installed by the look and feel. */
	public static class CellLayoutHintUIResource extends CellLayoutHint implements UIResource {
		/**
		 * UIResource marks the hint as the look and feel's own, so it can be told apart from a
		 * hint the application set and replaced when the look and feel changes.
		 */
		public CellLayoutHintUIResource(ITableHeaderCell.SortMarkerPosition sortMarkerPosition, int horizontalAlignment, int verticalAlignment) {
			super(sortMarkerPosition, horizontalAlignment, verticalAlignment);
		}
	}
}
