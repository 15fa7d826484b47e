package de.javasoft.table.ui.controls;

import de.javasoft.table.JYTable;
import de.javasoft.table.JYTableHeader;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Mouse input listener for table headers which wraps a delegate and adds
 * sorting on click, column packing on double click in the resize area and
 * rollover updates.
 */
public class TableHeaderMouseInputHandler implements MouseInputListener {
    private static final Logger LOG = Logger.getLogger(TableHeaderMouseInputHandler.class.getName());
    private MouseInputListener delegate;
    /**
     * Set on press and cleared on click, drag, enter and exit, so a double click in the resize
     * area can still be recognised.
     */
    private TableColumn cachedResizingColumn;

    public TableHeaderMouseInputHandler(MouseInputListener delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Non-left buttons are dropped and never reach the delegate.
        if (!SwingUtilities.isLeftMouseButton(e))
            return;

        if (e.getComponent() instanceof JYTableHeader) {
            yTableHeaderClicked((JYTableHeader)e.getComponent(), e);
        } else {
            delegate.mouseClicked(e);
        }
        // clean up cached resizing column
        uncacheResizingColumn();
    }

    private void yTableHeaderClicked(JYTableHeader header, MouseEvent e) {

        if (!header.isEnabled())
            return;
        // A click in the resize area never sorts; only a double click there packs the column.
        if (isInResizeArea()) {
            doResize(header, e);
            return;
        }
        JTable table = header.getTable();
        // Odd click counts toggle the sort, so a double click sorts once and its second click goes
        // to the delegate.
        if (table instanceof JYTable && e.getClickCount() % 2 == 1) {
            int columnIndex = header.columnAtPoint(e.getPoint());
            // guard against "impossible" column selection
            if (columnIndex != -1)
                ((JYTable)table).toggleSortOrder(columnIndex, isMultipleSort(e));
        }
        else {
            delegate.mouseClicked(e);
        }
    }

    /**
     *
     * Returns a boolean indicating whether or not the respective mouseEvent
     * should be handled as cumulative sort action.
     *
     * @param e the MouseEvent that triggered the sort action.
     */
    private boolean isMultipleSort(MouseEvent e) {
        // The modifiers must be exactly Ctrl or exactly Meta; Ctrl+Shift or a mouse button mask in
        // the modifiers gives a single-column sort.
        if ((e.getModifiersEx() != InputEvent.CTRL_DOWN_MASK) && (e.getModifiersEx() != InputEvent.META_DOWN_MASK))
            return false;
        return true;
    }

    

    @Override
    public void mousePressed(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e))
            return;

        delegate.mousePressed(e);
        // Read after the delegate has handled the press, so the header's resizing column is
        // already set for this press.
        cacheResizingColumn(e);

    }

    /**
     * Caches the header's current resizing column, if any.
     *
     * @param e the MouseEvent to cache resizingColumn for
     */
    private void cacheResizingColumn(MouseEvent e) {
        // Assumes the event comes from a JYTableHeader; any other component throws
        // ClassCastException.
        TableColumn column = ((JYTableHeader)e.getComponent()).getResizingColumn();
        // A null result keeps an earlier cached column; clearing is left to click, drag, enter and
        // exit.
        if (column != null) {
            cachedResizingColumn = column;
        }
    }

    /**
     * Sets the cached resizing column to null;
     */
    private void uncacheResizingColumn() {
        cachedResizingColumn = null;
    }

    /**
     * Returns a boolean to indicate that we are in the resize area.
     * Uses cachedResizingColumn.
     *
     * @return a boolean to indicate whether or not we are in resize area.
     */
    private boolean isInResizeArea() {
        if (cachedResizingColumn != null)
            return true;
        return false;
    }

    /**
     * Packs the cached resizing column on a double click.
     */
    private void doResize(JYTableHeader header, MouseEvent e) {
        if (e.getClickCount() != 2)
            return;
        int column = getViewIndexForColumn(header, cachedResizingColumn);
        if (column >= 0) {
            // Packs the column to its content with a margin of 5.
            header.getXTable().packColumn(column, 5);
        }
    }

    /**
     * Returns the view based index of the given column or -1 if none is available
     *
     * @param aColumn
     */
    private int getViewIndexForColumn(JYTableHeader header, TableColumn aColumn) {
        if (aColumn == null)
            return -1;

        TableColumnModel cm = header.getColumnModel();
        for (int column = 0; column < cm.getColumnCount(); column++) {
            // Compares by identity, because the column may have moved in the view since the press.
            if (cm.getColumn(column) == aColumn) {
                return column;
            }
        }
        return -1;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e))
            return;

        delegate.mouseReleased(e);
        // triggers rollover - fired when resize ends
        updateRollover(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e))
            return;

        // A drag ends any pending resize double click, so a later click is handled as a sort
        // click.
        delegate.mouseDragged(e);
        // clean up cached resizing column
        uncacheResizingColumn();
        updateRollover(e);
    }

    /**
     * Forwards the event to the header's UI delegate if it is rollover aware.
     */
    private void updateRollover(MouseEvent e) {
        // Header UIs that are not rollover aware are skipped.
        if (!(((JYTableHeader)e.getComponent()).getUI() instanceof IRolloverAware)) {
            return;
        }
        ((IRolloverAware)((JTableHeader)e.getComponent()).getUI()).updateRolloverState(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Moves are forwarded for every button, unlike clicks, presses, releases and drags.
        delegate.mouseMoved(e);
        updateRollover(e);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        delegate.mouseEntered(e);
        // make sure that we aren't in the resize state - otherwise rollover is
        // blocked
        uncacheResizingColumn();
        updateRollover(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        delegate.mouseExited(e);
        // always uncache resize column
        uncacheResizingColumn();
        updateRollover(e);
    }
}
