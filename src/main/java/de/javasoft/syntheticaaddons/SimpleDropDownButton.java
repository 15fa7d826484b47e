package de.javasoft.syntheticaaddons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.painter.SyntheticaBasicIconPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.GeneralPath;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.synth.SynthContext;

/**
 *  Simple {@link JButton} enhancement supporting integrated
 * popup menus.
 *
 */
public class SimpleDropDownButton extends JButton implements PropertyChangeListener,
        PopupMenuListener, ChangeListener {

    private static final long serialVersionUID = 9122091784625141251L;
    public static final String uiClassID = "SimpleDropDownButtonUI";
    /**
     * This holds the value a JComboBox keeps under "doNotCancelPopup". Swing's basic popup
     * handling does not cancel an open popup for a press on a component carrying it, so a press on
     * this button reaches the openPopup action, which toggles the popup.
     */
    private static Object HIDE_POPUP_KEY = new JComboBox().getClientProperty("doNotCancelPopup");
    protected JPopupMenu popup;
    private int arrowIconSpace;
    private boolean useLargeArrowIcon = false;
    private Icon arrowIcon = null;
    private Border originalBorder;
    private int hPos = SwingConstants.RIGHT;
    private int vPos = SwingConstants.CENTER;
    private boolean openPopupByArrow = false;
    private boolean arrowVisible = true;
    private int horizontalPopupMenuPosition = SwingConstants.LEFT;
    private int verticalPopupMenuPosition = SwingConstants.BOTTOM;
    private boolean initDone;
    private boolean rolloverEnabled;

    /**
     *  Creates a button with no set text or icon.
     */
    public SimpleDropDownButton() {
        init();
    }

    /**
     *  Creates a button where properties are taken from the {@link Action} supplied.
     *
     * @param a the action the button is attached to
     */
    public SimpleDropDownButton(Action a) {
        super(a);
        init();
    }

    /**
     *  Creates a button with text.
     *
     * @param text the text of the button
     */
    public SimpleDropDownButton(String text) {
        super(text);
        init();
    }

    /**
     *  Creates a button with an icon.
     *
     * @param icon  the image the button should display
     */
    public SimpleDropDownButton(Icon icon) {
        super(icon);
        init();
    }

    /**
     * Creates a button with text and an icon.
     *
     * @param text the text of the button
     * @param icon  the image the button should display
     */
    public SimpleDropDownButton(String text, Icon icon) {
        super(text, icon);
        init();
    }

    /**
     * This runs after the superclass constructor, whose own updateUI call came before this class's
     * field initializers. Since then arrowIcon has been reset to null, so the icon is computed
     * again here. arrowVisible was still false during that call, so the arrow border is first
     * installed by the "ancestor" change when the button is added to a container.
     */
    private void init() {
        updateArrowIcon();
        setArrowIconSpace(SyntheticaLookAndFeel.getInt("SimpleDropDownButton.arrowIconGap", this, 4, true));

        putClientProperty("doNotCancelPopup", HIDE_POPUP_KEY);

        addPropertyChangeListener(this);
        getModel().addChangeListener(this);

        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK), "openPopup");
        getActionMap().put("openPopup", new AbstractAction() {

            public void actionPerformed(ActionEvent evt) {
                if (getPopupMenu().isVisible()) {
                    popup.setVisible(false);
                } else {
                    // With openPopupByArrow, the live pointer position decides rather than the
                    // triggering event, so Alt+Down also opens the popup only while the mouse is
                    // over the arrow strip.
                    if (getOpenPopupByArrow() == false || (getOpenPopupByArrow() == true && isMouseInArrowArea())) {
                        JComponent c = (JComponent) evt.getSource();
                        // Any other open menu path is cleared first, so this popup opens as the
                        // only selection.
                        MenuSelectionManager.defaultManager().clearSelectedPath();
                        c.requestFocusInWindow();

                        if (SyntheticaLookAndFeel.isToplevelPopupMenu(popup)) {
                            popup.updateUI();
                        }

                        // The listener is added on every show and removed again in
                        // popupMenuWillBecomeInvisible, so listeners do not pile up.
                        popup.addPopupMenuListener(SimpleDropDownButton.this);

                        boolean leftAligned = horizontalPopupMenuPosition == SwingConstants.LEFT;
                        // This is true when the popup's left edge should meet the button's left
                        // edge. That holds for LEFT in a left-to-right orientation, or for RIGHT
                        // in a right-to-left one, so LEFT and RIGHT are mirrored for
                        // right-to-left.
                        boolean startAligned = !(c.getComponentOrientation().isLeftToRight() ^ leftAligned);

                        // Otherwise the right edges meet: a button width of 100 and a popup width
                        // of 160 give x = -60. CENTER overrides both: 50 - 80 = -30.
                        int x = startAligned ? 0 : getWidth() - popup.getPreferredSize().width;
                        if (horizontalPopupMenuPosition == SwingConstants.CENTER) {
                            x = getWidth() / 2 - popup.getPreferredSize().width / 2;
                        }
                        int y = SwingUtilities.convertPoint(c, 0, c.getHeight(), SimpleDropDownButton.this).y;
                        if (verticalPopupMenuPosition == SwingConstants.TOP) {
                            // TOP moves the popup above the button. A height of 24 and a popup
                            // height of 100 give y = 24 - 24 - 100 = -100, so the popup's bottom
                            // touches the button's top.
                            y -= c.getHeight() + popup.getPreferredSize().height;
                        }

                        int xOffset = SyntheticaLookAndFeel.getInt("DropDownButton.popup.xOffset", SimpleDropDownButton.this, 0, true);
                        int yOffset = SyntheticaLookAndFeel.getInt("DropDownButton.popup.yOffset", SimpleDropDownButton.this, 0, true);
                        // The x offset is negated for end alignment, so a positive value always
                        // shifts the popup inward from the edge it is aligned to.
                        popup.show(SimpleDropDownButton.this, x + (startAligned ? xOffset : -xOffset), y + yOffset);
                    }
                }
            }
        });
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Every button click goes through the same toggle as Alt+Down.
                getActionMap().get("openPopup").actionPerformed(evt);
            }
        });

        // This is set last, so updateUI calls made before this point skip touching the popup menu.
        initDone = true;
    }

    /**
     *  Sets the preferred horizontal position of the popup menu relative to the button.
     * Possible values are the horizontal values of the {@link SwingConstants} class (LEFT, CENTER, RIGHT).
     *
     * @param horizontalPopupMenuPosition the horizontal popup menu position
     */
    public void setPreferredHorizontalPopupMenuPosition(int horizontalPopupMenuPosition) {
        this.horizontalPopupMenuPosition = horizontalPopupMenuPosition;
    }

    /**
     * Returns the preferred horizontal position of the popup menu relative to the button.
     * Possible values are the horizontal values of the {@link SwingConstants} class (LEFT, CENTER, RIGHT).
     *
     * @return the preferred horizontal popup menu position.
     */
    public int getPreferredHorizontalPopupMenuPosition() {
        return horizontalPopupMenuPosition;
    }

    /**
     *  Sets the preferred vertical position of the popup menu relative to the button.
     * Possible values are the vertical values of the {@link SwingConstants} class (TOP, BOTTOM).
     *
     * @param verticalPopupMenuPosition the vertical popup menu position
     */
    public void setPreferredVerticalPopupMenuPosition(int verticalPopupMenuPosition) {
        this.verticalPopupMenuPosition = verticalPopupMenuPosition;
    }

    /**
     * Returns the preferred vertical position of the popup menu relative to the button.
     * Possible values are the vertical values of the {@link SwingConstants} class (TOP, BOTTOM).
     *
     * @return the preferred vertical popup menu position.
     */
    public int getPreferredVerticalPopupMenuPosition() {
        return verticalPopupMenuPosition;
    }

    /**
     * Returns whether the mouse is in the arrow area.
     *
     * @return whether the mouse is in the arrow area.
     */
    public boolean isMouseInArrowArea() {
        Point p = MouseInfo.getPointerInfo().getLocation();
        SwingUtilities.convertPointFromScreen(p, this);

        return isMouseInArrowArea(p);
    }

    /**
     * The arrow strip is the ring between the content area and that area grown by the arrow
     * border's insets alone. The content area already excludes the whole border. For example, a
     * right arrow 9 pixels wide with a gap of 4 gives a 13 pixel strip. Without the arrow border
     * installed, the result is always false.
     */
    private boolean isMouseInArrowArea(Point mousePosition) {
        Rectangle innerRect = SwingUtilities.calculateInnerArea(this, null);
        if (innerRect.contains(mousePosition)) {
            return false;
        }

        Border border = getArrowBorder();
        if (border != null) {
            Insets arrowInsets = border.getBorderInsets(this);
            innerRect.x -= arrowInsets.left;
            innerRect.y -= arrowInsets.top;
            innerRect.width += arrowInsets.left + arrowInsets.right;
            innerRect.height += arrowInsets.top + arrowInsets.bottom;

            return innerRect.contains(mousePosition);
        }

        return false;
    }

    @Override
    public void updateUI() {
        super.updateUI();

        if (initDone) {
            SyntheticaAddonsUtilities.updateChildrenUI(getPopupMenu());
        }

        updateArrowIcon();

        // The border is taken from the freshly installed UI before it is wrapped, so
        // setArrowVisible(false) can restore the plain look-and-feel border.
        originalBorder = getBorder();
        if (isArrowVisible()) {
            installBorder(isToolBarButton());
        }
    }

    private boolean isToolBarButton() {
        if (getParent() != null && getParent() instanceof JToolBar) {
            return true;
        }
        return false;
    }

    private void installBorder(boolean isToolBarButton) {
        Border border = originalBorder;

        // Under Metal in a tool bar, the inner part of the original border is replaced by a 3
        // pixel empty border and only the outer part is kept.
        if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel && isToolBarButton && border instanceof CompoundBorder) {
            border = new CompoundArrowBorder(new CompoundBorder(((CompoundBorder) border).getOutsideBorder(), SyntheticaLookAndFeel.getInstance().createEmptyBorder(3, 3, 3, 3, true)), new ArrowBorder());
        } else if ("Windows".equals(UIManager.getLookAndFeel().getID()) && isToolBarButton) {
            border = new CompoundArrowBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(3, 3, 3, 3, true), new ArrowBorder());
        } else {
            border = new CompoundArrowBorder(border, new ArrowBorder());
        }

        // The margin is overridden only when the look and feel defines one.
        Insets margin = SyntheticaLookAndFeel.getInsets("SimpleDropDownButton.margin", this, true);
        if (margin != null) {
            setMargin(new InsetsUIResource(margin.top, margin.left, margin.bottom, margin.right));
        }
        setBorder(border);
    }

    private Border getArrowBorder() {
        Border border = getBorder();
        if (border instanceof CompoundArrowBorder) {
            return ((CompoundArrowBorder) border).getInsideBorder();
        }

        return null;
    }

    private void updateArrowIcon() {
        Icon icon = getArrowIcon();
        // && binds tighter than ||. A non-UIResource icon set by the application is kept as is.
        // Otherwise, outside Synthetica, a painted triangle of 9 by 4 before scaling is used.
        if (icon != null && icon instanceof UIResource == false || UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel == false) {
            if (icon != null && icon instanceof UIResource == false) {
                //already set
            } else {
                icon = new SyntheticaBasicIconPainter(null, 9, 4) {

                    @Override
                    public void paint2D(SynthContext sc, Graphics2D g2, float x, float y, float w, float h) {
                        if (SimpleDropDownButton.this.isEnabled()) {
                            g2.setPaint(Color.BLACK);
                        } else {
                            g2.setPaint(Color.GRAY);
                        }

                        y = x = 0;
                        GeneralPath path = new GeneralPath();
                        path.moveTo(x, y);
                        path.lineTo(x + w / 2, y + h);
                        path.lineTo(x + w, y);
                        g2.fill(path);
                    }
                };
            }
        } else {
            // Pressed beats hover, and tool bar buttons use the toolBar variants plus a plain
            // toolBarArrowIcon. Next comes the general arrowIcon, then the 8x8 arrow when small
            // icons are on, which is the default. Otherwise Synthetica.arrow.down is used. This
            // runs on every model change, so pressed and hover icons follow the mouse.
            boolean isToolBarChild = getParent() instanceof JToolBar;
            String key = "Synthetica.arrow.down";
            if (isToolBarChild == false && getModel().isPressed() && SyntheticaLookAndFeel.get("DropDownButton.pressed.arrowIcon", this) != null) {
                key = "DropDownButton.pressed.arrowIcon";
            } else if (isToolBarChild == false && getModel().isRollover() && SyntheticaLookAndFeel.get("DropDownButton.hover.arrowIcon", this) != null) {
                key = "DropDownButton.hover.arrowIcon";
            } else if (isToolBarChild == true && getModel().isPressed() && SyntheticaLookAndFeel.get("DropDownButton.pressed.toolBarArrowIcon", this) != null) {
                key = "DropDownButton.pressed.toolBarArrowIcon";
            } else if (isToolBarChild == true && getModel().isRollover() && SyntheticaLookAndFeel.get("DropDownButton.hover.toolBarArrowIcon", this) != null) {
                key = "DropDownButton.hover.toolBarArrowIcon";
            } else if (isToolBarChild == true && SyntheticaLookAndFeel.get("DropDownButton.toolBarArrowIcon", this) != null) {
                key = "DropDownButton.toolBarArrowIcon";
            } else if (SyntheticaLookAndFeel.get("DropDownButton.arrowIcon", this) != null) {
                key = "DropDownButton.arrowIcon";
            } else if (getUseSmallArrowIcon() && UIManager.getString("Synthetica.arrow.8x8.down") != null) {
                key = "Synthetica.arrow.8x8.down";
            }

            icon = SyntheticaLookAndFeel.loadIcon(key, this, true);
        }
        arrowIcon = icon;
    }

    /**
     * Returns the associated popup menu.
     *
     * @return the popup menu.
     */
    public JPopupMenu getPopupMenu() {
        // The popup is created lazily on first use, and subclasses can supply their own through
        // createPopupMenu.
        if (popup == null) {
            popup = createPopupMenu();
        }
        return popup;
    }

    public void setPopupMenu(JPopupMenu popup) {
        this.popup = popup;
    }

    protected JPopupMenu createPopupMenu() {
        return new JPopupMenu();
    }

    /**
     * Sets whether the arrow is visible, e.g. the border is painted or not.
     *
     * @param visible  whether the arrow is visible, e.g. the border is painted
     * or not.
     */
    public void setArrowVisible(boolean visible) {
        this.arrowVisible = visible;
        if (visible) {
            installBorder(isToolBarButton());
        } else {
            setBorder(originalBorder);
        }
    }

    /**
     * Returns whether the arrow is visible, e.g. the border is painted or not.
     *
     * @return whether the arrow is visible, e.g. the border is painted or not.
     */
    public boolean isArrowVisible() {
        return arrowVisible;
    }

    /**
     * Sets whether to open the popup menu if only the arrow part was clicked
     * <b>and</b> the arrow is visible or not.
     *
     * @param openPopupByArrow  whether to open the popup menu if only the arrow
     * part was clicked <b>and</b> the arrow is visible or not.
     */
    public void setOpenPopupByArrow(boolean openPopupByArrow) {
        this.openPopupByArrow = openPopupByArrow;
    }

    /**
     * Returns whether to open the popup menu if only the arrow part was clicked
     * <b>and</b> the arrow is visible or not.
     *
     * @return  whether to open the popup menu if only the arrow part was
     * clicked <b>and</b> the arrow is visible or not.
     */
    public boolean getOpenPopupByArrow() {
        return openPopupByArrow;
    }

    /**
     * Sets whether to use the small arrow icon (8x8) or not. Only taken into
     * account if the <i>arrowIcon</i> property is not set.
     *
     * @param enabled whether to use the small arrow icon (8x8) or not.
     */
    public void setUseSmallArrowIcon(boolean enabled) {
        // The flag is stored inverted, so its default of false means small arrows. The fired event
        // makes propertyChange recompute the icon.
        boolean oldValue = !useLargeArrowIcon;
        useLargeArrowIcon = !enabled;
        firePropertyChange("useSmallArrowIcon", oldValue, enabled);
    }

    /**
     * Returns whether to use the small arrow icon (8x8) or not. Only taken into account if the <i>arrowIcon</i> property is not set.
     * @see #setArrowIcon
     * @see #getArrowIcon
     *
     * @return whether to use the small arrow icon (8x8) or not.
     */
    public boolean getUseSmallArrowIcon() {
        return !useLargeArrowIcon;
    }

    /**
     * Sets the used arrow icon. It's UI resource by default, thus if set to any other value then this
     * property will not be updated on <i>L&F</i> change.
     *
     * @param icon the arrow icon.
     */
    public void setArrowIcon(Icon icon) {
        // The fired event recomputes the icon. A non-UIResource icon stays, while null or a
        // UIResource icon is replaced by the look-and-feel default.
        Icon oldValue = this.arrowIcon;
        this.arrowIcon = icon;
        firePropertyChange("arrowIcon", oldValue, icon);
    }

    /**
     * Returns the used arrow icon. See {@link #setArrowIcon}.
     *
     * @return the used arrow icon.
     */
    public Icon getArrowIcon() {
        return arrowIcon;
    }

    /**
     * Sets the space between the arrow and the decorated button.
     *
     * @param space  the space between the arrow and the decorated button.
     */
    public void setArrowIconSpace(int space) {
        this.arrowIconSpace = space;
    }

    /**
     * Returns the space between the arrow and the decorated button. See {@link #setArrowIconSpace}.
     *
     * @return the space between the arrow and the decorated button.
     */
    public int getArrowIconSpace() {
        return arrowIconSpace;
    }

    /**
     * Sets the horizontal position of the arrow.
     *
     * @param position a horizontal position of the {@link SwingConstants} class, like <i>LEFT</i>, <i>RIGHT</i>, or <i>CENTER</i>.
     */
    public void setHorizontalArrowPosition(int position) {
        int oldValue = hPos;
        this.hPos = position;
        firePropertyChange("arrowPosition", oldValue, position);
    }

    /**
     * Returns the horizontal position of the arrow.
     *
     * @return the horizontal position of the arrow.
     */
    public int getHorizontalArrowPosition() {
        return hPos;
    }

    /**
     * Sets the vertical position of the arrow.
     *
     * @param position a vertical position of the {@link SwingConstants} class, like <i>TOP</i>, <i>BOTTOM</i>, or <i>CENTER</i>.
     */
    public void setVerticalArrowPosition(int position) {
        int oldValue = vPos;
        this.vPos = position;
        firePropertyChange("arrowPosition", oldValue, position);
    }

    /**
     * Returns the vertical position of the arrow.
     *
     * @return the vertical position of the arrow.
     */
    public int getVerticalArrowPosition() {
        return vPos;
    }

    //********************* Inner classes and methods ********************* //
    /**
     * Private border implementation capable of positioning the arrow icon.
     */
    private class ArrowBorder implements Border {

        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            paintArrow(g, x, y, w, h);
        }

        private void paintArrow(Graphics g, int x, int y, int w, int h) {
            int arrowX = 0, arrowY = 0;
            // With w = 100 and a 9 pixel icon, RIGHT paints at x + 91 and CENTER at x + 45, using
            // integer division.
            switch (getHorizontalArrowPosition()) {
                case SwingConstants.CENTER:
                    arrowX = x + (w - getArrowIcon().getIconWidth()) / 2;
                    break;
                case SwingConstants.RIGHT:
                    arrowX = x + w - getArrowIcon().getIconWidth();
                    break;
                default: //LEFT
                    arrowX = x;
            }
            switch (getVerticalArrowPosition()) {
                case SwingConstants.CENTER:
                    arrowY = y + (h - getArrowIcon().getIconHeight()) / 2;
                    break;
                case SwingConstants.BOTTOM:
                    arrowY = y + h - getArrowIcon().getIconHeight();
                    break;
                default: //TOP
                    arrowY = y;
            }

            //adjust offset to match the text
            int offset = SyntheticaLookAndFeel.getInt("Button.textShiftOffset", SimpleDropDownButton.this);
            // The shift applies only while the button is both armed and pressed.
            if (getModel().isArmed() == false || getModel().isPressed() == false) {
                offset = 0;
            }

            getArrowIcon().paintIcon(SimpleDropDownButton.this, g, arrowX + offset, arrowY + offset);
        }

        public Insets getBorderInsets(Component c) {
            // hPos wins: LEFT or RIGHT reserves the icon width plus the gap on that side, for
            // example 9 + 4 = 13. vPos matters only when hPos is neither; CENTER with CENTER
            // reserves nothing, and the arrow overlaps the content.
            if (hPos == SwingConstants.RIGHT) {
                return new Insets(0, 0, 0, getArrowIcon().getIconWidth() + getArrowIconSpace());
            } else if (hPos == SwingConstants.LEFT) {
                return new Insets(0, getArrowIcon().getIconWidth() + getArrowIconSpace(), 0, 0);
            } else if (vPos == SwingConstants.TOP) {
                return new Insets(getArrowIcon().getIconHeight() + getArrowIconSpace(), 0, 0, 0);
            } else if (vPos == SwingConstants.BOTTOM) {
                return new Insets(0, 0, getArrowIcon().getIconHeight() + getArrowIconSpace(), 0);
            }

            return new Insets(0, 0, 0, 0);
        }

        public boolean isBorderOpaque() {
            return false;
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();
        if (prop.equals("useSmallArrowIcon") || prop.equals("arrowIcon")) {
            updateArrowIcon();
        } else if (prop.equals("arrowPosition")) {
            //nothing to do
        } else if (prop.equals("ancestor")) {
            updateArrowIcon();
            if (isArrowVisible()) {
                // The button may have just moved into or out of a JToolBar, so the icon and border
                // are rebuilt for the new parent.
                installBorder(((Component) evt.getSource()).getParent() instanceof JToolBar);
            }
        } else if (prop.equals("componentOrientation")) {
            // This applies the button's orientation to the popup and, recursively, to its items.
            getPopupMenu().applyComponentOrientation((ComponentOrientation) evt.getNewValue());
        } else if (prop.equals("name")) {
            // Only a look-and-feel border is cleared and rebuilt through updateUI. A border set by
            // the application is left alone.
            if (getBorder() instanceof UIResource) {
                setBorder(null);
                updateUI();
            }
        }
    }

    public void stateChanged(ChangeEvent e) {
        updateArrowIcon();
    }

    /**
     * Keeps the button in rollover state while the popup is shown.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // Rollover is switched off while the menu is open, and the highlight is forced on if
        // rollover was enabled. The saved flag is restored on close.
        rolloverEnabled = isRolloverEnabled();
        setRolloverEnabled(false);
        if (rolloverEnabled) {
            getModel().setRollover(true);
        }
    }

    /**
     * Rollover is re-enabled before the forced highlight is cleared. Then the listener added at
     * show time is removed and the original flag is restored.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        setRolloverEnabled(true);
        if (rolloverEnabled) {
            getModel().setRollover(false);
        }

        javax.swing.JPopupMenu source = (javax.swing.JPopupMenu) e.getSource();
        source.removePopupMenuListener(this);
        setRolloverEnabled(rolloverEnabled);
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    //******** Inner classes ******** //
    /**
     * CompoundBorder marker class denoting that the CompoundBorder is used
     * because of the SimpleDropDownButton and not because of the decorated
     * button itself.
     */
    private static class CompoundArrowBorder extends javax.swing.border.CompoundBorder implements UIResource {

        private static final long serialVersionUID = -7456112460542420750L;

        public CompoundArrowBorder(Border outsideBorder, Border insideBorder) {
            super(outsideBorder, insideBorder);
        }
    }
}
