/*
 * Tests the JYComboBox popup that shows a custom component instead of a list. It checks that the
 * arrow opens the popup in a window of its own, that the handle resizes that window, and that the
 * size survives a close when restorable. It also checks the rules behind the popup's preferred
 * size. Both tests run on the event thread and reach the popup through the Synthetica UI delegate,
 * while Ui shows the combo, presses its arrow and dispatches mouse events.
 */
package de.javasoft.combobox;

import static de.javasoft.plaf.synthetica.EventThread.run;
import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.combobox.ui.SyntheticaJYComboBoxUI;
import de.javasoft.combobox.ui.controls.ComponentPopup;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.junit.jupiter.api.Test;

class JYComboBoxTest extends Ui {

	private static JPopupMenu popup(JYComboBox<?> combo) {
		// The cast requires the combo's UI delegate to be SyntheticaJYComboBoxUI.
		return ((SyntheticaJYComboBoxUI) combo.getUI()).getPopup();
	}

	@Test
	void arrowOpensPopupComponentWhoseHandleResizesAndWhoseSizeIsRestored() throws Exception {
		run(() -> {
			JLabel view = new JLabel("popup");
			view.setPreferredSize(new Dimension(120, 80));
			JYComboBox<String> combo = new JYComboBox<String>(new String[] { "a" });
			combo.setPopupComponent(view);
			combo.setPopupResizable(true);
			combo.setPopupSizeRestorable(true);
			boolean[] canceled = new boolean[1];
			combo.addPopupMenuListener(new PopupMenuListener() {
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				}

				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				}

				// Only cancel is recorded, which tells closePopup, which must not cancel, apart
				// from cancelPopup.
				public void popupMenuCanceled(PopupMenuEvent e) {
					canceled[0] = true;
				}
			});
			// the frame has room for the popup: it still gets a window of its own, which the handle resizes
			Ui.show(combo).setSize(400, 300);
			Ui.pressArrow(combo);
			assertTrue(combo.isPopupVisible());
			assertTrue(view.isShowing());
			Window window = SwingUtilities.getWindowAncestor(view);
			assertNotSame(SwingUtilities.getWindowAncestor(combo), window);

			Component handle = SyntheticaLookAndFeel.findComponent("JYComboBox.ResizeHandle", popup(combo));
			assertTrue(handle.isShowing());
			Dimension start = window.getSize();
			// Grabs the handle 2 pixels in from its right and top edges; dragging from (x,2) to
			// (x+20,32) is expected to grow the window by 20 wide and 30 high.
			int x = handle.getWidth() - 2;
			Ui.mouse(handle, MouseEvent.MOUSE_MOVED, x, 2, 0);
			Ui.mouse(handle, MouseEvent.MOUSE_PRESSED, x, 2, MouseEvent.BUTTON1_DOWN_MASK);
			Ui.mouse(handle, MouseEvent.MOUSE_DRAGGED, x + 20, 32, MouseEvent.BUTTON1_DOWN_MASK);
			Ui.mouse(handle, MouseEvent.MOUSE_RELEASED, x + 20, 32, 0);
			Dimension resized = new Dimension(start.width + 20, start.height + 30);
			assertEquals(resized, window.getSize());

			combo.closePopup();
			assertFalse(combo.isPopupVisible());
			assertFalse(canceled[0]);
			combo.showPopup();
			// Reopening shows the window at the dragged size because the size is restorable.
			assertEquals(resized, SwingUtilities.getWindowAncestor(view).getSize());
			combo.cancelPopup();
			assertFalse(combo.isPopupVisible());
			assertTrue(canceled[0]);
		});
	}

	@Test
	void popupSizeRules() throws Exception {
		run(() -> {
			JLabel view = new JLabel();
			view.setPreferredSize(new Dimension(100, 50));
			JYComboBox<String> combo = new JYComboBox<String>();
			combo.setPopupComponent(view);
			JPopupMenu popup = popup(combo);
			Insets in = popup.getInsets();
			// the component's size plus the popup's insets, and the handle's height when resizable
			assertEquals(new Dimension(100 + in.left + in.right, 50 + in.top + in.bottom), popup.getPreferredSize());
			combo.setPopupResizable(true);
			int handle = SyntheticaLookAndFeel.findComponent("JYComboBox.ResizeHandle", popup).getPreferredSize().height;
			// Resizable adds the handle's preferred height below the component and the insets.
			assertEquals(50 + in.top + in.bottom + handle, popup.getPreferredSize().height);
			// a fixed size wins, unless the size is restorable: then the size reached last is kept
			combo.setPopupWidth(200);
			combo.setPopupHeight(150);
			assertEquals(new Dimension(200, 150), popup.getPreferredSize());
			((ComponentPopup) popup).setPreferredWidth(260);
			assertEquals(new Dimension(200, 150), popup.getPreferredSize());
			combo.setPopupSizeRestorable(true);
			((ComponentPopup) popup).setPreferredWidth(260);
			// Once restorable, the width reached last, 260, overrides the fixed 200 while the
			// fixed height 150 stays.
			assertEquals(new Dimension(260, 150), popup.getPreferredSize());
			combo.setPopupSizeRestorable(false);
			combo.setPopupWidth(0);
			combo.setPopupHeight(0);
			view.setPreferredSize(new Dimension(300, 300));
			// Widths and heights of 0 clear the fixed size, so the component's new 300x300 plus
			// insets and the handle, since the popup is still resizable, decide again.
			assertEquals(new Dimension(300 + in.left + in.right, 300 + in.top + in.bottom + handle), popup.getPreferredSize());
		});
	}
}
