/*
 * Puts menu items and separators into an inner panel inside a scroll pane, so only a configured
 * number of elements show at once and the rest scroll. add sends MenuElement and JSeparator
 * components to that panel, and any other component goes straight onto the popup. The scroll
 * pane's preferred height is the sum of the first visibleElements children's heights, and it adds
 * the vertical scroll bar's width only when there are more children than that. While the popup is
 * shown, a listener on the shared MenuSelectionManager attaches a key listener to the invoker's
 * root pane, which scrolls the selected item into view; hiding the popup detaches it. The visible
 * count and the scroll bar gap come from look-and-feel defaults, which are reloaded on updateUI
 * and on style property changes.
 */
package de.javasoft.widgets;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.widgets.ui.UIValue;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JViewport;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicMenuItemUI;

public class JYPopupMenu extends JPopupMenu implements IUIPropertySupport, PropertyChangeListener {

    private static final long serialVersionUID = -7295789498551615230L;
    /**
     * Wraps menuElementPanel; the panel's border and the key handler also read it.
     */
    private JScrollPane scroller;
    /**
     * The field initializer runs before the constructor body, so the panel exists before the
     * scroll pane wraps it, while scroller is still null.
     */
    private MenuElementPanel menuElementPanel = new MenuElementPanel();

    private UIValue<Integer> visibleElements;
    /**
     * Inset added on the panel's trailing side when the scroll bar shows, keeping items off the
     * bar.
     */
    private int scrollBarGap;
    private KeyHandler keyHandler;

    public JYPopupMenu() {
        super();
        scroller = new JScrollPane(menuElementPanel) {
            private static final long serialVersionUID = -3035272695393060772L;

            @Override
            public Dimension getPreferredSize() {
                // Example: with 25 elements and a visible count of 20, the height sums children 0
                // to 19 and the scroll bar width is added; with 5 elements, all 5 heights are
                // summed and no bar width is added.
                int visibleElements = getVisibleElements();
                int elements = menuElementPanel.getComponentCount();
                int height = 0;
                for (int i = Math.min(elements, visibleElements); i > 0; i--) {
                    height += menuElementPanel.getComponent(i - 1).getPreferredSize().height;
                }
                int scrollBarWidth = elements > visibleElements ? scroller.getVerticalScrollBar().getPreferredSize().width : 0;
                return new Dimension(menuElementPanel.getPreferredSize().width + scrollBarWidth, height);
            }
        };
        scroller.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
        scroller.getViewport().setOpaque(false);
        scroller.setOpaque(false);
        // No horizontal bar, since the preferred width already equals the panel's width.
        scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // The scroll pane is neither a MenuElement nor a JSeparator, so add(Component) puts it
        // directly on the popup.
        add(scroller);
        keyHandler = new KeyHandler();
        // Listening to its own property events lets style changes reload the defaults through
        // propertyChange.
        addPropertyChangeListener(this);
    }

    @Override
    public JMenuItem add(JMenuItem menuItem) {
        // The cast selects add(Component), so the item is routed into the scrolled panel instead
        // of going through JPopupMenu's own add(JMenuItem).
        add((Component) menuItem);
        return menuItem;
    }

    @Override
    public Component add(Component comp) {
        if (!(comp instanceof MenuElement || comp instanceof JSeparator)) { // all regular Menu Items are instances of MenuElement
            return super.add(comp);
        }
        return menuElementPanel.add(comp);
    }

    @Override
    public void menuSelectionChanged(boolean isIncluded) {
        super.menuSelectionChanged(isIncluded);
    }

    @Override
    public void show(Component invoker, int x, int y) {
        super.show(invoker, x, y);
    }

    @Override
    public void updateUI() {
        // JPopupMenu's constructor calls updateUI before this class's field initializers run,
        // which is why the visibleElements holder is created lazily.
        updateUIDefaults();
        super.updateUI();
    }

    private void updateUIDefaults() {
        // The count is replaced by the theme value (default 20) only if the current value came
        // from defaults, so an explicit setVisibleElements survives theme changes; the gap is
        // always reloaded (default 2).
        if (visibleElementsIsUIResource()) {
            setVisibleElements((Integer) SyntheticaLookAndFeel.getInt("JYPopupMenu.visibleElements", this, 20), true);
        }
        scrollBarGap = SyntheticaLookAndFeel.getInt("JYPopupMenu.scrollBarGap", this, 2);
    }

    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
        if (b) {
            MenuSelectionManager.defaultManager().addChangeListener(keyHandler);
        } else {
            // Removing the listener and uninstalling on hide gives the root pane back its focus
            // traversal setting and resets the handler for the next showing.
            MenuSelectionManager.defaultManager().removeChangeListener(keyHandler);
            keyHandler.uninstall();
        }
        java.awt.Component invoker = getInvoker();
        if (b && invoker != null) {
            // The path popup then panel makes the panel the active level, with no item picked;
            // keyPressed checks for exactly this length-2 path.
            MenuElement me[] = new MenuElement[2];
            me[0] = this;
            me[1] = menuElementPanel;
            MenuSelectionManager.defaultManager().setSelectedPath(me);
        }
    }

    /**
     * Vertical BoxLayout container that sits in the selection path between the popup and its
     * items, and scrolls by whole items as a Scrollable.
     */
    private class MenuElementPanel extends JPanel implements MenuElement, Scrollable {

        private static final long serialVersionUID = -555457288677345702L;

        public MenuElementPanel() {
            super();
            setName("JYPopupMenu.MenuElementPanel");
            setOpaque(false);
            setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
            setBorder(new AbstractBorder() {

                private static final long serialVersionUID = 7553579405198284896L;

                public Insets getBorderInsets(Component c) {
                    Insets insets = new Insets(0, 0, 0, 0);
                    // The gap goes on the right for left-to-right and on the left otherwise, and
                    // only when the child count exceeds the visible count, which is when the
                    // scroll bar appears.
                    if (scroller != null && ((Container) c).getComponentCount() > getVisibleElements()) {
                        if (getComponentOrientation().isLeftToRight()) {
                            insets.right = scrollBarGap;
                        } else {
                            insets.left = scrollBarGap;
                        }
                    }
                    return insets;
                }
            });
        }

        public Component getComponent() {
            return this;
        }

        /**
         * Only MenuElement children are returned, so separators are left out of menu navigation.
         */
        public MenuElement[] getSubElements() {
            ArrayList<MenuElement> list = new ArrayList<MenuElement>();
            for (Component c : getComponents()) {
                if (c instanceof MenuElement) {
                    list.add((MenuElement) c);
                }
            }
            return list.toArray(new MenuElement[0]);
        }

        public void menuSelectionChanged(boolean isIncluded) {
            // NOP
        }

        public void processKeyEvent(KeyEvent e, MenuElement[] path, MenuSelectionManager manager) {
            // NOP        
        }

        public void processMouseEvent(MouseEvent e, MenuElement[] path, MenuSelectionManager manager) {
            // Hides the whole popup when any of the masked extended-modifier bits is set; other
            // mouse events are ignored.
            if ((e.getModifiersEx() & 0x1f9) > 0) {
                JYPopupMenu.this.setVisible(false);
            }
        }

        public Dimension getPreferredScrollableViewportSize() {
            return null;
        }

        /**
         * A block scroll moves by the same amount as a unit scroll, one item.
         */
        public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
            return getScrollableUnitIncrement(visibleRect, orientation, direction);
        }

        public boolean getScrollableTracksViewportHeight() {
            return false;
        }

        public boolean getScrollableTracksViewportWidth() {
            return false;
        }

        public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
            // Returns the height of the first child, in index order, that lies fully above the
            // view when scrolling up or fully below it when scrolling down, or a scaled 16 if none
            // does. Example: 20px items, view y 40, height 100, scrolling down: item 7 at y 140 is
            // first, giving 20.
            int index = -1;
            for (int i = 0; i < getComponentCount(); i++) {
                Rectangle bounds = getComponent(i).getBounds();
                if (direction < 0 && (bounds.y + bounds.height) <= visibleRect.y
                        || direction > 0 && bounds.y >= (visibleRect.y + visibleRect.height)) {
                    index = i;
                    break;
                }
            }
            return index < 0 ? SyntheticaLookAndFeel.getInstance().scaleInteger(16) : getComponent(index).getHeight();
        }
    }

    public JPanel getMenuElementPanel() {
        return menuElementPanel;
    }

    /**
     * Clears only the scrolled items and keeps the scroll pane; removeAllFromPopup removes the
     * scroll pane and other direct children.
     */
    public void removeAll() {
        menuElementPanel.removeAll();
    }

    public void removeAllFromPopup() {
        super.removeAll();
    }

    private class KeyHandler extends KeyAdapter implements ChangeListener {

        /**
         * An empty path marks the handler as not yet installed for the current showing.
         */
        private MenuElement[] lastPath = new MenuElement[0];
        private javax.swing.JRootPane rootPane;
        private boolean focusTraversalKeysEnabled;

        /**
         * Uninstall from the JRootPane.
         */
        public void uninstall() {
            if (rootPane != null) {
                rootPane.removeKeyListener(this);
                rootPane.setFocusTraversalKeysEnabled(focusTraversalKeysEnabled);
                rootPane = null;
            }
            lastPath = new MenuElement[0];
        }

        /**
         * Returns the deepest popup in the path, or null if there is none.
         */
        private JPopupMenu getActivePopup(MenuElement[] path) {
            for (int i = path.length - 1; i >= 0; --i) {
                final MenuElement elem = path[i];
                if (elem instanceof JPopupMenu) {
                    return (JPopupMenu) elem;
                }
            }
            return null;
        }

        public void stateChanged(ChangeEvent evt) {
            final MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            final JPopupMenu popup = getActivePopup(path);
            // only focusable popups get the key listener
            if (popup == null || popup.isFocusable() == false) {
                return;
            }
            // Installs once per showing, on the first change after an empty path whose root is
            // this popup; turning off focus traversal keys lets those keys reach the listener
            // instead of moving focus.
            if (lastPath.length == 0 && path.length > 0 && path[0] == JYPopupMenu.this) {
                rootPane = SwingUtilities.getRootPane(getInvoker());
                if (rootPane != null) {
                    rootPane.requestFocus(true);
                    rootPane.addKeyListener(this);
                    focusTraversalKeysEnabled = rootPane.getFocusTraversalKeysEnabled();
                    rootPane.setFocusTraversalKeysEnabled(false);
                }
            }
            lastPath = path;
        }

        /**
         * Any key pressed while no item is selected selects the last menu item. Then, once the
         * manager has handled the key, it scrolls the viewport so the selected item is visible.
         */
        public void keyPressed(KeyEvent evt) {
            JPanel p = getMenuElementPanel();
            int count = p.getComponentCount();
            if (count == 0) {
                return;
            }
            JMenuItem lastItem = null;
            // Scans backward so trailing separators or other components are skipped.
            for (int i = count - 1; i >= 0; i--) {
                if (p.getComponent(i) instanceof JMenuItem) {
                    lastItem = (JMenuItem) p.getComponent(i);
                    break;
                }
            }
            if (lastItem == null) {
                return;
            }
            if (MenuSelectionManager.defaultManager().getSelectedPath().length == 2) {
                MenuSelectionManager.defaultManager().setSelectedPath(((BasicMenuItemUI) lastItem.getUI()).getPath());
            }
            // Deferred so it runs after the selection manager has moved the selection for this
            // same key event.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (MenuSelectionManager.defaultManager().getSelectedPath().length == 3) {
                        JMenuItem c = (JMenuItem) MenuSelectionManager.defaultManager().getSelectedPath()[2].getComponent();
                        Rectangle r = c.getBounds();
                        JViewport viewport = scroller.getViewport();
                        int viewY = viewport.getViewPosition().y;
                        int viewMaxY = viewY + viewport.getVisibleRect().height;
                        // Example: view y 100, height 200, so viewMaxY is 300; an item at y 320,
                        // height 20 gives 100+320-300+20 = 140, which aligns its bottom edge with
                        // the view's bottom. An item at y 60 sets the view to 60.
                        if (r.y < viewY) {
                            viewport.setViewPosition(new Point(0, r.y));
                        } else if (r.y >= viewMaxY) {
                            viewport.setViewPosition(new Point(0, viewY + r.y - viewMaxY + r.height));
                        }
                    }
                }
            });
        }

    }

    /**
     * An explicit value is marked as not coming from UI defaults, so theme reloads keep it.
     */
    public void setVisibleElements(Integer elements) {
        setVisibleElements(elements, false);
    }

    public void setVisibleElements(Integer elements, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "visibleElements", visibleElements, getVisibleElements(), elements, isUIResource, false, false);
    }

    public boolean visibleElementsIsUIResource() {
        return getVisibleElementsUIValue().isUIResource();
    }

    public Integer getVisibleElements() {
        return getVisibleElementsUIValue().get();
    }

    private UIValue<Integer> getVisibleElementsUIValue() {
        if (visibleElements == null) {
            visibleElements = new UIValue<Integer>();
        }
        return visibleElements;
    }

    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Only style-related property events reload the theme defaults.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (WidgetUtils.shouldUpdateStyle(evt)) {
            updateUIDefaults();
        }
    }

}
