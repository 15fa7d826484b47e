/*
 * Paints a JTree's collapsed-node icon, picking a selected or regular variant by whether the row
 * closest to the paint position is selected. Each variant is loaded on first use and kept in a
 * field.
 */
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.plaf.synth.SynthContext;

/**
 *	Painter implementation that paints the collapsed icon depending on selection state.
 */
public class TreeCollapsedIconPainter extends SyntheticaBasicIconPainter {

    /**
     * Each stays null until an icon is first painted in its state.
     */
    private Icon regularIcon, selectedIcon;

    public TreeCollapsedIconPainter() {
        // Width and height both read the same size key, defaulting to 12.
        super(null, SyntheticaLookAndFeel.getInt("Synthetica.tree.collapsedIcon.size", null, 12),
                SyntheticaLookAndFeel.getInt("Synthetica.tree.collapsedIcon.size", null, 12));
    }
    
    @Override
    public void paintIcon(SynthContext sc, Graphics g, int x, int y, int w, int h) {
        JComponent c = sc == null ? null : sc.getComponent();
        // Any component that is not a JTree, or a null context, counts as unselected.
        boolean selected = c instanceof JTree && ((JTree)c).getSelectionModel().isRowSelected (((JTree)c).getClosestRowForLocation (x, y));

        // icons are loaded lazily, once per selection state
        if (regularIcon == null && !selected) {
            regularIcon = SyntheticaLookAndFeel.loadIcon("Synthetica.tree.collapsedIcon", c, true);
        } else if (selectedIcon == null && selected) {
            selectedIcon = SyntheticaLookAndFeel.loadIcon("Synthetica.tree.selected.collapsedIcon", c, true);
        }
        Icon icon = selected ? selectedIcon : regularIcon;
        icon.paintIcon(c, g, x, y);
    }

    @Override
    public int getCacheHash(SynthContext sc, int w, int h, int meta, String cacheType) {
        // Gives -1 whatever the context, size or metadata, so the hash never reflects selection
        // state.
        return -1;
    }
    
}
