package de.javasoft.combobox.table;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.controls.FontComboBoxRenderer;
import de.javasoft.combobox.controls.FontPopupPanel;

import java.awt.Font;

import javax.swing.table.TableCellRenderer;

/**
 * This cell renderer is a special cell renderer which uses a {@link FontComboBoxRenderer}
 * as cell renderer to display fonts in a combo box. The cell renderer is used together with 
 * the {@link FontComboBoxTableCellEditor}.
 * <p>
 * This renderer can be used as follows:
 * <code>
 * <pre>
 * // make option column use a combo box cell renderer for font column
 * DefaultTableCellRenderer defaultRenderer = (DefaultTableCellRenderer) table.getDefaultRenderer(Font.class);
 * FontComboBoxTableCellRenderer comboRenderer = new FontComboBoxTableCellRenderer(defaultRenderer);
 * table.getColumnModel().getColumn(3).setCellRenderer(comboRenderer);
 * // make option column use a combo box cell editor for font column
 * table.getColumnModel().getColumn(3).setCellEditor(new FontComboBoxTableCellEditor(table.getDefaultEditor(Font.class)));
 * </pre>
 * </code>
 * 
 * @see FontComboBoxTableCellEditor
 */
public class FontComboBoxTableCellRenderer extends JYComboBoxTableCellRenderer<Font> {

	/**
	 * Creates a FontComboBoxTableCellRenderer with
	 * the passed default renderer
	 * 
	 * @param defaultRenderer The default renderer
	 */
	public FontComboBoxTableCellRenderer(TableCellRenderer defaultRenderer) {
		super(defaultRenderer);
	}

	// Overwritten methods
	
	@Override
	protected JYComboBox<Font> createRendererComponent() {
		// Same popup and item renderer as the font editor, so cells look alike in both states.
		JYComboBox<Font> c = super.createRendererComponent();
		c.setPopupComponent(new FontPopupPanel(c));
		c.setRenderer(new FontComboBoxRenderer(c.getRenderer()));
		return c;
	}
	
	@Override
	protected void setValue(JYComboBox<Font> rendererComponent, Object value) {
		// Overrides the base handling: the value is set as the item and must be a Font or null,
		// and a ComboBoxModel value would fail the cast.
		rendererComponent.setItem((Font) value);
	}
	
}
