/*
 * Checks the single rules behind JYTabbedPane's features: close-button strategies, when and where
 * the tab controls appear, tab history after removals and inserts, placement-to-rotation mapping,
 * keeping tabs across a look-and-feel switch, right-to-left layout, and tab bounds in pane
 * coordinates. Each test builds a shown pane through Tabs.show and asserts inside EventThread.run.
 * The after-each hook disposes every window, so no frame or popup outlives its test.
 */
package de.javasoft.tabpane;

import static de.javasoft.plaf.synthetica.EventThread.*;
import static de.javasoft.tabpane.Tabs.*;
import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.tabpane.JYTabbedPane.CloseButtonStrategy;
import de.javasoft.tabpane.JYTabbedPane.TabControlsPosition;
import de.javasoft.tabpane.JYTabbedPane.TabControlsShowStrategy;
import de.javasoft.tabpane.ui.BasicJYTabbedPaneUI;
import de.javasoft.widgets.IRotatableComponent.Rotation;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The rules the tabbed pane's jobs rest on. */
class JYTabbedPaneRulesTest {

	@AfterEach
	void dispose() throws Exception {
		run(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@Test
	void closeButtonStrategies() throws Exception {
		JYTabbedPane p = show(METAL, 2, 400, 300);
		run(() -> {
			// {tab 0 selected, tab 1, tab 1 in the overview} for each strategy
			boolean[][] expected = { { false, false, false }, { true, false, false }, { true, false, true }, { true, true, true } };
			CloseButtonStrategy[] strategies = { CloseButtonStrategy.NONE, CloseButtonStrategy.SELECTED_TAB, CloseButtonStrategy.SELECTED_TAB_OVERVIEW_ALL_TABS, CloseButtonStrategy.ALL_TABS };
			for (int i = 0; i < strategies.length; i++) {
				CloseButtonStrategy s = strategies[i];
				assertArrayEquals(expected[i], new boolean[] { s.isButtonVisible(p, tab(p, 0), false), s.isButtonVisible(p, tab(p, 1), false), s.isButtonVisible(p, tab(p, 1), true) }, s.name());
			}
			// Index -1 clears the selection, so not even tab 0 counts as selected any more.
			p.setSelectedIndex(-1);
			assertFalse(CloseButtonStrategy.SELECTED_TAB.isButtonVisible(p, tab(p, 0), false), "no selection");
		});
	}

	@Test
	void tabControlsShowStrategiesAndPositions() throws Exception {
		// Three tabs in 600 pixels fit, which is what the first AS_NEEDED assertion relies on.
		JYTabbedPane p = show(METAL, 3, 600, 300);
		run(() -> {
			BasicJYTabbedPaneUI ui = (BasicJYTabbedPaneUI) p.getUI();
			JButton forward = find(p, "JYTabbedPane.ScrollForwardButton"), backward = find(p, "JYTabbedPane.ScrollBackwardButton");
			// Each setter is followed by validate so the buttons are laid out and reparented
			// before isShowing or getParent is read.
			p.validate();
			assertFalse(forward.isShowing(), "AS_NEEDED, tabs fit");
			p.setTabControlsShowStrategy(TabControlsShowStrategy.ALWAYS);
			p.validate();
			assertTrue(forward.isShowing() && find(p, "JYTabbedPane.PopupButton").isShowing());
			// By default the controls sit in the trailing panel; LEADING moves both scroll buttons
			// to the leading panel, and LEADING_TRAILING splits them.
			assertSame(ui.getTrailingTabControlsPanel(), forward.getParent());
			p.setTabControlsPosition(TabControlsPosition.LEADING);
			p.validate();
			assertSame(ui.getLeadingTabControlsPanel(), forward.getParent());
			assertSame(ui.getLeadingTabControlsPanel(), backward.getParent());
			p.setTabControlsPosition(TabControlsPosition.LEADING_TRAILING);
			p.validate();
			assertSame(ui.getLeadingTabControlsPanel(), backward.getParent());
			assertSame(ui.getTrailingTabControlsPanel(), forward.getParent());
			// Hiding the scroll buttons wins over the ALWAYS strategy still in force.
			p.setShowScrollButtons(false);
			p.validate();
			assertFalse(forward.isShowing());
			p.setShowScrollButtons(true);
			// Seventeen more tabs make 20, enough to overflow 600 pixels for the NEVER and
			// AS_NEEDED checks.
			for (int i = 3; i < 20; i++)
				p.addTab("Tab " + i, new JPanel());
			p.setTabControlsShowStrategy(TabControlsShowStrategy.NEVER);
			p.validate();
			assertFalse(forward.isShowing(), "NEVER, tabs do not fit");
			p.setTabControlsShowStrategy(TabControlsShowStrategy.AS_NEEDED);
			p.validate();
			assertTrue(forward.isShowing(), "AS_NEEDED, tabs do not fit");
		});
	}

	@Test
	void tabHistorySkipsDisabledTabsAndFollowsInserts() throws Exception {
		JYTabbedPane p = show(METAL, 5, 600, 300);
		run(() -> {
			p.setTabHistoryEnabled(true);
			p.setSelectedIndex(1);
			p.setSelectedIndex(2);
			p.setEnabledAt(1, false);
			// History holds 1 then 2, and 1 is disabled. Removing the selected tab 2 therefore
			// selects the tab that slides into index 2, Tab 3.
			p.removeTabAt(2);
			assertEquals("Tab 3", p.getTitleAt(p.getSelectedIndex()), "the only older entry is disabled");
			p.setEnabledAt(1, true);
			p.setTabHistoryEnabled(false);
			p.setSelectedIndex(0);
			p.setTabHistoryEnabled(true);
			p.setSelectedIndex(2);
			// With history off while 0 was selected, the only entry is index 2 (Tab 3). The insert
			// shifts it to 3, so removing it leaves nothing older, and Tab 4 moves into index 3.
			// An entry stuck at 2 would have given Tab 1.
			p.insertTab("X", null, new JPanel(), null, 0);
			assertEquals("Tab 3", p.getTitleAt(p.getSelectedIndex()));
			p.removeTabAt(p.getSelectedIndex());
			assertEquals("Tab 4", p.getTitleAt(p.getSelectedIndex()), "a one-entry history follows the insert");
		});
	}

	@Test
	void placementToRotation() throws Exception {
		JYTabbedPane p = show(METAL, 1, 400, 300);
		run(() -> {
			BasicJYTabbedPaneUI ui = (BasicJYTabbedPaneUI) p.getUI();
			int[] placements = { JYTabbedPane.TOP, JYTabbedPane.BOTTOM, JYTabbedPane.LEFT, JYTabbedPane.RIGHT };
			// With rotation disabled, the one-argument overload maps every placement to NONE.
			for (int placement : placements)
				assertEquals(Rotation.NONE, ui.placementToRotation(placement), "rotation disabled");
			p.setTabRotationEnabled(true);
			// With rotation on and a tab given, TOP and BOTTOM stay unrotated while LEFT and RIGHT
			// turn the same way as their side.
			Rotation[] expected = { Rotation.NONE, Rotation.NONE, Rotation.LEFT, Rotation.RIGHT };
			for (int i = 0; i < placements.length; i++)
				assertEquals(expected[i], ui.placementToRotation(tab(p, 0), placements[i]));
		});
	}

	@Test
	void switchingTheLookAndFeelChangesTheDelegateAndKeepsTheTabs() throws Exception {
		JYTabbedPane p = show(BLACK_EYE, 3, 400, 300);
		run(() -> {
			javax.swing.JLabel label = p.getTabLabelAt(0);
			p.setTabVisible(1, false);
			javax.swing.UIManager.setLookAndFeel(METAL);
			// Updating the whole window reinstalls the delegates of the pane and its children
			// under Metal. The test then requires the same label instance, the hidden state of tab
			// 1, and the label still on screen.
			javax.swing.SwingUtilities.updateComponentTreeUI(javax.swing.SwingUtilities.getWindowAncestor(p));
			assertEquals(BasicJYTabbedPaneUI.class, p.getUI().getClass());
			assertSame(label, p.getTabLabelAt(0));
			assertFalse(p.isTabVisible(1));
			assertTrue(label.isShowing());
		});
	}

	@Test
	void rightToLeftRowStartsAtTheRightAndScrollsLeft() throws Exception {
		JYTabbedPane p = show(METAL, 20, 400, 300);
		run(() -> {
			// With animation off, a scroll button click moves the row at once, so bounds can be
			// read right after doClick.
			p.setTabScrollAnimationEnabled(false);
			p.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
			p.validate();
			Rectangle r0 = p.getBoundsAt(0), r1 = p.getBoundsAt(1);
			// In right-to-left order the row starts at the right: tab 1 lies left of tab 0, and
			// tab 0 is hit at its centre.
			assertTrue(r1.x < r0.x, "second tab left of the first");
			assertEquals(0, p.indexAtLocation(r0.x + r0.width / 2, r0.y + r0.height / 2), "first tab visible");
			int x = p.getBoundsAt(10).x;
			((JButton) find(p, "JYTabbedPane.ScrollForwardButton")).doClick();
			assertTrue(p.getBoundsAt(10).x > x, "forward moves the row to the right");
		});
	}

	@Test
	void tabBoundsAreInPaneCoordinates() throws Exception {
		JYTabbedPane p = show(BLACK_EYE, 20, 400, 300);
		run(() -> {
			p.setTabScrollAnimationEnabled(false);
			// The leading component shifts the row, so pane-relative bounds must include that
			// offset; screen locations of the tab and the pane give the expected point.
			p.setLeadingTabAreaComponent(new JLabel("Leading component"));
			p.validate();
			Point pane = p.getLocationOnScreen(), tab = tab(p, 1).getLocationOnScreen();
			Rectangle r = p.getBoundsAt(1);
			assertEquals(new Point(tab.x - pane.x, tab.y - pane.y), r.getLocation());
			assertEquals(tab(p, 1).getSize(), r.getSize());
			((JButton) find(p, "JYTabbedPane.ScrollForwardButton")).doClick();
			tab = tab(p, 1).getLocationOnScreen();
			assertEquals(new Point(tab.x - pane.x, tab.y - pane.y), p.getBoundsAt(1).getLocation(), "after scrolling");
			assertTrue(p.getBoundsAt(1).x < r.x);
			Rectangle r0 = p.getBoundsAt(0);
			// After scrolling, a point just inside tab 0's old left edge is outside the visible
			// row, and indexAtLocation gives -1 there.
			assertEquals(-1, p.indexAtLocation(r0.x + 1, r0.y + r0.height / 2), "tab scrolled out of view");
		});
	}
}
