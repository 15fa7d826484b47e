package de.javasoft.syntheticaaddons.table;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * <code>AbstractTableCellRenderer</code> implements an abstarct
 * table cell renderer.
 *
 * @param <T> The renderer component
 * 
 * @see TableCellRenderer
 */
public abstract class AbstractTableCellRenderer<T extends JComponent> extends JLabel implements TableCellRenderer{
	
	/**
     * The default table cell renderer
     */
	protected TableCellRenderer	delegate;

	/**
     * The cell renderer component
     */
	protected T					rendererComponent;

	/**
	 * Both arrow colours are read once, in the constructor, so a later UIManager change does not
	 * reach renderers that already exist.
	 */
	private Color				arrowForegroundSelected;
	private Color				arrowForeground;

	/**
	 * Creates a new instance of <code>AbstractTableCellRenderer</code>.
	 * 
	 * @param delegate
	 *            The default table cell renderer
	 */
	public AbstractTableCellRenderer(TableCellRenderer delegate) {
		this.delegate = delegate;
		arrowForegroundSelected = UIManager.getColor("Synthetica.table.cellRenderer.selected.arrowButton.foreground");
		arrowForeground = UIManager.getColor("Synthetica.table.cellRenderer.arrowButton.foreground");
		setName("Table.cellRenderer");
		// The renderer component fills the whole label through BorderLayout's centre, which add
		// uses by default.
		setLayout(new BorderLayout());
		// Called from the superclass constructor, so subclass fields are not yet initialised when
		// createRendererComponent runs.
		rendererComponent = createRendererComponent();
		add(rendererComponent);
	}

	/**
	 * Creates the cell renderer component
	 * 
	 * @return The cell renderer component
	 */
	abstract protected T createRendererComponent();

	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		//delegate renders the cell
		JComponent c = (JComponent) delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,	column);
		//forward borders, opaque flag and background
		this.setBorder(c.getBorder());
		// Opacity and background come from the delegate's component, so selection and striping
		// colours follow the default renderer.
		this.setOpaque(c.isOpaque());
		this.setBackground(c.getBackground());
		// Set the value on the rendererComponent
		setValue(rendererComponent, value);
		// configure the renderer component and return this as the rendered component
		configureRendererComponent(rendererComponent, c, table, value, isSelected, hasFocus, row, column);
		// This wrapper label is returned, not the inner component, so the forwarded border and
		// background frame the content.
		return this;
	}
	
	/**
	 * Sets the value of the given table cell renderer component
	 * 
	 * @param rendererComponent The target renderer component
	 * @param value The value to set
	 */
	abstract protected void setValue(T rendererComponent, Object value);
	
	/**
	 * Configures the renderer component. This method is called by 
	 * {@link #getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)}
	 * once the value has been set. Override to adopt 
	 * given renderer component.
	 * This implementation sets the foreground of given renderer
	 * component from the default renderer component
	 * 
	 * @param rendererComponent The renderer component
	 * @param defaultRendererComponent The default render component
	 * @param table
	 *            the<code>JTable</code>
	 * @param value
	 *            the value to assign to the cell at<code>[row, column]</code>
	 * @param isSelected true if cell is selected
	 * @param hasFocus true if cell has focus
	 * @param row
	 *            the row of the cell to render
	 * @param column
	 *            the column of the cell to render
	 */
	protected void configureRendererComponent(T rendererComponent, JComponent defaultRendererComponent, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A new Color is built from the RGB value, so a UIResource colour from the delegate is not
		// installed as the foreground.
		Color foreground = new Color(defaultRendererComponent.getForeground().getRGB());
		// A selected row in a table that lacks focus uses the inactive selection foreground, if
		// the look and feel defines one.
		if (isSelected && !table.hasFocus())
			foreground = SyntheticaLookAndFeel.getColor("Synthetica.table.selectionForeground.inactive", rendererComponent, foreground);
		rendererComponent.setForeground(foreground);
		// The arrow-button colour is passed as a client property, with the selected variant used
		// for selected rows.
		rendererComponent.putClientProperty("Synthetica.table.cellRenderer.arrowButton.foreground", isSelected ? arrowForegroundSelected : arrowForeground); // update arrowButton icon
	}
}
