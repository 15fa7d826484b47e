/*
 * Tests JYCheckBox, JYPopupMenu, JYMenu, JYScrollPaneMap and OverlapBoxLayout under BlackEye and
 * Metal. Frames are shown through show, which records them so that close can dispose them after
 * each test. close also clears any open menu path, so a popup from one test does not carry over
 * into the next. Input is simulated by dispatching key and mouse events directly on the event
 * thread, and results are read back from component geometry and from MenuSelectionManager.
 */
package de.javasoft.widgets;

import static de.javasoft.widgets.JYCheckBox.State.DESELECTED;
import static de.javasoft.widgets.JYCheckBox.State.HALF_SELECTED;
import static de.javasoft.widgets.JYCheckBox.State.SELECTED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.plaf.synthetica.EventThread;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class WidgetsTest {

	/**
	 * Every frame shown in the current test; close disposes them all.
	 */
	private final List<JFrame> frames = new ArrayList<>();

	@AfterEach
	void close() throws Exception {
		EventThread.run(() -> {
			MenuSelectionManager.defaultManager().clearSelectedPath();
			frames.forEach(JFrame::dispose);
		});
	}

	private JFrame show(java.awt.Component c, int x, int y, int w, int h) throws Exception {
		JFrame f = Edt.show(c, x, y, w, h);
		frames.add(f);
		return f;
	}

	@ParameterizedTest
	@ValueSource(strings = { Edt.BLACKEYE, Edt.METAL })
	void checkBoxCyclesThreeStates(String laf) throws Exception {
		Edt.laf(laf);
		EventThread.run(() -> {
			JYCheckBox box = new JYCheckBox("Three states");
			// Three clicks cycle SELECTED, HALF_SELECTED, DESELECTED, so the box ends where the
			// reversed run starts, and that run goes HALF_SELECTED, SELECTED, DESELECTED.
			assertEquals(Arrays.asList(SELECTED, HALF_SELECTED, DESELECTED), clicks(box));
			box.putClientProperty("JYCheckBox.nextStateReverse", true);
			assertEquals(Arrays.asList(HALF_SELECTED, SELECTED, DESELECTED), clicks(box));
			// the half selected state paints its own icon; an icon set by the application survives updateUI
			box.setState(HALF_SELECTED);
			// In the half selected state, the selected icon is the half selected icon. Only
			// BlackEye supplies a default one; under Metal it is null.
			assertSame(box.getHalfSelectedIcon(), box.getSelectedIcon());
			assertEquals(Edt.BLACKEYE.equals(laf), box.getHalfSelectedIcon() != null);
			Icon mine = new ImageIcon(new BufferedImage(5, 5, BufferedImage.TYPE_INT_ARGB));
			box.setHalfSelectedIcon(mine);
			// updateUI must not replace an icon set by the application.
			box.updateUI();
			assertSame(mine, box.getSelectedIcon());
		});
	}

	private static List<JYCheckBox.State> clicks(JYCheckBox box) {
		List<JYCheckBox.State> seen = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			// doClick(0) uses no press delay, so each click finishes before the state is read.
			box.doClick(0);
			seen.add(box.getState());
		}
		return seen;
	}

	@ParameterizedTest
	@ValueSource(strings = { Edt.BLACKEYE, Edt.METAL })
	void popupMenuShowsVisibleRowsAndScrollsByKeyboard(String laf) throws Exception {
		Edt.laf(laf);
		JPanel content = EventThread.edt(JPanel::new);
		JFrame f = show(content, 0, 0, 400, 400);
		JYPopupMenu popup = EventThread.edt(() -> {
			JYPopupMenu p = new JYPopupMenu();
			for (int i = 0; i < 30; i++)
				p.add(new JMenuItem("Item " + i));
			// With 30 items and 5 visible elements, the items sit in a scroll pane whose viewport
			// height must equal the summed heights of the first five rows, with a showing vertical
			// scroll bar.
			p.setVisibleElements(5);
			p.show(content, 10, 10);
			return p;
		});
		JViewport vp = EventThread.edt(() -> {
			JScrollPane scroller = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, popup.getMenuElementPanel());
			int rows = 0;
			for (int i = 0; i < 5; i++)
				rows += popup.getMenuElementPanel().getComponent(i).getHeight();
			assertEquals(rows, scroller.getViewport().getExtentSize().height);
			assertTrue(scroller.getVerticalScrollBar().isShowing());
			JRootPane root = f.getRootPane();
			// One Up key sent to the root pane must select Item 28 and scroll the viewport down,
			// so that the selected item lies fully inside the view rectangle.
			root.dispatchEvent(new KeyEvent(root, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
			return scroller.getViewport();
		});
		EventThread.run(() -> {
			MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
			JMenuItem selected = (JMenuItem) path[path.length - 1].getComponent();
			assertEquals("Item 28", selected.getText());
			Rectangle view = vp.getViewRect();
			assertTrue(view.y > 0 && view.contains(selected.getBounds()), view + " " + selected.getBounds());
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { Edt.BLACKEYE, Edt.METAL })
	void submenuOpensOnTheSideWithRoom(String laf) throws Exception {
		Edt.laf(laf);
		// The screen bounds come from a new frame's graphics configuration.
		Rectangle screen = EventThread.edt(() -> new JFrame().getGraphicsConfiguration().getBounds());
		for (boolean atRightEdge : new boolean[] { false, true }) {
			JYMenu sub = EventThread.edt(() -> new JYMenu("Sub"));
			JMenu top = EventThread.edt(() -> {
				JMenu t = new JMenu("Top");
				for (int i = 0; i < 3; i++)
					sub.add(new JMenuItem("A long submenu item, number " + i));
				t.add(sub);
				return t;
			});
			// The frame is placed first at the screen's left edge and then flush against its right
			// edge, so in the second pass the submenu has no room on its right.
			JFrame f = show(EventThread.edt(JPanel::new), atRightEdge ? screen.x + screen.width - 250 : screen.x, screen.y, 250, 200);
			EventThread.run(() -> {
				JMenuBar bar = new JMenuBar();
				bar.add(top);
				f.setJMenuBar(bar);
				f.validate();
				top.setPopupMenuVisible(true);
				sub.setPopupMenuVisible(true);
				int subX = sub.getLocationOnScreen().x;
				JPopupMenu p = sub.getPopupMenu();
				int popupX = p.getLocationOnScreen().x;
				int off = UIManager.getInt("Menu.submenuPopupOffsetX");
				// With room, the popup starts at the submenu's right edge plus the offset. At the
				// right edge, it ends the offset short of the submenu's left edge: subX 900,
				// offset 2 and a popup width of 150 give 748.
				assertEquals(atRightEdge ? subX - off - p.getWidth() : subX + sub.getWidth() + off, popupX);
				top.setPopupMenuVisible(false);
			});
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { Edt.BLACKEYE, Edt.METAL })
	void scrollPaneMapPansTheView(String laf) throws Exception {
		Edt.laf(laf);
		JScrollPane sp = EventThread.edt(() -> {
			JPanel view = new JPanel();
			view.setPreferredSize(new Dimension(2000, 2000));
			// A 2000 by 2000 view, with both scroll bars always shown, leaves a lower right corner
			// for the map.
			JScrollPane s = new JScrollPane(view, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			s.setCorner(JScrollPane.LOWER_RIGHT_CORNER, new JYScrollPaneMap(s));
			return s;
		});
		show(sp, 0, 0, 400, 300);
		JYScrollPaneMap map = (JYScrollPaneMap) sp.getCorner(JScrollPane.LOWER_RIGHT_CORNER);
		EventThread.run(() -> {
			// the button's glyph paints in the hover state too
			map.getModel().setRollover(true);
			map.paint(new BufferedImage(map.getWidth(), map.getHeight(), BufferedImage.TYPE_INT_ARGB).createGraphics());
			map.getModel().setRollover(false);
			// Pressing the map opens its popup, which is then found among the showing windows by
			// the name JYScrollPaneMap.popup.
			map.dispatchEvent(mouse(map, MouseEvent.MOUSE_PRESSED, new Point(3, 3)));
		});
		JPopupMenu popup = (JPopupMenu) EventThread.edt(() -> Edt.find("JYScrollPaneMap.popup"));
		EventThread.run(() -> {
			Point at = popup.getLocationOnScreen();
			for (int i = 1; i <= 3; i++) {
				// Three drags step down and to the right from the popup's centre, by 10 and 5
				// pixels per step, converted into map coordinates because the events go to the
				// map.
				Point p = new Point(at.x + popup.getWidth() / 2 + 10 * i, at.y + popup.getHeight() / 2 + 5 * i);
				SwingUtilities.convertPointFromScreen(p, map);
				map.dispatchEvent(mouse(map, MouseEvent.MOUSE_DRAGGED, p));
			}
			Point pos = sp.getViewport().getViewPosition();
			assertTrue(pos.x > 0 && pos.y > 0, pos.toString());
			map.dispatchEvent(mouse(map, MouseEvent.MOUSE_RELEASED, new Point(3, 3)));
			// Releasing the button must close the popup.
			assertFalse(popup.isVisible());
		});
	}

	private static MouseEvent mouse(java.awt.Component c, int id, Point p) {
		// Every event carries the left-button mask, the release included.
		return new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1);
	}

	@ParameterizedTest
	@ValueSource(strings = { Edt.BLACKEYE, Edt.METAL })
	void overlapLayoutPlacesChildrenInARowOrColumn(String laf) throws Exception {
		Edt.laf(laf);
		EventThread.run(() -> {
			for (OverlapBoxLayout.Axis axis : new OverlapBoxLayout.Axis[] { OverlapBoxLayout.Axis.X, OverlapBoxLayout.Axis.Y }) {
				JPanel panel = new JPanel();
				// Only JButton children are laid out, so the JLabel must keep empty bounds.
				OverlapBoxLayout<JButton> layout = new OverlapBoxLayout<JButton>(panel, axis, JButton.class);
				layout.setOverlapSize(6);
				panel.setLayout(layout);
				JButton a = new JButton("First"), b = new JButton("Second");
				JLabel other = new JLabel("not managed");
				panel.add(a);
				panel.add(other);
				panel.add(b);
				// Sizing the panel to its preferred size and calling doLayout lays it out at once,
				// without showing it.
				panel.setSize(panel.getPreferredSize());
				panel.doLayout();
				if (axis == OverlapBoxLayout.Axis.X) {
					// Along X, each button starts 6 pixels before the previous one ends: a at x 5
					// with width 60 puts b at 59. Along Y the same holds for heights.
					assertEquals(a.getX() + a.getWidth() - 6, b.getX());
					assertEquals(a.getY(), b.getY());
				} else {
					assertEquals(a.getY() + a.getHeight() - 6, b.getY());
					assertEquals(a.getX(), b.getX());
				}
				assertEquals(new Rectangle(), other.getBounds());
			}
		});
	}
}
