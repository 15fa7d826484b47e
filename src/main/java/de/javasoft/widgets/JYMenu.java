/*
 * Menu that places its submenu popup so it stays on the screen showing the menu, taking taskbar
 * insets into account. It finds the raster screen whose bounds contain the menu's on-screen
 * location and shrinks that screen's bounds by its insets. For a submenu it opens the popup beside
 * the menu, and flips it to the other side or upward when it would overflow and more room lies the
 * other way. Top-level menus keep the origin given by JMenu.
 */
package de.javasoft.widgets;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

public class JYMenu extends JMenu {
    private static final long serialVersionUID = 3366982019967888919L;

    public JYMenu() {
        this("");
    }

    public JYMenu(String s) {
        super(s);
    }

    public JYMenu(Action a) {
        this();
        setAction(a);
    }

    @Override
    protected Point getPopupMenuOrigin() {
        Point p = super.getPopupMenuOrigin();
        int x = p.x;
        int y = p.y;

        JPopupMenu popup = getPopupMenu();
        Point position = getLocationOnScreen();

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        GraphicsConfiguration gc = getGraphicsConfiguration();
        Rectangle screenBounds = new Rectangle(toolkit.getScreenSize());

        // get current screen for multiscreen
        GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        // Picks the first raster screen containing the menu's top-left corner; if none does, the
        // component's own configuration stays in use.
        for (GraphicsDevice gd : devices) {
            if (gd.getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
                GraphicsConfiguration dgc = gd.getDefaultConfiguration();
                if (dgc.getBounds().contains(position)) {
                    gc = dgc;
                    break;
                }
            }
        }
        // get bounds of the current screen
        screenBounds = gc.getBounds();
        // insets on the screen for taskbar an such
        Insets screenInsets = toolkit.getScreenInsets(gc);

        // correct position on screen by insets
        position.x -= Math.abs(screenInsets.left);
        position.y -= Math.abs(screenInsets.top);
        // correct screenBounds by insets
        screenBounds.width -= Math.abs(screenInsets.left + screenInsets.right);
        screenBounds.height -= Math.abs(screenInsets.top + screenInsets.bottom);

        // Only submenus, whose parent is a popup, are repositioned; top-level menus return super's
        // origin unchanged.
        if (getParent() instanceof JPopupMenu) { // Submenu
            // correct x and y to use relative location in screenbounds
            int xOffset = UIManager.getInt("Menu.submenuPopupOffsetX");
            int yOffset = UIManager.getInt("Menu.submenuPopupOffsetY");

            // calculate new x
            Dimension pSize = popup.getPreferredSize();
            Dimension mSize = getSize();
            if (getComponentOrientation().isLeftToRight()) {
                x = mSize.width + xOffset;
                // switch origin
                if (position.x + x + pSize.width >= screenBounds.width + screenBounds.x && screenBounds.width - mSize.width < 2 * (position.x - screenBounds.x)) {
                    x = 0 - xOffset - pSize.width;
                }
            } else {
                x = -xOffset - pSize.width;
                // switch origin
                if (position.x + x < screenBounds.x && screenBounds.width - mSize.width > 2 * (position.x - screenBounds.x)) {
                    x = mSize.width + xOffset;
                }
            }

            // calculate new y
            y = yOffset;
            // Same test vertically: an overflowing popup in the lower part of the screen is
            // shifted up so its bottom aligns with the menu's bottom, less the offset.
            if (position.y + y + pSize.height >= screenBounds.height + screenBounds.y && screenBounds.height - mSize.height < 2 * (position.y - screenBounds.y)) {
                // switch origin
                y = mSize.height - yOffset - pSize.height;
            }
        }

        // The point is relative to the menu, as JMenu uses it for placing the popup.
        return new java.awt.Point(x, y);
    }
}
