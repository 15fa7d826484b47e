/*
 * Builds and runs a tabbed pane whose tabs are real components rather than painted areas.
 * installUI reads the pane's defaults, installs the UI action map and tab area panels, adds
 * listeners, and then rebuilds one Tab per page; the tabs saved in a client property by
 * uninstallUI are reused. propertyChange keeps TabsPanel in step with the pane's pages, titles and
 * settings. The shared rects array holds tab bounds in pane coordinates: the viewport's change
 * listener refreshes it after every scroll or resize, and hit testing (tabForCoordinate,
 * getTabBounds) reads it. MouseHandler uses those hits for selection, hover, the delayed preview
 * popup and reordering by dragging.
 */
package de.javasoft.tabpane.ui;

import de.javasoft.label.JYLabel;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.syntheticaaddons.SimpleDropDownButton;
import de.javasoft.tabpane.JYTabbedPane;
import de.javasoft.tabpane.ui.controls.ButtonFactory;
import de.javasoft.tabpane.ui.controls.IButtonFactory;
import de.javasoft.tabpane.ui.controls.ICloseButtonStrategy;
import de.javasoft.tabpane.ui.controls.JYTabbedPaneLayout;
import de.javasoft.tabpane.ui.controls.Tab;
import de.javasoft.tabpane.ui.controls.TabOverviewDialog;
import de.javasoft.tabpane.ui.painter.JYTabbedPanePainter;
import de.javasoft.widgets.IRotatableComponent.Rotation;
import de.javasoft.widgets.OverlapBoxLayout;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.LookAndFeel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;

/**
 * Basic UI delegate of {@link JYTabbedPane}. The tabs are {@link Tab} components in a
 * {@link TabsPanel}, scrolled by a {@link TabsPanelViewport}; the tab area also holds the tab
 * controls (overview, scroll, popup and plus buttons) and the leading and trailing tab area
 * components. The components of the tabs are shown in the content panel of the pane.
 * <p>The plus button runs the action the application puts under <code>"addTab"</code> into the
 * action map of the tabbed pane.</p>
 */
public class BasicJYTabbedPaneUI extends JYTabbedPaneUI implements PropertyChangeListener, ChangeListener, SwingConstants {

	/** One UI per component, see {@link #createUI(JComponent)}; a UI of another look and feel is not handed out again. */
	@SuppressWarnings("serial")
	protected static final Map<JComponent, WeakReference<ComponentUI>> uis = new WeakHashMap<JComponent, WeakReference<ComponentUI>>() {
		@Override
		public WeakReference<ComponentUI> get(Object c) {
			WeakReference<ComponentUI> ref = super.get(c);
			ComponentUI ui = ref == null ? null : ref.get();
			// A stored UI is handed back only if its class name equals the class the UIManager
			// currently maps to the pane's uiClassID; otherwise null is returned, so createUI
			// builds a new delegate after a look and feel change.
			return ui != null && ui.getClass().getName().equals(UIManager.get(JYTabbedPane.uiClassID)) ? ref : null;
		}
	};

	/** Client property holding the tabs while the UI is reinstalled, so labels and hidden tabs are kept. */
	private static final String TABS_KEY = "JYTabbedPane.tabs";

	/**
	 * Names of pane properties that need only the final updateTabsLayout call in propertyChange; a
	 * name that matches no branch and is not listed here returns early.
	 */
	private static final List<String> LAYOUT_PROPERTIES = Arrays.asList("tabGap", "horizontalTabAlignment", "verticalTabAlignment", "showPlusButton",
			"minimumTabSize", "maximumTabSize", "tabsStretchedEnabled", "overlapTabsInvers", "paintSelectedTabBold", "tabStyle", "closeButtonStrategy",
			"showScrollButtons", "showPopupButton", "tabControlsPosition", "tabControlsShowStrategy", "tabOverviewEnabled");

	protected JYTabbedPane tabPane;
	protected Insets tabAreaInsets;
	private IButtonFactory buttonFactory = new ButtonFactory();
	/**
	 * Tab bounds in pane coordinates, indexed by tab index; assureRectsCreated only grows the
	 * array, so it can be longer than the current tab count.
	 */
	private Rectangle[] rects = new Rectangle[0];
	private TabsPanel tabsPanel;
	private TabsPanelViewport tabsPanelViewport;
	/**
	 * The tab area is a BorderLayout panel holding rowPanel in its centre; rowPanel holds the
	 * viewport in its centre and the two control panels at its sides.
	 */
	private JPanel tabAreaPanel, rowPanel, leadingTabControlsPanel, trailingTabControlsPanel;
	private JComponent leadingComponent, trailingComponent;
	private JButton overviewButton, scrollForwardButton, scrollBackwardButton, plusButton;
	private SimpleDropDownButton popupButton;
	/**
	 * Enabled or disabled by the viewport's change listener, depending on whether a tab is cut off
	 * on that side.
	 */
	private Action scrollForwardAction, scrollBackwardAction;
	private final MouseHandler mouseHandler = new MouseHandler();
	/**
	 * The running scroll animation, if any; a new scroll stops it before starting another.
	 */
	private Timer scrollTimer;
	/**
	 * One-shot (see installUI): fires half a second after the hover moves onto a tab that is not
	 * selected.
	 */
	private final Timer previewTimer = new Timer(500, e -> showPreview());
	/**
	 * Non-null only while a preview is shown; hidePreview hides it and clears the field.
	 */
	private Popup previewPopup;

	/**
	 * Gives the pane a name if it has none, then reuses the UI already stored for this component.
	 * The map holds the UI only weakly, so once it has been collected a fresh instance is created
	 * and stored.
	 */
	public static ComponentUI createUI(JComponent c) {
		if (c.getName() == null)
			c.setName("JYTabbedPane");
		WeakReference<ComponentUI> reference = uis.get(c);
		ComponentUI ui = reference == null ? null : reference.get();
		if (ui == null) {
			ui = new BasicJYTabbedPaneUI();
			uis.put(c, new WeakReference<ComponentUI>(ui));
		}
		return ui;
	}

	@Override
	public void installUI(JComponent c) {
		// tabPane must be set first because every helper reads it, and the defaults must be
		// installed before installComponents, whose updateTabsLayout reads gap, alignment and plus
		// button settings.
		tabPane = (JYTabbedPane) c;
		// The preview appears once per hover rather than repeatedly.
		previewTimer.setRepeats(false);
		installDefaults(c);
		installKeyboardActions();
		installComponents();
		tabPane.addPropertyChangeListener(this);
		tabPane.addChangeListener(this);
		tabPane.addMouseListener(mouseHandler);
		tabPane.addMouseMotionListener(mouseHandler);
		@SuppressWarnings("unchecked")
		List<Tab> tabs = (List<Tab>) tabPane.getClientProperty(TABS_KEY);
		tabPane.putClientProperty(TABS_KEY, null);
		rebuildTabs(tabs == null ? Collections.<Tab> emptyList() : tabs);
	}

	@Override
	public void uninstallUI(JComponent c) {
		// Both timers are stopped so they cannot fire against components that are about to be
		// removed.
		hidePreview();
		if (scrollTimer != null)
			scrollTimer.stop();
		tabPane.removePropertyChangeListener(this);
		tabPane.removeChangeListener(this);
		tabPane.removeMouseListener(mouseHandler);
		tabPane.removeMouseMotionListener(mouseHandler);
		// The tab area and content panel are detached and the layout dropped; installComponents
		// adds them again on the next install.
		tabPane.remove(tabAreaPanel);
		tabPane.remove(tabPane.getContentPanel());
		tabPane.setLayout(null);
		SwingUtilities.replaceUIActionMap(tabPane, null);
		// A copy is stored so the list stays independent of the old TabsPanel; rebuildTabs uses it
		// to keep default labels and hidden states.
		tabPane.putClientProperty(TABS_KEY, new ArrayList<Tab>(tabsPanel.getTabs()));
	}

	/**
	 * Installs colours and font, the tab area insets and the defaults of all properties of the
	 * pane that still hold a UI value. Runs again when the name or style of the pane changes.
	 */
	protected void installDefaults(JComponent c) {
		JYTabbedPane p = tabPane;
		LookAndFeel.installColorsAndFont(p, "TabbedPane.background", "TabbedPane.foreground", "TabbedPane.font");
		LookAndFeel.installProperty(p, "opaque", Boolean.FALSE);
		Insets insets = UIManager.getInsets("TabbedPane.tabAreaInsets");
		// The insets are cloned because Insets are mutable and the UIManager value is shared.
		tabAreaInsets = insets == null ? new Insets(0, 0, 0, 0) : (Insets) insets.clone();
		JComponent content = p.getContentPanel();
		// Outside a Synth look and feel the content panel gets a 1 pixel empty border, but only
		// when it has no border or a UI border, so an application border is kept.
		if (!(UIManager.getLookAndFeel() instanceof SynthLookAndFeel) && (content.getBorder() == null || content.getBorder() instanceof UIResource))
			content.setBorder(new BorderUIResource.EmptyBorderUIResource(1, 1, 1, 1));
		// Each property is taken from the defaults only while the pane reports its value as a UI
		// resource, so values the application set survive a reinstall or a style change.
		if (p.paintSelectedTabBoldIsUIResource())
			p.setPaintSelectedTabBold(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tab.selectedBold", p, false), true);
		if (p.tabGapIsUIResource())
			p.setTabGap(SyntheticaLookAndFeel.getInt("JYTabbedPane.tabGap", p, 0, true), true);
		if (p.horizontalTabAlignmentIsUIResource())
			p.setHorizontalTabAlignment(SyntheticaLookAndFeel.getInt("JYTabbedPane.horizontalTabAlignment", p, LEFT), true);
		if (p.verticalTabAlignmentIsUIResource())
			p.setVerticalTabAlignment(SyntheticaLookAndFeel.getInt("JYTabbedPane.verticalTabAlignment", p, TOP), true);
		if (p.tabControlsShowStrategyIsUIResource())
			p.setTabControlsShowStrategy(getEnum("JYTabbedPane.tabControlsShowStrategy", JYTabbedPane.TabControlsShowStrategy.AS_NEEDED), true);
		if (p.tabControlsPositionIsUIResource())
			p.setTabControlsPosition(getEnum("JYTabbedPane.tabControlsPosition", JYTabbedPane.TabControlsPosition.TRAILING), true);
		if (p.tabStyleIsUIResource())
			p.setTabStyle(getEnum("JYTabbedPane.tabStyle", JYTabbedPane.TabStyle.COMMON), true);
		if (p.closeButtonStrategyIsUIResource())
			p.setCloseButtonStrategy(getEnum("JYTabbedPane.closeButtonStrategy", JYTabbedPane.CloseButtonStrategy.NONE), true);
		if (p.showScrollButtonsIsUIResource())
			p.setShowScrollButtons(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.scrollButtons.visible", p, true), true);
		if (p.showPopupButtonIsUIResource())
			p.setShowPopupButton(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.popupButton.visible", p, true), true);
		if (p.overlapTabsInversIsUIResource())
			p.setOverlapTabsInvers(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.overlapTabsInvers", p, false), true);
		if (p.tabScrollAnimationEnabledIsUIResource())
			p.setTabScrollAnimationEnabled(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tabScrollAnimation.enabled", p, true), true);
		if (p.tabReorderByDraggingEnabledIsUIResource())
			p.setTabReorderByDraggingEnabled(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tabReorderByDragging.enabled", p, false), true);
		if (p.minimumTabSizeIsUIResource())
			p.setMinimumTabSize(SyntheticaLookAndFeel.getInt("JYTabbedPane.tab.minimumSize", p, 0, true), true);
		if (p.maximumTabSizeIsUIResource())
			p.setMaximumTabSize(SyntheticaLookAndFeel.getInt("JYTabbedPane.tab.maximumSize", p, 0, true), true);
		if (p.tabsStretchedEnabledIsUIResource())
			p.setTabsStretchedEnabled(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tabsStretched.enabled", p, false), true);
		if (p.tabRotationEnabledIsUIResource())
			p.setTabRotationEnabled(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tabRotation.enabled", p, false), true);
		if (p.showPlusButtonIsUIResource())
			p.setShowPlusButton(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.plusButton.visible", p, false), true);
		if (p.tabOverviewEnabledIsUIResource())
			p.setTabOverviewEnabled(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tabOverview.enabled", p, false), true);
		if (p.tabPreviewOnHoverEnabledIsUIResource())
			p.setTabPreviewOnHoverEnabled(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tabPreviewOnHover.enabled", p, false), true);
	}

	/** The enum constant named by the string default <code>key</code>, else <code>def</code>. */
	private <E extends Enum<E>> E getEnum(String key, E def) {
		String name = SyntheticaLookAndFeel.getString(key, tabPane);
		// Enum.valueOf needs the exact constant name, for example "TRAILING"; any other non-null
		// string throws IllegalArgumentException.
		return name == null ? def : Enum.valueOf(def.getDeclaringClass(), name);
	}

	private void installKeyboardActions() {
		// A UI action map is installed, so uninstallUI can remove it with replaceUIActionMap(null)
		// while the application's own action map, which may hold "addTab", stays untouched.
		ActionMap map = new ActionMapUIResource();
		map.put("closeTab", new Tab.CloseTabAction());
		map.put("navigateNext", new NavigateAction(1));
		map.put("navigatePrevious", new NavigateAction(-1));
		map.put("scrollTabIndexToVisible", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The action command must be a decimal tab index; anything else throws
				// NumberFormatException.
				scrollTabToVisible(Integer.parseInt(evt.getActionCommand()));
			}
		});
		map.put("setSelectedTabIndex", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The command is the typed character; mnemonics are upper-case key codes.
				String cmd = evt.getActionCommand();
				// Example: the command "b" gives key 'B' (code 66), and the first enabled tab
				// whose mnemonic is 66 is selected.
				int key = cmd == null || cmd.isEmpty() ? -1 : Character.toUpperCase(cmd.charAt(0));
				for (int i = 0; i < tabPane.getTabCount(); i++) {
					if (tabPane.getMnemonicAt(i) == key && tabPane.isEnabledAt(i)) {
						tabPane.setSelectedIndex(i);
						return;
					}
				}
			}
		});
		SwingUtilities.replaceUIActionMap(tabPane, map);
	}

	private void installComponents() {
		// The components must exist before the layout that refers to them is set, and
		// updatePlacement then adds the tab area on the side given by the placement.
		createComponents();
		tabPane.setLayout(new JYTabbedPaneLayout(tabPane, this));
		tabPane.add(tabPane.getContentPanel(), BorderLayout.CENTER);
		updatePlacement();
		updateTabsLayout();
		tabAreaPanel.applyComponentOrientation(tabPane.getComponentOrientation());
	}

	private void createComponents() {
		leadingTabControlsPanel = createControlsPanel("JYTabbedPane.LeadingTabControlsPanel");
		trailingTabControlsPanel = createControlsPanel("JYTabbedPane.TrailingTabControlsPanel");
		scrollForwardAction = new ScrollAction(true);
		scrollBackwardAction = new ScrollAction(false);
		overviewButton = buttonFactory.createTabOverviewButton(tabPane, new AbstractAction() {
			{
				putValue(SHORT_DESCRIPTION, UIManager.getString("JYTabbedPane.tabOverviewButton.toolTip"));
			}

			@Override
			public void actionPerformed(ActionEvent evt) {
				// The dialog opens only while the pane is on screen.
				if (tabPane.isShowing())
					new TabOverviewDialog(tabPane, getButtonFactory()).setVisible(true);
			}
		});
		scrollBackwardButton = buttonFactory.createScrollBackwardButton(tabPane, scrollBackwardAction);
		scrollForwardButton = buttonFactory.createScrollForwardButton(tabPane, scrollForwardAction);
		popupButton = buttonFactory.createPopupButton(tabPane);
		// Listeners run last-added first, so the menu is filled before the button shows it.
		popupButton.addActionListener(e -> fillPopup());
		plusButton = buttonFactory.createPlusButton(tabPane, new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The plus button only forwards: it runs the pane's "addTab" action if there is
				// one, and otherwise does nothing.
				Action a = tabPane.getActionMap().get("addTab");
				if (a != null)
					a.actionPerformed(new ActionEvent(tabPane, evt.getID(), evt.getActionCommand(), evt.getWhen(), evt.getModifiers()));
			}
		});
		tabsPanel = new TabsPanel();
		tabsPanelViewport = new TabsPanelViewport();
		// The plus button is a child of the tabs panel, so it scrolls with the tabs;
		// TabsPanel.doLayout places it.
		tabsPanel.add(plusButton);
		rowPanel = new JPanel(new BorderLayout());
		rowPanel.setOpaque(false);
		rowPanel.add(tabsPanelViewport, BorderLayout.CENTER);
		tabAreaPanel = new TabAreaPanel();
		tabAreaPanel.add(rowPanel, BorderLayout.CENTER);
	}

	/**
	 * Control panels start hidden; fillControlsPanel shows one once it holds a visible button.
	 */
	private JPanel createControlsPanel(String name) {
		JPanel p = new JPanel();
		p.setName(name);
		p.setOpaque(false);
		p.setVisible(false);
		return p;
	}

	/** Places the tab area and its parts for the current tab placement. */
	private void updatePlacement() {
		int placement = tabPane.getTabPlacement();
		boolean vertical = isVerticalTabPlacement();
		// TOP maps to NORTH, BOTTOM to SOUTH, LEFT to LINE_START and any other value to LINE_END;
		// adding the panel again moves it to the new constraint.
		tabPane.add(tabAreaPanel, placement == TOP ? BorderLayout.NORTH : placement == BOTTOM ? BorderLayout.SOUTH : placement == LEFT ? BorderLayout.LINE_START : BorderLayout.LINE_END);
		// For LEFT and RIGHT placements the controls sit above and below the tab row, otherwise
		// before and after it.
		rowPanel.add(leadingTabControlsPanel, vertical ? BorderLayout.PAGE_START : BorderLayout.LINE_START);
		rowPanel.add(trailingTabControlsPanel, vertical ? BorderLayout.PAGE_END : BorderLayout.LINE_END);
		leadingTabControlsPanel.setLayout(new BoxLayout(leadingTabControlsPanel, vertical ? BoxLayout.PAGE_AXIS : BoxLayout.LINE_AXIS));
		trailingTabControlsPanel.setLayout(new BoxLayout(trailingTabControlsPanel, vertical ? BoxLayout.PAGE_AXIS : BoxLayout.LINE_AXIS));
		tabsPanel.layout.setAxis(vertical ? OverlapBoxLayout.Axis.Y : OverlapBoxLayout.Axis.LINE);
		updateTabAreaComponents();
	}

	private void updateTabAreaComponents() {
		boolean vertical = isVerticalTabPlacement();
		// The old components are removed before the new ones are read, so a replaced component
		// does not stay in the tab area.
		if (leadingComponent != null)
			tabAreaPanel.remove(leadingComponent);
		if (trailingComponent != null)
			tabAreaPanel.remove(trailingComponent);
		leadingComponent = tabPane.getLeadingTabAreaComponent();
		trailingComponent = tabPane.getTrailingTabAreaComponent();
		if (leadingComponent != null)
			tabAreaPanel.add(leadingComponent, vertical ? BorderLayout.PAGE_START : BorderLayout.LINE_START);
		if (trailingComponent != null)
			tabAreaPanel.add(trailingComponent, vertical ? BorderLayout.PAGE_END : BorderLayout.LINE_END);
	}

	/** Applies gap, alignment, plus button and stacking of the tabs from the pane's properties. */
	private void updateTabsLayout() {
		// The layout takes an overlap size, so a tab gap of 4 becomes an overlap of -4.
		tabsPanel.layout.setOverlapSize(-tabPane.getTabGap());
		tabsPanel.layout.setHorizontalAlignment(tabPane.getHorizontalTabAlignment());
		tabsPanel.layout.setVerticalAlignment(tabPane.getVerticalTabAlignment());
		plusButton.setVisible(tabsPanel.getShowPlusButton());
		// The stacking order is updated after the plus button visibility changes, and the tabs
		// panel is then laid out again.
		tabsPanel.updateZOrder();
		tabsPanel.revalidate();
		tabPane.repaint();
	}

	/** Creates a {@link Tab} for every page, keeping the default labels and hidden states of the old tabs. */
	private void rebuildTabs(List<Tab> old) {
		// Every tab is dropped and rebuilt, so the tabs always match the pane's pages in count and
		// order.
		while (tabsPanel.getTabCount() > 0)
			tabsPanel.removeTab(0);
		for (int i = 0; i < tabPane.getTabCount(); i++) {
			// An old component is reused only if it was a default title label at the same index;
			// custom tab components are taken from the pane again in createTab.
			JComponent label = i < old.size() && old.get(i).getComponent() instanceof TabLabel ? old.get(i).getComponent() : null;
			tabsPanel.insertTab(i, createTab(i, label));
			// Pages beyond the old list start visible; the others keep the visibility of the old
			// tab at the same index.
			tabsPanel.getTab(i).setVisible(i >= old.size() || old.get(i).isVisible());
		}
		tabsPanel.updateZOrder();
		tabsPanel.revalidate();
		tabsPanel.repaint();
	}

	private Tab createTab(int index, JComponent label) {
		Component c = tabPane.getTabComponentAt(index);
		// Precedence: the pane's custom tab component, then the reused label, then a new label
		// built from the title and icon.
		return new Tab(tabPane, c != null ? (JComponent) c : label != null ? label : new TabLabel(tabPane.getTitleAt(index), tabPane.getIconAt(index)));
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Every branch that matches ends in updateTabsLayout; an unmatched name reaches it only if
		// listed in LAYOUT_PROPERTIES.
		String name = evt.getPropertyName();
		if ("insertTab".equals(name)) {
			// For insertTab, removeTab, title, icon and indexForTabComponent, the new value
			// carries the tab index.
			int index = (Integer) evt.getNewValue();
			tabsPanel.insertTab(index, createTab(index, null));
			// Indexes shift after an insert or removal, so the stored hover index would name the
			// wrong tab.
			setHoverIndex(-1);
		} else if ("removeTab".equals(name)) {
			int index = (Integer) evt.getNewValue();
			// A removal for an index with no tab is ignored.
			if (tabsPanel.getTab(index) != null)
				tabsPanel.removeTab(index);
			setHoverIndex(-1);
		} else if ("title".equals(name) || "icon".equals(name)) {
			int index = (Integer) evt.getNewValue();
			Tab tab = tabsPanel.getTab(index);
			// Only default title labels follow title and icon changes; a custom component is left
			// as it is.
			if (tab != null && tab.getComponent() instanceof TabLabel) {
				((JLabel) tab.getComponent()).setText(tabPane.getTitleAt(index));
				((JLabel) tab.getComponent()).setIcon(tabPane.getIconAt(index));
			}
		} else if ("indexForTabComponent".equals(name)) {
			int index = (Integer) evt.getNewValue();
			Tab tab = tabsPanel.getTab(index);
			Component c = tabPane.getTabComponentAt(index);
			// The component is replaced when a custom one is set, or when the custom one was
			// cleared (c is null) while the tab still shows it; a null with a default label
			// already in place changes nothing.
			if (tab != null && (c != null || !(tab.getComponent() instanceof TabLabel)))
				tab.setComponent(c != null ? (JComponent) c : new TabLabel(tabPane.getTitleAt(index), tabPane.getIconAt(index)));
		} else if ("tabPlacement".equals(name) || "tabRotationEnabled".equals(name) || "tabsFocusable".equals(name)) {
			updatePlacement();
			// Tabs are rebuilt from a copy of the current ones so default labels and hidden states
			// survive the new placement, rotation or focus setting.
			rebuildTabs(new ArrayList<Tab>(tabsPanel.getTabs()));
			updateTabbedPaneBorder();
		} else if ("componentOrientation".equals(name)) {
			tabAreaPanel.applyComponentOrientation(tabPane.getComponentOrientation());
			tabsPanelViewport.alignRow();
		} else if ("leadingTabAreaComponent".equals(name) || "trailingTabAreaComponent".equals(name)) {
			updateTabAreaComponents();
		} else if (WidgetUtils.shouldUpdateStyle(evt)) {
			// On a name or style change the defaults are read again; properties set by the
			// application keep their values.
			installDefaults(tabPane);
			updateTabbedPaneBorder();
		} else if (!LAYOUT_PROPERTIES.contains(name)) {
			return;
		}
		updateTabsLayout();
	}

	/** Selection changes: the selected tab comes to the front and the pane lays out again. */
	@Override
	public void stateChanged(ChangeEvent evt) {
		// The preview belongs to a tab that was not selected, so it is closed when the selection
		// moves.
		hidePreview();
		tabsPanel.updateZOrder();
		tabPane.revalidate();
		tabPane.repaint();
	}

	/** Sets the border of the tabbed pane; the basic UI keeps the border as it is. */
	protected void updateTabbedPaneBorder() {
	}

	/** The colour of the title of the tab at the given index unless one is set on the tab. */
	protected Color getDefaultTabForeground(int tabIndex) {
		// An index outside the tab range counts as enabled.
		boolean disabled = tabIndex >= 0 && tabIndex < tabPane.getTabCount() && !tabPane.isEnabledAt(tabIndex);
		Color color = UIManager.getColor(disabled ? "Label.disabledForeground" : "TabbedPane.foreground");
		return color == null ? tabPane.getForeground() : color;
	}

	/** Insets between the border of a tab and its content. */
	protected Insets getTabInsets(boolean selected) {
		Insets insets = UIManager.getInsets("TabbedPane.tabInsets");
		// Without a UIManager value the insets default to 2, 4, 2, 4; a clone is returned because
		// callers may change it.
		return insets == null ? new Insets(2, 4, 2, 4) : (Insets) insets.clone();
	}

	/** Insets of the panel holding the tab area. */
	protected Insets getTabAreaPanelInsets() {
		// A clone is returned so callers cannot change the stored insets.
		return (Insets) tabAreaInsets.clone();
	}

	public JYTabbedPane getTabbedPane() {
		return tabPane;
	}

	public IButtonFactory getButtonFactory() {
		return buttonFactory;
	}

	public TabsPanel getTabsPanel() {
		return tabsPanel;
	}

	public TabsPanelViewport getTabsPanelViewport() {
		return tabsPanelViewport;
	}

	public JPanel getLeadingTabControlsPanel() {
		return leadingTabControlsPanel;
	}

	public JPanel getTrailingTabControlsPanel() {
		return trailingTabControlsPanel;
	}

	public boolean isVerticalTabPlacement() {
		return tabPane.getTabPlacement() == LEFT || tabPane.getTabPlacement() == RIGHT;
	}

	/** The rotation of tabs at the given placement: turned for LEFT and RIGHT while tab rotation is enabled. */
	public Rotation placementToRotation(int placement) {
		// A null setting counts as disabled.
		if (!Boolean.TRUE.equals(tabPane.getTabRotationEnabled()))
			return Rotation.NONE;
		return placement == LEFT ? Rotation.LEFT : placement == RIGHT ? Rotation.RIGHT : Rotation.NONE;
	}

	public Rotation placementToRotation(Component c, int placement) {
		return placementToRotation(placement);
	}

	public boolean isPaintContentBorderGap4SelectedTabEnabled() {
		return true;
	}

	/** Alignment of the tab control buttons in their panel. */
	public float getTabControlsAlignment(boolean horizontal) {
		return 0.5f;
	}

	public Insets getContentBorderInsets(int tabPlacement) {
		return tabPane.getContentPanel().getInsets();
	}

	public Insets getTabAreaInsets(int tabPlacement) {
		return tabAreaPanel.getInsets();
	}

	/** Height of the tab area without insets for TOP and BOTTOM, else the height of the highest tab. */
	public int calculateMaxTabHeight(int tabPlacement) {
		// Example for TOP: preferred height 30 with insets top 2 and bottom 1 gives 27.
		if (tabPlacement == TOP || tabPlacement == BOTTOM) {
			Insets i = tabAreaPanel.getInsets();
			return tabAreaPanel.getPreferredSize().height - i.top - i.bottom;
		}
		int h = 0;
		for (Tab tab : tabsPanel.getTabs())
			h = Math.max(h, tab.getPreferredSize().height);
		return h;
	}

	/** Width of the tab area without insets for LEFT and RIGHT, else the width of the widest tab. */
	public int calculateMaxTabWidth(int tabPlacement) {
		if (tabPlacement == LEFT || tabPlacement == RIGHT) {
			Insets i = tabAreaPanel.getInsets();
			return tabAreaPanel.getPreferredSize().width - i.left - i.right;
		}
		int w = 0;
		for (Tab tab : tabsPanel.getTabs())
			w = Math.max(w, tab.getPreferredSize().width);
		return w;
	}

	/**
	 * Shows the given control buttons: the overview button first in the leading panel, the
	 * scroll and popup buttons in the leading or trailing panel or, for LEADING_TRAILING, the
	 * backward button leading and the others trailing.
	 */
	public void updateTabControls(JYTabbedPane.TabControlsPosition position, boolean showScroll, boolean showPopup, boolean showOverview) {
		// Button order: TRAILING gives lead [overview] and trail [backward, forward, popup];
		// LEADING puts all four in lead; LEADING_TRAILING gives lead [overview, backward] and
		// trail [forward, popup].
		boolean leading = position == JYTabbedPane.TabControlsPosition.LEADING;
		boolean both = position == JYTabbedPane.TabControlsPosition.LEADING_TRAILING;
		List<Component> lead = new ArrayList<Component>(), trail = new ArrayList<Component>();
		lead.add(overviewButton);
		(leading || both ? lead : trail).add(scrollBackwardButton);
		(leading ? lead : trail).add(scrollForwardButton);
		(leading ? lead : trail).add(popupButton);
		// Visibility is set separately, so hidden buttons stay in their panel and the order is
		// kept.
		overviewButton.setVisible(showOverview);
		scrollBackwardButton.setVisible(showScroll);
		scrollForwardButton.setVisible(showScroll);
		popupButton.setVisible(showPopup);
		fillControlsPanel(leadingTabControlsPanel, lead);
		fillControlsPanel(trailingTabControlsPanel, trail);
	}

	private void fillControlsPanel(JPanel panel, List<Component> buttons) {
		// The children are replaced only when the list of buttons or its order differs from what
		// the panel already holds.
		if (!Arrays.asList(panel.getComponents()).equals(buttons)) {
			panel.removeAll();
			for (Component b : buttons)
				panel.add(b);
		}
		// The panel is shown if at least one of its buttons is visible; while hidden its bounds
		// are set to zero.
		boolean visible = false;
		for (Component b : buttons)
			visible |= b.isVisible();
		panel.setVisible(visible);
		if (!visible)
			panel.setBounds(0, 0, 0, 0);
	}

	/** Shows the close button of each tab as the close button strategy decides. */
	public void updateTabCloseButtons() {
		// With no strategy every close button is hidden.
		ICloseButtonStrategy strategy = tabPane.getCloseButtonStrategy();
		for (Tab tab : tabsPanel.getTabs())
			tab.getCloseButton().setVisible(strategy != null && strategy.isButtonVisible(tabPane, tab, false));
	}

	/** Updates insets, rotation, font (bold when selected) and colour of the tabs. */
	public void updateTabFontStyle() {
		Font font = tabPane.getFont();
		Rotation rotation = placementToRotation(tabPane.getTabPlacement());
		// The loop runs to the smaller of both counts, which covers times when tabs and pages
		// differ in number during an update.
		for (int i = 0; i < Math.min(tabsPanel.getTabCount(), tabPane.getTabCount()); i++) {
			Tab tab = tabsPanel.getTab(i);
			boolean selected = i == tabPane.getSelectedIndex();
			Insets insets = WidgetUtils.rotateInsets(getTabInsets(selected), rotation);
			Border border = tab.getBorder();
			// A new border is set only when the rotated insets differ from the current ones.
			if (!(border instanceof EmptyBorder) || !insets.equals(((EmptyBorder) border).getBorderInsets()))
				tab.setBorder(new EmptyBorder(insets));
			// Custom tab components get only the border; the steps below apply to default labels.
			if (!(tab.getComponent() instanceof TabLabel))
				continue;
			TabLabel label = (TabLabel) tab.getComponent();
			if (label.getRotation() != rotation)
				label.setRotation(rotation);
			// The bold font is used only for the selected tab and only when the pane's bold
			// setting is TRUE.
			Font f = font == null ? null : font.deriveFont(selected && Boolean.TRUE.equals(tabPane.getPaintSelectedTabBold()) ? Font.BOLD : Font.PLAIN);
			if (f != null && !f.equals(label.getFont()))
				label.setFont(f);
			Color fg = tabPane.getForegroundAt(i);
			// A tab's own colour is used only if the application set it; a UI colour, or the
			// pane's foreground when the application did not set that, is replaced by the default,
			// which is the disabled colour for disabled tabs.
			if (fg instanceof UIResource || fg == tabPane.getForeground() && !tabPane.isForegroundSet())
				fg = getDefaultTabForeground(i);
			if (fg != null && !fg.equals(label.getForeground()))
				label.setForeground(fg);
			label.setEnabled(tabPane.isEnabledAt(i));
		}
	}

	/** Grows the storage of the tab bounds to hold at least the given number of tabs. */
	public void assureRectsCreated(int tabCount) {
		// Example: with 3 stored rectangles and tabCount 5, the copy keeps the 3 and fills slots 3
		// and 4 with new rectangles.
		if (rects.length < tabCount) {
			Rectangle[] r = Arrays.copyOf(rects, tabCount);
			for (int i = rects.length; i < tabCount; i++)
				r[i] = new Rectangle();
			rects = r;
		}
	}

	/** Bounds of the tab in pane coordinates. */
	@Override
	public Rectangle getTabBounds(JTabbedPane pane, int index) {
		// Validation runs first so any pending layout has run before the stored bounds are read; a
		// copy is returned, and an out-of-range index gives an empty rectangle.
		if (!tabPane.isValid())
			tabPane.validate();
		return index >= 0 && index < rects.length ? new Rectangle(rects[index]) : new Rectangle();
	}

	@Override
	public int getTabRunCount(JTabbedPane pane) {
		// The tabs always form a single row.
		return tabPane.getTabCount() > 0 ? 1 : 0;
	}

	/** Index of the visible tab at the given point in pane coordinates, or -1. */
	@Override
	public int tabForCoordinate(JTabbedPane pane, int x, int y) {
		if (!tabPane.isValid())
			tabPane.validate();
		// A point outside the visible tab row, or under the plus button, gives -1 even if a tab
		// scrolled out of view has bounds that contain it.
		if (!getVisibleTabsRect().contains(x, y))
			return -1;
		// rects may be longer than the tab count, so the loop runs to the smaller of the two.
		for (int i = 0; i < Math.min(rects.length, tabPane.getTabCount()); i++) {
			Tab tab = tabsPanel.getTab(i);
			if (tab != null && tab.isVisible() && rects[i].contains(x, y))
				return i;
		}
		return -1;
	}

	/** The area of the viewport in pane coordinates that is not covered by the plus button. */
	private Rectangle getVisibleTabsRect() {
		// The viewport's bounds are in rowPanel coordinates and are converted to pane coordinates
		// to match rects.
		Rectangle r = SwingUtilities.convertRectangle(rowPanel, tabsPanelViewport.getBounds(), tabPane);
		tabsPanelViewport.calculatePlusButtonAwareViewRect(r);
		return r;
	}

	/** Start and end of the rectangle in the direction the tabs follow each other. */
	private int[] span(Rectangle r) {
		if (isVerticalTabPlacement())
			return new int[] { r.y, r.y + r.height };
		// For right to left the x values are negated so that larger always means further toward
		// the trailing side; for example x 10 and width 50 give [-60, -10].
		return tabPane.getComponentOrientation().isLeftToRight() ? new int[] { r.x, r.x + r.width } : new int[] { -r.x - r.width, -r.x };
	}

	/** The first tab cut at the trailing edge (forward) or the last cut at the leading edge, or -1. */
	private int getScrollTarget(boolean forward) {
		// Forward scans from the first tab for the first visible tab ending past the view;
		// backward scans from the last tab for the first one starting before it. Example: view [0,
		// 200] and tabs [0, 80], [80, 160], [160, 240] give 2 forward and -1 backward.
		int[] v = span(getVisibleTabsRect());
		int n = tabsPanel.getTabCount();
		for (int k = 0; k < n; k++) {
			Tab tab = tabsPanel.getTab(forward ? k : n - 1 - k);
			int[] s = span(SwingUtilities.convertRectangle(tabsPanel, tab.getBounds(), tabPane));
			if (tab.isVisible() && (forward ? s[1] > v[1] : s[0] < v[0]))
				return forward ? k : n - 1 - k;
		}
		return -1;
	}

	/** Scrolls the tab row so the tab is visible, animated if the pane enables it. */
	private void scrollTabToVisible(int index) {
		Tab tab = tabsPanel.getTab(index);
		if (tab == null || !tab.isVisible())
			return;
		Rectangle r = tab.getBounds();
		// The rectangle is grown by the plus button so the tab does not end up hidden under it.
		if (plusButton.isVisible()) {
			// The plus button floats over the trailing end of the viewport.
			if (isVerticalTabPlacement())
				r.height += plusButton.getHeight();
			else if (!tabPane.getComponentOrientation().isLeftToRight())
				r.x -= plusButton.getWidth();
			// Horizontal rectangles grow in width; for right to left, the earlier x shift puts
			// this extra room on the left.
			r.width += isVerticalTabPlacement() ? 0 : plusButton.getWidth();
		}
		final JViewport vp = tabsPanelViewport;
		Point old = vp.getViewPosition();
		// The scroll is done at once to learn the target position; if animation is on, the view is
		// then put back and the timer moves it there.
		tabsPanel.scrollRectToVisible(r);
		final Point target = vp.getViewPosition();
		// A running animation is stopped so two timers do not move the view at the same time.
		if (scrollTimer != null)
			scrollTimer.stop();
		if (old.equals(target) || !Boolean.TRUE.equals(tabPane.getTabScrollAnimationEnabled()))
			return;
		vp.setViewPosition(old);
		// Every 15 ms the view moves a third of the remaining distance on each axis until it
		// reaches the target.
		scrollTimer = new Timer(15, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				Point p = vp.getViewPosition();
				p.translate(step(target.x - p.x), step(target.y - p.y));
				vp.setViewPosition(p);
				if (p.equals(target))
					((Timer) evt.getSource()).stop();
			}
		});
		scrollTimer.start();
	}

	private static int step(int d) {
		// Example: 10 gives 3, while 2 gives 0 after dividing, so signum gives 1; -2 gives -1 and
		// 0 gives 0, so the view always reaches the target exactly.
		return d / 3 != 0 ? d / 3 : Integer.signum(d);
	}

	private void fillPopup() {
		JPopupMenu popup = popupButton.getPopupMenu();
		popup.removeAll();
		// Hidden tabs are left out; a page that has no Tab yet is still listed.
		for (int i = 0; i < tabPane.getTabCount(); i++) {
			Tab tab = tabsPanel.getTab(i);
			if (tab != null && !tab.isVisible())
				continue;
			final int index = i;
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(tabPane.getTitleAt(i), tabPane.getIconAt(i), i == tabPane.getSelectedIndex());
			item.setEnabled(tabPane.isEnabledAt(i));
			item.addActionListener(e -> tabPane.setSelectedIndex(index, true));
			popup.add(item);
		}
	}

	private void setHoverIndex(int index) {
		// The hover index is kept in the pane's "Synthetica.MOUSE_OVER" client property, with null
		// meaning no hover.
		Integer hover = index < 0 ? null : Integer.valueOf(index);
		// An unchanged hover returns early, so moving within one tab does not restart the preview
		// timer.
		if (Objects.equals(hover, tabPane.getClientProperty("Synthetica.MOUSE_OVER")))
			return;
		tabPane.putClientProperty("Synthetica.MOUSE_OVER", hover);
		updateTabFontStyle();
		tabsPanel.repaint();
		hidePreview();
		// The timer restarts only for a tab that is not selected and only if hover preview is
		// enabled.
		if (hover != null && index != tabPane.getSelectedIndex() && Boolean.TRUE.equals(tabPane.getTabPreviewOnHoverEnabled()))
			previewTimer.restart();
	}

	/** Shows a small image of the hovered tab's content next to the tab. */
	private void showPreview() {
		// The hover is read again when the timer fires; the index may be out of range if tabs were
		// removed meanwhile.
		Integer index = (Integer) tabPane.getClientProperty("Synthetica.MOUSE_OVER");
		if (index == null || index >= tabPane.getTabCount() || !tabPane.isShowing())
			return;
		BufferedImage image = WidgetUtils.createPreviewImage(tabPane.getComponentAt(index), 0.3, true);
		if (image == null)
			return;
		JLabel label = new JLabel(new ImageIcon(image));
		label.setName("JYTabbedPane.TabPreview");
		label.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		Dimension d = label.getPreferredSize();
		Rectangle r = getTabBounds(tabPane, index);
		int placement = tabPane.getTabPlacement();
		// TOP puts the preview below the tab, BOTTOM above it, LEFT to its right and any other
		// placement to its left.
		Point p = placement == TOP ? new Point(r.x, r.y + r.height) : placement == BOTTOM ? new Point(r.x, r.y - d.height)
				: placement == LEFT ? new Point(r.x + r.width, r.y) : new Point(r.x - d.width, r.y);
		// PopupFactory takes screen coordinates.
		SwingUtilities.convertPointToScreen(p, tabPane);
		previewPopup = PopupFactory.getSharedInstance().getPopup(tabPane, label, p.x, p.y);
		previewPopup.show();
	}

	private void hidePreview() {
		previewTimer.stop();
		if (previewPopup != null) {
			previewPopup.hide();
			previewPopup = null;
		}
	}

	/** Opens the in-place editor of the tab's title label. */
	private void editTab(int index) {
		JComponent label = tabsPanel.getTab(index).getComponent();
		// Only default title labels can be edited; a custom component is ignored.
		if (label instanceof TabLabel)
			((TabLabel) label).startEdit();
	}

	private SynthContext getContext() {
		// Outside a Synth look and feel the painter is given a null context.
		return UIManager.getLookAndFeel() instanceof SynthLookAndFeel ? new SynthContext(tabPane, Region.TABBED_PANE, SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE), 0) : null;
	}

	/** Selects the next or previous enabled and visible tab, wrapping around, and focuses it. */
	private class NavigateAction extends AbstractAction {
		private final int direction;

		NavigateAction(int direction) {
			this.direction = direction;
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			int n = tabPane.getTabCount();
			// k runs from 1 to n - 1, so the selected tab itself is never chosen, and with fewer
			// than two tabs nothing happens.
			for (int k = 1; k < n; k++) {
				// The double modulo keeps negative remainders in range; for example n 4, selection
				// 0 and direction -1 give ((0 - 1) % 4 + 4) % 4 = 3.
				int i = ((tabPane.getSelectedIndex() + direction * k) % n + n) % n;
				Tab tab = tabsPanel.getTab(i);
				if (tabPane.isEnabledAt(i) && tab != null && tab.isVisible()) {
					tabPane.setSelectedIndex(i);
					scrollTabToVisible(i);
					if (tab.isFocusable())
						tab.requestFocusInWindow();
					return;
				}
			}
		}
	}

	private class ScrollAction extends AbstractAction {
		private final boolean forward;

		ScrollAction(boolean forward) {
			this.forward = forward;
			putValue(SHORT_DESCRIPTION, UIManager.getString(forward ? "JYTabbedPane.scrollButton.forward.toolTip" : "JYTabbedPane.scrollButton.backward.toolTip"));
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			int index = getScrollTarget(forward);
			if (index >= 0)
				scrollTabToVisible(index);
		}
	}

	/** Selection, hover, reordering by dragging and editing of the tabs. */
	private class MouseHandler extends MouseAdapter {
		/**
		 * -1 unless the last press was on an enabled tab with the left button.
		 */
		private int dragIndex = -1;
		private Point pressPoint;
		private boolean dragging;
		/**
		 * The cursor the application set, or null, which restores the inherited cursor after a
		 * drag.
		 */
		private Cursor cursor;

		@Override
		public void mousePressed(MouseEvent evt) {
			hidePreview();
			int index = tabForCoordinate(tabPane, evt.getX(), evt.getY());
			// Only a left press on an enabled tab selects the tab and can start a drag.
			if (index < 0 || !SwingUtilities.isLeftMouseButton(evt) || !tabPane.isEnabledAt(index))
				return;
			tabPane.setSelectedIndex(index);
			scrollTabToVisible(index);
			Tab tab = tabsPanel.getTab(index);
			if (tab.isFocusable())
				tab.requestFocusInWindow();
			dragIndex = index;
			pressPoint = evt.getPoint();
		}

		@Override
		public void mouseDragged(MouseEvent evt) {
			if (dragIndex < 0 || !Boolean.TRUE.equals(tabPane.getTabReorderByDraggingEnabled()))
				return;
			if (!dragging) {
				// Moves shorter than the platform drag threshold are ignored, so a click does not
				// become a drag.
				if (pressPoint.distance(evt.getPoint()) < DragSource.getDragThreshold())
					return;
				dragging = true;
				cursor = tabPane.isCursorSet() ? tabPane.getCursor() : null;
			}
			// The cursor shows whether releasing here would drop onto a tab.
			tabPane.setCursor(tabForCoordinate(tabPane, evt.getX(), evt.getY()) >= 0 ? WidgetUtils.getDragCursor() : WidgetUtils.getStopCursor());
		}

		@Override
		public void mouseReleased(MouseEvent evt) {
			if (dragging) {
				tabPane.setCursor(cursor);
				int target = tabForCoordinate(tabPane, evt.getX(), evt.getY());
				// The tab is moved only if it is dropped on a different tab.
				if (target >= 0 && target != dragIndex)
					tabPane.moveTab(dragIndex, target);
			}
			// Drag state is cleared on every release, including releases that follow a plain
			// click.
			dragging = false;
			dragIndex = -1;
		}

		@Override
		public void mouseClicked(MouseEvent evt) {
			int index = tabForCoordinate(tabPane, evt.getX(), evt.getY());
			// Editing starts on a left double-click on an enabled tab, and only if the pane allows
			// tab editing.
			if (index >= 0 && evt.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(evt) && tabPane.getTabsEditable() && tabPane.isEnabledAt(index))
				editTab(index);
		}

		@Override
		public void mouseEntered(MouseEvent evt) {
			// Entering sets the hover the same way a move does.
			mouseMoved(evt);
		}

		@Override
		public void mouseMoved(MouseEvent evt) {
			setHoverIndex(tabForCoordinate(tabPane, evt.getX(), evt.getY()));
		}

		@Override
		public void mouseExited(MouseEvent evt) {
			setHoverIndex(-1);
		}
	}

	/** The default title of a tab; a committed edit becomes the title of the tab. */
	private class TabLabel extends JYLabel {
		TabLabel(String text, Icon icon) {
			super(text);
			setIcon(icon);
			setName("JYTabbedPane.TabLabel");
			// A committed edit is written back as the title of the page; the page index is found
			// through the Tab that contains the label.
			addPropertyChangeListener("editorCommit", e -> {
				Tab tab = (Tab) SwingUtilities.getAncestorOfClass(Tab.class, this);
				if (tab != null && tab.getTabIndex() >= 0)
					tabPane.setTitleAt(tab.getTabIndex(), getText());
			});
		}
	}

	/** The tab area: paints its background and holds the tab row and the tab area components. */
	private class TabAreaPanel extends JPanel implements UIResource {
		TabAreaPanel() {
			super(new BorderLayout());
			setOpaque(false);
			setName("JYTabbedPane.TabAreaPanel");
		}

		@Override
		public Insets getInsets() {
			// The insets come from getTabAreaPanelInsets so subclasses can change them.
			return getTabAreaPanelInsets();
		}

		@Override
		protected void paintComponent(Graphics g) {
			int placement = tabPane.getTabPlacement();
			// The background is painted by the look and feel's painter for the pane's placement,
			// turned by the angle of the tab rotation.
			JYTabbedPanePainter.getInstance(getContext()).paintTabbedPaneTabAreaBackground(tabPane, new SyntheticaState(), placement,
					placementToRotation(placement).toAngle(), g, 0, 0, getWidth(), getHeight());
		}
	}

	/** Holds the {@link Tab}s in tab order, laid out in a row, and the plus button after the last tab. */
	public class TabsPanel extends JPanel implements UIResource {
		/**
		 * Runs parallel to the pane's pages: list index equals page index.
		 */
		private final List<Tab> tabs = new ArrayList<Tab>();
		final OverlapBoxLayout<Tab> layout = new OverlapBoxLayout<Tab>(this, OverlapBoxLayout.Axis.LINE, Tab.class);

		TabsPanel() {
			setLayout(layout);
			setOpaque(false);
			setName("JYTabbedPane.TabsPanel");
		}

		/** The tab at the index or null. */
		public Tab getTab(int index) {
			return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
		}

		public List<Tab> getTabs() {
			// The live list is returned; uninstallUI and propertyChange copy it before the tabs
			// are removed.
			return tabs;
		}

		public int getTabIndex(Tab tab) {
			return tabs.indexOf(tab);
		}

		public int getTabCount() {
			return tabs.size();
		}

		public void setTabRect(int index, int x, int y, int w, int h) {
			// The rectangle for the index must already exist; assureRectsCreated grows the array.
			rects[index].setBounds(x, y, w, h);
		}

		/** The first visible tab or null. */
		public Tab getFirstTab() {
			for (Tab tab : tabs)
				if (tab.isVisible())
					return tab;
			return null;
		}

		/** The last visible tab or null. */
		public Tab getLastTab() {
			for (int i = tabs.size() - 1; i >= 0; i--)
				if (tabs.get(i).isVisible())
					return tabs.get(i);
			return null;
		}

		/** Stores the bounds of all tabs in pane coordinates. */
		public void updateTabRects() {
			// The array is grown first, then every tab's bounds are converted from tabs panel to
			// pane coordinates.
			assureRectsCreated(tabs.size());
			for (int i = 0; i < tabs.size(); i++)
				rects[i].setBounds(SwingUtilities.convertRectangle(this, tabs.get(i).getBounds(), tabPane));
		}

		public boolean getShowPlusButton() {
			return Boolean.TRUE.equals(tabPane.getShowPlusButton());
		}

		void insertTab(int index, Tab tab) {
			tabs.add(index, tab);
			// The index is passed to add as the layout constraint.
			add(tab, Integer.valueOf(index));
		}

		void removeTab(int index) {
			remove(tabs.remove(index));
		}

		/** The plus button stays on top, then the selected tab, then the others in overlap order. */
		void updateZOrder() {
			// A lower z-order is painted later, so index 0 is on top. Example: tabs A, B, C with B
			// selected give plus 0, B 1, A 2, C 3, so A is painted over C.
			List<Tab> order = new ArrayList<Tab>(tabs);
			if (Boolean.TRUE.equals(tabPane.getOverlapTabsInvers()))
				Collections.reverse(order);
			Tab selected = getTab(tabPane.getSelectedIndex());
			if (selected != null) {
				order.remove(selected);
				order.add(0, selected);
			}
			setComponentZOrder(plusButton, 0);
			for (int i = 0; i < order.size(); i++)
				setComponentZOrder(order.get(i), i + 1);
		}

		/** Leaves room for the plus button after the tabs. */
		@Override
		public Insets getInsets() {
			Insets insets = super.getInsets();
			// Example: a 20 pixel wide plus button adds 20 to the right inset for left to right,
			// so the layout leaves room after the last tab.
			if (getShowPlusButton()) {
				Dimension d = plusButton.getPreferredSize();
				if (isVerticalTabPlacement())
					insets.bottom += d.height;
				else if (tabPane.getComponentOrientation().isLeftToRight())
					insets.right += d.width;
				else
					insets.left += d.width;
			}
			return insets;
		}

		/** Places the plus button after the last tab, kept inside the visible part of the row. */
		@Override
		public void doLayout() {
			// The tabs are laid out first; the plus button is then placed from the last visible
			// tab's bounds.
			super.doLayout();
			if (!plusButton.isVisible())
				return;
			Dimension d = plusButton.getPreferredSize();
			Rectangle vr = getVisibleRect();
			Tab last = getLastTab();
			if (isVerticalTabPlacement()) {
				int y = last == null ? 0 : last.getY() + last.getHeight();
				// The button follows the last tab but is kept inside the visible part of the row
				// and never placed above 0.
				plusButton.setBounds((getWidth() - d.width) / 2, Math.max(0, Math.min(y, vr.y + vr.height - d.height)), d.width, d.height);
			} else if (tabPane.getComponentOrientation().isLeftToRight()) {
				int x = last == null ? 0 : last.getX() + last.getWidth();
				// Example: last tab ending at x 300, visible part from x 100 and 150 wide, button
				// 20 wide: min(300, 230) puts it at 230, over the tabs at the visible edge.
				plusButton.setBounds(Math.max(0, Math.min(x, vr.x + vr.width - d.width)), (getHeight() - d.height) / 2, d.width, d.height);
			} else {
				int x = last == null ? getWidth() : last.getX();
				// For right to left the button sits left of the last tab but never left of the
				// visible part.
				plusButton.setBounds(Math.max(x - d.width, vr.x), (getHeight() - d.height) / 2, d.width, d.height);
			}
		}
	}

	/** Scrolls the {@link TabsPanel}. */
	public class TabsPanelViewport extends JViewport implements UIResource {
		/**
		 * View width at the previous change event, used to find how much the width changed.
		 */
		private int viewWidth;

		TabsPanelViewport() {
			setName("JYTabbedPane.TabsPanelViewport");
			setOpaque(false);
			setView(tabsPanel);
			addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent evt) {
					// Right to left, the row starts at the right end of the view, so the view keeps
					// its distance from there when its width changes.
					int w = getViewSize().width, dw = w - viewWidth;
					viewWidth = w;
					if (dw != 0 && !isVerticalTabPlacement() && !tabPane.getComponentOrientation().isLeftToRight()) {
						// Example: width 400 becomes 500, so dw is 100 and the position moves from
						// 50 to 150, kept between 0 and width minus extent; a real move makes the
						// viewport fire another change, in which dw is 0 and the steps below run.
						setViewPosition(new Point(Math.max(0, Math.min(w - getExtentSize().width, getViewPosition().x + dw)), 0));
						return;
					}
					// After each scroll or resize the plus button is placed again, the tab bounds
					// are refreshed and each scroll action is enabled only if a tab is cut off on
					// its side.
					tabsPanel.doLayout();
					tabsPanel.updateTabRects();
					scrollForwardAction.setEnabled(getScrollTarget(true) >= 0);
					scrollBackwardAction.setEnabled(getScrollTarget(false) >= 0);
					tabPane.getContentPanel().repaint();
				}
			});
		}

		/** Shows the start of the tab row. */
		void alignRow() {
			// Setting viewWidth to 0 makes the next change see the full width as growth: for right
			// to left the view moves to width minus extent, the right end; otherwise the refresh
			// runs from position 0.
			viewWidth = 0;
			setViewPosition(new Point());
			fireStateChanged();
		}

		/** Cuts the part covered by the plus button off the given rectangle in pane coordinates. */
		public void calculatePlusButtonAwareViewRect(Rectangle r) {
			if (!plusButton.isVisible())
				return;
			Rectangle pb = SwingUtilities.convertRectangle(tabsPanel, plusButton.getBounds(), tabPane);
			if (!r.intersects(pb))
				return;
			if (isVerticalTabPlacement()) {
				// The rectangle is cut at the plus button's near edge: the top for vertical rows,
				// the left edge for left to right; for right to left its left side moves to the
				// button's right edge. Example: x 0 and width 200 with the button at x 180 leave
				// width 180.
				r.height = Math.max(0, pb.y - r.y);
			} else if (tabPane.getComponentOrientation().isLeftToRight()) {
				r.width = Math.max(0, pb.x - r.x);
			} else {
				int right = r.x + r.width;
				r.x = Math.min(right, pb.x + pb.width);
				r.width = right - r.x;
			}
		}
	}
}
