/*
 * Builds a split button out of two child JButtons, a main half and an arrow half, placed inside
 * this outer button. A popup menu opens next to it when the arrow half fires. This button listens
 * to its own property events and copies them by reflection to the main half, and a few of them to
 * the arrow half as well. Action listeners added to this button go to the main half. Mouse
 * listeners on each half and a popup listener keep the rollover and pressed looks of the two
 * halves in step. The arrow's icon, margin and size are worked out again when the parent,
 * orientation or icon settings change.
 */
package de.javasoft.syntheticaaddons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.painter.SyntheticaBasicIconPainter;
import de.javasoft.syntheticaaddons.ui.DropDownButtonUI;
import de.javasoft.syntheticaaddons.ui.addons.DropDownButtonAddon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.GeneralPath;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.synth.SynthContext;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * <code>DropDownButton</code> is a button with an associated popupmenu, whose arrow button can be clicked on to show the popupmenu.<br>
 * To add components to the menu at runtime use:
 * <code>
 * DropDownButton dropDown = new DropDownButton("DropDownButton");<br>
 * JMenu menu = new JMenu("Options");
 * menu.add(new JMenuItem("Option 1"));
 * menu.add(new JMenuItem("Option 2"));
 * <br>
 * dropDown.getPopupMenu().add(menu);
 * </code><br>
 * 
 * <br><b>Synthetica UI properties:</b>
 * <hr>
 * The following properties must be prefixed by the component name, i.e. 'DropDownButton.'
 * <ul>
 * <li><b>arrowIcon</b> (Icon): The arrow icon of the drop down button</li>
 * <li><b>arrowIconGap</b> (Integer): The gap between the arrow icon and the drop down button (default is 4)</li>
 * <li><b>margin</b> (Insets): The drop down button margin</li>
 * <li><b>pressed.arrowIcon</b> (Icon): The arrow icon of the drop down button used, when it is pressed</li>
 * <li><b>hover.arrowIcon</b> (Icon): The arrow icon of the drop down button used, when the mouse is over it</li>
 * <li><b>pressed.toolBarArrowIcon</b> (Icon): The arrow icon of the drop down button used, when it is pressed and belongs to a toolbar</li>
 * <li><b>hover.toolBarArrowIcon</b> (Icon): The arrow icon of the drop down button used, when the mouse is over it and belongs to a toolbar</li>
 * <li><b>toolBarArrowIcon</b> (Icon): The arrow icon of the drop down button inside a toolbar</li>
 * <li><b>popup.xOffset</b> (Integer): The x-offset of the popup (default is 0).<br>
 * Note, that it is applied in the correct direction according to the current component orientation</li>
 * <li><b>popup.yOffset</b> (Integer): The y-offset of the popup (default is 0)</li>
 * </ul>
 *
 */
public class DropDownButton extends JButton implements PopupMenuListener, PropertyChangeListener {
    //------------------------------------------------------------------------

    private static final long serialVersionUID = 1285169006195587840L;

    /**
     * The UIClass ID for this component: DropDownButtonUI
     */
    public static final String uiClassID = "DropDownButtonUI";

    //------------------------------------------------------------------------
    // CONSTANTS
    //------------------------------------------------------------------------

    private static Object HIDE_POPUP_KEY = new JComboBox<>().getClientProperty("doNotCancelPopup");

    //------------------------------------------------------------------------
    // FIELDS
    //------------------------------------------------------------------------

    private JButton mainButton;
    private JButton arrowButton;

    /**
     * Created lazily by getPopupMenu; code that reads the field directly, as the arrow action
     * does, calls getPopupMenu first so the field is not null.
     */
    protected JPopupMenu popup;

    /**
     * Extra horizontal pixels added after the icon and margins in getArrowIconWidth; set from
     * arrowIconGap when the arrow button is first created.
     */
    private int arrowIconSpace;
    /**
     * Stored inverted, so the default false means the small 8x8 arrow is requested.
     */
    private boolean useLargeArrowIcon = false;
    /**
     * Explicit arrow icon; null or a UIResource lets installArrowIcon pick one from UI defaults
     * instead.
     */
    private Icon arrowIcon = null;

    /**
     * The defaults LEFT and BOTTOM open the popup below the button, lined up with its leading
     * edge.
     */
    private int horizontalPopupMenuPosition = SwingConstants.LEFT;
    private int verticalPopupMenuPosition = SwingConstants.BOTTOM;

    /**
     * Each listener is created once and reused, so the child updateUI overrides remove exactly the
     * instance they added earlier.
     */
    private MouseListener mainButtonMouseListener;
    private MouseListener arrowButtonMouseListener;

    //------------------------------------------------------------------------
    // INITIALIZATION
    //------------------------------------------------------------------------

    private boolean initDone;

    protected static AbstractComponentAddon addon = new DropDownButtonAddon();

    static {
        // Runs once at class initialisation, before any constructor, so the addon is contributed
        // before the JButton constructor's call to updateUI asks LookAndFeelAddons for the UI.
        SyntheticaAddons.contribute(addon);
    }

    public DropDownButton(Action action) {
        super(action);
        init();
        // super(action) configured this button before the forwarding listener was added
        getMainButton().setAction(action);
    }

    /**
     * Constructs a <code>DropDownButton</code> with a string set as the button's text.<br>
     * The initial state of the button is not armed, not pressed and not rollover.
     */
    public DropDownButton(String text) {
        // The text goes straight to the main half, which is created here on first request; the
        // outer JButton was built by the implicit no-argument super constructor and keeps no text
        // of its own.
        getMainButton().setText(text);

        // init runs after the main half is set up, so this direct setting is not also routed
        // through propertyChange.
        init();
    }

    /**
     * Constructs a <code>DropDownButton</code> with an <code>Icon</code> object
     * to display on the button's face.<br>
     * The initial state of the button is not armed, not pressed and not rollover.
     */
    public DropDownButton(Icon icon) {
        getMainButton().setIcon(icon);

        init();
    }

    /**
     * Constructs a <code>DropDownButton</code> with a string set as the button's text
     * and with an <code>Icon</code> object to display on the button's face.<br>
     * The initial state of the button is not armed, not pressed and not rollover.
     */
    public DropDownButton(String text, Icon icon) {
        getMainButton().setText(text);
        getMainButton().setIcon(icon);

        init();
    }

    /**
     * Wires the arrow's action to open or close the popup, marks the arrow so that pressing it
     * leaves an open popup alone, and subscribes this button to its own property events; each
     * constructor calls it once.
     */
    private void init() {
        // Action
        getArrowButton().addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent evt) {
                    // A second click on the arrow while the popup is open closes it; without the
                    // doNotCancelPopup marker set below, the press would close the popup first and
                    // the click would then find it hidden.
                    if (getPopupMenu().isVisible()) {
                        popup.setVisible(false);
                    } else {
                        // only when the main button is not pressed
                        if (getMainButton().getModel().isArmed() && getMainButton().getModel().isPressed()) return;

                        // update popup if toplevel
                        if (SyntheticaLookAndFeel.isToplevelPopupMenu(popup)) popup.updateUI();

                        // Added at each opening and removed in popupMenuWillBecomeInvisible, so
                        // the listener is attached only while the menu shows and never twice.
                        popup.addPopupMenuListener(DropDownButton.this);

                        // position
                        boolean leftAligned  = horizontalPopupMenuPosition == SwingConstants.LEFT;
                        // True when LEFT is paired with left-to-right, or another value with
                        // right-to-left. Start-aligned popups sit at x 0; otherwise the popup's
                        // right edge meets this button's right edge, e.g. a 120 px button and a
                        // 200 px popup give x = 120 - 200 = -80.
                        boolean startAligned = (getComponentOrientation().isLeftToRight() ^ leftAligned) == false;
                        int     x            = startAligned ? 0 : getWidth()-popup.getPreferredSize().width;

                        // CENTER replaces that x: with the same sizes x = 60 - 100 = -40;
                        // startAligned keeps its computed value, so it still decides the sign of
                        // the x offset.
                        if (horizontalPopupMenuPosition == SwingConstants.CENTER) {
                            x = getWidth() / 2 - popup.getPreferredSize().width / 2;
                        }

                        // The popup starts at this button's bottom edge; TOP subtracts the button
                        // and popup heights, e.g. height 24 and popup 150 give y = 24 - 174 =
                        // -150, so the popup's bottom touches the button's top.
                        int y = getHeight();
                        if (verticalPopupMenuPosition == SwingConstants.TOP) {
                            y -= getHeight() + popup.getPreferredSize().height;
                        }

                        // offset
                        int xOffset = SyntheticaLookAndFeel.getInt("DropDownButton.popup.xOffset", DropDownButton.this, 0, true);
                        // Both offsets default to 0. The x offset is added when start-aligned and
                        // subtracted otherwise, e.g. an offset of 5 turns x -80 into -85. The
                        // popup is shown relative to this outer button, so the coordinates span
                        // both halves.
                        int yOffset = SyntheticaLookAndFeel.getInt("DropDownButton.popup.yOffset", DropDownButton.this, 0, true);
                        popup.show (DropDownButton.this,
                                    x + (startAligned ? xOffset : -xOffset),
                                    y + yOffset);
                    }
                }
            });
        // Copies the marker object that JComboBox stores under doNotCancelPopup; Swing's popup
        // handling does not cancel an open popup when the pressed component carries that same
        // value, so the arrow's own action decides whether to close it.
        getArrowButton().putClientProperty("doNotCancelPopup", HIDE_POPUP_KEY);

        // This button listens to its own property events; propertyChange forwards most of them to
        // the halves.
        addPropertyChangeListener(this);

        // The JButton constructor has already called updateUI before this point; the flag keeps
        // updateUI away from the popup until construction is finished.
        initDone = true;
    }

    //------------------------------------------------------------------------
    // UI
    //------------------------------------------------------------------------

    /**
     * @see javax.swing.JComponent#getUIClassID()
     */
    @Override
	public String getUIClassID() {
        return DropDownButton.uiClassID;
    }

    /**
     * @see javax.swing.AbstractButton#updateUI()
     */
    @Override
	public void updateUI() {
        // The UI is looked up through LookAndFeelAddons, with DropDownButtonUI as the expected
        // class, which relies on the addon contributed in the static initializer.
        setUI((ButtonUI)LookAndFeelAddons.getUI(this, DropDownButtonUI.class));
        // Popup items are not children of this component, so a look-and-feel switch refreshes them
        // separately; this is skipped during construction, see initDone.
        if (initDone) SyntheticaAddonsUtilities.updateChildrenUI(getPopupMenu());
    }

    //------------------------------------------------------------------------
    // ACCESSOR METHODS
    //------------------------------------------------------------------------

    // external buttons

    /**
     * Add specified <code>ActionListener</code>, that listen to actions on the
     * main button.
     */
    @Override
	public void addActionListener(ActionListener listener) {
        // Listeners go to the main half, so they fire only for clicks there; the arrow half has
        // its own listener from init that toggles the popup.
        getMainButton().addActionListener(listener);
    }

    /**
     * Removes specified <code>ActionListener</code> of the main button.
     */
    @Override
	public void removeActionListener(ActionListener listener) {
        getMainButton().removeActionListener(listener);
    }

    @Override
	public Dimension getMinimumSize() {
        // Minimum equals preferred, so layouts cannot squeeze the split button below the width of
        // both halves.
        return getPreferredSize();
    }

    @Override
	public Dimension getPreferredSize() {
        // An explicitly set size wins; otherwise the halves sit side by side, e.g. main 80x24 and
        // arrow 18x22 give 98x24.
        if (isPreferredSizeSet()) return super.getPreferredSize();

        Dimension dim1 = getMainButton().getPreferredSize();
        Dimension dim2 = getArrowButton().getPreferredSize();

        return new Dimension(dim1.width+dim2.width, Math.max(dim1.height, dim2.height));
    }

    // buttons

    public JButton getMainButton() {
        if (mainButton == null) {
            mainButton = new JButton() {
                private static final long serialVersionUID = 1983457115217812336L;
                @Override
				public void updateUI() {
                    // Removing before adding keeps a single registration across repeated UI
                    // installs; the listener comes from the outer instance, so it is also
                    // available to the updateUI call made while this child is being constructed.
                    removeMouseListener(getMainButtonMouseListener());
                    super.updateUI();
                    addMouseListener(getMainButtonMouseListener());
                }
            };

            // SEGMENTS
            mainButton.putClientProperty("JButton.segmentPosition", "first");
        }

        return mainButton;
    }

    public JButton getArrowButton() {
        if (arrowButton == null) {
            arrowButton = new JButton() {
                private static final long serialVersionUID = -1258068774098394796L;
                @Override
				public void updateUI() {
                    removeMouseListener(getArrowButtonMouseListener());
                    super.updateUI();
                    addMouseListener(getArrowButtonMouseListener());

                    // The child's own constructor calls updateUI before the assignment to
                    // arrowButton completes, so the field is still null then and the code below
                    // does the first setup; later UI switches reinstall the icon, margin and size.
                    if (arrowButton != null) updateArrowButton(arrowButton);
                }
            };
            // The gap is read only here (4 if unset); a later theme change does not read it again.
            setArrowIconSpace(SyntheticaLookAndFeel.getInt("DropDownButton.arrowIconGap", this, 4, true));
            // Installs only the icons; margin and size follow when updateArrowButton runs, for
            // example on the first ancestor event.
            installArrowIcon(arrowButton);

            // SEGMENTS
            arrowButton.putClientProperty("JButton.segmentPosition", "last");
        }

        return arrowButton;
    }

    // popup menu

    public JPopupMenu getPopupMenu() {
        // Subclasses change the menu type by overriding createPopupMenu, which runs again only
        // while it has returned null.
        if (popup == null) popup = createPopupMenu();

        return popup;
    }

    protected JPopupMenu createPopupMenu() {
        return new JPopupMenu();
    }

    /**
     * Reapplies icon, margin and size; called on ancestor, orientation and arrow-icon setting
     * changes and from the arrow's updateUI.
     */
    private void updateArrowButton(JButton arrowButton) {
        installArrowIcon(arrowButton);

        Insets insets = SyntheticaLookAndFeel.getInsets("DropDownButton.margin", this, false, true);
        // Right-to-left swaps the left and right margins so the padding follows the mirrored
        // arrow.
        if (!getComponentOrientation().isLeftToRight()) insets = new Insets(insets.top, insets.right, insets.bottom, insets.left);
        arrowButton.setMargin(insets);
        // Width comes from getArrowIconWidth and height from the main half so both halves line up;
        // the same maximum keeps a toolbar layout from widening the arrow.
        arrowButton.setPreferredSize(new Dimension(getArrowIconWidth(), getMainButton().getPreferredSize().height));
        arrowButton.setMaximumSize(new Dimension(getArrowIconWidth(), getMainButton().getPreferredSize().height));
    }

    /**
     * Chooses the arrow icon in three tiers: an explicit non-UIResource icon is used as given;
     * outside Synthetica without one, a painted triangle is used; under Synthetica the icon is
     * loaded from UI defaults by the key picked below.
     */
    private void installArrowIcon(JButton arrowButton) {
        Icon arrowIcon = null;
        Icon defaultIcon = getArrowIcon();

        if ((defaultIcon != null && !(defaultIcon instanceof UIResource)) ||
                ! (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel)) {
            if (defaultIcon == null || defaultIcon instanceof UIResource) {
                arrowIcon = new SyntheticaBasicIconPainter(null, 9, 4) {
                    @Override
                    public void paint2D(SynthContext sc, Graphics2D g2, float x, float y, float w,float h) {
                        if (DropDownButton.this.isEnabled()) g2.setPaint(Color.BLACK);
                        else             g2.setPaint(Color.GRAY);

                        // Drawing starts at the painter's origin rather than the passed x and y;
                        // the filled path is a downward triangle w wide and h tall, black while
                        // this outer button is enabled and gray otherwise.
                        x = 0;
                        y = 0;
                        GeneralPath path = new GeneralPath();
                        path.moveTo (x,   y);
                        path.lineTo(x+w/2,y+h);
                        path.lineTo(x+w,  y);
                        g2.fill(path);
                    }
                };
            } else {
                arrowIcon = defaultIcon;
            }
        } else {
            String key = "Synthetica.arrow.down";
            // Key precedence: the toolbar arrow when inside a JToolBar and defined, else
            // DropDownButton.arrowIcon, else the 8x8 arrow when small icons are requested and that
            // default exists, else Synthetica.arrow.down.
            if (getParent() instanceof JToolBar && SyntheticaLookAndFeel.get("DropDownButton.toolBarArrowIcon", this) != null) {
                key = "DropDownButton.toolBarArrowIcon";
            } else {
                if (SyntheticaLookAndFeel.get("DropDownButton.arrowIcon", this) != null)    key = "DropDownButton.arrowIcon";
                else if (getUseSmallArrowIcon() && UIManager.getString("Synthetica.arrow.8x8.down") != null) key = "Synthetica.arrow.8x8.down";
            }
            arrowIcon = SyntheticaLookAndFeel.loadIcon(key, this, true);
        }
        arrowButton.setIcon(arrowIcon);

        // HOVER
        Icon hoverIcon = getRolloverIcon();
        // Hover and pressed states use this outer button's rollover and pressed icons; a themed
        // arrow variant is loaded only when the arrow icon is a UIResource, no custom outer icon
        // is set and Synthetica is active.
        if (arrowIcon instanceof UIResource && (hoverIcon == null || hoverIcon instanceof UIResource) &&
                UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
            if (getParent() instanceof JToolBar) {
                if (SyntheticaLookAndFeel.get("DropDownButton.hover.toolBarArrowIcon", this) != null) {
                    hoverIcon = SyntheticaLookAndFeel.loadIcon("DropDownButton.hover.toolBarArrowIcon", this, true);
                    arrowButton.setRolloverIcon(hoverIcon);
                }
            } else {
                if (SyntheticaLookAndFeel.get("DropDownButton.hover.arrowIcon", this) != null) {
                    hoverIcon = SyntheticaLookAndFeel.loadIcon("DropDownButton.hover.arrowIcon", this, true);
                    arrowButton.setRolloverIcon(hoverIcon);
                }
            }
        } else if (hoverIcon == null || hoverIcon instanceof UIResource) {
            // Otherwise a previously installed themed hover icon is cleared, so a custom or
            // painted arrow is not shown with a theme hover image.
            arrowButton.setRolloverIcon(null);
        }

        // PRESSED
        Icon pressedIcon = getPressedIcon();
        // Same rule as the hover block, applied to the pressed state.
        if (arrowIcon instanceof UIResource && (pressedIcon == null || pressedIcon instanceof UIResource) &&
                UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
            if (getParent() instanceof JToolBar) {
                if (SyntheticaLookAndFeel.get("DropDownButton.pressed.toolBarArrowIcon", this) != null) {
                    pressedIcon = SyntheticaLookAndFeel.loadIcon("DropDownButton.pressed.toolBarArrowIcon", this, true);
                    arrowButton.setPressedIcon(pressedIcon);
                }
            } else {
                if (SyntheticaLookAndFeel.get("DropDownButton.pressed.arrowIcon", this) != null) {
                    pressedIcon = SyntheticaLookAndFeel.loadIcon("DropDownButton.pressed.arrowIcon", this, true);
                    arrowButton.setPressedIcon(pressedIcon);
                }
            }
        } else if (pressedIcon == null || pressedIcon instanceof UIResource) {
            arrowButton.setPressedIcon(null);
        }
    }

    // popup position

    /**
     * Set preferred position of popup menu, i.e. SwingConstants.LEFT, SwingConstants.CENTER or SwingConstants.RIGHT */
    public void setPreferredHorizontalPopupMenuPosition(int position) {
        // Not validated and read when the popup next opens: LEFT aligns to the leading edge and
        // RIGHT, or any value other than LEFT or CENTER, to the trailing edge, mirrored in
        // right-to-left.
        this.horizontalPopupMenuPosition = position;
    }

    public int getPreferredHorizontalPopupMenuPosition() {
        return horizontalPopupMenuPosition;
    }

    /**
     * Set preferred position of popup menu, i.e. SwingConstants.TOP or SwingConstants.BOTTOM */
    public void setPreferredVerticalPopupMenuPosition(int position) {
        // Only TOP is tested; any other value opens the popup below the button.
        this.verticalPopupMenuPosition = position;
    }

    public int getPreferredVerticalPopupMenuPosition() {
        return verticalPopupMenuPosition;
    }

    // mouse listener
    private MouseListener getMainButtonMouseListener() {
        // Mirrors the main half's mouse states onto the arrow so the pair reacts as one: entering
        // lights the arrow, pressing arms and presses it, and exit and release undo this unless
        // the popup is open.
        if (mainButtonMouseListener == null) {
            mainButtonMouseListener = new MouseAdapter() {
                    @Override
					public void mouseEntered(MouseEvent evt) {
                        getArrowButton().getModel().setRollover(true);
                    }
                    @Override
					public void mouseExited( MouseEvent evt) {
                        // While the popup shows, both halves keep the rollover look;
                        // popupMenuWillBecomeInvisible clears it when the menu closes.
                        if (getPopupMenu().isVisible()) {
                            getMainButton().getModel().setRollover(true);
                            getArrowButton().getModel().setRollover(true);
                            return;
                        }
                        getArrowButton().getModel().setArmed(false);
                        getArrowButton().getModel().setRollover(false);
                    }
                    @Override
					public void mousePressed(MouseEvent evt) {
                        getArrowButton().getModel().setArmed(true);
                        getArrowButton().getModel().setPressed(true);
                    }
                    @Override
					public void mouseReleased(MouseEvent evt) {
                        // Leaves the arrow pressed while the popup is showing.
                        if (getPopupMenu().isVisible()) return;
                        getArrowButton().getModel().setArmed(false);
                        getArrowButton().getModel().setPressed(false);
                    }
                };
        }

        return mainButtonMouseListener;
    }
    private MouseListener getArrowButtonMouseListener() {
        // Entering or pressing the arrow lights the main half, but pressing the arrow does not
        // press it; release does nothing because the arrow's action handles the popup.
        if (arrowButtonMouseListener == null) {
            arrowButtonMouseListener = new MouseAdapter() {
                    @Override
					public void mouseEntered(MouseEvent evt) {
                        getMainButton().getModel().setRollover(true);
                    }
                    @Override
					public void mouseExited(MouseEvent evt) {
                        if (getPopupMenu().isVisible()) {
                            getMainButton().getModel().setRollover(true);
                            getArrowButton().getModel().setRollover(true);
                        } else {
                            getMainButton().getModel().setRollover(false);
                        }
                    }
                    @Override
					public void mousePressed( MouseEvent evt) {
                        getMainButton().getModel().setRollover(true);
                    }
                    @Override
					public void mouseReleased(MouseEvent evt) { }
                };
        }

        return arrowButtonMouseListener;
    }

    // icon
    public void setUseSmallArrowIcon(boolean value) {
        // The old value is derived from the inverted flag so the event compares small-icon states;
        // setting the current value fires nothing, since firePropertyChange ignores equal values.
        boolean oldValue = !useLargeArrowIcon;
        this.useLargeArrowIcon = !value;

        firePropertyChange("useSmallArrowIcon", oldValue, value);
    }

    public boolean getUseSmallArrowIcon() {
        return !useLargeArrowIcon;
    }

    public void setArrowIcon(Icon icon) {
        Icon oldValue = arrowIcon;
        // A non-UIResource icon overrides any theme arrow and turns off the themed hover and
        // pressed variants; null or a UIResource hands the choice back to the theme.
        this.arrowIcon = icon;

        firePropertyChange("arrowIcon", oldValue, icon);
    }

    public Icon getArrowIcon() {
        return arrowIcon;
    }

    public int getArrowIconWidth() {
        JButton button = getArrowButton();
        // Without an icon the arrow half takes no extra width here.
        if (button.getIcon() == null) return 0;
        int w = button.getIcon().getIconWidth()+button.getMargin().left+button.getMargin().right;
        // Icon width plus both margins plus the gap, but never less than scaleInteger(14); e.g. a
        // 9 px icon, margins of 2 and 2 and a gap of 4 give 17, used when it exceeds the scaled
        // 14.
        return Math.max(SyntheticaLookAndFeel.getInstance().scaleInteger(14), w + arrowIconSpace);
    }

    public void setArrowIconSpace(int space) {
        // Not applied at once: the new gap affects the size only at the next updateArrowButton.
        this.arrowIconSpace = space;
    }

    public int getArrowIconSpace() {
        return arrowIconSpace;
    }

    //------------------------------------------------------------------------
    // LISTENERS, ...
    //------------------------------------------------------------------------

    // POPUPMENU LISTENER
    @Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
        // Both halves keep the rollover look while the menu is open, matching the mouse listeners
        // that do not clear it then.
        getMainButton().getModel().setRollover(true);
        getArrowButton().getModel().setRollover(true);
    }
    @Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
        // Clears the look and unregisters, pairing with the addPopupMenuListener call made each
        // time the arrow opens the menu.
        getMainButton().getModel().setRollover(false);
        getArrowButton().getModel().setRollover(false);

        ((JPopupMenu)evt.getSource()).removePopupMenuListener(this);
    }
    @Override
	public void popupMenuCanceled(PopupMenuEvent evt) { }

    // PROPERTY CHANGE LISTENER
    @Override
	public void propertyChange(PropertyChangeEvent evt) {
        String            name         = evt.getPropertyName();
        DropDownButton    dropDownButton = (DropDownButton)evt.getSource();
        JButton           mainButton   = getMainButton();
        JButton           arrowButton  = getArrowButton();

        // Swing fires ancestor when this component is added to or removed from a parent; the
        // halves are re-parented to suit the new container.
        if (name.equals   ("ancestor")) {
            if (dropDownButton.getParent() instanceof JToolBar) {
                // Inside a JToolBar the halves go into a nested, transparent, non-floatable
                // toolbar with no border, named DropDownButton.toolBar.
                JToolBar tb = new JToolBar() {
                    @Override
					public boolean isOpaque() {
                        return false;
                    }
                };
                tb.setName("DropDownButton.toolBar");
                tb.setFloatable(false);
                tb.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0,0,0,0, true));
                tb.add(mainButton);
                tb.add(arrowButton);
                tb.putClientProperty("Synthetica.opaque", false);

                // A nested toolbar from an earlier ancestor event is removed so it does not stack;
                // adding the halves to the new toolbar has already taken them out of the old one.
                Component c = SyntheticaLookAndFeel.findComponent(JToolBar.class, dropDownButton);
                if (c != null) dropDownButton.remove(c);

                dropDownButton.add(tb);
            } else {
                // Elsewhere a BorderLayout puts the main half in the centre and the arrow at the
                // line end, which switches sides in right-to-left; its maximum size is capped at
                // the preferred size.
                dropDownButton.setLayout(new BorderLayout() {
                    @Override
                    public Dimension maximumLayoutSize(Container target) {
                        return preferredLayoutSize(target);
                    }
                });
                dropDownButton.add(mainButton);
                dropDownButton.add(arrowButton,BorderLayout.LINE_END);
            }
            // The parent type affects which arrow key is chosen, so the arrow is refreshed after
            // every re-parenting.
            updateArrowButton(arrowButton);
            return;
        } else if (name.equals("useSmallArrowIcon") || name.equals("arrowIcon")) {
            updateArrowButton(arrowButton);
            return;
        } else if (name.equals("componentOrientation")) {
            // Orientation is pushed to the popup and to each half, and the flip flag is set for
            // both; the arrow is refreshed so its margins swap.
            ComponentOrientation co = (ComponentOrientation)evt.getNewValue();
            getPopupMenu().applyComponentOrientation(co);
            mainButton.applyComponentOrientation(co);
            arrowButton.applyComponentOrientation(co);

            // flip if rtl
            boolean rtl = !co.isLeftToRight();
            mainButton.putClientProperty("Synthetica.flipHorizontal", rtl);
            arrowButton.putClientProperty("Synthetica.flipHorizontal", rtl);

            updateArrowButton(arrowButton);
            return;
        } else if (name.equals("Synthetica.style") || name.equals("name")) {
            // Both halves take the new style or name as their name, then the event falls through:
            // name is also forwarded through setName, while Synthetica.style finds no setter and
            // is dropped.
            mainButton.setName(""+evt.getNewValue());
            arrowButton.setName(""+evt.getNewValue());
        } else if (name.equals("JButton.segmentPosition")) {
            // Returning here keeps the outer button's segment marker from being copied over the
            // main half's value of first.
            return; // not needed
        }

        // forward the property to the main button via its setter
        Object value = evt.getNewValue();

        // The setter name comes from the property name, e.g. borderPainted becomes
        // setBorderPainted. The parameter type follows the runtime class of the new value, with
        // Boolean, Integer and Float mapped to primitives to match JButton's setters; a null value
        // or any other type is not forwarded.
        String methodName = "set"+ name.substring(0,1).toUpperCase()+ name.substring(1);
        Class<?> clazz = Object.class;

        if      (value instanceof String)      clazz = String .class;
        else if (value instanceof Action)      clazz = Action .class;
        else if (value instanceof ActionMap)   clazz = ActionMap.class;
        else if (value instanceof Boolean)     clazz = boolean.class;
        else if (value instanceof Integer)     clazz = int    .class;
        else if (value instanceof Float)       clazz = float  .class;
        else if (value instanceof Icon)        clazz = Icon   .class;
        else if (value instanceof Color)       clazz = Color  .class;
        else return;

        try {
            // getMethod finds only public JButton methods whose parameter is exactly that type, so
            // a setter declared with another type raises NoSuchMethodException and the property is
            // skipped.
            Method method = JButton.class.getMethod(methodName, clazz);
            method.invoke(mainButton, value);
            // These four also shape the arrow half, so they go to both; e.g. disabling this button
            // disables the main and the arrow buttons.
            if (name.equals("borderPainted") || name.equals("contentAreaFilled") || name.equals("focusable") || name.equals("enabled")) {
                method.invoke(arrowButton, value);
            }
        } catch (NoSuchMethodException e) {
            // no matching setter, nothing to forward
        } catch (Exception e) {
            // Other reflective failures, such as an exception thrown inside the setter, are
            // printed and do not stop the event.
            e.printStackTrace();
        }
    }
}
