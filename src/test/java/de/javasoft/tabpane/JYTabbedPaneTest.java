/*
 * Runs each JYTabbedPane feature end to end under SyntheticaBlackEye and under Metal: titles and
 * icons per placement, click selection, close buttons, scroll and popup buttons, the plus button,
 * the tab overview dialog, drag reordering and in-place renaming, keyboard and mnemonic selection,
 * history-based reselection, and tab area styling and hover previews. Each test shows a pane
 * through Tabs.show and changes and checks it inside EventThread.run. Values needed outside are
 * fetched with edt. Results that appear later, such as dialogs, popups and animated scrolling, are
 * polled with waitFor outside the run blocks. Offscreen rendering through paint and pixels lets
 * the tests check what is drawn.
 */
package de.javasoft.tabpane;

import static de.javasoft.plaf.synthetica.EventThread.*;
import static de.javasoft.tabpane.Tabs.*;
import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.SimpleDropDownButton;
import de.javasoft.tabpane.ui.BasicJYTabbedPaneUI;
import de.javasoft.tabpane.ui.controls.TabOverviewDialog;
import de.javasoft.tabpane.ui.controls.TabOverviewPreviewPanel;
import de.javasoft.widgets.JYPopupMenu;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The jobs of JYTabbedPane, each under SyntheticaBlackEyeLookAndFeel and Metal. */
class JYTabbedPaneTest {

	/**
	 * Disposing every window also removes overview dialogs and hover previews left open by a
	 * failing test.
	 */
	@AfterEach
	void dispose() throws Exception {
		run(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { BLACK_EYE, METAL })
	void tabsShowTitlesIconsAndContentAndAClickSelects(String laf) throws Exception {
		JYTabbedPane p = show(laf, 3, 600, 400);
		ImageIcon icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
		// Replacing tab 2's content must not add or drop a tab, so the count stays 3.
		run(() -> p.setComponentAt(2, new JPanel()));
		assertEquals(3, edt(() -> p.getTabCount()), "setComponentAt keeps the tab");
		// Each pass reapplies the icon, rotation and selection, then checks layout for that
		// placement.
		for (int placement : new int[] { JYTabbedPane.TOP, JYTabbedPane.BOTTOM, JYTabbedPane.LEFT, JYTabbedPane.RIGHT }) {
			run(() -> {
				p.setIconAt(1, icon);
				p.setTabPlacement(placement);
				p.setTabRotationEnabled(true);
				p.setSelectedIndex(0);
				p.validate();
				JLabel label = p.getTabLabelAt(1);
				assertEquals("Tab 1", label.getText());
				assertSame(icon, label.getIcon());
				assertTrue(label.isShowing());
				for (int i = 0; i < 3; i++) {
					Rectangle r = p.getBoundsAt(i);
					// getBoundsAt must equal the tab component's own bounds converted from its
					// parent into pane coordinates, and the centre of those bounds must map back
					// to the same index.
					assertEquals(SwingUtilities.convertRectangle(tab(p, i).getParent(), tab(p, i).getBounds(), p), r);
					assertEquals(i, p.indexAtLocation(r.x + r.width / 2, r.y + r.height / 2));
				}
				Rectangle c = SwingUtilities.convertRectangle(p, p.getContentPanel().getBounds(), p), r0 = p.getBoundsAt(0), r1 = p.getBoundsAt(1);
				boolean vertical = placement == JYTabbedPane.LEFT || placement == JYTabbedPane.RIGHT;
				java.awt.Dimension area = find(p, "JYTabbedPane.TabAreaPanel").getPreferredSize(), content = p.getContentPanel().getPreferredSize(), size = p.getPreferredSize();
				java.awt.Insets in = p.getInsets();
				// Along the axis the tab area stacks on (width for LEFT and RIGHT, height for TOP
				// and BOTTOM), the preferred size is the tab area plus the content plus the pane
				// insets. For example, with TOP it is the area height + content height + top +
				// bottom.
				assertEquals(vertical ? area.width + content.width + in.left + in.right : area.height + content.height + in.top + in.bottom, vertical ? size.width : size.height, "preferred size");
				assertEquals(vertical, r1.y > r0.y, "tabs follow each other along the tab area");
				// Rotation is enabled above, so tabs at LEFT or RIGHT must be taller than wide.
				assertEquals(vertical, r0.height > r0.width, "vertical tabs are turned");
				// For each placement, tab 0 must lie wholly on that side of the content bounds,
				// touching at most its edge.
				assertTrue(placement == JYTabbedPane.TOP ? r0.y + r0.height <= c.y : placement == JYTabbedPane.BOTTOM ? r0.y >= c.y + c.height
						: placement == JYTabbedPane.LEFT ? r0.x + r0.width <= c.x : r0.x >= c.x + c.width, "tab area beside the content");
				// click sends press, release and clicked at tab 2's centre. Only the selected
				// tab's content may then be showing.
				click(p, center(p, 2));
				assertEquals(2, p.getSelectedIndex());
				assertTrue(p.getComponentAt(2).isShowing());
				assertFalse(p.getComponentAt(0).isShowing());
			});
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { BLACK_EYE, METAL })
	void closeButtonClosesItsTab(String laf) throws Exception {
		JYTabbedPane p = show(laf, 3, 600, 400);
		run(() -> {
			p.setCloseButtonStrategy(JYTabbedPane.CloseButtonStrategy.ALL_TABS);
			p.validate();
			for (int i = 0; i < 3; i++)
				assertTrue(tab(p, i).getCloseButton().isShowing());
			// Removing tab 1 moves Tab 2 into index 1. Selection stays on tab 0, which the
			// SELECTED_TAB checks below depend on.
			tab(p, 1).getCloseButton().doClick();
			assertEquals(2, p.getTabCount());
			assertEquals("Tab 2", p.getTitleAt(1));
			p.setCloseButtonStrategy(JYTabbedPane.CloseButtonStrategy.SELECTED_TAB);
			p.validate();
			assertTrue(tab(p, 0).getCloseButton().isShowing());
			assertFalse(tab(p, 1).getCloseButton().isShowing());
			p.setCloseButtonStrategy(JYTabbedPane.CloseButtonStrategy.NONE);
			p.validate();
			assertFalse(tab(p, 0).getCloseButton().isShowing());
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { BLACK_EYE, METAL })
	void scrollAndPopupButtonsReachHiddenTabs(String laf) throws Exception {
		JYTabbedPane p = show(laf, 20, 400, 300);
		// The viewport is fetched once, so later polls read its view position directly.
		JViewport vp = edt(() -> ((BasicJYTabbedPaneUI) p.getUI()).getTabsPanelViewport());
		run(() -> {
			// Animation off makes each scroll button click move the view before the next line
			// runs.
			p.setTabScrollAnimationEnabled(false);
			p.validate();
			JButton forward = find(p, "JYTabbedPane.ScrollForwardButton"), backward = find(p, "JYTabbedPane.ScrollBackwardButton");
			assertTrue(forward.isShowing() && forward.isEnabled());
			// At view x 0 there is nothing to scroll back to, so backward starts disabled and
			// becomes enabled only after a forward step.
			assertFalse(backward.isEnabled());
			forward.doClick();
			int x = vp.getViewPosition().x;
			assertTrue(x > 0);
			assertTrue(backward.isEnabled());
			// Both buttons are painted offscreen and their pixel arrays compared, so identical
			// arrows would fail.
			assertFalse(java.util.Arrays.equals(pixels(forward), pixels(backward)), "the scroll buttons show different arrows");
			backward.doClick();
			assertTrue(vp.getViewPosition().x < x);
			SimpleDropDownButton popup = find(p, "JYTabbedPane.PopupButton");
			popup.doClick();
			assertTrue(popup.getPopupMenu().isVisible());
			Component[] items = ((JYPopupMenu) popup.getPopupMenu()).getMenuElementPanel().getComponents();
			// The popup lists one item per tab in tab order, so item 15 is Tab 15.
			assertEquals(20, items.length);
			assertEquals("Tab 15", ((JMenuItem) items[15]).getText());
			((JMenuItem) items[15]).doClick();
		});
		// Selecting from the popup scrolls the tab into view afterwards, so this is polled outside
		// the run block.
		waitFor("tab 15 selected and scrolled into view", () -> p.getSelectedIndex() == 15 && vp.getViewRect().contains(tab(p, 15).getBounds()));
		run(() -> p.setSelectedIndex(0, true));
		waitFor("tab 0 scrolled into view", () -> vp.getViewPosition().x == 0);
		AtomicReference<Object> source = new AtomicReference<Object>();
		// Putting a recording action under this key shows that setSelectedIndex with true reaches
		// the pane's scrollTabIndexToVisible action, with the pane as source.
		run(() -> p.getActionMap().put("scrollTabIndexToVisible", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				source.set(e.getSource());
			}
		}));
		run(() -> p.setSelectedIndex(1, true));
		waitFor("the pane is the source of the scroll action", () -> source.get() == p);
	}

	@ParameterizedTest
	@ValueSource(strings = { BLACK_EYE, METAL })
	void plusButtonRunsTheAddTabAction(String laf) throws Exception {
		JYTabbedPane p = show(laf, 3, 600, 400);
		run(() -> {
			AtomicReference<Object> source = new AtomicReference<Object>();
			// The replacement action records its event source and adds a tab, so a plus click must
			// raise the count from 3 to 4.
			p.getActionMap().put("addTab", new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					source.set(e.getSource());
					p.addTab("New", new JPanel());
				}
			});
			p.setShowPlusButton(true);
			p.validate();
			JButton plus = find(p, "JYTabbedPane.PlusButton");
			assertTrue(plus.isShowing());
			Rectangle last = p.getBoundsAt(2);
			// The plus button's left edge, in pane coordinates, must be at or past tab 2's right
			// edge.
			assertTrue(SwingUtilities.convertPoint(plus.getParent(), plus.getLocation(), p).x >= last.x + last.width, "after the last tab");
			plus.doClick();
			assertSame(p, source.get());
			assertEquals(4, p.getTabCount());
			p.setShowPlusButton(false);
			// Turning the option off must hide the same button instance, not only take it out of
			// the layout.
			assertFalse(plus.isVisible());
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { BLACK_EYE, METAL })
	void tabOverviewSelectsClosesAndEscCloses(String laf) throws Exception {
		JYTabbedPane p = show(laf, 3, 500, 400);
		waitActive(p);
		run(() -> {
			p.setTabOverviewEnabled(true);
			// With this strategy the previews show close buttons for every tab, including tab 0,
			// which is not selected when the overview opens a second time.
			p.setCloseButtonStrategy(JYTabbedPane.CloseButtonStrategy.SELECTED_TAB_OVERVIEW_ALL_TABS);
			p.validate();
			((JButton) find(p, "JYTabbedPane.TabOverviewButton")).doClick();
		});
		waitFor("overview with 3 previews", () -> previews().size() == 3);
		// Clicking a preview selects its tab and closes the dialog, so tab 2 is selected once
		// overview returns null.
		run(() -> click(previews().get(2), new java.awt.Point(5, 5)));
		waitFor("overview closed", () -> overview() == null);
		assertEquals(2, edt(() -> p.getSelectedIndex()));
		// the overview closes when it loses activation, so it opens again only once the frame is active
		waitActive(p);
		run(() -> ((JButton) find(p, "JYTabbedPane.TabOverviewButton")).doClick());
		waitFor("overview with 3 previews", () -> previews().size() == 3);
		run(() -> {
			JButton close = find(previews().get(0), "JYTabbedPane.TabOverviewPreviewCloseButton");
			assertTrue(close.isVisible());
			// Closing preview 0 removes Tab 0, so Tab 1 moves to index 0 and the dialog rebuilds
			// with two previews.
			close.doClick();
			assertEquals(2, p.getTabCount());
			assertEquals("Tab 1", p.getTitleAt(0));
		});
		waitFor("overview rebuilt with 2 previews", () -> previews().size() == 2);
		// Escape goes to the dialog's root pane, where the dialog is expected to close.
		run(() -> key(overview().getRootPane(), KeyEvent.VK_ESCAPE, 0, KeyEvent.CHAR_UNDEFINED));
		waitFor("Esc closed the overview", () -> overview() == null);
	}

	/**
	 * Returns the first visible overview dialog or null. Hidden dialogs are skipped, so the waits
	 * for null succeed once the dialog is no longer visible.
	 */
	private static TabOverviewDialog overview() {
		for (Window w : Window.getWindows())
			if (w instanceof TabOverviewDialog && w.isVisible())
				return (TabOverviewDialog) w;
		return null;
	}

	/**
	 * Gives an empty list while no overview is visible, so the size polls can start before the
	 * dialog appears.
	 */
	private static List<TabOverviewPreviewPanel> previews() {
		List<TabOverviewPreviewPanel> list = new ArrayList<TabOverviewPreviewPanel>();
		if (overview() != null)
			SyntheticaLookAndFeel.findComponents(TabOverviewPreviewPanel.class, overview(), list);
		return list;
	}

	@ParameterizedTest
	@ValueSource(strings = { BLACK_EYE, METAL })
	void dragReordersTabsAndDoubleClickRenames(String laf) throws Exception {
		JYTabbedPane p = show(laf, 3, 600, 400);
		run(() -> {
			p.setTabReorderByDraggingEnabled(true);
			// Press on tab 0 and drag to tab 2; the drag cursor must be set while the button is
			// still down.
			mouse(p, MouseEvent.MOUSE_PRESSED, center(p, 0), 1);
			mouse(p, MouseEvent.MOUSE_DRAGGED, center(p, 2), 1);
			assertSame(WidgetUtils.getDragCursor(), p.getCursor());
			// Releasing drops Tab 0 at index 2 and selects it. Title and label must both follow
			// the move.
			mouse(p, MouseEvent.MOUSE_RELEASED, center(p, 2), 1);
			assertEquals("Tab 0", p.getTitleAt(2));
			assertEquals("Tab 0", p.getTabLabelAt(2).getText());
			assertEquals(2, p.getSelectedIndex());
			// moveTab puts it back, restoring the order Tab 0, Tab 1, Tab 2 before the rename.
			p.moveTab(2, 0);
			assertEquals("Tab 0", p.getTabLabelAt(0).getText());
			assertEquals("Tab 1", p.getTitleAt(1));
			p.setTabsEditable(true);
			// A MOUSE_CLICKED with a click count of 2 opens a text field editor in the root pane's
			// layered pane, where findComponent looks it up.
			mouse(p, MouseEvent.MOUSE_CLICKED, center(p, 1), 2);
			JTextField editor = SyntheticaLookAndFeel.findComponent(JTextField.class, p.getRootPane().getLayeredPane());
			editor.setText("Renamed");
			// Running the editor's commitEdit action writes the text to both the title and the tab
			// label.
			editor.getActionMap().get("commitEdit").actionPerformed(new ActionEvent(editor, 0, null));
			assertEquals("Renamed", p.getTitleAt(1));
			assertEquals("Renamed", p.getTabLabelAt(1).getText());
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { BLACK_EYE, METAL })
	void keyboardMovesBetweenTabsSpaceAndMnemonicSelect(String laf) throws Exception {
		JYTabbedPane p = show(laf, 3, 600, 400);
		run(() -> {
			// Keys go to the tab components themselves. Right from 0 gives 1, Left from 1 gives 0,
			// and Up from 0 wraps to the last tab, 2.
			key(tab(p, 0), KeyEvent.VK_RIGHT, 0, KeyEvent.CHAR_UNDEFINED);
			assertEquals(1, p.getSelectedIndex());
			key(tab(p, 1), KeyEvent.VK_LEFT, 0, KeyEvent.CHAR_UNDEFINED);
			key(tab(p, 0), KeyEvent.VK_UP, 0, KeyEvent.CHAR_UNDEFINED);
			assertEquals(2, p.getSelectedIndex(), "wraps around");
			p.setEnabledAt(0, false);
			// Down from 2 would wrap to 0, which is disabled, so selection moves on to 1.
			key(tab(p, 2), KeyEvent.VK_DOWN, 0, KeyEvent.CHAR_UNDEFINED);
			assertEquals(1, p.getSelectedIndex(), "skips the disabled tab");
			key(tab(p, 2), KeyEvent.VK_SPACE, 0, ' ');
			assertEquals(2, p.getSelectedIndex());
			p.setMnemonicAt(1, KeyEvent.VK_T);
			// Alt+T is sent to tab 2, yet the mnemonic set on tab 1 selects tab 1.
			key(tab(p, 2), KeyEvent.VK_T, InputEvent.ALT_DOWN_MASK, 't');
			assertEquals(1, p.getSelectedIndex());
			// Tab 2 gets its own component, and its mnemonic O must still select it.
			p.setTabComponentAt(2, new JButton("Own"));
			p.setMnemonicAt(2, KeyEvent.VK_O);
			key(tab(p, 1), KeyEvent.VK_O, InputEvent.ALT_DOWN_MASK, 'o');
			assertEquals(2, p.getSelectedIndex(), "a tab with its own component takes a mnemonic too");
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { BLACK_EYE, METAL })
	void closingTheSelectedTabReturnsToThePreviousOne(String laf) throws Exception {
		JYTabbedPane p = show(laf, 5, 600, 400);
		run(() -> {
			p.setTabHistoryEnabled(true);
			// Selection order is 3, 1, 4.
			p.setSelectedIndex(3);
			p.setSelectedIndex(1);
			p.setSelectedIndex(4);
			// Running the close button's action on the selected tab 4 returns to the previous
			// entry, Tab 1, not to a neighbour.
			tab(p, 4).getCloseButton().getAction().actionPerformed(new ActionEvent(tab(p, 4).getCloseButton(), 0, null));
			assertEquals("Tab 1", p.getTitleAt(p.getSelectedIndex()));
			// Removing the selected Tab 1 goes back to Tab 3, which now sits at index 2 among Tab
			// 0, Tab 2 and Tab 3.
			p.removeTabAt(1);
			assertEquals("Tab 3", p.getTitleAt(p.getSelectedIndex()));
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { BLACK_EYE, METAL })
	void tabAreaComponentsColoursAndStyles(String laf) throws Exception {
		JYTabbedPane p = show(laf, 3, 600, 400);
		run(() -> {
			JLabel leading = new JLabel("lead"), trailing = new JLabel("trail");
			p.setLeadingTabAreaComponent(leading);
			p.setTrailingTabAreaComponent(trailing);
			p.setPaintSelectedTabBold(true);
			p.setTabGap(10);
			p.validate();
			Rectangle l = SwingUtilities.convertRectangle(leading.getParent(), leading.getBounds(), p), t = SwingUtilities.convertRectangle(trailing.getParent(), trailing.getBounds(), p);
			Rectangle r0 = p.getBoundsAt(0), r1 = p.getBoundsAt(1), r2 = p.getBoundsAt(2);
			assertTrue(leading.isShowing() && l.x + l.width <= r0.x && trailing.isShowing() && t.x >= r2.x + r2.width);
			// The gap is measured from tab 0's right edge to tab 1's left edge.
			assertEquals(10, r1.x - (r0.x + r0.width), "tab gap");
			assertTrue(p.getTabLabelAt(0).getFont().isBold());
			assertFalse(p.getTabLabelAt(1).getFont().isBold());
			// A minimum of 150 widens tab 1 to exactly 150. With the minimum back at 0, a maximum
			// of 30 narrows it to exactly 30.
			p.setMinimumTabSize(150);
			p.validate();
			assertEquals(150, p.getBoundsAt(1).width);
			p.setMinimumTabSize(0);
			p.setMaximumTabSize(30);
			p.validate();
			assertEquals(30, p.getBoundsAt(1).width);
			p.setTabVisible(1, false);
			p.validate();
			assertFalse(p.isTabVisible(1));
			// A hidden tab's former bounds no longer map to an index.
			assertEquals(-1, p.indexAtLocation(p.getBoundsAt(1).x, p.getBoundsAt(1).y));
			p.setTabVisible(1, true);
			p.setMaximumTabSize(0);
			p.setTabBackgroundAt(new Color(255, 0, 0, 128), 1);
			assertEquals(new Color(255, 0, 0, 128), p.getTabBackgroundAt(1));
			p.validate();
			// Tab 1 is painted offscreen and sampled 3 pixels in at mid height; the
			// half-transparent red must leave red above green by more than 40.
			Color c = new Color(paint(tab(p, 1)).getRGB(3, tab(p, 1).getHeight() / 2), true);
			assertTrue(c.getRed() > c.getGreen() + 40, "red tint: " + c);
			p.setTabStyle(JYTabbedPane.TabStyle.SELECTED_TAB_ONLY);
			// Shifting right by 24 keeps the alpha byte. With SELECTED_TAB_ONLY, unselected tab 1
			// stays fully transparent while selected tab 0 does not.
			assertEquals(0, paint(tab(p, 1)).getRGB(3, tab(p, 1).getHeight() / 2) >>> 24, "unselected tab not painted");
			assertNotEquals(0, paint(tab(p, 0)).getRGB(3, tab(p, 0).getHeight() / 2) >>> 24);
			p.setTabStyle(JYTabbedPane.TabStyle.TABS_ON_HOVER);
			assertEquals(0, paint(tab(p, 2)).getRGB(3, tab(p, 2).getHeight() / 2) >>> 24);
			p.setTabPreviewOnHoverEnabled(true);
			// Under TABS_ON_HOVER, tab 2 is drawn only after the mouse moves over it. The same
			// move starts the hover preview that is polled for below.
			mouse(p, MouseEvent.MOUSE_MOVED, center(p, 2), 0);
			assertNotEquals(0, paint(tab(p, 2)).getRGB(3, tab(p, 2).getHeight() / 2) >>> 24, "hovered tab painted");
		});
		// The preview appears later in some window as a component named JYTabbedPane.TabPreview,
		// so every showing window is searched.
		waitFor("preview of the hovered tab", () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && find(w, "JYTabbedPane.TabPreview") != null)
					return true;
			return false;
		});
		// Exiting the pane must hide the preview. Any preview still showing in a showing window
		// keeps the poll going.
		run(() -> mouse(p, MouseEvent.MOUSE_EXITED, new java.awt.Point(0, 0), 0));
		waitFor("preview hidden", () -> {
			for (Window w : Window.getWindows()) {
				Component c = w.isShowing() ? find(w, "JYTabbedPane.TabPreview") : null;
				if (c != null && c.isShowing())
					return false;
			}
			return true;
		});
	}

	/**
	 * Returns the ARGB pixels of an offscreen rendering, row by row, with the component's width as
	 * the row stride.
	 */
	private static int[] pixels(JComponent c) {
		return paint(c).getRGB(0, 0, c.getWidth(), c.getHeight(), null, 0, c.getWidth());
	}

	/**
	 * Paints into a transparent ARGB image of the component's current size, so untouched pixels
	 * have alpha 0. A zero width or height makes the BufferedImage constructor throw.
	 */
	private static BufferedImage paint(JComponent c) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		c.paint(image.getGraphics());
		return image;
	}
}
