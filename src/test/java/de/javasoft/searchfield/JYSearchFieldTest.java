/*
 * Tests JYSearchField: searches started by Enter, the search button, the clear button and the
 * auto-search delay, the popup menu button, where the controls sit, and a button factory chosen in
 * UIDefaults. Each field built by field() gets an action that records the initiator of every
 * search in searches, so tests compare that list. JUnit creates a new instance for each test
 * method by default, so the list starts empty each time. Most tests run under both BlackEye and
 * Metal; the timing tests sleep on the test thread and check on the event thread.
 */
package de.javasoft.searchfield;

import static de.javasoft.searchfield.ui.controls.SearchActionEvent.Initiator.AUTO_SEARCH;
import static de.javasoft.searchfield.ui.controls.SearchActionEvent.Initiator.CLEAR_BUTTON;
import static de.javasoft.searchfield.ui.controls.SearchActionEvent.Initiator.SEARCH_BUTTON;
import static de.javasoft.searchfield.ui.controls.SearchActionEvent.Initiator.SEARCH_FIELD;
import static de.javasoft.searchfield.ui.controls.SearchActionEvent.Initiator.SEARCH_POPUP_BUTTON;
import static de.javasoft.plaf.synthetica.EventThread.edt;
import static de.javasoft.plaf.synthetica.EventThread.run;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.searchfield.ui.controls.ButtonFactory;
import de.javasoft.searchfield.ui.controls.SearchActionEvent;
import de.javasoft.syntheticaaddons.SimpleDropDownButton;
import de.javasoft.textfield.Swing;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class JYSearchFieldTest {

	/** The initiators of the searches run, in order. */
	private final List<SearchActionEvent.Initiator> searches = new ArrayList<SearchActionEvent.Initiator>();

	private JYSearchField field() throws Exception {
		// The action checks that the source is the field and casts the event to SearchActionEvent
		// to record its initiator.
		return edt(() -> new JYSearchField(null, 10, new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				assertTrue(e.getSource() instanceof JYSearchField);
				searches.add(((SearchActionEvent) e).getInitiator());
			}
		}));
	}

	static AbstractButton button(JYSearchField f, String name) {
		// The field's buttons are found by the name "JYSearchField." plus the given suffix.
		return (AbstractButton) SyntheticaLookAndFeel.findComponent("JYSearchField." + name, f);
	}

	static void type(JYSearchField f, char c) {
		// KEY_TYPED events must use VK_UNDEFINED as the key code, and '\n' acts as Enter.
		f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
	}

	@ParameterizedTest
	@ValueSource(strings = { Swing.BLACK_EYE, Swing.METAL })
	void manualSearchRunsFromEnterAndButtons(String laf) throws Exception {
		Swing.laf(laf);
		JYSearchField f = field();
		JFrame frame = Swing.show(f);
		run(() -> {
			AbstractButton clear = button(f, "DeleteButton");
			// The clear button is hidden while the field is empty and appears once text is typed.
			assertFalse(clear.isVisible());
			type(f, 'a');
			type(f, 'b');
			assertEquals("ab", f.getText());
			assertTrue(clear.isVisible());
			// Enter, then the search button, then the clear button each start one search, in that
			// order.
			type(f, '\n');
			button(f, "SearchButton").doClick();
			clear.doClick();
			assertEquals("", f.getText());
			// Clearing empties the field and hides the clear button again.
			assertFalse(clear.isVisible());
			assertEquals(asList(SEARCH_FIELD, SEARCH_BUTTON, CLEAR_BUTTON), searches);
			frame.dispose();
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { Swing.BLACK_EYE, Swing.METAL })
	void autoSearchRunsOnceAfterTheDelay(String laf) throws Exception {
		Swing.laf(laf);
		JYSearchField f = field();
		run(() -> {
			f.setSearchMode(JYSearchField.SearchMode.AUTO);
			// Three insertions inside one 300 ms delay lead to a single search.
			f.setSearchDelay(300);
			for (char c : "abc".toCharArray())
				f.replaceSelection("" + c);
		});
		Thread.sleep(100);
		// At 100 ms the delay has not run out, so there is no search yet; by 700 ms exactly one
		// AUTO_SEARCH has run.
		run(() -> assertEquals(asList(), searches));
		Thread.sleep(600);
		run(() -> assertEquals(asList(AUTO_SEARCH), searches));
	}

	@Test
	void searchModesAndDelay() throws Exception {
		Swing.laf(Swing.METAL);
		JYSearchField f = field();
		JFrame frame = Swing.show(f);
		run(() -> {
			// In manual mode, inserting text starts no search.
			f.replaceSelection("manual");
			f.setSearchMode(JYSearchField.SearchMode.AUTO);
			f.setSearchDelay(150);
			f.replaceSelection("x");
			type(f, '\n'); // Enter stops the pending search and searches at once
		});
		// 400 ms is well past the 150 ms delay, yet only the Enter search is recorded.
		Thread.sleep(400);
		run(() -> {
			assertEquals(asList(SEARCH_FIELD), searches);
			button(f, "DeleteButton").doClick(); // clearing searches once, not again after the delay
		});
		Thread.sleep(400);
		run(() -> {
			assertEquals(asList(SEARCH_FIELD, CLEAR_BUTTON), searches);
			f.replaceSelection("a");
		});
		Thread.sleep(400); // a pause longer than the delay: two searches
		run(() -> f.replaceSelection("b"));
		Thread.sleep(400);
		run(() -> {
			// "a" and "b" are separated by a 400 ms pause, so each gets its own AUTO_SEARCH.
			assertEquals(asList(SEARCH_FIELD, CLEAR_BUTTON, AUTO_SEARCH, AUTO_SEARCH), searches);
			f.setSearchDelay(0); // no delay: no automatic search
			f.replaceSelection("c");
		});
		Thread.sleep(300);
		// The count stays at 4 after inserting "c" with the delay at 0.
		run(() -> assertEquals(4, searches.size()));
		run(frame::dispose);
	}

	@ParameterizedTest
	@ValueSource(strings = { Swing.BLACK_EYE, Swing.METAL })
	void popupButtonAndControlPositions(String laf) throws Exception {
		Swing.laf(laf);
		JYSearchField f = field();
		JPopupMenu menu = new JPopupMenu();
		run(() -> {
			menu.add("Whole words");
			f.setSearchPopupMenu(menu);
			// With the popup button enabled, the search button becomes a SimpleDropDownButton.
			f.setSearchPopupButtonEnabled(true);
		});
		JFrame frame = Swing.show(f);
		run(() -> {
			AbstractButton search = button(f, "SearchButton");
			assertTrue(search instanceof SimpleDropDownButton);
			// The click opens the menu and records SEARCH_POPUP_BUTTON.
			search.doClick();
			assertTrue(menu.isVisible());
			assertEquals(asList(SEARCH_POPUP_BUTTON), searches);
			menu.setVisible(false);
			// Alt+Down pressed in the field also opens the menu.
			f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
			assertTrue(menu.isVisible());
			menu.setVisible(false);

			// By default the search button sits in the leading panel and the clear button in the
			// trailing one; the position setting swaps them.
			assertSame(f.getLeadingPanel(), search.getParent());
			assertSame(f.getTrailingPanel(), button(f, "DeleteButton").getParent());
			f.setSearchControlsPosition(JYSearchField.SearchControlsPosition.CLEAR_LEADING_SEARCH_TRAILING);
			assertSame(f.getTrailingPanel(), button(f, "SearchButton").getParent());
			assertSame(f.getLeadingPanel(), button(f, "DeleteButton").getParent());
			assertTrue(button(f, "SearchButton").isVisible());
			// Hiding the search button leaves it in place but not visible.
			f.setShowSearchButton(false);
			assertFalse(button(f, "SearchButton").isVisible());
			frame.dispose();
		});
	}

	/**
	 * Overrides only the search icon. ICON is a single 3×3 image, so an identity check shows this
	 * factory was used.
	 */
	public static class Factory extends ButtonFactory {
		static final Icon ICON = new ImageIcon(new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB));

		@Override
		protected Icon createSearchIcon(AbstractButton button, JYSearchField searchField) {
			return ICON;
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { Swing.BLACK_EYE, Swing.METAL })
	void buttonFactoryFromDefaults(String laf) throws Exception {
		Swing.laf(laf);
		String key = "JYSearchField.buttonFactory.className";
		try {
			run(() -> {
				// The default factory does not supply ICON.
				assertNotSame(Factory.ICON, button(new JYSearchField(), "SearchButton").getIcon());
				UIManager.put(key, Factory.class.getName());
				// Each new field reads the factory class name from UIManager when it is
				// constructed.
				assertSame(Factory.ICON, button(new JYSearchField(), "SearchButton").getIcon());
				UIManager.put(key, "no.such.Factory");
				// An unknown factory class makes the constructor throw a RuntimeException.
				assertThrows(RuntimeException.class, JYSearchField::new);
			});
		} finally {
			// Clearing in finally keeps the factory key from reaching later tests.
			UIManager.put(key, null);
		}
	}
}
