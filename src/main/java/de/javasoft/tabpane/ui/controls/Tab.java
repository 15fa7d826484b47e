/*
 * A Tab is one header in the tabs panel: a transparent overlay-layout panel around a BorderLayout
 * content panel. That content panel holds the caller's component in the center and a close button
 * on an edge chosen by tab placement. The tab keeps no index of its own; it finds its pane through
 * the UI delegate and its index through its parent tabs panel. Sizing clamps to the pane's minimum
 * and maximum tab size, and painting turns disabled, selected, hover and focus into a state that
 * is handed to the painter. Nested actions map arrow and space keys to the pane's navigation, and
 * close a tab from its close button.
 */
package de.javasoft.tabpane.ui.controls;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.tabpane.JYTabbedPane;
import de.javasoft.tabpane.ui.BasicJYTabbedPaneUI;
import de.javasoft.tabpane.ui.painter.JYTabbedPanePainter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;

/**
 * Represents a tab in the <code>JYTabbedPane</code> component.
 * 
 */
public class Tab extends JPanel implements SwingConstants {
		private static final long serialVersionUID = 5244598924076258816L;
		private BasicJYTabbedPaneUI ui;
		private BasicJYTabbedPaneUI.TabsPanel tabsPanel;
		private JPanel tabContentPanel;
		private JButton closeButton;

		/**
		 * One shared listener serves every Tab; it repaints the source so the focus look follows
		 * focus changes, and its cast holds because the constructor adds it only to Tab instances.
		 */
		private static FocusListener repaintFocusListener = new FocusListener() {
			
			@Override
			public void focusGained(FocusEvent evt) {
				((Tab)evt.getSource()).repaint();
			}

			@Override
			public void focusLost(FocusEvent evt) {
				((Tab)evt.getSource()).repaint();
			}
		};
		/**
		 * Basic tab constructor which creates a new instance of this {@link Tab}.
		 * <p>
		 *  - Enables/disables focusability for the tab depending on the
		 *  tabs focusable property of the tabbed pane.<br>
		 *  - Adds the tab close button.
		 * </p>
		 * 
		 */
		public Tab(JYTabbedPane tabPane, JComponent c) {
			// The constructor requires the pane's UI to be a BasicJYTabbedPaneUI; any other UI
			// fails this cast.
			ui = (BasicJYTabbedPaneUI) tabPane.getUI();
			tabsPanel = ui.getTabsPanel();
			setOpaque(false);
			setName("JYTabbedPane.Tab");
			setLayout(new OverlayLayout(this));
			setFocusable(tabPane.getTabsFocusable());
			
			tabContentPanel = new JPanel(new BorderLayout());
			tabContentPanel.setName("JYTabbedPane.TabContentPanel");
			tabContentPanel.setOpaque(false);
			
			closeButton = createCloseButton();
	    int placement = tabPane.getTabPlacement();
			// Without tab rotation, the close button is placed as for TOP whatever the real
			// placement is.
			if(!tabPane.getTabRotationEnabled()) {
				placement = TOP; 
			}
			if(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tab.reversedCloseButtonPlacement", tabPane, false)) {
				// When reversed, horizontal tabs put the button at the line start, LEFT tabs at
				// the bottom and RIGHT tabs at the top; the default branch mirrors each of these.
				tabContentPanel.add(closeButton, placement==BOTTOM || placement==TOP ? BorderLayout.BEFORE_LINE_BEGINS : (placement == LEFT ? BorderLayout.AFTER_LAST_LINE : BorderLayout.BEFORE_FIRST_LINE));
			} else {
				tabContentPanel.add(closeButton, placement==BOTTOM || placement==TOP ? BorderLayout.AFTER_LINE_ENDS : (placement == LEFT ? BorderLayout.BEFORE_FIRST_LINE : BorderLayout.AFTER_LAST_LINE));
			}
			// super.add is needed because this class's add overloads all throw.
			super.add(tabContentPanel);
			
			if (c != null) {
				setComponent(c);
			}
			// Orientation is applied after the content is built, so the close button and component
			// follow the pane's orientation as well.
			applyComponentOrientation(tabPane.getComponentOrientation());

			/*
			 * Add actions
			 */
			String next = "selectNextTab";
			// Right/Down select the next tab, Left/Up the previous one and Space selects this tab;
			// these are in the default input map, so they act only while this tab has focus.
			getActionMap().put(next, new SelectNextTabAction());
			getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), next);
			getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), next);

			String prev = "selectPreviousTab";
			getActionMap().put(prev, new SelectPreviousTabAction());
			getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), prev);
			getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), prev);

			String space = "selectTab";
			getActionMap().put(space, new SelectTabAction());
			getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), space);
			addFocusListener(repaintFocusListener);
		}

		JPanel getContentPanel() {
			return tabContentPanel;
		}
		
		/**
		 * Gets the tabbed pane which contains this tab.
		 * 
		 * @return the tabbed pane which contains this tab
		 */
		public JYTabbedPane getTabbedPane() {
			return ui.getTabbedPane();
		}

		/**
		 * Creates a new close button.
		 * 
		 * @return the created close button
		 */
		private JButton createCloseButton() {
			// The close button reuses the pane's action registered as "closeTab".
			Action closeAction = getTabbedPane().getActionMap().get("closeTab");
			JButton button = ui.getButtonFactory().createCloseTabButton(getTabbedPane(), this, closeAction);
			
			button.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent evt) {					
					JYTabbedPane tabPane = getTabbedPane();
					// Mouse entry on the button is re-sent to the pane in the pane's coordinates,
					// so the pane's own mouse handling sees the pointer entering over the tab;
					// exit is not forwarded.
					Point p = SwingUtilities.convertPoint((Component)evt.getSource(), evt.getX(), evt.getY(), tabPane);
					MouseEvent me = new MouseEvent(tabPane, evt.getID(), evt.getWhen(), evt.getModifiersEx(), p.x, p.y, evt.getClickCount(), evt.isPopupTrigger(), evt.getButton());
					getTabbedPane().dispatchEvent(me);
				}
				
				@Override
				public void mouseExited(MouseEvent evt) {}						
			});
			return button;
		}

		@Override
		public void setBounds(int x, int y, int width, int height) {
			final int tabIndex = getTabIndex();
			// A detached tab ignores bounds changes completely, so no tab rectangle is written for
			// index -1.
			if (tabIndex < 0) {
				// Tab is not part of the tabs panel
				return;
			}
			JYTabbedPane tabPane = getTabbedPane();
			super.setBounds(x, y, width, height);
			// The rectangle store is sized to the tab count before writing; the rectangle is
			// stored in tabbed pane coordinates, not tabs panel coordinates.
			ui.assureRectsCreated(tabsPanel.getTabCount());
			final Rectangle r = SwingUtilities.convertRectangle(tabsPanel, this.getBounds(), tabPane);
			tabsPanel.setTabRect(tabIndex, r.x, r.y, r.width, r.height);
		}

		/**
		 * Returns the tab index of this component.
		 * 
		 * @return <code>-1</code> if this <code>Tab</code> is not a part of
		 *         the <code>JYTabbedPane</code>, otherwise a value {@code >= 0}.
		 */
		public int getTabIndex() {
			int index = -1;
			if (getParent() == null) {
				return index;
			}
			// Any parent is assumed to be the TabsPanel; a different parent makes this cast fail.
			return ((BasicJYTabbedPaneUI.TabsPanel) getParent()).getTabIndex(this);
		}

		/**
		 * Returns whether this <code>Tab</code> is selected.
		 * 
		 * @return <code>true</code>, if this <code>Tab</code> is selected;
		 *         otherwise <code>false</code>
		 */
		public boolean isSelected() {
			// A detached tab (-1) counts as selected when the pane has no selection (-1).
			if (getTabbedPane().getSelectedIndex() == getTabIndex()) {
				return true;
			}
			return false;
		}

		@Override
		public boolean isEnabled() {
			JYTabbedPane tabPane = getTabbedPane();
			int index = getTabIndex();
			// Falls back to the component's own enabled flag when the index is outside the pane's
			// tab range, such as when detached.
			return index >= 0 && index < tabPane.getTabCount() ? tabPane
					.isEnabledAt(index) : super.isEnabled();
		}

		/**
		 * Gets the close button of this <code>Tab</code>.
		 * 
		 * @return the <code>JButton</code> instance
		 */
		public JButton getCloseButton() {
			return closeButton;
		}

		/**
		 * Gets the <code>JComponent</code> added to this <code>Tab</code>.
		 * 
		 * @return the <code>JComponent</code>
		 */
		public JComponent getComponent() {
			// The content component is whatever sits at CENTER; null when none has been set.
			return (JComponent) ((BorderLayout) tabContentPanel.getLayout()).getLayoutComponent(BorderLayout.CENTER);
		}

		/**
		 * Sets the <code>JComponent</code> for this <code>Tab</code>. Use this instead of 
		 * {@link #add(Component)} or {@link #add(Component, int)}.
		 * 
		 * @param c the <code>JComponent</code> to set
		 */
		public void setComponent(JComponent c) {
			// The old component is removed first, so CENTER only ever holds one component.
			JComponent oldC = getComponent();
			if(oldC != null) {
				tabContentPanel.remove(oldC);
			}
			tabContentPanel.add(c, BorderLayout.CENTER);
		}
		
		@Override
		public float getAlignmentX() {
			JTabbedPane tabPane = getTabbedPane();
			int placement = tabPane.getTabPlacement();
			boolean ltr = tabPane.getComponentOrientation().isLeftToRight();
			// Returns 1 for LEFT tabs in left-to-right or RIGHT tabs in right-to-left, and 0
			// otherwise.
			return (placement == LEFT && ltr)
					|| (placement == RIGHT && !ltr) ? 1f : 0f;
		}

		@Override
		public float getAlignmentY() {
			// Only TOP placement gives 1.
			return getTabbedPane().getTabPlacement() == TOP ? 1f : 0f;
		}
		
		@Override
		public Component add(Component comp) {
			// Every add overload throws, so content can only enter through setComponent.
			throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
		}

		@Override
		public Component add(Component comp, int index) {
			throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
		}

		@Override
		public void add(Component comp, Object constraints) {
			throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
		}
		
		@Override
		public void add(Component comp, Object constraints,
				int index) {
			throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
		}
		
		@Override
		public Dimension getPreferredSize() {
			Dimension dim = super.getPreferredSize();
			JYTabbedPane tabPane = getTabbedPane();
			boolean horizontal = tabPane.getTabPlacement()==TOP || tabPane.getTabPlacement()==BOTTOM;
			int min = tabPane.getMinimumTabSize();
			int max = tabPane.getMaximumTabSize();
			// Clamps only along the tab row axis, and only for bounds above 0; e.g. with TOP, min
			// 80 and max 150, a 60-wide tab becomes 80 and a 200-wide one 150. Max is applied
			// last, so it wins if min exceeds max.
			if(horizontal  && min > 0 && dim. width < min) {
				dim.width = min;
			} else if(!horizontal  && min > 0 && dim. height < min) {
				dim.height = min;
			}
			if(horizontal  && max > 0 && dim. width > max) {
				dim.width = max;
			} else if(!horizontal  && max > 0 && dim. height > max) {
				dim.height = max;
			}
			return dim;
		}
		
		@Override
		public Dimension getMaximumSize() {
			// The cross axis grows to the largest preferred size of all sibling tabs, so a row
			// shares one thickness; with stretching on, the row axis becomes very large so the
			// layout can widen the tab.
			Dimension dim = getPreferredSize();
			int placement = getTabbedPane().getTabPlacement();
			if(placement==TOP || placement==BOTTOM) {
				for(Component c : tabsPanel.getTabs()) {
					dim.height = Math.max(dim.height, c.getPreferredSize().height);
				}
				if(getTabbedPane().getTabsStretchedEnabled()) {
					dim.width = Integer.MAX_VALUE/4;
				}
			} else {
				for(Component c : tabsPanel.getTabs()) {
					dim.width = Math.max(dim.width, c.getPreferredSize().width);
				}
				if(getTabbedPane().getTabsStretchedEnabled()) {
					dim.height = Integer.MAX_VALUE/4;
				}
			} 
			return dim;
		}
		
		@Override
		public Dimension getMinimumSize() {
			// The minimum equals the clamped preferred size, so a tab is never shrunk below it.
			return getPreferredSize();
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			JYTabbedPane tabPane = getTabbedPane();
			boolean ltr = tabPane.getComponentOrientation().isLeftToRight();
			int tabPlacement = tabPane.getTabPlacement();
			// With vertical tabs in right-to-left orientation, RIGHT becomes LEFT and any other
			// placement becomes RIGHT.
			if(ui.isVerticalTabPlacement() && !ltr) {
				tabPlacement = tabPlacement == RIGHT ? LEFT : RIGHT;
			}
			// Position of the tab within the tab row, as understood by the painter
			int position=-1;
			// Codes given to the painter: on a horizontal row a single tab gets 2, the first 0 (1
			// in right-to-left) and the last 1 (0 in right-to-left); vertically a single tab gets
			// 5, the first 3 and the last 4; middle tabs keep -1.
			if(tabsPanel.getFirstTab()==this && tabsPanel.getLastTab()==this) {
				position = tabPlacement==TOP || tabPlacement==BOTTOM ? 2 : 5;
			} else if(tabsPanel.getFirstTab()==this) {
				position = tabPlacement==TOP || tabPlacement==BOTTOM ? (ltr ? 0 : 1) : 3;
			} else if(tabsPanel.getLastTab()==this) {
				position = tabPlacement==TOP || tabPlacement==BOTTOM ? (ltr ? 1 : 0) : 4;
			} 
			// The angle is 0 when the style is marked as rotated, otherwise it comes from the UI;
			// for a nonzero angle width and height swap, so a 30x100 tab is painted as 100x30.
			int angle = SyntheticaLookAndFeel.getBoolean("Synthetica.tabbedPane.tab.styleIsRotated", tabPane) ? 0 : ui.placementToRotation(this, tabPlacement).toAngle();
			int w = angle == 0 ? getWidth() : getHeight();
			int h = angle == 0 ? getHeight() : getWidth();
			int index = getTabIndex();
			
			// The states add up, so a tab can be selected, hovered and focused at once.
			SyntheticaState state = new SyntheticaState();
			if(!tabPane.isEnabledAt(index)) {
				state.setState(SyntheticaState.State.DISABLED);
			}
			if(index == tabPane.getSelectedIndex()) {
				state.setState(SyntheticaState.State.SELECTED);
			}
			// The hover index comes from a client property on the pane; null means no tab is
			// hovered.
			Integer hoverIndex = (Integer) tabPane.getClientProperty("Synthetica.MOUSE_OVER");
			if(hoverIndex != null && index == hoverIndex) {
				state.setState(SyntheticaState.State.HOVER);
			}
			if(hasFocus()) {
				state.setState(SyntheticaState.State.FOCUSED);
			}
			// BOTTOM stays BOTTOM; otherwise TOP is used with rotation and the real placement
			// without it. It is stored before the early returns below, so tabs that skip painting
			// still set it.
			int focusPlacement = tabPlacement == BOTTOM ? BOTTOM : (tabPane.getTabRotationEnabled() ? TOP : tabPlacement);
			tabPane.putClientProperty("JTabbedPane.focusPlacement", focusPlacement);
			// SELECTED_TAB_ONLY paints only the selected tab and TABS_ON_HOVER also paints the
			// hovered one; a skipped tab shows nothing of its own because it is not opaque.
			if(tabPane.getTabStyle() == JYTabbedPane.TabStyle.SELECTED_TAB_ONLY && !state.isSet(SyntheticaState.State.SELECTED)) {
				return;
			}
			if(tabPane.getTabStyle() == JYTabbedPane.TabStyle.TABS_ON_HOVER && !state.isSet(SyntheticaState.State.SELECTED) && !state.isSet(SyntheticaState.State.HOVER)) {
				return;
			}
		
			
			SynthContext sc = null;
			// A SynthContext is built only under a Synth look and feel; otherwise the painter is
			// looked up with null.
			if(UIManager.getLookAndFeel() instanceof SynthLookAndFeel) {
				sc = new SynthContext(tabPane, Region.TABBED_PANE, SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE), 0);
			}
			JYTabbedPanePainter.getInstance(sc).paintTabbedPaneTab(tabPane, state, index, tabPlacement, position, angle, g, 0, 0, w, h);
		}
		
		/**
		 * The <code>CloseTabAction</code> implements an action which can handle
		 * the action performed by the close button of the <code>Tab</code>
		 * components.
		 */
		public static class CloseTabAction extends AbstractAction {

		    private static final long serialVersionUID = -5930144793277991373L;

		    /**
			 * Creates a new <code>CloseTabAction</code> instance.
			 */
		    public CloseTabAction() {
			putValue(SHORT_DESCRIPTION, UIManager.get("JYTabbedPane.closeButton.toolTip"));
		    }

		    public void actionPerformed(ActionEvent evt) {
			// Goes up from the button past the content panel to its Tab or preview panel; any
			// other container gives no pane or index -1, and nothing is removed.
			AbstractButton closeButton = (AbstractButton) evt.getSource();
			Container cont = closeButton.getParent().getParent();
			JTabbedPane tabPane = null;
			if (cont instanceof Tab) {
			    tabPane = ((Tab) cont).getTabbedPane();
			} else if (cont instanceof TabOverviewPreviewPanel) {
			    tabPane = ((TabOverviewPreviewPanel) cont).getTabbedPane();
			}

			int tabIndex = getClosingTabIndex(cont);
			if (tabPane != null && tabIndex >= 0) {
			    tabPane.removeTabAt(tabIndex);
			}
		    }

		    /**
		     * Gives subclasses the closing index straight from the event, by the same parent walk.
		     */
		    protected int getClosingTabIndex(ActionEvent evt) {
			AbstractButton closeButton = (AbstractButton) evt.getSource();
			Container cont = closeButton.getParent().getParent();
			return getClosingTabIndex(cont);
		    }

		    private int getClosingTabIndex(Container cont) {
			int tabIndex = -1;

			if (cont instanceof Tab) {
			    tabIndex = ((Tab) cont).getTabIndex();
			} else if (cont instanceof TabOverviewPreviewPanel) {
			    tabIndex = ((TabOverviewPreviewPanel) cont).getTabIndex();
			}
			return tabIndex;
		    }

		}

		/**
		 * Implements an <code>Action</code> for selecting the next tab according
		 * to the placement and ComponentOrientation of the Tab's parent.
		 * 
		 */
		static class SelectNextTabAction extends AbstractAction {

			private static final long serialVersionUID = -3862735253975360860L;

			public void actionPerformed(ActionEvent evt) {
				JTabbedPane tabPane = ((Tab) evt.getSource()).getTabbedPane();
				boolean ltr = tabPane.getComponentOrientation()
						.isLeftToRight();
				boolean vertical = tabPane.getTabPlacement() == LEFT
						|| tabPane.getTabPlacement() == RIGHT;

				// On horizontal right-to-left tabs, next and previous swap, so the arrow keys
				// follow the screen direction.
				Action a = tabPane.getActionMap().get(
						!ltr && !vertical ? "navigatePrevious"
								: "navigateNext");
				// The pane's action is fired with the pane as its source, keeping the original
				// command, time and modifiers.
				a.actionPerformed(new ActionEvent(tabPane, evt.getID(), evt
						.getActionCommand(), evt.getWhen(), evt.getModifiers()));
			}
		}

		/**
		 * Implements an <code>Action</code> for selecting the previous tab
		 * according to the placement and ComponentOrientation of the
		 * <code>Tab</code> parent.
		 * 
		 */
		static class SelectPreviousTabAction extends AbstractAction {

			private static final long serialVersionUID = 5033780496276748010L;

			public void actionPerformed(ActionEvent evt) {
				JTabbedPane tabPane = ((Tab) evt.getSource()).getTabbedPane();
				boolean ltr = tabPane.getComponentOrientation()
						.isLeftToRight();
				boolean vertical = tabPane.getTabPlacement() == LEFT
						|| tabPane.getTabPlacement() == RIGHT;

				// Mirrors SelectNextTabAction with the two action names swapped.
				Action a = tabPane.getActionMap().get(
						!ltr && !vertical ? "navigateNext"
								: "navigatePrevious");
				a.actionPerformed(new ActionEvent(tabPane, evt.getID(), evt
						.getActionCommand(), evt.getWhen(), evt.getModifiers()));
			}
		}

		static class SelectTabAction extends AbstractAction {
			private static final long serialVersionUID = 4456899129539865293L;

			public void actionPerformed(ActionEvent evt) {
				JTabbedPane tabPane = ((Tab) evt.getSource()).getTabbedPane();
				int tabIndex = ((Tab) evt.getSource()).getTabIndex();
				// Selects this tab only when it is not already selected.
				if (tabIndex != tabPane.getSelectedIndex()) {
					tabPane.setSelectedIndex(tabIndex);
				}
			}
		}

}
