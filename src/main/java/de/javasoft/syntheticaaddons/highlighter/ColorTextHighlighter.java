package de.javasoft.syntheticaaddons.highlighter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.PainterHighlighter;
import org.jdesktop.swingx.painter.AbstractPainter;

/**
 * This filter changes the background and text color of cells.
 * <p>
 * The color is defined at construction time. If you want to define different colors for selected/unselected or other things, use {@link #setBackground(java.awt.Color)}, {@link #setForeground(java.awt.Color)}, etc.
 * <p>
 * To change the colors dynamically (for example depending on the cell value or position), just use {@link #setBackground(java.awt.Color)}, etc. as well. The component will be repainted if color changed correctly.
 * <p>
 * If at least one of the provided colors is null, only the other color will be overriden at highlight time. If all provided colors are null, nothing gets changed at all.
 * 
 */
public class ColorTextHighlighter extends PainterHighlighter {
	/** background-color for cell/header component */
	private Color background;

	/** foreground-color for cell/header component */
	private Color foreground;

	/** background-color for selected cell/header component */
	private Color selectedBackground;

	/** foreground-color for selected cell/header component */
	private Color selectedForeground;

	/**
	 * One painter instance serves every highlighted cell; doHighlight sets its color just before
	 * each use, so the color seen at paint time is always the one for the current cell.
	 */
	private TextBackgroundPainter<JComponent> backgroundPainter;

	/**
	 * Internal painter to paint the background. This painter works only on labels
	 */
	private static class TextBackgroundPainter<T extends JComponent> extends AbstractPainter<T> {

		/**
		 * These rectangles are reused for every paint to avoid allocating per cell, so doPaint
		 * must fully reset them before each layout.
		 */
		private Rectangle paintIconR = new Rectangle();
		private Rectangle paintViewR = new Rectangle();
		private Rectangle paintTextR = new Rectangle();
		/**
		 * Scratch object handed to getInsets(Insets), which fills it in place instead of
		 * allocating new insets on each paint.
		 */
		private Insets scratchInsets = SyntheticaLookAndFeel.getInstance().scaleInsets(0, 0, 0, 0);

		private Color background;

		public TextBackgroundPainter(Color background) {
			this.background = background;
		}

		@Override
		protected void doPaint(Graphics2D g, JComponent comp, int width, int height) {
			// Only labels are painted; any other renderer component gets no background from this
			// painter.
			if (!(comp instanceof JLabel)) {
				return;
			}

			JLabel label = (JLabel) comp;
			Insets insets = label.getInsets(scratchInsets);
			paintViewR.x = insets.left;
			paintViewR.y = insets.top;
			// The view area is the label size minus its insets, e.g. width 100 with left 2 and
			// right 3 gives 95.
			paintViewR.width = width - (insets.left + insets.right);
			paintViewR.height = height - (insets.top + insets.bottom);
			// Cleared because layoutCompoundLabel reads these rectangles as well as writing them,
			// and they still hold the previous cell's values.
			paintIconR.y = paintIconR.x = paintIconR.width = paintIconR.height = 0;
			paintTextR.y = paintTextR.x = paintTextR.width = paintTextR.height = 0;

			// calculate bounds for text:
			SwingUtilities.layoutCompoundLabel(label, label.getFontMetrics(label.getFont()), label.getText(), null, label.getVerticalAlignment(), label.getHorizontalAlignment(),
					label.getVerticalTextPosition(), label.getHorizontalTextPosition(), paintViewR, paintIconR, paintTextR, label.getIconTextGap());

			// draw background:
			doPaint(g, paintViewR);
		}

		private void doPaint(Graphics2D g, Rectangle r) {
			// The Graphics is shared with the rest of the rendering, so its color is restored
			// after filling.
			Color old = g.getColor();
			g.setColor(background);
			g.fillRect(r.x, r.y, r.width, r.height);
			g.setColor(old);
		}

		public void setColor(Color background) {
			this.background = background;
		}

	}

	/**
	 * Creates a ColorTextHighlighter with the specified predicate and background and foreground Color.
	 * 
	 * @param predicate
	 *            used to determine if this Highlighter should highlight, may be null
	 * @param background
	 *            The background color to highlight with
	 * @param foreground
	 *            The foreground color to highlight with
	 */
	public ColorTextHighlighter(HighlightPredicate predicate, Color background, Color foreground) {
		this(predicate, background, foreground, null, null);
	}

	/**
	 * Creates a ColorTextHighlighter with the specified predicate, background and foreground color, selectedBackground and selectedForeground color.
	 * 
	 * @param predicate
	 *            used to determine if this Highlighter should highlight, may be <code>null</code>
	 * @param background
	 *            the background color to highlight with, may be <code>null</code>
	 * @param foreground
	 *            the foreground color to highlight with, may be <code>null</code>
	 * @param selectedBackground
	 *            the background color to highlight when the adapter is selected, may be <code>null</code>
	 * @param selectedForeground
	 *            the foreground color to highlight when the adapter is selected, may be <code>null</code>
	 */
	public ColorTextHighlighter(HighlightPredicate predicate, Color background, Color foreground, Color selectedBackground, Color selectedForeground) {
		// No painter is passed here because the painter needs the background color, which is only
		// stored after the super call.
		super(predicate, null);
		this.background = background;
		this.foreground = foreground;
		this.selectedBackground = selectedBackground;
		this.selectedForeground = selectedForeground;

		backgroundPainter = new TextBackgroundPainter<JComponent>(background);
		setPainter(backgroundPainter);

	}

	/**
	 * Modifies the background Color of component renderer at the rendering loop.
	 * <p>
	 * Overrides: <br>
	 * <code>
	 * background = selected ? getSelectedBackground() : getBackground();
	 * </code>
	 * 
	 * @param renderer
	 *            the <code>Component</code> to modify
	 * @param adapter
	 *            the <code>ComponentAdapter</code> for this renderer
	 */
	@Override
	protected Component doHighlight(Component renderer, ComponentAdapter adapter) {
		// Selected cells use only the selected colors; there is no fallback to the unselected
		// ones, so a null selected color leaves that property untouched.
		Color background = adapter.isSelected() ? getSelectedBackground() : getBackground();
		// With no background color the painter is skipped entirely, but the foreground below is
		// still applied.
		if (background != null) {
			backgroundPainter.setColor(background);
			super.doHighlight(renderer, adapter);
		}
		applyForeground(renderer, adapter);
		return renderer;
	}

	/**
	 * Modifies the foreground Color of the label at the rendering loop.
	 * 
	 * @param renderer
	 *            the <code>Component</code> to modify
	 * @param adapter
	 *            the <code>ComponentAdapter</code> for this renderer
	 */
	protected void applyForeground(Component renderer, ComponentAdapter adapter) {
		// The same selected/unselected choice as for the background; a null result leaves the
		// renderer's foreground as it is.
		Color foreground = adapter.isSelected() ? getSelectedForeground() : getForeground();

		if (foreground != null) {
			renderer.setForeground(foreground);
		}
	}

	/**
	 * Returns the <code>background Color</code> of this highlighter.
	 * 
	 * @return the <code>background</code>
	 */
	public Color getBackground() {
		return background;
	}

	/**
	 * Sets the <code>background Color</code> for this highlighter.
	 * 
	 * @param background
	 *            The background to set.
	 */
	public void setBackground(Color background) {
		// Setting an equal value (including null to null) returns early, so listeners are notified
		// only on a real change.
		if (areEqual(background, getBackground())) {
			return;
		}
		this.background = background;
		fireStateChanged();
	}

	/**
	 * Returns the <code>foreground Color</code> of this highlighter.
	 * 
	 * @return the <code>foreground</code>
	 */
	public Color getForeground() {
		return foreground;
	}

	/**
	 * Sets the <code>foreground Color</code> for this highlighter.
	 * 
	 * @param foreground
	 *            The foreground to set.
	 */
	public void setForeground(Color foreground) {
		if (areEqual(foreground, getForeground())) {
			return;
		}
		this.foreground = foreground;
		fireStateChanged();
	}

	/**
	 * Returns the selectedBackground color of this highlighter.
	 * 
	 * @return the <code>selectedBackground</code>.
	 */
	public Color getSelectedBackground() {
		return selectedBackground;
	}

	/**
	 * Sets the selectedBackground color for this highlighter.
	 * 
	 * @param background
	 *            The selected background to set.
	 */
	public void setSelectedBackground(Color background) {
		if (areEqual(background, getSelectedBackground())) {
			return;
		}
		selectedBackground = background;
		fireStateChanged();
	}

	/**
	 * Returns the selectedForeground color of this highlighter.
	 * 
	 * @return the <code>selectedForeground</code>.
	 */
	public Color getSelectedForeground() {
		return selectedForeground;
	}

	/**
	 * Sets the selectedForeground color for this highlighter.
	 * 
	 * @param foreground
	 *            The selected foreground to set.
	 */
	public void setSelectedForeground(Color foreground) {
		if (areEqual(foreground, getSelectedForeground())) {
			return;
		}
		selectedForeground = foreground;
		fireStateChanged();
	}

}
