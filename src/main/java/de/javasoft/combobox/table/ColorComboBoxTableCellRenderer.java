package de.javasoft.combobox.table;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.controls.ColorComboBoxRenderer;
import de.javasoft.combobox.controls.ColorPopupPanel;

import java.awt.Color;

import javax.swing.table.TableCellRenderer;

/**
 * This cell renderer is a special cell renderer which uses a {@link ColorComboBoxRenderer}
 * as cell renderer to display colors in a combo box. The cell renderer is used together with 
 * the {@link ColorComboBoxTableCellEditor}.
 * <p>
 * The colors are not editable and only renderer using a combo box.
 * <p>
 * This renderer can be used as follows:
 * <code>
 * <pre>
 * // make option column use a combo box cell renderer for color column
 * DefaultTableCellRenderer defaultRenderer = (DefaultTableCellRenderer) table.getDefaultRenderer(Color.class);
 * ColorComboBoxTableCellRenderer comboRenderer = new ColorComboBoxTableCellRenderer(defaultRenderer);
 * table.getColumnModel().getColumn(3).setCellRenderer(comboRenderer);
 * // make option column use a combo box cell editor for color column
 * table.getColumnModel().getColumn(3).setCellEditor(new ColorComboBoxTableCellEditor(table.getDefaultEditor(Color.class)));
 * </pre>
 * </code>
 * 
 * @see ColorComboBoxTableCellEditor
 */
public class ColorComboBoxTableCellRenderer extends JYComboBoxTableCellRenderer<Color> {

	/**
	 * Creates a ColorComboBoxTableCellRenderer with
	 * the passed default renderer
	 * 
	 * @param defaultRenderer The default renderer
	 */
	public ColorComboBoxTableCellRenderer(TableCellRenderer defaultRenderer) {
		super(defaultRenderer);
	}

	// Overwritten methods
	
	@Override
	protected JYComboBox<Color> createRendererComponent() {
		// Uses the same popup and item renderer as the color editor, so a cell looks alike whether
		// edited or not.
		JYComboBox<Color> c = super.createRendererComponent();
		c.setPopupComponent(new ColorPopupPanel(c));
		c.setRenderer(new ColorComboBoxRenderer(c.getRenderer()));
		return c;
	}
	
	@Override
	protected void setValue(JYComboBox<Color> rendererComponent, Object value) {
		// Replaces the base handling: the value is set as the item, so it must be a Color or null,
		// and a ComboBoxModel value would fail the cast.
		rendererComponent.setItem((Color) value);
	}
	
}
