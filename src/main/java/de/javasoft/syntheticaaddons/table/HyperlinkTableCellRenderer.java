/*
 * Renders a cell as a hyperlink that opens the cell's text via openInBrowser, and also acts as the
 * table's mouse listener so it can track the hovered cell. mouseMoved and mouseExited store the
 * cell under the pointer in row and col, or -1 for both, and repaint. Rendering then sets rollover
 * only on that cell, and only while the table is not editing. The handlers cast the event source
 * to JTable, so the listener must be registered on the table itself.
 */
package de.javasoft.syntheticaaddons.table;

import de.javasoft.syntheticaaddons.SyntheticaAddonsUtilities;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXHyperlink;

/**
 * <code>HyperlinkTableCellRenderer</code> implements a table cell
 * renderer for a <code>JXHyperlink</code>
 * 
 * 
 * @see JXHyperlink
 * @see SyntheticaTableCellRenderer
 * @see JTable
 */
public class HyperlinkTableCellRenderer extends AbstractTableCellRenderer<JXHyperlink> implements MouseListener, MouseMotionListener{

	/**
	 * Row of the hovered cell, or -1 outside all cells; it starts at 0, so cell 0,0 counts as
	 * hovered until the first move.
	 */
	private int row;
	private int col;

	/**
	 * Creates a new <code>HyperlinkTableCellRenderer</code>
	 * with the default renderer <code>defaultRenderer</code>.
	 * <p>
	 * 
	 * <b>Example</b>
	 * 
	 * <pre>
	 * <code>
	 * JTable table = ...
	 * TableCellRenderer nativeRenderer = table.getDefaultRenderer(Object.class);
	 * TableCellRenderer hyperlinkRenderer = new HyperlinkTableCellRenderer(nativeRenderer);
	 * table.setDefaultRenderer(Object.class, hyperlinkRenderer);
	 * </code>
	 * </pre>
	 * 
	 * @param defaultRenderer The default table cell renderer
	 */
	public HyperlinkTableCellRenderer(TableCellRenderer defaultRenderer) {
		super(defaultRenderer);
		
	}
	
	@Override
	protected JXHyperlink createRendererComponent() {
		return new JXHyperlink();
	}
	
	@Override
	protected void setValue(JXHyperlink rendererComponent, Object value) {
		// The action's name is the cell text, and the action reads it back as the address, so the
		// text shown is exactly what gets opened.
		rendererComponent.setAction(new AbstractAction(value.toString()) {
			public void actionPerformed(ActionEvent evt) {
				SyntheticaAddonsUtilities.openInBrowser((String)getValue(AbstractAction.NAME));
			}
		});
	}
	
	@Override
	protected void configureRendererComponent(JXHyperlink rendererComponent, JComponent defaultRendererComponent, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Only selected cells take the delegate's foreground; unselected cells keep the link's own
		// colors.
		if(isSelected)
			super.configureRendererComponent(rendererComponent, defaultRendererComponent, table, value, isSelected, hasFocus, row, column);
		boolean rollover = !table.isEditing() && (this.row == row && col == column);
		rendererComponent.getModel().setRollover(rollover);
	}
	
	public void mouseClicked(MouseEvent evt) {
		// A click outside every cell, where the last move left row and column at -1, does nothing.
		if (row < 0)
			return;
		JTable table = (JTable) evt.getSource();
		TableCellRenderer r = table.getCellRenderer(row, col);
		if (r instanceof ObjectTableCellRenderer)
			r = (ObjectTableCellRenderer) table.getCellRenderer(row, col);		
		// Rendering runs setValue, so rendererComponent's action now holds the clicked cell's
		// text; the returned component is this renderer only when the cell uses this class.
		Component c = r.getTableCellRendererComponent(table, table.getValueAt(row, col), false, false, row, col);
		if(c instanceof HyperlinkTableCellRenderer)
			rendererComponent.getAction().actionPerformed(new ActionEvent(rendererComponent, ActionEvent.ACTION_PERFORMED, ""));
	}
	
	public void mouseExited(MouseEvent evt) {
		JTable table = (JTable) evt.getSource();
		row = -1;
		col = -1;
		table.repaint();
	}
	
	public void mousePressed(MouseEvent evt) {}

	public void mouseReleased(MouseEvent evt) {}

	public void mouseEntered(MouseEvent evt) {
		
	}

	public void mouseMoved(MouseEvent evt) {
		JTable table = (JTable) evt.getSource();
		Point pt = evt.getPoint();
		row = table.rowAtPoint(pt);
		col = table.columnAtPoint(pt);
		// Both become -1 if either is out, so the row check in mouseClicked covers the column too.
		if (row < 0 || col < 0) {
			row = -1;
			col = -1;
		}
		table.repaint();
	}

	public void mouseDragged(MouseEvent evt) {}	
	
}
