package de.javasoft.table.ui;

import de.javasoft.table.JYTableHeader;
import de.javasoft.table.renderer.CellLayoutHint;
import de.javasoft.table.renderer.ITableHeaderCell.SortMarkerPosition;
import de.javasoft.table.ui.controls.IRolloverAware;
import de.javasoft.table.ui.controls.TableHeaderMouseInputHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;

/**
 * Header delegate of the {@link JYTableHeader}: its mouse listener is wrapped in a
 * {@link TableHeaderMouseInputHandler}, it keeps the rollover column, and its header renderer
 * lays out text and sort marker by the <code>TableHeader.cellLayoutHint</code> and paints the cell
 * background through {@link #paintCellBackground}.
 */
public class BasicJYTableHeaderUI extends BasicTableHeaderUI implements IRolloverAware {

	/**
	 * -1 means no rollover column; columnAtPoint also gives -1 for a point outside every column.
	 */
	private int rolloverColumn = -1;
	private CellLayoutHint hint;
	private TableCellRenderer defaultRenderer;

	public static ComponentUI createUI(JComponent c) {
		return new BasicJYTableHeaderUI();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		// The look and feel must define this key: the header renderer reads the hint for every
		// cell it renders.
		hint = (CellLayoutHint) UIManager.get("TableHeader.cellLayoutHint");
		// Only a renderer that came from the look and feel is replaced. An application's own
		// renderer stays, and then neither the hint nor paintCellBackground is used.
		if (header.getDefaultRenderer() instanceof UIResource) {
			defaultRenderer = header.getDefaultRenderer();
			header.setDefaultRenderer(new HeaderRenderer());
		}
	}

	@Override
	protected void uninstallDefaults() {
		// Restores the earlier renderer only while ours is still installed; a renderer the
		// application set in the meantime stays.
		if (header.getDefaultRenderer() instanceof HeaderRenderer)
			header.setDefaultRenderer(defaultRenderer);
		super.uninstallDefaults();
	}

	@Override
	protected MouseInputListener createMouseInputListener() {
		MouseInputListener listener = super.createMouseInputListener();
		// the handler casts the event source to JYTableHeader
		return header instanceof JYTableHeader ? new TableHeaderMouseInputHandler(listener) : listener;
	}

	/** The column under the mouse; none (-1) while a column is resized or the mouse is outside. */
	@Override
	public void updateRolloverState(MouseEvent e) {
		int column = e.getID() == MouseEvent.MOUSE_EXITED || header.getResizingColumn() != null || !header.contains(e.getPoint()) ? -1
				: header.columnAtPoint(e.getPoint());
		// Repaints only when the column changes, so mouse moves within one column cost no repaint.
		if (column != rolloverColumn) {
			rolloverColumn = column;
			header.repaint();
		}
	}

	@Override
	protected int getRolloverColumn() {
		return rolloverColumn;
	}

	/**
	 * Paints the background of a header cell of the given size.
	 * 
	 * @param sortOrder 0 unsorted, 1 ascending, 2 descending
	 */
	protected void paintCellBackground(Graphics g, JTable table, int w, int h, boolean rollover, int sortOrder) {
		// Rollover cells use TableHeader.focusCellBackground when it is defined, and otherwise
		// look like the rest. The sort order is not used here; subclasses may use it.
		Color rolloverBackground = UIManager.getColor("TableHeader.focusCellBackground");
		g.setColor(rollover && rolloverBackground != null ? rolloverBackground : header.getBackground());
		g.fillRect(0, 0, w, h);
	}

	/** The sort order of the view column among all sort keys: 0 unsorted, 1 ascending, 2 descending. */
	protected static int getSortOrder(JTable table, int column) {
		// A null table counts as unsorted.
		RowSorter<?> sorter = table == null ? null : table.getRowSorter();
		// Sort keys hold model indexes, so the view column is converted first. Any order other
		// than ascending or descending gives 0.
		if (sorter != null)
			for (RowSorter.SortKey key : sorter.getSortKeys())
				if (key.getColumn() == table.convertColumnIndexToModel(column))
					return key.getSortOrder() == SortOrder.ASCENDING ? 1 : key.getSortOrder() == SortOrder.DESCENDING ? 2 : 0;
		return 0;
	}

	/** Header cell: text aligned and sort marker placed by the layout hint, background by the UI. */
	protected class HeaderRenderer extends JLabel implements TableCellRenderer, UIResource {
		private JTable table;
		private boolean rollover;
		private int sortOrder;
		/** The sort marker at the trailing edge (AFTER_STRUTTED), else null. */
		private Icon marker;

		public HeaderRenderer() {
			setName("TableHeader.renderer");
			// Not opaque, so JLabel paints no background of its own over the one
			// paintCellBackground draws.
			setOpaque(false);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
			this.table = table;
			// One renderer serves every cell, so each per-cell field is set anew on every call.
			rollover = column == getRolloverColumn();
			sortOrder = getSortOrder(table, column);
			setText(value == null ? "" : value.toString());
			setFont(header.getFont());
			setForeground(header.getForeground());
			Border border = UIManager.getBorder("TableHeader.cellBorder");
			// Without a TableHeader.cellBorder default, the previous border is kept.
			if (border != null)
				setBorder(border);
			setHorizontalAlignment(hint.getHorizontalAlignment());
			setVerticalAlignment(hint.getVerticalAlignment());
			// LEADING puts the text before the icon, so an AFTER_GLUED marker follows the text.
			setHorizontalTextPosition(LEADING);
			Icon icon = sortOrder == 0 ? null : UIManager.getIcon(sortOrder == 1 ? "Table.ascendingSortIcon" : "Table.descendingSortIcon");
			// Drawn marker for a look and feel without sort icons.
			if (icon == null && sortOrder != 0)
				icon = new SortMarker(sortOrder == 1);
			// A strutted marker is not the label's icon. paintComponent paints it at the trailing
			// edge, in room that getInsets reserves.
			marker = hint.getSortMarkerPosition() == SortMarkerPosition.AFTER_STRUTTED ? icon : null;
			setIcon(marker == null ? icon : null);
			return this;
		}

		@Override
		protected void paintComponent(Graphics g) {
			paintCellBackground(g, table, getWidth(), getHeight(), rollover, sortOrder);
			super.paintComponent(g);
			if (marker != null)
				marker.paintIcon(this, g, getWidth() - getInsets().right + getIconTextGap(), (getHeight() - marker.getIconHeight()) / 2);
		}

		/** The border insets plus, for a strutted marker, its room at the trailing edge. */
		@Override
		public Insets getInsets(Insets insets) {
			// super.getInsets refills the passed object (or a new one when null) from the border,
			// so the addition below does not pile up across calls.
			insets = super.getInsets(insets);
			if (marker != null)
				insets.right += marker.getIconWidth() + getIconTextGap();
			return insets;
		}

		@Override
		public Insets getInsets() {
			return getInsets(null);
		}
	}

	/** A triangle pointing up (ascending) or down, for look and feels without sort icons. */
	private static class SortMarker implements Icon {
		private final boolean ascending;

		SortMarker(boolean ascending) {
			this.ascending = ascending;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			// The triangle spans x..x+8 and y..y+4, matching the 9 x 5 size reported below, and is
			// drawn in the component's foreground colour.
			g.fillPolygon(new int[] { x, x + 8, x + 4 }, ascending ? new int[] { y + 4, y + 4, y } : new int[] { y, y, y + 4 }, 3);
		}

		@Override
		public int getIconWidth() {
			return 9;
		}

		@Override
		public int getIconHeight() {
			return 5;
		}
	}
}
