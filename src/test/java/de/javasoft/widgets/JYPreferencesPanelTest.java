/*
 * Tests JYPreferencesPanel under BlackEye and Metal. A panel with two icon tabs is shown at 500 by
 * 300, and its tab labels, tab style, bold setting, tab sizes and click selection are checked on
 * the event thread. No frame reference is kept here, so dispose closes every open window after
 * each test.
 */
package de.javasoft.widgets;

import static de.javasoft.plaf.synthetica.EventThread.*;
import static de.javasoft.tabpane.Tabs.*;
import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.tabpane.JYTabbedPane;

import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class JYPreferencesPanelTest {

	@AfterEach
	void dispose() throws Exception {
		run(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { BLACK_EYE, METAL })
	void iconAboveTitleTabsOnHoverMinimumSize75(String laf) throws Exception {
		// The look and feel is installed in the same event-thread call, just before the panel is
		// built, so the panel's UI comes from it.
		JYPreferencesPanel p = show(laf, edt(() -> {
			javax.swing.UIManager.setLookAndFeel(laf);
			JYPreferencesPanel panel = new JYPreferencesPanel();
			for (String title : new String[] { "A", "Network" })
				panel.addTab(title, new ImageIcon(new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB)), new JLabel(title));
			return panel;
		}), 500, 300);
		run(() -> {
			JLabel label = p.getTabLabelAt(1);
			assertEquals(SwingConstants.CENTER, label.getHorizontalAlignment());
			assertEquals(SwingConstants.CENTER, label.getHorizontalTextPosition());
			assertEquals(SwingConstants.BOTTOM, label.getVerticalTextPosition());
			assertEquals(JYTabbedPane.TabStyle.TABS_ON_HOVER, p.getTabStyle());
			assertFalse(p.getPaintSelectedTabBold());
			// Tab 0, titled A, is narrower than 75 on its own, so its width of 75 shows the
			// minimum size at work.
			assertEquals(75, p.getBoundsAt(0).width, "a narrow tab gets the minimum size");
			// The second tab must be taller than the 24-pixel icon plus one line of text, which
			// holds only if the title sits below the icon.
			assertTrue(p.getBoundsAt(1).height > 24 + label.getFontMetrics(label.getFont()).getHeight(), "icon above the title");
			click(p, center(p, 1));
			assertEquals(1, p.getSelectedIndex());
		});
	}
}
