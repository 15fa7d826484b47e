package de.javasoft.tabpane;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.TabbedPanePainter;
import de.javasoft.syntheticaaddons.SyntheticaAddons;
import de.javasoft.tabpane.ui.BasicJYTabbedPaneUI;
import de.javasoft.tabpane.ui.JYTabbedPaneUI;
import de.javasoft.tabpane.ui.addons.JYTabbedPaneAddon;
import de.javasoft.tabpane.ui.controls.ICloseButtonStrategy;
import de.javasoft.tabpane.ui.controls.Tab;
import de.javasoft.tabpane.ui.painter.JYTabbedPanePainter;
import de.javasoft.widgets.IUIPropertySupport;
import de.javasoft.widgets.ui.UIValue;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * The JYTabbedPane has many advanced features compared with the standard JTabbedPane, like
 * tab reordering, editable tabs, tab history and more.
 * <p>To meet your requirements, there are some properties you can set to customize the tabbed pane.</p>
 * 
 */
public class JYTabbedPane extends JTabbedPane implements IUIPropertySupport {

	/** Serial version UID */
	private static final long serialVersionUID = 4072790590414750617L;

	static {
		// Registers the addon when the class loads, so the UI delegate for uiClassID can be found
		// before the first updateUI.
		SyntheticaAddons.contribute(new JYTabbedPaneAddon());
	}

	/** UI class ID for L&F inheritance */
	public static final String uiClassID = "JYTabbedPaneUI";

	/**
	 * Indicates the position of tab controls.
	 */
	public static enum TabControlsPosition {
		LEADING, TRAILING, LEADING_TRAILING
	}

	/**
	 * Defines when the tab controls (e.g. close buttons) are shown.
	 */
	public static enum TabControlsShowStrategy {
		ALWAYS, NEVER, AS_NEEDED
	}

	/**
	 * Defines the style in which the tabs are shown.
	 */
	public static enum TabStyle {
		COMMON, SELECTED_TAB_ONLY, TABS_ON_HOVER
	}

	/**
	 * Used to configure the close button behaviour
	 * 
	 * @see ICloseButtonStrategy
	 */
	public static enum CloseButtonStrategy implements ICloseButtonStrategy {
		/** No Close-{@link Button} at all  */
		NONE(null),

		/** Only the Close-{@link Button} of the selected {@link Tab} will be visible  */
		SELECTED_TAB(new ICloseButtonStrategy() {
			@Override
			public boolean isButtonVisible(JYTabbedPane tabbedPane, Tab tab, boolean isOverview) {
				int selectedIndex = tabbedPane.getSelectedIndex();
				// With no selection, index -1, no tab shows a button.
				if (selectedIndex >= 0 && selectedIndex == tab.getTabIndex()) {
					return true;
				}
				return false;
			}
		}),

		/** Only the Close-{@link Button} of the selected {@link Tab} will be visible -
		 *  but all {@link Tab}s visible in the Overview dialog has a Close-{@link Button} too  */
		SELECTED_TAB_OVERVIEW_ALL_TABS(new ICloseButtonStrategy() {
			@Override
			public boolean isButtonVisible(JYTabbedPane tabbedPane, Tab tab, boolean isOverview) {
				return isOverview ? ALL_TABS.isButtonVisible(tabbedPane, tab, isOverview) : SELECTED_TAB.isButtonVisible(tabbedPane, tab, isOverview);
			}
		}),

		/** All {@link Tab}s will have a Close-{@link Button} */
		ALL_TABS(new ICloseButtonStrategy() {
			@Override
			public boolean isButtonVisible(JYTabbedPane tabbedPane, Tab tab, boolean isOverview) {
				return true;
			}
		});

		private ICloseButtonStrategy strategy;

		/**
		 * Creates a enum entry that contains the given {@link ICloseButtonStrategy} as implementation
		 */
		private CloseButtonStrategy(ICloseButtonStrategy strategy) {
			this.strategy = strategy;
		}

		@Override
		public boolean isButtonVisible(JYTabbedPane tabbedPane, Tab tab, boolean isOverview) {
			// NONE carries no delegate, so no close button is ever shown for it.
			return strategy == null ? false : strategy.isButtonVisible(tabbedPane, tab, isOverview);
		}
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	@Override
	public void updateUI() {
		setUI(LookAndFeelAddons.getUI(this, JYTabbedPaneUI.class));
	}

	@Override
	public Component add(Component component) {
		return super.add(component);
	}

	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		// Tab content components are routed into the content panel. Only UIResource children, such
		// as UI-installed parts and the content panel itself, go directly into the pane.
		if (!(comp instanceof UIResource)) {
			getContentPanel().add(comp, constraints, index);
		}
		else {
			super.addImpl(comp, constraints, index);
		}
	}

	@Override
	public void remove(Component comp) {
		super.remove(comp);
	}

	private JPanel contentPanel;

	/**
	 * This holds all tab components stacked on top of each other. As a UIResource, it is added to
	 * the pane itself and is not redirected back into itself.
	 */
	private class ContentPanel extends JPanel implements UIResource {

		/** Serial version UID */
		private static final long serialVersionUID = 3355882484839791206L;

		public ContentPanel() {
			setLayout(new BorderLayout() {

				@Override
				public void layoutContainer(Container target) {
					// Every child, not just the CENTER one, is given the full inner bounds, so
					// switching tabs needs no relayout of sizes.
					super.layoutContainer(target);
					Insets insets = target.getInsets();
					int top = insets.top;
					int bottom = target.getHeight() - insets.bottom;
					int left = insets.left;
					int right = target.getWidth() - insets.right;

					for (Component c : target.getComponents()) {
						c.setBounds(left, top, right - left, bottom - top);
					}
				}
			});
			setName("JYTabbedPane.ContentPanel");
		}

		@Override
		public void remove(Component c) {
			// A component that is a tab is removed through removeTabAt, so that the tab state
			// stays consistent. Otherwise it is removed only when it is a direct child; an unknown
			// component is ignored.
			int index = indexOfComponent(c);
			if (index == -1) {
				for (Component child : getComponents()) {
					if (child == c) {
						super.remove(c);
						return;
					}
				}
			}
			else {
				removeTabAt(index);
			}
		}

		@Override
		public void doLayout() {

			if (getSelectedIndex() >= 0) {
				Component c = JYTabbedPane.this.getComponentAt(getSelectedIndex());
				// The selected tab's component becomes the BorderLayout center before the layout
				// runs, so it replaces whatever was registered there before.
				if (c != null && c != ((BorderLayout) this.getLayout()).getLayoutComponent(BorderLayout.CENTER)) {
					((BorderLayout) this.getLayout()).addLayoutComponent(c, BorderLayout.CENTER);
				}
			}
			super.doLayout();
		}

		@Override
		public void updateUI() {
			super.updateUI();
			// Border, background and opacity are taken from the Synth style of the
			// TABBED_PANE_CONTENT region. Under other look-and-feels the panel keeps its defaults.
			if (UIManager.getLookAndFeel() instanceof SynthLookAndFeel) {
				JTabbedPane tabPane = JYTabbedPane.this;
				SynthStyle ss = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE_CONTENT);
				SynthContext sc = new SynthContext(tabPane, Region.TABBED_PANE_CONTENT, ss, 0);
				setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(ss.getInsets(sc, null), false));
				setBackground(ss.getColor(sc, ColorType.BACKGROUND));
				setOpaque(ss.isOpaque(sc));
			}
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			// paint tabbedPane content panel border
			JTabbedPane tabPane = JYTabbedPane.this;
			int placement = tabPane.getTabPlacement();
			// For LEFT and RIGHT placement in a right-to-left orientation the sides are swapped,
			// so the border gap is drawn on the side where the tabs actually are.
			if (placement == JTabbedPane.LEFT || placement == JTabbedPane.RIGHT) {
				if (!tabPane.getComponentOrientation().isLeftToRight()) {
					placement = (placement == JTabbedPane.LEFT) ? JTabbedPane.RIGHT : JTabbedPane.LEFT;
				}
			}
			// hide border for selected tab, if not visible
			BasicJYTabbedPaneUI.TabsPanel tabsPanel = getTabsPanel();
			// make sure, the calculated tab area is equal to the visible rect of the tab panel
			BasicJYTabbedPaneUI.TabsPanelViewport tabsPanelViewport = (BasicJYTabbedPaneUI.TabsPanelViewport) tabsPanel.getParent();
			// The viewport bounds are converted into tabbed-pane coordinates, so they can be
			// intersected with getBoundsAt, which uses pane coordinates.
			Rectangle vr = SwingUtilities.convertRectangle(tabsPanelViewport.getParent(), tabsPanelViewport.getBounds(), tabPane);
			if (tabsPanel.getShowPlusButton()) {
				tabsPanelViewport.calculatePlusButtonAwareViewRect(vr);
			}
			int selectedIndex = tabPane.getSelectedIndex();
			// Only the visible part of the selected tab is kept, converted into panel coordinates.
			// With no selection, the whole viewport rectangle is used.
			Rectangle r = selectedIndex < 0 ? vr : SwingUtilities.convertRectangle(tabPane, vr.intersection(tabPane.getBoundsAt(selectedIndex)), this);
			// The painter reads this client property to decide where to leave the gap for the
			// selected tab. It is null when there is no valid selection.
			tabPane.putClientProperty("JTabbedPane.visibleSelectedTabRect", (selectedIndex < 0 || selectedIndex >= JYTabbedPane.this.getTabCount() ? null : r));
			int angle = ((BasicJYTabbedPaneUI) tabPane.getUI()).placementToRotation(placement).toAngle();
			SynthContext sc = null;
			// The SynthContext stays null outside Synth, and the painter instance is chosen for
			// that case.
			if (UIManager.getLookAndFeel() instanceof SynthLookAndFeel) {
				sc = new SynthContext(tabPane, Region.TABBED_PANE, SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE), 0);
			}
			boolean tabGap = ((BasicJYTabbedPaneUI) tabPane.getUI()).isPaintContentBorderGap4SelectedTabEnabled();
			JYTabbedPanePainter.getInstance(sc).paintTabbedPaneContentBorder(tabPane, new SyntheticaState(0), placement, tabGap, angle, g, 0, 0, getWidth(), getHeight());
		}

	}

	public JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new ContentPanel();
		}
		return contentPanel;
	}

	private JComponent leadingTabAreaComponent, trailingTabAreaComponent;

	/**
	 * Sets the component to paint in the leading tab component area.
	 * <p>Leading tab component is displayed before the first tab of the tabbed pane, depending of the tab placement and the {@link ComponentOrientation}.</p>
	 * @param c the component to display int the leading tab area
	 * 
	 * @see #setTabPlacement(int)
	 * @see #getComponentOrientation()
	 */
	public void setLeadingTabAreaComponent(JComponent c) {
		// The event is fired only when the component reference actually changes.
		if (c != leadingTabAreaComponent) {
			JComponent oldVal = leadingTabAreaComponent;
			leadingTabAreaComponent = c;
			firePropertyChange("leadingTabAreaComponent", oldVal, c);
		}
	}

	/**
	 * Returns the leading tab area component set with 
	 * {@link #setLeadingTabAreaComponent(JComponent)}, which may be null.
	 * An example of such a component might be a graphic.
	 *
	 * @return the leading tab area component, which may be null
	 * 
	 * @see #setLeadingTabAreaComponent(JComponent)
	 */
	public JComponent getLeadingTabAreaComponent() {
		return leadingTabAreaComponent;
	}

	/**
	 * Sets the component to paint in the trailing tab component area.
	 * <p>Trailing tab component is displayed after the last tab of the tabbed pane, depending of the tab placement and the {@link ComponentOrientation}.</p>
	 * @param c the component to display int the trailing tab area
	 * 
	 * @see #setTabPlacement(int)
	 * @see #getComponentOrientation()
	 */
	public void setTrailingTabAreaComponent(JComponent c) {
		if (c != trailingTabAreaComponent) {
			JComponent oldVal = trailingTabAreaComponent;
			trailingTabAreaComponent = c;
			firePropertyChange("trailingTabAreaComponent", oldVal, c);
		}
	}

	/**
	 * Returns the trailing tab area component set with 
	 * {@link #setTrailingTabAreaComponent(JComponent)}, which may be null.
	 * An example of such a component might be a graphic.
	 *
	 * @return the trailing tab area component, which may be null
	 * 
	 * @see #setTrailingTabAreaComponent(JComponent)
	 */
	public JComponent getTrailingTabAreaComponent() {
		return trailingTabAreaComponent;
	}

	/**
	 * Move tab from <code>oldIndex</code> to <code>newIndex</code>
	 * If the indices are equal, no action is done.
	 * @param oldIndex
	 *            the current position of the tab to be moved.
	 * 
	 * @param newIndex
	 *            the index to move the tab to
	 * 
	 * @throws IndexOutOfBoundsException
	 *             if old or new index is out of range (<code>index < 0 || index >= tab count</code>)
	 */
	public void moveTab(int oldIndex, int newIndex) {
		if (oldIndex == newIndex) {
			return;
		}
		// tabMove suppresses history updates in stateChanged and in the removeTab handler while
		// the tab is taken out and put back in. The history is updated once at the end.
		tabMove = true;
		// Every per-tab attribute has to be read before removeTabAt, because removal discards the
		// tab and shifts the stored background entries.
		String title = getTitleAt(oldIndex);
		Icon icon = getIconAt(oldIndex);
		Component c = getComponentAt(oldIndex);
		String toolTip = getToolTipTextAt(oldIndex);
		boolean enabled = isEnabledAt(oldIndex);
		int mnemonic = getMnemonicAt(oldIndex);
		Component tabComponent = getTabComponentAt(oldIndex);
		JLabel label = getTabLabelAt(oldIndex);
		// If the tab has no JLabel, CENTER is used as the default, so the restore below never
		// reads a null label.
		int hTextPos = label == null ? JLabel.CENTER : label.getHorizontalTextPosition();
		int vTextPos = label == null ? JLabel.CENTER : label.getVerticalTextPosition();
		int hTextAlign = label == null ? JLabel.CENTER : label.getHorizontalAlignment();
		int vTextAlign = label == null ? JLabel.CENTER : label.getVerticalAlignment();
		Color oldBackground = getTabBackground(oldIndex);
		Float oldAlpha = getTabAlpha(oldIndex);
		removeTabAt(oldIndex);
		insertTab(title, icon, c, toolTip, newIndex);
		setEnabledAt(newIndex, enabled);
		// A disabled tab cannot be selected, so in that case the selection falls back to oldIndex,
		// which after the move points to whichever tab now sits there.
		setSelectedIndex(enabled ? newIndex : oldIndex);
		setMnemonicAt(newIndex, mnemonic);
		setTabComponentAt(newIndex, tabComponent);
		label = getTabLabelAt(newIndex);
		if (label != null) {
			label.setHorizontalTextPosition(hTextPos);
			label.setVerticalTextPosition(vTextPos);
			label.setHorizontalAlignment(hTextAlign);
			label.setVerticalAlignment(vTextAlign);
		}
		// This is applied after insertTab, because insertTab clears the background entry at
		// newIndex.
		setTabBackground(oldBackground, oldAlpha, newIndex);
		tabMove = false;
		if (isTabHistoryEnabled()) {
			tabHistoryHandler.updateSelectedIndex(getSelectedIndex());
		}
	}

	/**
	 * Sets the background {@link Color} of the tab at the given index
	 * 
	 * @param background
	 *            the color to be set
	 * @param tabIndex
	 *            position of the tabs to be painted
	 */
	public void setTabBackgroundAt(Color background, int tabIndex) {
		// The alpha is split off as a 0..1 float, and the color is stored fully opaque. For
		// example, an alpha of 128 gives 128/255f ≈ 0.502.
		float alpha = background.getAlpha() / 255f;
		// The mask drops the alpha byte, so the stored color keeps only its RGB.
		setTabBackground(new Color(background.getRGB() & 0x00FFFFFF), alpha, tabIndex);
	}

	/**
	 * Returns the background {@link Color} of the tab at the given index
	 * 
	 * @param tabIndex
	 * 
	 * @return the color according to the given index
	 */
	public Color getTabBackgroundAt(int tabIndex) {
		Color color = getTabBackground(tabIndex);
		float alpha = getTabAlpha(tabIndex);
		// This rebuilds the ARGB value from the stored alpha, so 0.502f gives (int) 128.01 = 128
		// in the top byte. It throws if no background or alpha was ever set for this index,
		// because the color is then null and the alpha unboxing fails.
		return new Color((int) (alpha * 255) << 24 | 0x00FFFFFF & color.getRGB(), true);
	}

	private void setTabBackground(Color color, Float alpha, int tabIndex) {
		putClientProperty(new StringBuilder("Synthetica.tabbedPane.tab.").append(tabIndex).append(".background").toString(), color);
		putClientProperty(new StringBuilder("Synthetica.tabbedPane.tab.").append(tabIndex).append(".background.alpha").toString(), alpha);
	}

	private Color getTabBackground(int tabIndex) {
		return (Color) getClientProperty(new StringBuilder("Synthetica.tabbedPane.tab.").append(tabIndex).append(".background").toString());
	}

	private Float getTabAlpha(int tabIndex) {
		return (Float) getClientProperty(new StringBuilder("Synthetica.tabbedPane.tab.").append(tabIndex).append(".background.alpha").toString());
	}

	/**
	 * Sets the selected index for this tabbedpane.
	 * <p>If the <code>scrollToVisible</code> parameter is set to <code>true</code>, the tab at the given index is
	 * scrolled to visible afterwards.
	 * </p>
	 * @param index
	 *            of the tab to be selected.
	 * 
	 * @param scrollToVisible
	 *            if <code>true</code> the selected tab will scrolled to visible if possible.
	 */
	public void setSelectedIndex(final int index, boolean scrollToVisible) {
		setSelectedIndex(index);
		if (scrollToVisible) {
			// Scrolling is deferred, so it runs after the layout triggered by the selection
			// change.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					Action a = getActionMap().get("scrollTabIndexToVisible");
					// The target index is passed to the action as the command string.
					a.actionPerformed(new ActionEvent(JYTabbedPane.this, ActionEvent.ACTION_FIRST, String.valueOf(index)));
				}
			});
		}
	}

	@Override
	public void addTab(String title, Component component) {
		super.addTab(title, component);
	}

	@Override
	public void insertTab(String title, Icon icon, Component component, String tip, int index) {
		tabInsert = true;
		// Per-tab background and alpha live in client properties keyed by index, so every entry
		// from the end down to the insert position is shifted up by one first. For example, with 3
		// tabs and an insert at index 1, keys 2→3 and 1→2 are copied, then key 1 is cleared for
		// the new tab. The loop runs from the top down, so no entry is overwritten before it is
		// copied.
		for (int i = getTabCount(); i > index; i--) {
			Color color = getTabBackground(i - 1);
			Float alpha = getTabAlpha(i - 1);
			setTabBackground(color, alpha, i);
		}
		setTabBackground(null, null, index);
		// This is read before the super call, because JTabbedPane removes a component that is
		// already present in the pane before it inserts it again.
		int removeIndex = indexOfComponent(component);
		super.insertTab(title, icon, component, tip, index);
		// If the component was already a tab at a lower index, its removal shifts the target down
		// by one. The index fired below is the final position of the tab, so the tab history
		// shifts the right entries.
		if (component != null && removeIndex != -1 && index > removeIndex) {
			index--;
		}
		// The tab history listens for this event; tabInsert keeps its stateChanged from recording
		// the selection changes that happen during the insert.
		firePropertyChange("insertTab", null, index);
		tabInsert = false;
		if (isTabHistoryEnabled()) {
			tabHistoryHandler.updateSelectedIndex(getSelectedIndex());
		}
	}

	@Override
	public void setComponentAt(int index, Component component) {
		Component c = getComponentAt(index);
		super.setComponentAt(index, component);
		// Removed after the page lets go of it, so the content panel no longer takes it for a tab.
		if (c != null && c != component) {
			getContentPanel().remove(c);
		}
	}

	@Override
	public void removeTabAt(int index) {
		tabRemove = true;
		// This mirrors insertTab: entries above the removed index shift down by one, and the last
		// key, which is now unused, is cleared. It has to run before super.removeTabAt, because
		// getTabCount must still include the tab being removed.
		for (int i = index; i < getTabCount() - 1; i++) {
			Color color = getTabBackground(i + 1);
			Float alpha = getTabAlpha(i + 1);
			setTabBackground(color, alpha, i);
		}
		setTabBackground(null, null, getTabCount() - 1);
		// The component is captured before removal, because afterwards the index no longer refers
		// to it.
		Component c = getComponentAt(index);
		super.removeTabAt(index);
		if (c != null) {
			//workaround: JTabbedPane should also remove the component in the content pane
			getContentPanel().remove(c);
			// JTabbedPane hides the components of tabs that are not selected. Making the component
			// visible again means that, when it is added elsewhere, it does not stay invisible.
			c.setVisible(true);
		}
		// The tab history listens for this event and remaps its stored indices. It is fired after
		// the tab has actually been removed, so the handler sees the new tab count.
		firePropertyChange("removeTab", null, index);
		tabRemove = false;
	}

	@Override
	public void setTitleAt(int index, String title) {
		super.setTitleAt(index, title);
		firePropertyChange("title", -1, index);
	}

	@Override
	public void setIconAt(int index, Icon icon) {
		super.setIconAt(index, icon);
		firePropertyChange("icon", -1, index);
	}

	@Override
	public void setToolTipTextAt(int index, String toolTipText) {
		super.setToolTipTextAt(index, toolTipText);
		firePropertyChange("toolTipText", -1, index);
	}

	@Override
	public void setMnemonicAt(int tabIndex, int mnemonic) {
		// An Alt+mnemonic binding is registered on the pane to the setSelectedTabIndex action.
		// The displayed mnemonic is set only if the tab has a JLabel.
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(mnemonic, InputEvent.ALT_DOWN_MASK), "setSelectedTabIndex");
		JLabel label = getTabLabelAt(tabIndex);
		if (label != null) {
			label.setDisplayedMnemonic(mnemonic);
		}
		super.setMnemonicAt(tabIndex, mnemonic);
	}

	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
	}

	@Override
	public boolean isFocusable() {
		return false;
	}

	public JLabel getTabLabelAt(int index) {
		BasicJYTabbedPaneUI.TabsPanel tabsPanel = getTabsPanel();
		Tab tab = tabsPanel.getTab(index);
		// Returns null when the tab does not exist or when its component is a custom one rather
		// than a JLabel.
		return tab == null ? null : tab.getComponent() instanceof JLabel ? (JLabel) tab.getComponent() : null;
	}

	/**
	 * Defines, whether the tab at the given index is visible.
	 * If the selected tab is hidden, a neighbouring tab gets selected.
	 * 
	 * @param index index whose state to be changed
	 * @param visible true if the tab is to be visible
	 */
	public void setTabVisible(int index, boolean visible) {
		// Before a selected tab is hidden, the selection moves to the next tab, or to the previous
		// tab when the selected tab is the last one. Neither neighbour is checked for being hidden
		// or disabled.
		if (!visible && getSelectedIndex() == index) {
			setSelectedIndex(index + 1 < getTabCount() ? index + 1 : index - 1);
		}
		getTabsPanel().getTab(index).setVisible(visible);
	}

	/**
	 * Returns the visibility state of the tab on the given index.
	 * 
	 * @param index index whose state is requested
	 */
	public boolean isTabVisible(int index) {
		return getTabsPanel().getTab(index).isVisible();
	}

	// ========================= tabsEditable-property =========================
	private boolean tabsEditable;

	/**
	 * If set to true, the user can edit the text printed on the tabs.
	 * Default to false.
	 * 
	 * @param editable
	 * 
	 * @see Tab
	 */
	public void setTabsEditable(boolean editable) {
		boolean oldValue = this.tabsEditable;
		this.tabsEditable = editable;
		firePropertyChange("tabsEditable", oldValue, editable);
	}

	public boolean getTabsEditable() {
		return tabsEditable;
	}

	// ========================= tabsFocusable-property =========================
	private boolean tabsFocusable = true;

	public void setTabsFocusable(boolean focusable) {
		boolean oldValue = this.tabsFocusable;
		this.tabsFocusable = focusable;
		firePropertyChange("tabsFocusable", oldValue, focusable);
	}

	public boolean getTabsFocusable() {
		return tabsFocusable;
	}

	// ========================= tabHistory-property =========================
	private TabHistoryHandler tabHistoryHandler;
	private boolean tabRemove, tabInsert, tabMove;

	/**
	 * Defines, wether tab selections should be stored.
	 * This means, the last selected tab will be added to the stack of tab indices. If a tab is removed from the tabbedPane,
	 * the properties' history is updated, so invalid references will not exist.
	 * 
	 * @param enabled <code>true</code> to store the invokation history
	 */
	public void setTabHistoryEnabled(boolean enabled) {
		boolean oldValue = isTabHistoryEnabled();
		if (oldValue == enabled) {
			return;
		}
		if (enabled) {
			tabHistoryHandler = new TabHistoryHandler();
			addPropertyChangeListener(tabHistoryHandler);
			addChangeListener(tabHistoryHandler);
		}
		else {
			removePropertyChangeListener(tabHistoryHandler);
			removeChangeListener(tabHistoryHandler);
			tabHistoryHandler = null;
		}
		firePropertyChange("tabHistoryEnabled", oldValue, enabled);
	}

	/**
	 * @return <code>true</code> the current state of this property
	 */
	public boolean isTabHistoryEnabled() {
		// The history is enabled exactly when a handler exists. Disabling the history discards the
		// recorded history.
		return tabHistoryHandler != null ? true : false;
	}

	/**
	 * Keeps an ordered list of tab indices, with the most recently selected last and each index
	 * present at most once. Indices are remapped on insert and remove, so they stay valid.
	 */
	private class TabHistoryHandler implements PropertyChangeListener, ChangeListener {
		private ArrayList<Integer> tabHistory = new ArrayList<Integer>();

		/**
		 * Will be invoked by removing and inserting tabs. 
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			JYTabbedPane tabPane = (JYTabbedPane) evt.getSource();
			String name = evt.getPropertyName();
			if ("removeTab".equals(name)) {
				int index = ((Integer) evt.getNewValue()).intValue();
				// Iterating backwards keeps the positions still to be visited stable while entries
				// are removed. The removed index is dropped, and higher indices shift down by one,
				// so the order is preserved.
				for (int i = tabHistory.size() - 1; i >= 0; i--) {
					Integer val = tabHistory.get(i);
					if (index == val.intValue()) {
						tabHistory.remove(i);
					}
					else if (val.intValue() > index) {
						tabHistory.remove(i);
						tabHistory.add(i, val.intValue() - 1);
					}
				}
				// The most recent history entry is preferred as the new selection. If it is
				// disabled, earlier entries are tried from newest to oldest.
				int newSelected = -1;
				for (int i = tabHistory.size() - 1; i >= 0 && newSelected < 0; i--) {
					if (isEnabledAt(tabHistory.get(i).intValue())) {
						newSelected = tabHistory.get(i).intValue();
					}
				}
				if (newSelected >= 0) {
					// Scrolling is skipped during moveTab, because moveTab restores the selection
					// itself.
					boolean scrollToTab = !tabMove && SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tabHistory.scrollToVisible", tabPane, false);
					tabPane.setSelectedIndex(newSelected, scrollToTab);
				}
				if (!tabMove) {
					updateSelectedIndex(tabPane.getSelectedIndex());
				}
			}
			else if ("insertTab".equals(name)) {
				int index = ((Integer) evt.getNewValue()).intValue();
				for (int i = tabHistory.size() - 1; i >= 0; i--) {
					Integer val = tabHistory.get(i);
					// Entries at or above the insert index shift up by one.
					if (val.intValue() >= index) {
						tabHistory.remove(i);
						tabHistory.add(i, val.intValue() + 1);
					}
				}
			}
		}

		/**
		 * Will be invoked by selecting other tabs
		 */
		@Override
		public void stateChanged(ChangeEvent evt) {
			JTabbedPane tabPane = (JTabbedPane) evt.getSource();
			// Selection changes caused by inserting, removing or moving tabs are not recorded;
			// those paths update the history themselves.
			if (!tabRemove && !tabMove && !tabInsert) {
				updateSelectedIndex(tabPane.getSelectedIndex());
			}
		}

		private void updateSelectedIndex(int selectedIndex) {
			if (selectedIndex >= 0) {
				// Removing the value first keeps each index unique and moves a reselected tab to
				// the end. Negative indices, meaning no selection, are never stored.
				tabHistory.remove(Integer.valueOf(selectedIndex));
				tabHistory.add(Integer.valueOf(selectedIndex));
			}
		}
	}

	// ========================= Utility =========================
	/**
	 * Sets the given container non-opaque by delegating to {@link TabbedPanePainter#setAllNonOpaque(Container)}.
	 * @param container the container for which the opaque property is set to false
	 */
	public static void setAllNonOpaque(Container container) {
		TabbedPanePainter.setAllNonOpaque(container);
	}

	// ================= paintSelectedTabBold-property ===================
	private UIValue<Boolean> paintSelectedTabBold;

	public void setPaintSelectedTabBold(Boolean bold) {
		setPaintSelectedTabBold(bold, false);
	}

	public void setPaintSelectedTabBold(Boolean bold, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "paintSelectedTabBold", paintSelectedTabBold, getPaintSelectedTabBold(), bold, isUIResource, true, true);
	}

	public boolean paintSelectedTabBoldIsUIResource() {
		return getPaintSelectedTabBoldUIValue().isUIResource();
	}

	public Boolean getPaintSelectedTabBold() {
		return getPaintSelectedTabBoldUIValue().get();
	}

	private UIValue<Boolean> getPaintSelectedTabBoldUIValue() {
		if (paintSelectedTabBold == null) {
			paintSelectedTabBold = new UIValue<Boolean>();
		}
		return paintSelectedTabBold;
	}

	// ================= tabGap-property ===================
	private UIValue<Integer> tabGap;

	public void setTabGap(Integer gap) {
		setTabGap(gap, false);
	}

	public void setTabGap(Integer gap, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "tabGap", tabGap, getTabGap(), gap, isUIResource, false, false);
	}

	public boolean tabGapIsUIResource() {
		return getTabGapUIValue().isUIResource();
	}

	public Integer getTabGap() {
		return getTabGapUIValue().get();
	}

	private UIValue<Integer> getTabGapUIValue() {
		if (tabGap == null) {
			tabGap = new UIValue<Integer>();
		}
		return tabGap;
	}

	// ================= horizontalTabAlignment-property ===================
	private UIValue<Integer> hTabAlign;

	public void setHorizontalTabAlignment(Integer alignment) {
		setHorizontalTabAlignment(alignment, false);
	}

	public void setHorizontalTabAlignment(Integer alignment, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "horizontalTabAlignment", hTabAlign, getHorizontalTabAlignment(), alignment, isUIResource, false, false);
	}

	public boolean horizontalTabAlignmentIsUIResource() {
		return getHorizontalTabAlignmentUIValue().isUIResource();
	}

	public Integer getHorizontalTabAlignment() {
		return getHorizontalTabAlignmentUIValue().get();
	}

	private UIValue<Integer> getHorizontalTabAlignmentUIValue() {
		if (hTabAlign == null) {
			hTabAlign = new UIValue<Integer>();
		}
		return hTabAlign;
	}

	// ================= verticalTabAlignment-property ===================
	private UIValue<Integer> vTabAlign;

	public void setVerticalTabAlignment(Integer alignment) {
		setVerticalTabAlignment(alignment, false);
	}

	public void setVerticalTabAlignment(Integer alignment, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "verticalTabAlignment", vTabAlign, getVerticalTabAlignment(), alignment, isUIResource, false, false);
	}

	public boolean verticalTabAlignmentIsUIResource() {
		return getVerticalTabAlignmentUIValue().isUIResource();
	}

	public Integer getVerticalTabAlignment() {
		return getVerticalTabAlignmentUIValue().get();
	}

	private UIValue<Integer> getVerticalTabAlignmentUIValue() {
		if (vTabAlign == null) {
			vTabAlign = new UIValue<Integer>();
		}
		return vTabAlign;
	}

	// ================= tabControlsShowStrategy-property ===================
	private UIValue<TabControlsShowStrategy> tabControlsShowStrategy;

	public void setTabControlsShowStrategy(TabControlsShowStrategy strategy) {
		setTabControlsShowStrategy(strategy, false);
	}

	public void setTabControlsShowStrategy(TabControlsShowStrategy strategy, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "tabControlsShowStrategy", tabControlsShowStrategy, getTabControlsShowStrategy(), strategy, isUIResource, true, true);
	}

	public boolean tabControlsShowStrategyIsUIResource() {
		return getTabControlsShowStrategyUIValue().isUIResource();
	}

	public TabControlsShowStrategy getTabControlsShowStrategy() {
		return getTabControlsShowStrategyUIValue().get();
	}

	private UIValue<TabControlsShowStrategy> getTabControlsShowStrategyUIValue() {
		if (tabControlsShowStrategy == null) {
			tabControlsShowStrategy = new UIValue<TabControlsShowStrategy>();
		}
		return tabControlsShowStrategy;
	}

	// ================= tabControlsPosition-property ===================
	private UIValue<TabControlsPosition> tabControlsPosition;

	public void setTabControlsPosition(TabControlsPosition position) {
		setTabControlsPosition(position, false);
	}

	public void setTabControlsPosition(TabControlsPosition position, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "tabControlsPosition", tabControlsPosition, getTabControlsPosition(), position, isUIResource, false, false);
	}

	public boolean tabControlsPositionIsUIResource() {
		return getTabControlsPositionUIValue().isUIResource();
	}

	public TabControlsPosition getTabControlsPosition() {
		return getTabControlsPositionUIValue().get();
	}

	private UIValue<TabControlsPosition> getTabControlsPositionUIValue() {
		if (tabControlsPosition == null) {
			tabControlsPosition = new UIValue<TabControlsPosition>();
		}
		return tabControlsPosition;
	}

	// ================= tabStyle-property ===================
	private UIValue<TabStyle> tabStyle;

	public void setTabStyle(TabStyle style) {
		setTabStyle(style, false);
	}

	public void setTabStyle(TabStyle style, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "tabStyle", tabStyle, getTabStyle(), style, isUIResource, false, true);
	}

	public boolean tabStyleIsUIResource() {
		return getTabStyleUIValue().isUIResource();
	}

	public TabStyle getTabStyle() {
		return getTabStyleUIValue().get();
	}

	private UIValue<TabStyle> getTabStyleUIValue() {
		if (tabStyle == null) {
			tabStyle = new UIValue<TabStyle>();
		}
		return tabStyle;
	}

	// ================= showScrollButtons-property ===================
	private UIValue<Boolean> showScrollButtons;

	public void setShowScrollButtons(Boolean show) {
		setShowScrollButtons(show, false);
	}

	public void setShowScrollButtons(Boolean show, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "showScrollButtons", showScrollButtons, getShowScrollButtons(), show, isUIResource, false, false);
	}

	public boolean showScrollButtonsIsUIResource() {
		return getShowScrollButtonsUIValue().isUIResource();
	}

	public Boolean getShowScrollButtons() {
		return getShowScrollButtonsUIValue().get();
	}

	private UIValue<Boolean> getShowScrollButtonsUIValue() {
		if (showScrollButtons == null) {
			showScrollButtons = new UIValue<Boolean>();
		}
		return showScrollButtons;
	}

	// ================= showPopupButton-property ===================
	private UIValue<Boolean> showPopupButton;

	public void setShowPopupButton(Boolean show) {
		setShowPopupButton(show, false);
	}

	public void setShowPopupButton(Boolean show, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "showPopupButton", showPopupButton, getShowPopupButton(), show, isUIResource, false, false);
	}

	public boolean showPopupButtonIsUIResource() {
		return getShowPopupButtonUIValue().isUIResource();
	}

	public Boolean getShowPopupButton() {
		return getShowPopupButtonUIValue().get();
	}

	private UIValue<Boolean> getShowPopupButtonUIValue() {
		if (showPopupButton == null) {
			showPopupButton = new UIValue<Boolean>();
		}
		return showPopupButton;
	}

	// ================= overlapTabsInvers-property ===================
	private UIValue<Boolean> overlapTabsInvers;

	public void setOverlapTabsInvers(Boolean invers) {
		setOverlapTabsInvers(invers, false);
	}

	public void setOverlapTabsInvers(Boolean invers, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "overlapTabsInvers", overlapTabsInvers, getOverlapTabsInvers(), invers, isUIResource, false, true);
	}

	public boolean overlapTabsInversIsUIResource() {
		return getOverlapTabsInversUIValue().isUIResource();
	}

	public Boolean getOverlapTabsInvers() {
		return getOverlapTabsInversUIValue().get();
	}

	private UIValue<Boolean> getOverlapTabsInversUIValue() {
		if (overlapTabsInvers == null) {
			overlapTabsInvers = new UIValue<Boolean>();
		}
		return overlapTabsInvers;
	}

	// ======================= ICloseButtonStrategy ==========================
	private UIValue<ICloseButtonStrategy> closeButtonStrategy;

	public void setCloseButtonStrategy(ICloseButtonStrategy strategy) {
		setCloseButtonStrategy(strategy, false);
	}

	public void setCloseButtonStrategy(ICloseButtonStrategy strategy, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "closeButtonStrategy", closeButtonStrategy, getCloseButtonStrategy(), strategy, isUIResource, true, true);
	}

	public boolean closeButtonStrategyIsUIResource() {
		return getCloseButtonStrategyUIValue().isUIResource();
	}

	public ICloseButtonStrategy getCloseButtonStrategy() {
		return getCloseButtonStrategyUIValue().get();
	}

	private UIValue<ICloseButtonStrategy> getCloseButtonStrategyUIValue() {
		if (closeButtonStrategy == null) {
			closeButtonStrategy = new UIValue<ICloseButtonStrategy>();
		}
		return closeButtonStrategy;
	}

	// ================= tabScrollAnimationEnabled-property ===================
	private UIValue<Boolean> tabScrollAnimationEnabled;

	public void setTabScrollAnimationEnabled(Boolean enabled) {
		setTabScrollAnimationEnabled(enabled, false);
	}

	public void setTabScrollAnimationEnabled(Boolean enabled, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "tabScrollAnimationEnabled", tabScrollAnimationEnabled, getTabScrollAnimationEnabled(), enabled, isUIResource, false, false);
	}

	public boolean tabScrollAnimationEnabledIsUIResource() {
		return getTabScrollAnimationEnabledUIValue().isUIResource();
	}

	public Boolean getTabScrollAnimationEnabled() {
		return getTabScrollAnimationEnabledUIValue().get();
	}

	private UIValue<Boolean> getTabScrollAnimationEnabledUIValue() {
		if (tabScrollAnimationEnabled == null) {
			tabScrollAnimationEnabled = new UIValue<Boolean>();
		}
		return tabScrollAnimationEnabled;
	}

	// ================= tabReorderByDraggingEnabled-property ===================
	private UIValue<Boolean> tabReorderByDraggingEnabled;

	public void setTabReorderByDraggingEnabled(Boolean enabled) {
		setTabReorderByDraggingEnabled(enabled, false);
	}

	public void setTabReorderByDraggingEnabled(Boolean enabled, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "tabReorderByDraggingEnabled", tabReorderByDraggingEnabled, getTabReorderByDraggingEnabled(), enabled, isUIResource, false, false);
	}

	public boolean tabReorderByDraggingEnabledIsUIResource() {
		return getTabReorderByDraggingEnabledUIValue().isUIResource();
	}

	public Boolean getTabReorderByDraggingEnabled() {
		return getTabReorderByDraggingEnabledUIValue().get();
	}

	private UIValue<Boolean> getTabReorderByDraggingEnabledUIValue() {
		if (tabReorderByDraggingEnabled == null) {
			tabReorderByDraggingEnabled = new UIValue<Boolean>();
		}
		return tabReorderByDraggingEnabled;
	}

	// ================= minimumTabSize-property ===================
	private UIValue<Integer> minimumTabSize;

	public void setMinimumTabSize(Integer size) {
		setMinimumTabSize(size, false);
	}

	public void setMinimumTabSize(Integer size, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "minimumTabSize", minimumTabSize, getMinimumTabSize(), size, isUIResource, false, false);
	}

	public boolean minimumTabSizeIsUIResource() {
		return getMinimumTabSizeUIValue().isUIResource();
	}

	public Integer getMinimumTabSize() {
		return getMinimumTabSizeUIValue().get();
	}

	private UIValue<Integer> getMinimumTabSizeUIValue() {
		if (minimumTabSize == null) {
			minimumTabSize = new UIValue<Integer>();
		}
		return minimumTabSize;
	}

	// ================= maximumTabSize-property ===================
	private UIValue<Integer> maximumTabSize;

	public void setMaximumTabSize(Integer size) {
		setMaximumTabSize(size, false);
	}

	public void setMaximumTabSize(Integer size, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "maximumTabSize", maximumTabSize, getMaximumTabSize(), size, isUIResource, false, false);
	}

	public boolean maximumTabSizeIsUIResource() {
		return getMaximumTabSizeUIValue().isUIResource();
	}

	public Integer getMaximumTabSize() {
		return getMaximumTabSizeUIValue().get();
	}

	private UIValue<Integer> getMaximumTabSizeUIValue() {
		if (maximumTabSize == null) {
			maximumTabSize = new UIValue<Integer>();
		}
		return maximumTabSize;
	}

	// ================= tabsStretchedEnabled-property ===================
	private UIValue<Boolean> tabsStretchedEnabled;

	public void setTabsStretchedEnabled(Boolean enabled) {
		setTabsStretchedEnabled(enabled, false);
	}

	public void setTabsStretchedEnabled(Boolean enabled, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "tabsStretchedEnabled", tabsStretchedEnabled, getTabsStretchedEnabled(), enabled, isUIResource, false, false);
	}

	public boolean tabsStretchedEnabledIsUIResource() {
		return getTabsStretchedEnabledUIValue().isUIResource();
	}

	public Boolean getTabsStretchedEnabled() {
		return getTabsStretchedEnabledUIValue().get();
	}

	private UIValue<Boolean> getTabsStretchedEnabledUIValue() {
		if (tabsStretchedEnabled == null) {
			tabsStretchedEnabled = new UIValue<Boolean>();
		}
		return tabsStretchedEnabled;
	}

	// ================= tabRotationEnabled-property ===================
	private UIValue<Boolean> tabRotationEnabled;

	public void setTabRotationEnabled(Boolean enabled) {
		setTabRotationEnabled(enabled, false);
	}

	public void setTabRotationEnabled(Boolean enabled, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "tabRotationEnabled", tabRotationEnabled, getTabRotationEnabled(), enabled, isUIResource, false, false);
	}

	public boolean tabRotationEnabledIsUIResource() {
		return getTabRotationEnabledUIValue().isUIResource();
	}

	public Boolean getTabRotationEnabled() {
		return getTabRotationEnabledUIValue().get();
	}

	private UIValue<Boolean> getTabRotationEnabledUIValue() {
		if (tabRotationEnabled == null) {
			tabRotationEnabled = new UIValue<Boolean>();
		}
		return tabRotationEnabled;
	}

	// ================= showPlusButton-property ===================
	private UIValue<Boolean> showPlusButton;

	public void setShowPlusButton(Boolean show) {
		setShowPlusButton(show, false);
	}

	public void setShowPlusButton(Boolean show, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "showPlusButton", showPlusButton, getShowPlusButton(), show, isUIResource, false, false);
	}

	public boolean showPlusButtonIsUIResource() {
		return getShowPlusButtonUIValue().isUIResource();
	}

	public Boolean getShowPlusButton() {
		return getShowPlusButtonUIValue().get();
	}

	private UIValue<Boolean> getShowPlusButtonUIValue() {
		if (showPlusButton == null) {
			showPlusButton = new UIValue<Boolean>();
		}
		return showPlusButton;
	}

	// ================= tabOverviewEnabled-property ===================
	private UIValue<Boolean> tabOverviewEnabled;

	public void setTabOverviewEnabled(Boolean enabled) {
		setTabOverviewEnabled(enabled, false);
	}

	public void setTabOverviewEnabled(Boolean enabled, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "tabOverviewEnabled", tabOverviewEnabled, getTabOverviewEnabled(), enabled, isUIResource, false, false);
	}

	public boolean tabOverviewEnabledIsUIResource() {
		return getTabOverviewEnabledUIValue().isUIResource();
	}

	public Boolean getTabOverviewEnabled() {
		return getTabOverviewEnabledUIValue().get();
	}

	private UIValue<Boolean> getTabOverviewEnabledUIValue() {
		if (tabOverviewEnabled == null) {
			tabOverviewEnabled = new UIValue<Boolean>();
		}
		return tabOverviewEnabled;
	}

	// ================= tabPreviewOnHoverEnabled-property ===================
	private UIValue<Boolean> tabPreviewOnHoverEnabled;

	public void setTabPreviewOnHoverEnabled(Boolean enabled) {
		setTabPreviewOnHoverEnabled(enabled, false);
	}

	public void setTabPreviewOnHoverEnabled(Boolean enabled, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "tabPreviewOnHoverEnabled", tabPreviewOnHoverEnabled, getTabPreviewOnHoverEnabled(), enabled, isUIResource, false, false);
	}

	public boolean tabPreviewOnHoverEnabledIsUIResource() {
		return getTabPreviewOnHoverEnabledUIValue().isUIResource();
	}

	public Boolean getTabPreviewOnHoverEnabled() {
		return getTabPreviewOnHoverEnabledUIValue().get();
	}

	private UIValue<Boolean> getTabPreviewOnHoverEnabledUIValue() {
		if (tabPreviewOnHoverEnabled == null) {
			tabPreviewOnHoverEnabled = new UIValue<Boolean>();
		}
		return tabPreviewOnHoverEnabled;
	}

	@Override
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		super.firePropertyChange(propertyName, oldValue, newValue);
	}

	@Override
	public boolean hasFocus() {
		// the tabbed pane counts as focused while one of its tabs has the focus
		BasicJYTabbedPaneUI.TabsPanel tabsPanel = getTabsPanel();
		if (tabsPanel != null) {
			// The list is copied into an array first, so that changes to the tab list during the
			// loop cannot break the iteration.
			for (Tab tab : tabsPanel.getTabs().toArray(new Tab[0])) {
				if (tab.hasFocus()) {
					return true;
				}
			}
		}
		return super.hasFocus();
	}

	private BasicJYTabbedPaneUI.TabsPanel getTabsPanel() {
		// This can be null before the UI has installed the tabs panel. Callers other than hasFocus
		// dereference the result without checking.
		return SyntheticaLookAndFeel.findComponent(BasicJYTabbedPaneUI.TabsPanel.class, this);
	}

}
