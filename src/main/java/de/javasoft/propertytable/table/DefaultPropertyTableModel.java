/*
 * Keeps the properties in two parallel lists, keys for column 0 and values for column 1, and takes
 * the row count from the key list. A write at or past the end appends a new row. Listeners learn
 * of that row only after both lists have grown to the same length.
 */
package de.javasoft.propertytable.table;

import java.util.ArrayList;

import javax.swing.UIManager;

public class DefaultPropertyTableModel extends PropertyTableModel {

	private static final long serialVersionUID = 92589018500656650L;

	private ArrayList<Object> keyList = new ArrayList<Object>();
	
	private ArrayList<Object> valueList = new ArrayList<Object>();
	
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if(columnIndex==1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Every column reports Object, so the table uses its Object.class renderer and editor for
	 * every cell.
	 */
	public Class<?> getColumnClass(int column) {
		return Object.class;
	}
	
	public String getColumnName(int column) {
		if(column==0) {
			return UIManager.getString("JYPropertyTable.key.text");
		}
		return UIManager.getString("JYPropertyTable.value.text");
	}
	
	public void setValueAt(Object value, int row, int column) {
        // Computed before the lists change; any row at or beyond the end appends at the end,
        // whatever its index.
        boolean append = row >= (column==0 ? keyList : valueList).size();
        if(column==0) {
        	if(row<keyList.size()) {
        		keyList.remove(row);
        		keyList.add(row, value);
        	} else {
        		keyList.add(value);
        	}
        } else {
        	if(row<valueList.size()) {
        		valueList.remove(row);
        		valueList.add(row, value);
        	} else {
        		valueList.add(value);
        	}
        }
        // An appended row is announced once both its key and its value are in.
        if(!append) {
        	fireTableCellUpdated(row, column);
        } else if(keyList.size()==valueList.size()) {
        	fireTableRowsInserted(keyList.size()-1, keyList.size()-1);
        }
    }
	
	public Object getValueAt(int row, int column) {
		if(column==0) {
			return keyList.get(row);
		}
		return valueList.get(row);
	}
	
	public int getRowCount() {
		return keyList.size();
	}
	
	public int getColumnCount() {
		return 2;
	}
	
	/**
	 * Writes the key and then the value: on an empty model, row 0 first grows the key list to 1
	 * with no event, then grows the value list to 1 and fires one insert for row 0.
	 */
	public void setProperty(int row, Object key, Object value) {
		
	    setValueAt(key, row, 0);
	    setValueAt(value, row, 1);
	    
	}
	
	public Object getPropertyKey(int row) {
		return getValueAt(row, 0);
	}
	
	public Object getPropertyValue(int row) {
		return getValueAt(row, 1);
	}
	
	public void removeProperty(int row) {
		// Both lists shrink together, which keeps them the same length.
		keyList.remove(row);
		valueList.remove(row);
		fireTableRowsDeleted(row, row);
	}
	
	public void addProperty(Object key, Object value) {
		setProperty(getRowCount(), key, value);
	}
	
	public void removeProperty(Object key) {
		// An unknown key gives row -1 and removes nothing.
		int row = getPropertyRow(key);
		if(row>=0) {
			removeProperty(row);
		}
	}
	
	public int getPropertyRow(Object key) {
		// Compares with equals and returns the first matching row, or -1.
		return keyList.indexOf(key);
	}

}
