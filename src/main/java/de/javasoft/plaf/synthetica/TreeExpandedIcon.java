/*
 * Tree expanded-node icon that draws one of two images loaded from the look and feel: a selected
 * variant when the painted row is selected in a JTree, and the normal one otherwise. Both images
 * sit in static fields shared by every instance and are loaded lazily by the size getters, so
 * paintIcon draws nothing until getIconWidth or getIconHeight has run.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.plaf.UIResource;

public class TreeExpandedIcon implements Icon, UIResource, Scalable {
    protected static Icon icon;
    protected static Icon selectedIcon;

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The row nearest the paint coordinates decides selection, and any component other than a
        // JTree counts as unselected.
        boolean selected = ((c instanceof JTree) && (((JTree) c).getSelectionModel().isRowSelected(((JTree) c).getClosestRowForLocation(x, y))));
        
        if (selected && selectedIcon != null) {
            selectedIcon.paintIcon(c, g, x, y);
        } else if (icon != null) {
            icon.paintIcon(c, g, x, y);
        }
    }

    @Override
    public int getIconWidth() {
        if (icon == null) {
            icon = SyntheticaLookAndFeel.loadIcon("Synthetica.tree.expandedIcon", null, true);
        }
        if (selectedIcon == null) {
            selectedIcon = SyntheticaLookAndFeel.loadIcon("Synthetica.tree.selected.expandedIcon", null, true);
        }
        return (icon == null ? 0 : icon.getIconWidth());
    }

    @Override
    public int getIconHeight() {
        if (icon == null) {
            icon = SyntheticaLookAndFeel.loadIcon("Synthetica.tree.expandedIcon", null, true);
        }
        if (selectedIcon == null) {
            selectedIcon = SyntheticaLookAndFeel.loadIcon("Synthetica.tree.selected.expandedIcon", null, true);
        }
        return (icon == null ? 0 : icon.getIconHeight());
    }

}
