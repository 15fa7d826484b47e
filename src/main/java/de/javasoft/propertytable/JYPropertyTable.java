/*
 * Shows a two-column list of key and value properties in a Swing table, where each value cell is
 * drawn and edited by a component chosen for the value's type or for a single row. Each updateUI
 * wraps the table's current Object renderer and editor in dispatcher objects and registers those
 * dispatchers for Object.class. It then fills the dispatchers with type-specific renderers and
 * editors, and the property methods below read and change those two dispatchers. Rows come from a
 * PropertyTableModel, which setModel enforces and which getModel and the key lookups rely on.
 * Every row-specific entry made here targets column 1, the value column.
 */
package de.javasoft.propertytable;

import de.javasoft.combobox.table.BooleanComboBoxTableCellEditor;
import de.javasoft.combobox.table.BooleanComboBoxTableCellRenderer;
import de.javasoft.combobox.table.ColorComboBoxTableCellEditor;
import de.javasoft.combobox.table.ColorComboBoxTableCellRenderer;
import de.javasoft.combobox.table.FontComboBoxTableCellEditor;
import de.javasoft.combobox.table.FontComboBoxTableCellRenderer;
import de.javasoft.combobox.table.JYComboBoxTableCellEditor;
import de.javasoft.combobox.table.JYComboBoxTableCellRenderer;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.propertytable.table.DefaultPropertyTableModel;
import de.javasoft.propertytable.table.PropertyTableModel;
import de.javasoft.propertytable.ui.addons.JYPropertyTableAddon;
import de.javasoft.syntheticaaddons.SyntheticaAddons;
import de.javasoft.syntheticaaddons.table.CheckBoxTableCellEditor;
import de.javasoft.syntheticaaddons.table.CheckBoxTableCellRenderer;
import de.javasoft.syntheticaaddons.table.DateComboBoxTableCellEditor;
import de.javasoft.syntheticaaddons.table.DateComboBoxTableCellRenderer;
import de.javasoft.syntheticaaddons.table.HyperlinkTableCellRenderer;
import de.javasoft.syntheticaaddons.table.IntegerGroupTableCellEditor;
import de.javasoft.syntheticaaddons.table.IntegerGroupTableCellRenderer;
import de.javasoft.syntheticaaddons.table.NumberTableCellEditor;
import de.javasoft.syntheticaaddons.table.NumberTableCellRenderer;
import de.javasoft.syntheticaaddons.table.ObjectTableCellEditor;
import de.javasoft.syntheticaaddons.table.ObjectTableCellRenderer;
import de.javasoft.syntheticaaddons.table.SeparatorTableCellRenderer;
import de.javasoft.syntheticaaddons.table.SliderTableCellEditor;
import de.javasoft.syntheticaaddons.table.SliderTableCellRenderer;
import de.javasoft.syntheticaaddons.table.SpinnerTableCellEditor;
import de.javasoft.syntheticaaddons.table.SpinnerTableCellRenderer;
import de.javasoft.syntheticaaddons.table.TableSeparator;
import de.javasoft.syntheticaaddons.table.TextFieldTableCellEditor;
import de.javasoft.syntheticaaddons.table.UneditableTableCellEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Date;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.DefaultButtonModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class JYPropertyTable extends JTable {

	private static final long serialVersionUID = -5094635508334830971L;

	static {
		// Runs once, when the class is loaded, before the constructor of the first table runs.
		SyntheticaAddons.contribute(new JYPropertyTableAddon());
	}

	/**
	 * The Object.class renderer found in place before wrapping; every type-specific renderer is
	 * built around it, and getDefaultRenderer returns it.
	 */
	protected TableCellRenderer defaultRenderer;
	
	protected TableCellEditor defaultEditor;
	
	/**
	 * Set by updateUI, which the JTable constructor calls inside super(model) before this class's
	 * field initializers run; giving this field an initializer would overwrite the dispatcher
	 * after construction.
	 */
	private ObjectTableCellRenderer cellRenderer;
	
	/**
	 * Set during super(model) in the same way as cellRenderer, so it must stay without an
	 * initializer.
	 */
	private ObjectTableCellEditor cellEditor;
	
	/**
	 * One shared instance, used as both the key and the value of every separator row.
	 */
	private TableSeparator tableSeparator = new TableSeparator();
	
	public JYPropertyTable() {
        // JTable replaces a null model with createDefaultDataModel, so this gives an empty
        // DefaultPropertyTableModel.
        this(null);
    }
	
	public JYPropertyTable(PropertyTableModel model) {
		super(model);
		this.setRowSelectionAllowed(true);
	}
	
	@Override
	protected TableModel createDefaultDataModel() {
		// Must return a PropertyTableModel, because the JTable constructor passes this model to
		// setModel, which rejects any other type.
		return new DefaultPropertyTableModel();
	}
	
	/**
	 * @return the model
	 */
	public PropertyTableModel getModel() {
		// The cast holds because setModel admits only PropertyTableModel instances.
		return  (PropertyTableModel) super.getModel();
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.JTable#setModel(javax.swing.table.TableModel)
	 */
	@Override
    public void setModel(TableModel model) {
		// A null model fails this test too, so the table is never left without a model.
		if(!(model instanceof PropertyTableModel)) {
			throw new IllegalArgumentException("Model type has to be an instance of "+PropertyTableModel.class);
		}
        super.setModel(model);
    }
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.JTable#updateUI()
	 */
	@Override
    public void updateUI() {
        super.updateUI();
        
        // set row height
        int rh = SyntheticaLookAndFeel.getInt("JYPropertyTable.relativeRowHeight", this, 3);
        // Adds rh pixels (3 unless the look and feel sets another value) to the row height a fresh
        // JTable gets; for example, a base of 16 gives 19.
        this.setRowHeight(new JTable(0,0).getRowHeight()+rh);
        
        // The order matters: the two wrappers must exist first, because installRenderers and
        // installEditors register into cellRenderer and cellEditor and build each component around
        // defaultRenderer and defaultEditor.
        installDefaultRenderer();
        installDefaultEditor();
        
        installRenderers();
        installEditors();
    }
	
    private void installDefaultRenderer() {
    	// Whatever is registered for Object.class at this point becomes the fallback that the new
    	// dispatcher wraps.
    	defaultRenderer = getDefaultRenderer(Object.class);
    	cellRenderer = new ObjectTableCellRenderer(defaultRenderer);
  		setDefaultRenderer(Object.class, cellRenderer);
    }
    
    private void installDefaultEditor() {
    	defaultEditor = getDefaultEditor(Object.class);
    	cellEditor = new ObjectTableCellEditor(defaultEditor);
    	setDefaultEditor(Object.class, cellEditor);
    }
    
    /**
     * Each renderer is created anew on every updateUI around the current defaultRenderer, and one
     * IntegerGroup instance serves all four geometry types.
     */
    protected void installRenderers() {
    	// Boolean
		setPropertyRenderer(Boolean.class, new BooleanComboBoxTableCellRenderer(defaultRenderer));
		// Number
		setPropertyRenderer(Integer.class, new NumberTableCellRenderer(defaultRenderer, Integer.class, 0, 0));
		setPropertyRenderer(Long.class, new NumberTableCellRenderer(defaultRenderer, Long.class, 0, 0));
		setPropertyRenderer(Float.class, new NumberTableCellRenderer(defaultRenderer, Float.class, 0, 4));
		setPropertyRenderer(Double.class, new NumberTableCellRenderer(defaultRenderer, Double.class, 0, 4));	
		// IntegerGroup
		IntegerGroupTableCellRenderer integerRenderer = new IntegerGroupTableCellRenderer(defaultRenderer);
		setPropertyRenderer(Point.class, integerRenderer);
		setPropertyRenderer(Dimension.class, integerRenderer);
		setPropertyRenderer(Rectangle.class, integerRenderer);
		setPropertyRenderer(Insets.class, integerRenderer);					
		// Color
		setPropertyRenderer(Color.class, new ColorComboBoxTableCellRenderer(defaultRenderer));
		// Date
		setPropertyRenderer(Date.class, new DateComboBoxTableCellRenderer(defaultRenderer));
		// Font
		setPropertyRenderer(Font.class, new FontComboBoxTableCellRenderer(defaultRenderer));
		// JComboBox
		setPropertyRenderer(DefaultComboBoxModel.class, new JYComboBoxTableCellRenderer(defaultRenderer));
		// JCheckBox
		setPropertyRenderer(DefaultButtonModel.class, new CheckBoxTableCellRenderer(defaultRenderer));
		// JSpinner
		setPropertyRenderer(SpinnerNumberModel.class, new SpinnerTableCellRenderer(defaultRenderer));
		// JSlider
		setPropertyRenderer(DefaultBoundedRangeModel.class, new SliderTableCellRenderer(defaultRenderer));
    	
		// Separator
		setPropertyRenderer(TableSeparator.class, new SeparatorTableCellRenderer(defaultRenderer));
		// URL: the renderer follows the mouse for the rollover and opens the link on a click; the
		// one of an earlier updateUI stops listening.
		HyperlinkTableCellRenderer hyperlinkRenderer = new HyperlinkTableCellRenderer(defaultRenderer);
		setPropertyRenderer(URL.class, hyperlinkRenderer);
		// Runs after the new renderer is made but before it is added, so it removes only renderers
		// left from earlier calls; the cast cannot fail, because the addMouseMotionListener call
		// below already requires this type to be a MouseMotionListener.
		for(MouseListener l : getMouseListeners()) {
			if(l instanceof HyperlinkTableCellRenderer) {
				removeMouseListener(l);
				removeMouseMotionListener((MouseMotionListener) l);
			}
		}
		addMouseListener(hyperlinkRenderer);
		addMouseMotionListener(hyperlinkRenderer);
    }
    
    /**
     * Mirrors installRenderers and adds a String editor that has no renderer counterpart; URL and
     * separator values get an uneditable editor even though the default model reports every value
     * cell as editable.
     */
    protected void installEditors() {
    	// Boolean
		setPropertyEditor(Boolean.class, new BooleanComboBoxTableCellEditor(defaultEditor));
		// Number
		setPropertyEditor(Integer.class, new NumberTableCellEditor(defaultEditor, Integer.class, 0, 0));
		setPropertyEditor(Long.class, new NumberTableCellEditor(defaultEditor, Long.class, 0, 0));
		setPropertyEditor(Float.class, new NumberTableCellEditor(defaultEditor, Float.class, 0, 4));
		setPropertyEditor(Double.class, new NumberTableCellEditor(defaultEditor, Double.class, 0, 4));
		// String
		setPropertyEditor(String.class, new TextFieldTableCellEditor(defaultEditor));
		// IntegerGroup
		setPropertyEditor(Point.class, new IntegerGroupTableCellEditor(defaultEditor, Point.class, 2));
		setPropertyEditor(Dimension.class, new IntegerGroupTableCellEditor(defaultEditor, Dimension.class, 2));
		setPropertyEditor(Rectangle.class, new IntegerGroupTableCellEditor(defaultEditor, Rectangle.class, 4));
		setPropertyEditor(Insets.class, new IntegerGroupTableCellEditor(defaultEditor, Insets.class, 4));	
		// Color
        boolean editable = SyntheticaLookAndFeel.getBoolean("JYPropertyTable.comboBoxEditor.editable", this, true);
		setPropertyEditor(Color.class, new ColorComboBoxTableCellEditor(defaultEditor, editable, false, false)); 
		// Date
		setPropertyEditor(Date.class, new DateComboBoxTableCellEditor(defaultEditor, editable, false));        
		// Font
		setPropertyEditor(Font.class, new FontComboBoxTableCellEditor(defaultEditor, editable, false));
		// JComboBox
		setPropertyEditor(DefaultComboBoxModel.class, new JYComboBoxTableCellEditor(defaultEditor, editable, true));
		// JCheckBox
		setPropertyEditor(DefaultButtonModel.class, new CheckBoxTableCellEditor(defaultEditor));
		// JSpinner
		setPropertyEditor(SpinnerNumberModel.class, new SpinnerTableCellEditor(defaultEditor));
		// JSlider
		setPropertyEditor(DefaultBoundedRangeModel.class, new SliderTableCellEditor(defaultEditor));
    	
		// Separator
		setPropertyEditor(TableSeparator.class, new UneditableTableCellEditor(defaultEditor));
		// URL
		setPropertyEditor(URL.class, new UneditableTableCellEditor(defaultEditor));
    }
    
    /**
     * @return the defaultRenderer
     */
    public TableCellRenderer getDefaultRenderer() {
		// Returns the unwrapped renderer, not the dispatcher registered for Object.class.
		return defaultRenderer;
	}
    
    /**
     * @return the defaultEditor
     */
    public TableCellEditor getDefaultEditor() {
		return defaultEditor;
	}
    
    /**
     * Registers a renderer by value type for every row, and a null renderer removes that mapping;
     * a Class argument reaches this overload only when its static type is Class, while one typed
     * as Object goes to the key-based overload.
     */
    public void setPropertyRenderer(Class<?> clazz, TableCellRenderer renderer) {
    	if(renderer==null) {
    		cellRenderer.removeRenderer(clazz);
    	} else {
    		cellRenderer.addRenderer(clazz, renderer);
    	}
    }
    
    /**
     * @param clazz
     * @return the renderer
     */
    public TableCellRenderer getPropertyRenderer(Class<?> clazz) {
    	return cellRenderer.getRenderer(clazz);
    }
    
    public void setPropertyRenderer(Object propertyKey, TableCellRenderer renderer) {
    	// The key is resolved to its row at call time, so the property must already be in the
    	// model; the default model returns -1 for an unknown key.
    	int row = getModel().getPropertyRow(propertyKey);
    	if(renderer==null) {
    		cellRenderer.removeRenderer(row, 1);
    	} else {
    		cellRenderer.addRenderer(row, 1, renderer);
    	}
    }
    
    /**
     * @param propertyKey
     * @return the renderer
     */
    public TableCellRenderer getPropertyRenderer(Object propertyKey) {
    	int row = getModel().getPropertyRow(propertyKey);
    	// Reads only the row-specific entry for the key's current row, not a type mapping.
    	return cellRenderer.getRenderer(row, 1);
    }
    
    /**
     * Uses the same rule as setPropertyRenderer: null removes the mapping, anything else adds it,
     * here in the editor dispatcher.
     */
    public void setPropertyEditor(Class<?> clazz, TableCellEditor editor) {
    	if(editor==null) {
    		cellEditor.removeEditor(clazz);
    	} else {
    		cellEditor.addEditor(clazz, editor);
    	}
    }
    
    /**
     * @param clazz
     * @return the editor
     */
    public TableCellEditor getPropertyEditor(Class<?> clazz) {
    	return cellEditor.getEditor(clazz);
    }
    
    public void setPropertyEditor(Object propertyKey, TableCellEditor editor) {
    	// Resolves the key to its current row at call time, as setPropertyRenderer does.
    	int row = getModel().getPropertyRow(propertyKey);
    	if(editor==null) {
    		cellEditor.removeEditor(row, 1);
    	} else {
    		cellEditor.addEditor(row, 1, editor);
    	}
    }
    
    /**
     * @param propertyKey
     * @return the editor
     */
    public TableCellEditor getPropertyEditor(Object propertyKey) {
    	int row = getModel().getPropertyRow(propertyKey);
    	return cellEditor.getEditor(row, 1);
    }
    
	public void addProperty(Object key, Object value) {
		// Appends, because the row count is the next free index; the default model then stores the
		// key and value and fires one insert event.
		getModel().setProperty(getRowCount(), key, value);
	}
	
	public void removeProperty(int row) {
		// With the default model, every later row moves up one place.
		getModel().removeProperty(row);
	}
	
	public void addSeparator() {
		// Key and value are the same shared instance, so with the default model a key lookup for a
		// separator finds the first separator row.
		addProperty(tableSeparator, tableSeparator);
	}
	
}
