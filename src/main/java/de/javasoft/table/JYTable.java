package de.javasoft.table;

import de.javasoft.syntheticaaddons.SyntheticaAddons;
import de.javasoft.table.ui.addons.JYTableAddon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.sort.SortController;

/**
 * A {@link JXTable} with a {@link JYTableHeader}: a click on a column header sorts by that column,
 * a Ctrl-click (Meta-click on Mac) adds the column to a multi-column sort, a double click on the
 * resize gap between two headers packs the column to its content.
 */
public class JYTable extends JXTable {

	static { SyntheticaAddons.contribute(new JYTableAddon()); }

	public JYTable() {
		super();
	}

	public JYTable(TableModel model) {
		super(model);
	}

	@Override
	protected JTableHeader createDefaultTableHeader() {
		return new JYTableHeader(columnModel);
	}

	/**
	 * Toggles the sort order of the column at the given view index.
	 * 
	 * @param columnIndex the view index of the column
	 * @param multipleSort false sorts by this column alone, cycling its order as
	 *            {@link JXTable#toggleSortOrder(int)} does; true adds the column to the sort keys or
	 *            cycles its order while the other keys stay
	 */
	public void toggleSortOrder(int columnIndex, boolean multipleSort) {
		if (!multipleSort) {
			super.toggleSortOrder(columnIndex);
			// After a plain click only the clicked column stays sorted: a multi-column sort led by
			// this column is cut down to its first key.
			List<? extends SortKey> keys = getRowSorter() == null ? null : getRowSorter().getSortKeys();
			if (keys != null && keys.size() > 1 && keys.get(0).getColumn() == convertColumnIndexToModel(columnIndex))
				getRowSorter().setSortKeys(keys.subList(0, 1));
			return;
		}
		// Without a SortController the multi-column toggle does nothing.
		if (!hasSortController())
			return;
		SortController<?> controller = getSortController();
		int column = convertColumnIndexToModel(columnIndex);
		List<SortOrder> cycle = Arrays.asList(controller.getSortOrderCycle());
		// An unsortable column or an empty cycle leaves the sort keys unchanged.
		if (!controller.isSortable(column) || cycle.isEmpty())
			return;
		List<SortKey> keys = new ArrayList<SortKey>(getRowSorter().getSortKeys());
		int i = 0;
		while (i < keys.size() && keys.get(i).getColumn() != column)
			i++;
		if (i < keys.size())
			keys.set(i, new SortKey(column, cycle.get((cycle.indexOf(keys.get(i).getSortOrder()) + 1) % cycle.size())));
		else
			keys.add(new SortKey(column, cycle.get(0)));
		getRowSorter().setSortKeys(keys);
	}
}
