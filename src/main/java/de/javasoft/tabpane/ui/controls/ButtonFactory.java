/*
 * Builds every control button a tabbed pane shows: each tab's close button, the popup button, the
 * two scroll buttons, the plus button, the tab overview button and the close button on overview
 * previews. Each create method makes an anonymous button subclass, sets its fixed look, then calls
 * a matching set...Defaults method, which the subclass's updateUI calls again so icon, border and
 * tooltip follow a look-and-feel change. Icons are JYButtonIcon subclasses: a fallback painter
 * draws vector shapes in a colour picked from the button state, and each overrides getCacheHash
 * with whatever its drawing depends on. Scroll and plus icons live in shared fields, so one
 * button's setup changes what sibling buttons show.
 */
package de.javasoft.tabpane.ui.controls;

import de.javasoft.button.JYButton;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.syntheticaaddons.SimpleDropDownButton;
import de.javasoft.tabpane.JYTabbedPane;
import de.javasoft.tabpane.ui.BasicJYTabbedPaneUI;
import de.javasoft.widgets.JYButtonIcon;
import de.javasoft.widgets.JYPopupMenu;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthContext;

public class ButtonFactory implements IButtonFactory, SwingConstants {

	/**
	 * Written only by setScrollButtonDefaults and read by every scroll button's getIcon. The
	 * forward button fills right and down, the backward button fills left and up, so both buttons
	 * must be set up before every case in getIcon has an icon.
	 */
	private Icon scrollIconLeft, scrollIconRight;
	private Icon scrollIconUp, scrollIconDown;
	/**
	 * Replaced each time setPlusButtonDefaults runs, so every plus button from this factory shows
	 * the icon made for the most recently set up plus button.
	 */
	private Icon plusIcon;

    @Override
    public JButton createCloseTabButton(final JYTabbedPane tabPane, final Tab tab, final Action a) {
        // Enabled state comes from the tab rather than the Action. The disabled icon is the normal
        // icon, because the icon already paints a disabled colour from the state it is given.
        JYButton b = new JYButton(a) {
            private static final long serialVersionUID = 8203468458830011176L;
            @Override
            public Icon getDisabledIcon() {return getIcon();}
            @Override
            public boolean isEnabled() {return tab.isEnabled();}
            @Override
            public String getToolTipText(MouseEvent evt) { return (String) getAction().getValue(Action.SHORT_DESCRIPTION); }
            @Override
            public void updateUI() {
                super.updateUI();
                setCloseTabButtonDefaults(this, tabPane, tab);
            }
        };
        // The model is replaced as well as isEnabled on the button, because Swing reads pressed,
        // armed and selected painting from the model. Here selection follows the tab's selected
        // state.
        b.setModel(new DefaultButtonModel() {
            private static final long serialVersionUID = 8214819089269580673L;
            @Override
            public boolean isEnabled() { return tab.isEnabled(); }
            @Override
            public boolean isSelected() { return tab.isSelected(); }
        });
        // Requires the pane's UI to be a BasicJYTabbedPaneUI, otherwise the cast throws. The
        // rotation is taken from the tab placement so the button turns with the tab.
        b.setRotation(((BasicJYTabbedPaneUI)tabPane.getUI()).placementToRotation(tabPane.getTabPlacement()));
        b.setMargin(new Insets(0, 0, 0, 0));
        b.setContentAreaFilled(false);
        // Starts hidden. This factory never shows it, so visibility has to be set by the caller.
        b.setVisible(false);
        b.setFocusable(false);
        b.setName("JYTabbedPane.CloseButton");
        String style = (String)tabPane.getClientProperty("Synthetica.style");
        // Uses the pane's own Synthetica style if it has one, otherwise the pane's name, so the
        // button is styled like its pane.
        b.putClientProperty("Synthetica.style", style == null ? tabPane.getName() : style);
        setCloseTabButtonDefaults(b, tabPane, tab);
        return b;
    }
    protected void setCloseTabButtonDefaults(AbstractButton b, final JYTabbedPane tabPane, final Tab tab) {
        b.setToolTipText(UIManager.getString("JYTabbedPane.closeButton.toolTip"));
        b.setIcon(createCloseIcon(b, tabPane, tab));
        // The false default is passed to getInsets when no inset value is defined under this key.
        // The result becomes an empty border that sets the button's padding.
        Insets insets = SyntheticaLookAndFeel.getInsets("JYTabbedPane.tab.closeButton.insets",b, false);
        b.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(insets, true));
    }
    
    private Icon createCloseIcon(AbstractButton b, final JYTabbedPane tabPane, final Tab tab) {
        return new JYButtonIcon(b, "JYTabbedPane.tab.closeButton.icon", 10, 10) {
            @Override
            public void paintFallback2DIcon(SynthContext sc, SyntheticaState state, Graphics2D g2, float x, float y, float w, float h) {
                g2.setPaint(getClosePaintColor(state));
                GeneralPath path = new GeneralPath();
                path.moveTo( 3f, 2f);path.lineTo( 8f, 7f);
                path.moveTo( 8f, 2f);path.lineTo( 3f, 7f);
                g2.draw(path);
            }
            @Override
            public int getCacheHash(SynthContext sc, int w, int h, int meta, String id) {
                int hash = super.getCacheHash(sc, w, h, meta, id);
                // Adds the tab's enabled flag to the hash so enabled and disabled tabs get
                // separate cached images. Example: a base hash of 7 becomes 217 for an enabled tab
                // and 218 for a disabled one.
                hash = 31*hash + (tabPane.isEnabledAt(tab.getTabIndex()) ? 0 : 1);
                return hash;
            }
        };
    }
    
    @Override
    public SimpleDropDownButton createPopupButton(final JYTabbedPane tabPane) {
        SimpleDropDownButton b = new SimpleDropDownButton() {
            private static final long serialVersionUID = 1437991807270111435L;
            @Override
            public float getAlignmentX() {
                // Passing true asks the UI for the X alignment and false for the Y alignment.
                // Every tab control button does the same, so they line up together in the control
                // area.
                return ((BasicJYTabbedPaneUI)tabPane.getUI()).getTabControlsAlignment(true);
            }
            @Override
            public float getAlignmentY() {
                return ((BasicJYTabbedPaneUI)tabPane.getUI()).getTabControlsAlignment(false);
            }
            @Override
            public Icon getDisabledIcon() {return getIcon();}
            @Override
            protected JPopupMenu createPopupMenu() {
                JYPopupMenu popup = new de.javasoft.widgets.JYPopupMenu();
                popup.setName("JYTabbedPane.PopupMenu");
                return popup;
            }
            @Override
            public void updateUI() {
                super.updateUI();
                setPopupButtonDefaults(this, tabPane);
            }
        };
        // The drop-down arrow is hidden, so the icon set in the defaults is the only thing drawn.
        b.setArrowVisible(false);
        b.setMargin(new Insets(0, 0, 0, 0));
        b.setBorderPainted(false);
        b.setContentAreaFilled(false);
        b.setFocusable(false);
        b.setName("JYTabbedPane.PopupButton");
        setPopupButtonDefaults(b, tabPane);
        return b;
    }
    protected void setPopupButtonDefaults(AbstractButton b, final JYTabbedPane tabPane) {
        b.setToolTipText(UIManager.getString("JYTabbedPane.popupButton.toolTip"));
        b.setIcon(createPopupIcon(b, tabPane));
        // Unlike the close button, this falls back to insets of 4 on every side when the look and
        // feel defines none.
        Insets insets = SyntheticaLookAndFeel.getInsets("JYTabbedPane.popupButton.insets",b, new Insets(4, 4, 4, 4));
        b.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(insets, true));
    }
    private Icon createPopupIcon(AbstractButton b, final JYTabbedPane tabPane) {
        return new JYButtonIcon(b, "JYTabbedPane.popupButton.icon", 12, 12) {
            @Override
            public void paintFallback2DIcon(SynthContext sc, SyntheticaState state, Graphics2D g2, float x, float y, float w, float h) {
                g2.setPaint(getPopupPaintColor(state));
                boolean ltr = tabPane.getComponentOrientation().isLeftToRight();
                GeneralPath path = new GeneralPath();
                // In left-to-right orientation two chevrons pointing right are drawn at x 0 to 7.
                // In right-to-left orientation they are mirrored to point left at x 4 to 11,
                // inside the 12-wide icon.
                if (ltr) {
                    path.moveTo( 0,1); path.lineTo(3,3); path.lineTo(0,5);
                    path.moveTo(4,1); path.lineTo(7,3); path.lineTo(4,5);
                } else {
                    path.moveTo(11,1); path.lineTo(8,3); path.lineTo(11,5);
                    path.moveTo( 7,1); path.lineTo(4,3); path.lineTo( 7,5);
                }
                g2.draw(path);
            }
            @Override
            public int getCacheHash(SynthContext sc, int w, int h, int meta, String id) {
                int hash = super.getCacheHash(sc, w, h, meta, id);
                // Orientation changes the drawing, so it is part of the cache key. Without it, an
                // image cached for one direction would be reused for the other.
                hash = 31*hash + (tabPane.getComponentOrientation().isLeftToRight()?0:1);
                return hash;
            }
        };
    }

    @Override
	public JButton createScrollForwardButton(final JYTabbedPane tabPane, final Action a) {
        return createScrollButton(tabPane, a, true);
	}

    @Override
	public JButton createScrollBackwardButton(final JYTabbedPane tabPane, final Action a) {
        return createScrollButton(tabPane, a, false);
	}
    /**
     * Serves both scroll directions. The forward flag picks the icon, the name, the tooltip key
     * and which shared icon fields the defaults fill.
     */
    private JButton createScrollButton(final JYTabbedPane tabPane, final Action a, final boolean forward) {
        JButton b = new JButton(a) {
            private static final long serialVersionUID = 6140418110240325555L;
            @Override
            public float getAlignmentX() {
                return ((BasicJYTabbedPaneUI)tabPane.getUI()).getTabControlsAlignment(true);
            }
            @Override
            public float getAlignmentY() {
                return ((BasicJYTabbedPaneUI)tabPane.getUI()).getTabControlsAlignment(false);
            }
            @Override
            public String getToolTipText(MouseEvent evt) { return (String) getAction().getValue(Action.SHORT_DESCRIPTION); }
            @Override
            public Icon getIcon() {
                boolean ltr = tabPane.getComponentOrientation().isLeftToRight();
                int placement = tabPane.getTabPlacement();
                if (placement == TOP || placement == BOTTOM) {
                    if ((ltr&&forward)||(!ltr&&!forward)) {
                        return scrollIconRight;
                    } else {
                        return scrollIconLeft;
                    }
                } else {
                    return forward ? scrollIconDown : scrollIconUp;
                }
            }
            @Override
            public Icon getDisabledIcon() {return getIcon();}
            @Override
            public void updateUI() {
                // JButton's constructor already runs updateUI, so the defaults are applied during
                // construction and again in the explicit call after setName.
                super.updateUI();
                setScrollButtonDefaults(this, tabPane, forward);
            }
        };
        b.setMargin(new Insets(0, 0, 0, 0));
        b.setBorderPainted(false);
        b.setContentAreaFilled(false);
        b.setFocusable(false);
        if (forward) {
            b.setName("JYTabbedPane.ScrollForwardButton");
        } else {
            b.setName("JYTabbedPane.ScrollBackwardButton");
        }
        setScrollButtonDefaults(b, tabPane, forward);
        return b;
    }
    protected void setScrollButtonDefaults(AbstractButton b, final JYTabbedPane tabPane, final boolean forward) {
        Insets insets = SyntheticaLookAndFeel.getInsets("JYTabbedPane.scrollButton.insets", b, new Insets(4, 4, 4, 4));
        b.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(insets, true));
        if (forward) {
            b.setToolTipText(UIManager.getString("JYTabbedPane.scrollButton.forward.toolTip"));
            // Fills two fields, one for horizontal placement and one for vertical placement, so
            // getIcon can switch between them without creating new icons.
            scrollIconRight = getScrollIcon(b, tabPane, "right");
            scrollIconDown = getScrollIcon(b, tabPane, "down");
        } else {
            b.setToolTipText(UIManager.getString("JYTabbedPane.scrollButton.backward.toolTip"));
            scrollIconLeft = getScrollIcon(b, tabPane, "left");
            scrollIconUp = getScrollIcon(b, tabPane, "up");
        }
    }
    protected Icon getScrollIcon(AbstractButton b, final JYTabbedPane tabPane, String direction) {
        // Builds keys such as "JYTabbedPane.scrollButton.icon.left". The painter below reads the
        // direction back from the last dot-separated segment.
        String key = new StringBuilder("JYTabbedPane.scrollButton.icon.").append(direction).toString();
        return new JYButtonIcon(b, key, 12, 12) {
            @Override
            public void paintFallback2DIcon(SynthContext sc, SyntheticaState state, Graphics2D g2, float x, float y, float w, float h) {
                g2.setPaint(getScrollPaintColor(state));
                GeneralPath path = new GeneralPath();
                // the direction is the last segment of the UI key
                String direction = getUIKey().split("\\.")[3];
                if (direction.equals("left")) {
                    // Each branch fills a closed triangle spanning 2 to 9 on both axes, with the
                    // tip at 5.5 on the middle of the pointing side.
                    path.moveTo(9f,2f); path.lineTo(2f,5.5f); path.lineTo(9f,9f);
                } else if (direction.equals("right")) {
                    path.moveTo(2f,2f); path.lineTo(9f,5.5f); path.lineTo(2f,9f);
                } else if (direction.equals("up")) {
                    path.moveTo(2f,9f); path.lineTo(5.5f,2f); path.lineTo(9f,9f);
                } else if (direction.equals("down")) {
                    path.moveTo(2f,2f); path.lineTo(5.5f,9f); path.lineTo(9f,2f);
                }
                g2.fill(path);
            }
            @Override
            public int getCacheHash(SynthContext sc, int w, int h, int meta, String id) {
                int hash = super.getCacheHash(sc, w, h, meta, id);
                // The key hash keeps the four directions apart in the cache. Placement and
                // orientation are added as well, because the same button's getIcon swaps icons
                // when they change.
                hash = 31*hash + getUIKey().hashCode();
                hash = 31*hash + tabPane.getTabPlacement();
                hash = 31*hash + (tabPane.getComponentOrientation().isLeftToRight()?0:1);
                return hash;
            }
        };
    }


    @Override
    public JButton createPlusButton(final JYTabbedPane tabPane, final Action a) {
        JButton b = new JYButton(a) {
            private static final long serialVersionUID = -8491794353997273950L;
            @Override
            public String getToolTipText(MouseEvent evt) { return (String) getAction().getValue(Action.SHORT_DESCRIPTION); }
            // Always returns the shared field, so replacing plusIcon changes every plus button
            // made by this factory.
            @Override
            public Icon getIcon() {return plusIcon;}
            @Override
            public Icon getDisabledIcon() {return getIcon();}
            @Override
            public void updateUI() {
                super.updateUI();
                setPlusButtonDefaults(this, tabPane);
            }
        };
        b.setMargin(new Insets(0, 0, 0, 0));
        b.setFocusable(false);
        b.setName("JYTabbedPane.PlusButton");
        // Borders and content area keep their JYButton defaults here, unlike the popup, scroll and
        // overview buttons, which hide both.
        setPlusButtonDefaults(b, tabPane);
        return b;
    }
    protected void setPlusButtonDefaults(AbstractButton b, final JYTabbedPane tabPane) {
        Insets insets = SyntheticaLookAndFeel.getInsets("JYTabbedPane.plusButton.insets", b, new Insets(4, 4, 4, 4));
        b.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(insets, true));
        plusIcon = createPlusIcon(b, tabPane);
    }
    private Icon createPlusIcon(AbstractButton b, final JYTabbedPane tabPane) {
        return new JYButtonIcon(b, "JYTabbedPane.plusButton.icon", 12, 12) {
            @Override
            public void paintFallback2DIcon(SynthContext sc, SyntheticaState state, Graphics2D g2, float x, float y, float w, float h) {
                // The HOVER flag is reset on the state before the colour is chosen, so
                // getPlusPaintColor does not take the hover colour branch for this icon.
                state.resetState(SyntheticaState.State.HOVER);
                g2.setPaint(getPlusPaintColor(state));
                GeneralPath path = new GeneralPath();
                // Draws a vertical and a horizontal stroke crossing at (5.5, 5.5), each running
                // from 2 to 9.
                path.moveTo(5.5f, 2f); path.lineTo(5.5f, 9f);
                path.moveTo(2f, 5.5f); path.lineTo(9f, 5.5f);
                g2.draw(path);
            }
            @Override
            protected BasicStroke createStroke(SynthContext sc) {
                // A 1.2 stroke makes these lines heavier than those of icons that keep the stroke
                // from the superclass.
                return new BasicStroke(1.2f);
            }
            @Override
            public int getCacheHash(SynthContext sc, int w, int h, int meta, String id) {
                int hash = super.getCacheHash(sc, w, h, meta, id);
                hash = 31*hash + tabPane.getTabPlacement();
                hash = 31*hash + (tabPane.getComponentOrientation().isLeftToRight()?0:1);
                return hash;
            }
        };
    }

    
    @Override
    public JButton createTabOverviewButton(final JYTabbedPane tabPane, final Action a) {
        JButton b = new JYButton(a) {
            private static final long serialVersionUID = 8868341008465347207L;
            @Override
            public float getAlignmentX() {
                return ((BasicJYTabbedPaneUI)tabPane.getUI()).getTabControlsAlignment(true);
            }
            @Override
            public float getAlignmentY() {
                return ((BasicJYTabbedPaneUI)tabPane.getUI()).getTabControlsAlignment(false);
            }
            @Override
            public String getToolTipText(MouseEvent evt) { return (String) getAction().getValue(Action.SHORT_DESCRIPTION); }
            @Override
            public Icon getDisabledIcon() {return getIcon();}
            @Override
            public void updateUI() {
                super.updateUI();
                setOverviewButtonDefaults(this, tabPane);
            }
        };
        b.setMargin(new Insets(0, 0, 0, 0));
        b.setBorderPainted(false);
        b.setContentAreaFilled(false);
        b.setFocusable(false);
        b.setName("JYTabbedPane.TabOverviewButton");
        setOverviewButtonDefaults(b, tabPane);
        return b;
    }
    protected void setOverviewButtonDefaults(AbstractButton b, final JYTabbedPane tabPane) {
        b.setToolTipText(UIManager.getString("JYTabbedPane.tabOverviewButton.toolTip"));
        b.setIcon(createOverviewIcon(b, tabPane));
        Insets insets = SyntheticaLookAndFeel.getInsets("JYTabbedPane.tabOverviewButton.insets", b, new Insets(4, 4, 4, 4));
        b.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(insets, true));
    }
    private Icon createOverviewIcon(AbstractButton b, final JYTabbedPane tabPane) {
        return new JYButtonIcon(b, "JYTabbedPane.tabOverviewButton.icon", 12, 12) {
            @Override
            public void paintFallback2DIcon(SynthContext sc, SyntheticaState state, Graphics2D g2, float x, float y, float w, float h) {
                g2.setPaint(getOverviewPaintColor(state));
                // Shifts the whole drawing down by half a unit, so the filled circle spans y 3.75
                // to 8.25 and the curve's end points sit at y 2.5.
                float yOffset = 0.5f;
                g2.fill(new GeneralPath(new Ellipse2D.Float(3.25f, 3.25f+yOffset, 4.5f, 4.5f)));
                GeneralPath path = new GeneralPath();
                // A cubic curve whose first control point is the start point (0, 2.5), bending
                // toward (5.5, -1.5) and ending at (11, 2.5) across the icon's width.
                path.moveTo( 0, 2f+yOffset); path.curveTo(0, 2f+yOffset, 5.5f, -2f+yOffset, 11, 2f+yOffset);
                g2.draw(path);
            }
            @Override
            protected BasicStroke createStroke(SynthContext sc) {
                return new BasicStroke(1.2f);
            }
            @Override
            public int getCacheHash(SynthContext sc, int w, int h, int meta, String id) {
                int hash = super.getCacheHash(sc, w, h, meta, id);
                hash = 31*hash + (tabPane.getComponentOrientation().isLeftToRight()?0:1);
                return hash;
            }
        };
    }

    
    @Override
    public AbstractButton createTabOverviewPreviewCloseButton(final JYTabbedPane tabPane, final int tabIndex, final Action a) {
        // Declared final so the model's isSelected can find the button's ancestors.
        final JButton b = new JButton(a) {
            private static final long serialVersionUID = 2356730929509185601L;
            @Override
            public Icon getDisabledIcon() {return getIcon();}
            @Override
            public String getToolTipText(MouseEvent evt) { return (String) getAction().getValue(Action.SHORT_DESCRIPTION); }
            @Override
            public void updateUI() {
                super.updateUI();
                setTabOverviewPreviewCloseButtonDefaults(this);
            }
        };
        b.setModel(new DefaultButtonModel() {
            private static final long serialVersionUID = -5425424017921655032L;
            @Override
            public boolean isEnabled() { return tabIndex < tabPane.getTabCount() ? tabPane.isEnabledAt(tabIndex) : true; }
            @Override
            public boolean isSelected() {
                // Reports selected while the enclosing preview panel is hovered, and false when
                // the button is not inside one.
                TabOverviewPreviewPanel pp = (TabOverviewPreviewPanel)SwingUtilities.getAncestorOfClass(TabOverviewPreviewPanel.class, b);
                return pp == null ? false : pp.getState().isSet(SyntheticaState.State.HOVER);
            }
        });
        b.setMargin(new Insets(0, 0, 0, 0));
        b.setContentAreaFilled(false);
        // A value defined by the look and feel wins. Only when it is absent does the pane's close
        // button strategy decide, using the tab at tabIndex from the tabs panel.
        Boolean visible = (Boolean) SyntheticaLookAndFeel.get("JYTabbedPane.tabOverview.previewCloseButton.visible", tabPane);
        if (visible == null) {
            ICloseButtonStrategy strategy = tabPane.getCloseButtonStrategy();
            Tab tab = ((BasicJYTabbedPaneUI)tabPane.getUI()).getTabsPanel().getTab(tabIndex);
            visible = strategy.isButtonVisible(tabPane, tab, true);
        }
        b.setVisible(visible);
        b.setFocusable(false);
        b.setName("JYTabbedPane.TabOverviewPreviewCloseButton");
        // forwards hover events to the enclosing preview so it keeps its hover state
        MouseAdapter redispatcher = new MouseAdapter() {
            @Override public void mouseEntered(MouseEvent evt) { dispatchMouseEvent(evt); }
            @Override public void mouseExited(MouseEvent evt) { dispatchMouseEvent(evt); }
            @Override public void mouseMoved(MouseEvent evt) { dispatchMouseEvent(evt); }
            private void dispatchMouseEvent(MouseEvent evt) {
                // Requires the button to have a grandparent when the event arrives. The event is
                // converted into that component's coordinates before it is dispatched there.
                // Clicks are not forwarded, so they stay on the button.
                Container parent = evt.getComponent().getParent().getParent();
                parent.dispatchEvent(SwingUtilities.convertMouseEvent(evt.getComponent(), evt, parent));
            }
        };
        b.addMouseListener(redispatcher); b.addMouseMotionListener(redispatcher);
        setTabOverviewPreviewCloseButtonDefaults(b);
        return b;
    }
    private void setTabOverviewPreviewCloseButtonDefaults(AbstractButton b) {
        b.setIcon(createTabOverviewPreviewCloseIcon(b));
        // Defaults to a left inset of 2. The orientation-aware border below is meant to move that
        // inset when the orientation changes.
        Insets insets = SyntheticaLookAndFeel.getInsets("JYTabbedPane.tabOverview.previewCloseButton.insets",b, new Insets(0,2,0,0), true);
        b.setBorder(new WidgetUtils.OrientationAwareEmptyBorderUIResource(insets));
    }
    private Icon createTabOverviewPreviewCloseIcon(AbstractButton b) {
        return new JYButtonIcon(b, "JYTabbedPane.tabOverview.previewCloseButton.icon", 12, 12) {
            @Override
            public void paintFallback2DIcon(SynthContext sc, SyntheticaState state, Graphics2D g2, float x, float y, float w, float h) {
                // Shares the close colours with the tab close icon but draws a larger cross from 2
                // to 9 with a 1.5 stroke.
                g2.setPaint(getClosePaintColor(state));
                GeneralPath path = new GeneralPath();
                path.moveTo( 2f, 2f);path.lineTo( 9f, 9f);
                path.moveTo( 9f, 2f);path.lineTo( 2f, 9f);
                g2.draw(path);
            }
            @Override
            protected BasicStroke createStroke(SynthContext sc) {
                return new BasicStroke(1.5f);
            }
        };
    }

    /**
     * Hooks that subclasses can override per icon type. By default all four use getPaintColor.
     */
    protected Color getPopupPaintColor(SyntheticaState state) { return getPaintColor(state); }
    protected Color getScrollPaintColor(SyntheticaState state) { return getPaintColor(state); }
    protected Color getPlusPaintColor(SyntheticaState state) { return getPaintColor(state); }
    protected Color getOverviewPaintColor(SyntheticaState state) { return getPaintColor(state); }
    
    /**
     * Starts from the look and feel's Label.foreground. DISABLED is checked before PRESSED, and
     * PRESSED before HOVER, so a pressed and hovered button gets the pressed colour.
     */
    protected Color getClosePaintColor(SyntheticaState state) {
        Color color = UIManager.getColor("Label.foreground");
        if (state.isSet(SyntheticaState.State.DISABLED)) {
            color = new Color(0x00A0A0A0);
        } else if (state.isSet(SyntheticaState.State.PRESSED)) {
            color = new Color(0x00606060);
        } else if (state.isSet(SyntheticaState.State.HOVER)) {
            color = new Color(0x00E70000);
        }
        return color;
    }
    /**
     * Black unless disabled. Hovering changes the colour only while the button is not pressed, so
     * pressing and hovering together stays black.
     */
    private Color getPaintColor(SyntheticaState state) {
        Color color = Color.BLACK;
        if (state.isSet(SyntheticaState.State.DISABLED)) {
            color = new Color(0x00AAAAAA);
        } else if (!state.isSet(SyntheticaState.State.PRESSED) && state.isSet(SyntheticaState.State.HOVER)) {
            color = new Color(0x00606060);
        }
        return color;
    }

    
}
