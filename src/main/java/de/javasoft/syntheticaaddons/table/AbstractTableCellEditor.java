package de.javasoft.syntheticaaddons.table;

import de.javasoft.plaf.synthetica.SyntheticaDefaultTableCellEditor;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * <code>AbstractTableCellEditor</code> implements an abstract table cell editor
 * 
 * @param <T> The editor component
 * 
 * @see TableCellEditor
 */
public abstract class AbstractTableCellEditor<T extends JComponent> extends AbstractCellEditor implements TableCellEditor{

	/**
	 * Default editor whose editor component supplies the border when useRendererBorder is false;
	 * it is never used as the actual editor.
	 */
	protected TableCellEditor		delegate;

	/**
	 * The cell editor component
	 */
	protected T						editorComponent;

	/**
	 * The flag indicating whether to use the cell renderer component's border
	 * instead of the border of the delegate
	 */
	protected boolean				useRendererBorder;
	
	/**
	 * The flag indicating the value to set is a model
	 */
	protected boolean				modelDriven;
	
	/**
	 * The flag indicating whether the null value is accept or not.
	 * If <tt>true</tt> cell editing will be stopped on <tt>null</tt>
	 * values. Default is <tt>false</tt>,
	 */
	protected boolean				acceptNullValue;
		
	/**
	 * Minimum click count a mouse event needs to start editing. It starts at 0, so any mouse event
	 * qualifies until setClicksToEdit is called.
	 */
	private int clicksToEdit;
	
	/**
	 * Creates a new <tt>AbstractTableCellEditor</tt>. For the following
	 * constructor invokation
	 * <code>
	 * AbstractTableCellEditor(defaultEditor, false)
	 * </code>
	 * 
	 * @param defaultEditor The default table cell editor
	 */
	public AbstractTableCellEditor(TableCellEditor defaultEditor) {
		this(defaultEditor, false);
	}
	
	/**
	 * Creates a new <tt>AbstractTableCellEditor</tt> with the
	 * given default <tt>defaultEditor</tt> and a flag
	 * indicating whether the null value is accept or not.
     * If <tt>acceptNullValue</tt> is set to <tt>true</tt>
     * cell editing will be stopped on <tt>null</tt>
     * values.
	 * 
	 * @param defaultEditor The default table cell editor
	 * @param acceptNullValue The flag indicating whether the null value is accept or not
	 */
	public AbstractTableCellEditor(TableCellEditor defaultEditor, boolean acceptNullValue) {
		this.delegate = defaultEditor;
		this.acceptNullValue = acceptNullValue;
		// createEditorComponent is called from this constructor, before any subclass fields are
		// initialised, so overrides must not depend on subclass state.
		editorComponent = createEditorComponent();
		// An existing name is kept; only an unnamed component gets the default name
		// "Table.editor".
		if(editorComponent != null && editorComponent.getName() == null)
			editorComponent.setName("Table.editor");
	}
	
    /**
     * Creates the editor component.
     * 
     * @return the editor component.
     */
	public abstract T createEditorComponent();


	/**
	 * Gets the editor component.
	 * 
	 * @return The editor component.
	 */
	public T getEditorComponent(){
		return editorComponent;
	}
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The value is set before the border is computed, so a subclass's setCellEditorValue may
		// throw on an unexpected value type before any border work is done.
		setCellEditorValue(value);
		editorComponent.setBorder(getEditorComponentBorder(table, value, isSelected, row, column));
		return editorComponent;
	}

	/**
     * Gets the editor component border. If <code>useRendererBorder</code> is
     * <code>true</code>, the border of the table's cell renderer component is
     * used, otherwise the border of the delegate's editor component
     * 
     * @param table
     *            the <code>JTable</code> that is asking the renderer to draw
     * @param value
     *            the value of the cell to be rendered
     * @param isSelected <code>true</code> if the cell is to be rendered with the selection highlighted, otherwise <code>false</code>
     * @param row
     *            the row index of the cell being drawn. When drawing the header, the value of <code>row</code> is -1
     * @param column
     *            the column index of the cell being drawn
     */
	protected Border getEditorComponentBorder(JTable table, Object value, boolean isSelected, int row, int column) {
		Border border = null;
		if (useRendererBorder) {
			TableCellRenderer renderer = table.getCellRenderer(row, column);
			// hasFocus is passed as true so that the border returned is the focused-cell border.
			// The cast requires the renderer to return a JComponent.
			JComponent c = (JComponent) renderer.getTableCellRendererComponent(table, value, isSelected, true, row, column);
			if (c != null)
				border = c.getBorder();
		}
		else {
			// Asks the delegate to build its own editor component only to read its border. The
			// cast requires that component to be a JComponent.
			JComponent c = (JComponent) delegate.getTableCellEditorComponent(table, value, isSelected, row, column);
			if (c != null)
				border = c.getBorder();
		}
		return border;
	}

	/**
	 * Gets the cell editor value
	 * 
	 * @return The cell editor value
	 */
	@Override
	public abstract Object getCellEditorValue();
	
	/**
	 * Sets the cell editor value
	 * 
	 * @param value The cell editor value to set
	 */
	public abstract void setCellEditorValue(Object value);

	@Override
	public boolean isCellEditable(EventObject evt) {
		if (evt instanceof MouseEvent){
			// With clicksToEdit set to 2, single clicks are refused and a double click starts
			// editing. Events that are not mouse events, such as key events, always start editing.
			if (((MouseEvent)evt).getClickCount() >= clicksToEdit)
				return true;
			else
				return false;
		} 
		return true;
	}
	
	/**
	 * This implementation of the
	 * {@link TableCellEditor#stopCellEditing()} method refuses to stop
	 * editing on a <tt>null</tt> value unless <tt>acceptNullValue</tt>
	 * has been set to <tt>true</tt>
	 */
	@Override
	public boolean stopCellEditing() {
		// A null value keeps the editor open and marks it with the error border. The next
		// successful stop takes the normal path.
		if(getCellEditorValue() == null && !acceptNullValue){
			applyErrorBorder();
			return false;
		}
		return super.stopCellEditing();
	}
	
	/**
	 * Applies an error border on the <tt>editorComponent</tt> if its value
	 * has been set to <tt>null</tt> and <tt>acceptNullValue</tt> is set to
	 * <tt>false</tt>
	 */
	protected void applyErrorBorder(){
		// If the look and feel does not define this key, this red is used as the fallback.
		Color errorColor = SyntheticaLookAndFeel.getColor("Synthetica.table.cellEditor.focus.errorColor", null, new Color(0xE70000));
		editorComponent.setBorder(new SyntheticaDefaultTableCellEditor.CellFocusBorder(errorColor));
	}
	
	/**
	 * Sets the clicks to edit.
	 * 
	 * @param clicks The clicks to edit
	 * @see #getClicksToEdit()
	 */
	public void setClicksToEdit(int clicks){
		clicksToEdit = clicks;
	}
	
	/**
	 * Gets the clicks to edit.
	 * 
	 * @return The clicks to edit
	 * @see #setClicksToEdit(int)
	 */
	public int getClicksToEdit(){
		return clicksToEdit;
	}
	
}
