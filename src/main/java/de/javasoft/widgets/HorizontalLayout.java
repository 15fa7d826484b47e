package de.javasoft.widgets;

/**
 * Lays out the children left to right at their preferred width and the full height, with a gap
 * between them.
 */
public class HorizontalLayout extends org.jdesktop.swingx.HorizontalLayout {

	private static final long serialVersionUID = -4290613049442713207L;

	/**
	 * The gap is in pixels and is placed only between children.
	 */
	public HorizontalLayout(int gap) {
		super(gap);
	}
}
