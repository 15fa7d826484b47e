/*
 * Drives a ToolBar of seven components through widths that hide some, then none, then all of them,
 * and checks that its overflow popup mirrors the hidden ones. hidden counts invisible children and
 * openOverflow clicks the overflow button and returns the opened popup. Both are used inside
 * EventThread.waitFor, because the layout that follows a resize is polled for rather than assumed
 * done. All windows are closed after each run.
 */
package de.javasoft.syntheticaaddons;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.EventThread;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

public class ToolBarTest {

	@AfterEach
	void close() throws Exception {
		Ui.dispose();
	}

	private static int hidden(ToolBar tb) {
		int n = 0;
		for (Component c : tb.getComponents())
			if (!c.isVisible()) n++;
		return n;
	}

	private static JPopupMenu openOverflow(ToolBar tb) throws Exception {
		// checked and clicked in one event, as a later layout may hide the button again
		EventThread.waitFor("overflow button", () -> {
			if (!tb.getPopupButton().isShowing()) return false;
			tb.getPopupButton().doClick();
			return true;
		});
		// The opened popup is the root of MenuSelectionManager's selected path, so element 0 is
		// cast to JPopupMenu.
		return EventThread.edt(() -> (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]);
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void overflowPopupActsLikeHiddenComponentsAndResizeShowsThemAgain(boolean blackEye) throws Exception {
		Ui.laf(blackEye);
		// A one-element array lets the listener lambda count clicks on Button 3.
		int[] clicks = new int[1];
		JButton b3 = new JButton("Button 3");
		JToggleButton toggle = new JToggleButton("Toggle");
		ToolBar tb = EventThread.edt(() -> {
			ToolBar t = new ToolBar();
			for (int i = 0; i < 3; i++)
				t.add(new JButton("Button " + i));
			t.add(b3);
			b3.addActionListener(e -> clicks[0]++);
			t.add(toggle);
			DropDownButton d = new DropDownButton("Drop");
			d.getPopupMenu().add(new JMenuItem("One"));
			t.add(d);
			t.add(new JComboBox<String>());
			return t;
		});
		JPanel content = EventThread.edt(() -> {
			JPanel p = new JPanel(new BorderLayout());
			p.add(tb, BorderLayout.NORTH);
			return p;
		});
		// This is the width the full toolbar prefers plus 100 pixels of slack, reused later to
		// show everything again.
		int wide = EventThread.edt(() -> tb.getPreferredSize().width) + 100;
		JFrame f = Ui.show(content, wide, 200);
		// Button 3 and the ones after it no longer fit next to the overflow button
		EventThread.run(() -> {
			int x = 0;
			for (int i = 0; i < 3; i++)
				x += tb.getComponent(i).getPreferredSize().width;
			// The frame's side insets are added so the content area, not the outer frame, holds
			// the first three buttons, the overflow button and 20 pixels.
			f.setSize(x + tb.getPopupButton().getMinimumSize().width + 20 + f.getInsets().left + f.getInsets().right, 200);
		});
		EventThread.waitFor("hidden components", () -> hidden(tb) == 4);
		JPopupMenu popup = openOverflow(tb);
		AbstractButton item = EventThread.edt(() -> {
			assertEquals(4, popup.getComponentCount());
			assertEquals("", ((JMenuItem) popup.getComponent(3)).getText(), "a combo box with no selection");
			assertEquals("Toggle", ((JMenuItem) popup.getComponent(1)).getText());
			JMenu drop = (JMenu) popup.getComponent(2);
			assertEquals("Drop", drop.getText());
			assertEquals("One", ((JMenuItem) drop.getMenuComponent(0)).getText());
			JMenuItem i3 = (JMenuItem) popup.getComponent(0);
			assertEquals("Button 3", i3.getText());
			// Clicking this item must fire Button 3's listener once, checked through clicks[0]
			// after the block. Clicking the toggle's item must select the real toggle.
			i3.doClick();
			((JMenuItem) popup.getComponent(1)).doClick();
			assertTrue(toggle.isSelected());
			// The overflow button stays selected while its popup is open and must be deselected
			// once the popup is hidden.
			assertTrue(tb.getPopupButton().isSelected());
			popup.setVisible(false);
			return i3;
		});
		assertEquals(1, clicks[0]);
		// once closed, the popup's items let go of the buttons' models
		EventThread.run(() -> assertFalse(tb.getPopupButton().isSelected()));
		EventThread.run(() -> assertNotSame(b3.getModel(), item.getModel()));

		EventThread.run(() -> f.setSize(wide, 200));
		// Widening back must show all seven components and hide the overflow button itself.
		EventThread.waitFor("all shown", () -> hidden(tb) == 0 && !tb.getPopupButton().isShowing());

		// when not even the first component fits, everything is in the popup
		EventThread.run(() -> f.setSize(60, 200));
		EventThread.waitFor("all hidden", () -> hidden(tb) == 7);
		JPopupMenu all = openOverflow(tb);
		assertEquals(7, (int) EventThread.edt(() -> all.getComponentCount()));
	}
}
