/*
 * Tests XMenu and XMenuBar under BlackEye and Metal. A bar with an Edit and a View menu is shown,
 * and clicks on the menu buttons check three things: a menu expands in place as a row of items,
 * only one menu is open at a time, and an XSubmenu drops its popup on mouse entry. The expand
 * animation is awaited by polling expanded, which reads the wrapper viewport's alpha by
 * reflection. After all tests, BasicXMenuUI.dispose runs on the event thread.
 */
package de.javasoft.xmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSeparator;
import javax.swing.JViewport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import de.javasoft.plaf.synthetica.EventThread;
import de.javasoft.widgets.Edt;
import de.javasoft.xmenu.ui.BasicXMenuUI;
import de.javasoft.xmenu.ui.SyntheticaXMenuUI;

class XMenuTest {

	@AfterAll
	static void dispose() throws Exception {
		EventThread.run(BasicXMenuUI::dispose);
	}

	@ParameterizedTest
	@ValueSource(strings = { Edt.BLACKEYE, Edt.METAL })
	void xMenuExpandsInPlaceOneAtATime(String laf) throws Exception {
		Edt.laf(laf);
		// An array, so that the event-thread lambda can assign the menus for later steps to use.
		XMenu[] m = new XMenu[2];
		XSubmenu sub = EventThread.edt(() -> new XSubmenu("More"));
		XMenuBar bar = EventThread.edt(() -> {
			XMenuBar b = new XMenuBar();
			m[0] = new XMenu("Edit");
			m[1] = new XMenu("View");
			// Edit gets a string item, an action item, a separator and the submenu, which is the
			// count of four checked later.
			m[0].add("Cut");
			m[0].add(new AbstractAction("Copy") {
				public void actionPerformed(ActionEvent e) {
				}
			});
			m[0].addSeparator();
			sub.add(new XSubmenuItem("Paste special"));
			m[0].add(sub);
			m[1].add(new XMenuItem("Zoom"));
			for (XMenu x : m)
				b.add(x);
			assertEquals(Edt.BLACKEYE.equals(laf), m[0].getUI() instanceof SyntheticaXMenuUI);
			return b;
		});
		JFrame f = Edt.show(EventThread.edt(javax.swing.JPanel::new), 0, 0, 600, 200);
		try {
			EventThread.run(() -> {
				f.setJMenuBar(bar);
				f.validate();
				// Both menus start collapsed. Clicking Edit opens it at once, though its items
				// fade in over time.
				assertTrue(m[0].isCollapsed() && m[1].isCollapsed());
				click(m[0]);
				assertFalse(m[0].isCollapsed());
			});
			assertTrue(Edt.await(() -> expanded(m[0]), 3000), "the items fade in fully");
			EventThread.run(() -> {
				// Once Edit is expanded, the wrapper shows its view from the origin, and every
				// item is fully visible, left to right, at one shared y.
				assertEquals(new Point(), ((JViewport) m[0].getContentPane().getParent()).getViewPosition());
				Component[] items = m[0].getContentPane().getComponents();
				assertEquals(4, items.length);
				for (int i = 0; i < items.length; i++) {
					assertTrue(items[i].isShowing() && ((JComponent) items[i]).getVisibleRect().getSize().equals(items[i].getSize()), "visible: " + i);
					assertTrue(i == 0 || items[i].getX() > items[i - 1].getX(), "in a row: " + i);
					assertEquals(items[0].getY(), items[i].getY());
				}
				assertEquals(JSeparator.VERTICAL, ((XMenuSeparator) items[2]).getOrientation());
				assertEquals("Copy", ((XMenuItem) items[1]).getText());
				// Opening View must collapse Edit; Edit is then reopened for the submenu check.
				click(m[1]);
				assertTrue(m[0].isCollapsed());
				assertFalse(m[1].isCollapsed());
				click(m[0]);
			});
			assertTrue(Edt.await(() -> expanded(m[0]), 3000));
			EventThread.run(() -> {
				// A bare MOUSE_ENTERED on the submenu must open its popup, which is polled for up
				// to three seconds.
				sub.dispatchEvent(new MouseEvent(sub, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 2, 2, 0, false));
			});
			assertTrue(Edt.await(sub::isPopupMenuVisible, 3000), "the submenu drops down");
		} finally {
			EventThread.run(f::dispose);
		}
	}

	/** Whether the expand animation has ended: the pane is as wide as its items and paints them at full alpha. */
	private static boolean expanded(XMenu menu) {
		JViewport wrapper = (JViewport) menu.getContentPane().getParent();
		try {
			// getAlpha is looked up as a public method of the wrapper's runtime class;
			// setAccessible lets it be invoked even if that class itself is not public.
			Method alpha = wrapper.getClass().getMethod("getAlpha");
			alpha.setAccessible(true);
			return wrapper.getWidth() == wrapper.getView().getPreferredSize().width && (Float) alpha.invoke(wrapper) == 1f;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void click(XMenu menu) {
		JButton b = (JButton) menu.getMenuButton();
		// A lone MOUSE_CLICKED is dispatched, with no press or release before it.
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void uiListensOnceAndAReplacedMenuButtonLeavesTheShownMenu() throws Exception {
		Edt.laf(Edt.METAL);
		XMenu menu = EventThread.edt(() -> new XMenu("Menu"));
		JFrame f = Edt.show(menu, 0, 0, 300, 100);
		try {
			EventThread.run(() -> {
				menu.setName("Renamed");
				PropertyChangeListener[] all = menu.getPropertyChangeListeners();
				// Renaming must not register the UI a second time: exactly one property change
				// listener is the UI itself.
				assertEquals(1, Arrays.stream(all).filter(l -> l == menu.getUI()).count());
				JButton old = (JButton) menu.getMenuButton(), mine = new JButton("Mine");
				// Replacing the menu button must put the new button on screen and detach the old
				// one from the menu.
				menu.setMenuButton(mine);
				assertSame(mine, menu.getMenuButton());
				assertTrue(mine.isShowing());
				assertNull(old.getParent());
				assertFalse(Arrays.asList(menu.getComponents()).contains(old));
			});
		} finally {
			EventThread.run(f::dispose);
		}
	}
}
