/*
 * Lays out a JYTabbedPane with BorderLayout and computes its preferred and minimum sizes from the
 * tab contents and the UI delegate's tab measurements. Both size queries go through calculateSize,
 * which starts from the largest child and adds the tab area along the placement axis, plus the
 * pane and content border insets. Each layout pass refreshes close buttons and font style through
 * the UI, decides whether the tab control panels show, and makes only the selected content
 * visible. It then lets BorderLayout place the parts and has the tabs panel recompute tab
 * rectangles.
 */
package de.javasoft.tabpane.ui.controls;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.tabpane.JYTabbedPane;
import de.javasoft.tabpane.ui.BasicJYTabbedPaneUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JYTabbedPaneLayout extends BorderLayout implements SwingConstants  {

	private static final long serialVersionUID = 7748703031702632025L;
	private JYTabbedPane tabPane;
	private BasicJYTabbedPaneUI ui;
	
	/**
     * Creates a new <code>JYTabbedPaneLayout</code> instance
     */
	public JYTabbedPaneLayout(JYTabbedPane tabPane, BasicJYTabbedPaneUI ui) {
		this.ui=ui;
		this.tabPane=tabPane;
	}

	
	
	
	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		super.addLayoutComponent(comp, constraints);
	}
	
	
	@Override
	public Dimension preferredLayoutSize(Container parent) {
		// The parent argument is ignored; both sizes are always measured from the tabbed pane
		// given to the constructor.
		return calculateSize(false);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return calculateSize(true);
	}

	protected Dimension calculateSize(boolean minimum) {
        int tabPlacement = tabPane.getTabPlacement();
        Insets insets = tabPane.getInsets();
        Insets contentInsets = ui.getContentBorderInsets(tabPlacement);
        Insets tabAreaInsets = ui.getTabAreaInsets(tabPlacement);
        Dimension zeroSize = new Dimension(0, 0);
        int height = 0;
        int width = 0;
        int cWidth = 0;
        int cHeight = 0;

        // Takes the largest width and height separately across all tab contents; for example,
        // children of 200x100 and 150x300 give cWidth 200 and cHeight 300. Null components and
        // null sizes add nothing.
        for (int i = 0; i < tabPane.getTabCount(); i++) {
            Component component = tabPane.getComponentAt(i);

            if (component != null) {
                Dimension size = zeroSize;

                size = minimum ? component.getMinimumSize() : component.getPreferredSize();

                if (size != null) {
                    cHeight = Math.max(size.height, cHeight);
                    cWidth = Math.max(size.width, cWidth);
                }
            }
        }

        // Start with the size of the largest child
        width += cWidth;
        height += cHeight;

        int tabExtent = 0;

        // Calculate how much space the tabs will need, based on the
        // size required to display largest child + content border
        switch (tabPlacement) {
        case LEFT:
        case RIGHT:
            // With side tabs, the height must reach at least the UI's maximum tab height, and the
            // tab area width is added next to the content.
            height = Math.max(height, ui.calculateMaxTabHeight(tabPlacement));
            tabExtent = preferredTabAreaWidth(tabPlacement, tabAreaInsets);
            width += tabExtent;

            break;

        case TOP:
        case BOTTOM:
        default:
            // With top or bottom tabs (and any other placement value), the width must reach at
            // least the maximum tab width, and the tab area height is stacked on top.
            width = Math.max(width, ui.calculateMaxTabWidth(tabPlacement));
            tabExtent = preferredTabAreaHeight(tabPlacement, tabAreaInsets);
            height += tabExtent;

            break;
        }

        // Example: content 200x300 with top tabs of area height 30, pane insets of 2 and content
        // insets of 1 on every side gives 200+2+2+1+1 = 206 by 300+30+2+2+1+1 = 336.
        return new Dimension(width + insets.left + insets.right + contentInsets.left + contentInsets.right,
                             height + insets.bottom + insets.top + contentInsets.top + contentInsets.bottom);
    }
	
	/**
     * Returns the height of the tab area for TOP/BOTTOM placement.
     */
    protected int preferredTabAreaHeight(int tabPlacement, Insets tabAreaInsets) {
        return ui.calculateMaxTabHeight(tabPlacement) + tabAreaInsets.top + tabAreaInsets.bottom;
    }
	
    /**
     * Returns the width of the tab area for LEFT/RIGHT placement.
     */
    protected int preferredTabAreaWidth(int tabPlacement, Insets tabAreaInsets) {
        return ui.calculateMaxTabWidth(tabPlacement) + tabAreaInsets.left + tabAreaInsets.right;
    }
    
	/**
	 * Shows the tab control panels when the viewport plus the currently shown controls is shorter
	 * than the tabs panel's preferred length on the placement axis.
	 */
	private void updateControlsPanelVisibility() {
		BasicJYTabbedPaneUI.TabsPanel tabsPanel = ui.getTabsPanel();
		BasicJYTabbedPaneUI.TabsPanelViewport tabsPanelViewport = ui.getTabsPanelViewport();
		JPanel leadingTabControlsPanel = ui.getLeadingTabControlsPanel();
		JPanel trailingTabControlsPanel = ui.getTrailingTabControlsPanel();
		
		int buttonWidth = leadingTabControlsPanel.getWidth()
				+ trailingTabControlsPanel.getWidth();
		int buttonHeight = leadingTabControlsPanel.getHeight()
				+ trailingTabControlsPanel.getHeight();
		boolean buttonVisible = leadingTabControlsPanel.isVisible()
				| trailingTabControlsPanel.isVisible();
		boolean vertical = tabPane.getTabPlacement() == LEFT
				|| tabPane.getTabPlacement() == RIGHT;
		int neededSize = vertical ? tabsPanel.getPreferredSize().height
				: tabsPanel.getPreferredSize().width;
		// Example: a 300-wide viewport with visible controls of 40 and 20 counts 360; an overview
		// button 20 wide leaves 340; tabs wanting 400 then make the controls visible.
		int currentSize = vertical ? tabsPanelViewport.getSize().height
				+ (buttonVisible ? buttonHeight : 0) : tabsPanelViewport
				.getSize().width + (buttonVisible ? buttonWidth : 0);
		if (tabPane.getTabOverviewEnabled()) {
			AbstractButton overviewButton = (AbstractButton) SyntheticaLookAndFeel
					.findComponent("JYTabbedPane.TabOverviewButton",
							leadingTabControlsPanel);
			currentSize -= overviewButton == null ? 0
					: vertical ? overviewButton.getHeight()
							: overviewButton.getWidth();
		}
		boolean visible = currentSize < neededSize;
		// ALWAYS and NEVER override the measured result; any other strategy keeps it.
		switch (tabPane.getTabControlsShowStrategy()) {
		case ALWAYS:
			visible = true;
			break;
		case NEVER:
			visible = false;
			break;
		default:
			break;
		}
		// Scroll and popup buttons appear only when the controls are visible and their own pane
		// flag is set.
		ui.updateTabControls(tabPane.getTabControlsPosition(), visible & tabPane.getShowScrollButtons(), visible & tabPane.getShowPopupButton(), tabPane.getTabOverviewEnabled());
	}

	@Override
	public void layoutContainer(Container parent) {
		// Close buttons and font style are refreshed first, so the sizes measured below already
		// include them.
		ui.updateTabCloseButtons();
		ui.updateTabFontStyle();
		BasicJYTabbedPaneUI.TabsPanel tabsPanel = ui.getTabsPanel();
		updateControlsPanelVisibility();
		int selectedIndex = tabPane.getSelectedIndex();
		// With no selection (index -1), content visibility is left as it is.
		if (selectedIndex >= 0) {
			Component selectedComponent = tabPane.getComponentAt(selectedIndex);
			for (Component c : tabPane.getContentPanel().getComponents()) {
				if (selectedComponent == c && !c.isVisible()) {
					c.setVisible(true);
				} else if (selectedComponent != c && c.isVisible()) {
					c.setVisible(false);
				}
			}
		}
		// Tab rectangles are updated only after BorderLayout has placed the parts, so they take
		// the new bounds.
		super.layoutContainer(parent);
		tabsPanel.updateTabRects();
	}

	
}
