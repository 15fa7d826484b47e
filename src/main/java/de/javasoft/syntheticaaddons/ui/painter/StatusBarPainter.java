/*
 * Paints a status bar background from a themed image and draws an optional overlay image on top.
 * When the component is the status bar registered on its root pane and root status bar painting is
 * enabled, the area is widened by the root pane border. The destination insets depend on whether
 * this is the root status bar and whether the resize handle shows. Tiling flags choose stretching
 * or looping per axis.
 */
package de.javasoft.syntheticaaddons.ui.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.ImagePainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaAddonsPainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaComponentPainter;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.synth.SynthContext;

public class StatusBarPainter extends SyntheticaAddonsPainter {

    public static StatusBarPainter getInstance() {
        return getInstance(null);
    }

    public static StatusBarPainter getInstance(SynthContext sc) {
        SyntheticaComponentPainter instance = instances.get(getPainterClassName(sc, StatusBarPainter.class, "Synthetica.StatusBarPainter"));
        if (instance == null) {
            instance = getInstance(sc, StatusBarPainter.class, "Synthetica.StatusBarPainter");
        }
        return (StatusBarPainter) instance;
    }

    @Override
    public void paintStatusBarBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
        Window window = SwingUtilities.getWindowAncestor(c);

        // Registration is checked by identity against the root pane's "Synthetica.statusBar"
        // client property, and a JRootPane itself is excluded.
        if (!(c instanceof JRootPane)
                && c.getRootPane() != null
                && c.getRootPane().getClientProperty("Synthetica.statusBar") == c
                && SyntheticaLookAndFeel.getBoolean("Synthetica.rootPane.paintStatusBar", window)) {

            //correct status bar coordinates if root paint status bar is enabled
            Insets insets = SyntheticaLookAndFeel.getInsets("Synthetica.rootPane.border.size", window, SyntheticaLookAndFeel.getInsets("Synthetica.rootPane.border.insets", window), false);
            // The insets are read from the size key, with the value of the insets key passed as
            // the default, and are scaled. The area then grows left, right and down but never up:
            // insets of 4 on x=0, w=100, h=20 give x=-4, w=108, h=24.
            insets = SyntheticaLookAndFeel.getInstance().scaleInsets(insets);

            x -= insets.left;
            w += insets.left + insets.right;
            h += insets.bottom;
        }

        String imagePath = "Synthetica.statusBar.background";
        imagePath = resolveImagePath(imagePath, c);
        Insets sInsets = getImageInsets("Synthetica.statusBar.background.insets", c);
        Insets dInsets = sInsets;
        // A status bar that is not the root one keeps only the top destination inset. A root
        // status bar without a visible resize handle gets a right destination inset of 0.
        if (!SyntheticaLookAndFeel.getClientProperty("Synthetica.isRootStatusBar", c, true)) {
            dInsets = new Insets(sInsets.top, 0, 0, 0);
        } else if (!isResizeHandleVisible(c)) {
            dInsets = new Insets(sInsets.top, sInsets.left, sInsets.bottom, 0);
        }
        int xPolicy = 0; //stretched
        if (SyntheticaLookAndFeel.getBoolean("Synthetica.statusBar.background.horizontalTiled", c)) {
            xPolicy = 1; //loop
        }
        int yPolicy = 0; //stretched
        if (SyntheticaLookAndFeel.getBoolean("Synthetica.statusBar.background.verticalTiled", c)) {
            yPolicy = 1; //loop
        }
        ImagePainter iPainter = new ImagePainter(g, x, y, w, h, imagePath, sInsets, dInsets, xPolicy, yPolicy);
        iPainter.draw();

        //optional overlay image
        imagePath = "Synthetica.statusBar.background.light";
        imagePath = resolveImagePath(imagePath, c);
        if (imagePath != null) {
            // The overlay uses zero insets and is stretched horizontally, while following the
            // background's vertical tiling policy.
            sInsets = new Insets(0, 0, 0, 0);
            iPainter = new ImagePainter(g, x, y, w, h, imagePath, sInsets, sInsets, 0, yPolicy);
            iPainter.draw();
        }

    }

    protected boolean isResizeHandleVisible(JComponent c) {
        // The frame counts as maximized only when the root pane sits directly in a JFrame whose
        // extended state equals MAXIMIZED_BOTH. The handle is visible when the frame is not
        // maximized and the property, which defaults to true, is set.
        boolean maximized = c.getRootPane() != null && c.getRootPane().getParent() instanceof JFrame && ((JFrame) c.getRootPane().getParent()).getExtendedState() == JFrame.MAXIMIZED_BOTH;
        boolean resizeHandleVisible = SyntheticaLookAndFeel.getBoolean("Synthetica.statusBar.resizeHandleVisible", c, true);
        if (!maximized && resizeHandleVisible) {
            return true;
        }
        return false;
    }

}
