/*
 * Shows a details dialog owned by a frame for each of three message types and for an exception,
 * under two look-and-feels. It checks the title, the icon, expanding and collapsing the details,
 * and closing by OK. A second test checks HTML message handling and null texts. showing polls the
 * owner's windows until a dialog is on screen, and the after-each hook disposes what Ui opened.
 */
package de.javasoft.syntheticaaddons;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.EventThread;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXTitledSeparator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

public class DetailsDialogTest {

	@AfterEach
	void close() throws Exception {
		Ui.dispose();
	}

	/**
	 * Keeps the last showing JDialog among the owner's windows and waits until one is found.
	 */
	private static JDialog showing(JFrame owner) throws Exception {
		JDialog[] d = new JDialog[1];
		EventThread.waitFor("details dialog", () -> {
			for (Window w : owner.getOwnedWindows())
				if (w instanceof JDialog && w.isShowing()) d[0] = (JDialog) w;
			return d[0] != null;
		});
		return d[0];
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void typesDetailsToggleAndOk(boolean blackEye) throws Exception {
		Ui.laf(blackEye);
		JFrame owner = Ui.show(new JPanel(), 200, 100);
		String[] titles = { "Information", "Warning", "Error" };
		String[] icons = { "OptionPane.informationIcon", "OptionPane.warningIcon", "OptionPane.errorIcon" };
		// Types 0 to 2 are message types; type 3 uses an exception instead.
		for (int type = 0; type <= 3; type++) {
			int t = type;
			// type 3: an exception without a message; its stack trace becomes the details
			SwingUtilities.invokeLater(() -> {
				if (t < 3)
					DetailsDialog.showDialog(owner, null, "Message " + t, "Details " + t, t);
				else
					DetailsDialog.showDialog(owner, null, null, new IllegalStateException());
			});
			JDialog d = showing(owner);
			EventThread.run(() -> {
				// Math.min maps type 3 to the Error title and icon.
				assertEquals(titles[Math.min(t, 2)], d.getTitle());
				// The icon is only required when the look-and-feel supplies one for that key.
				if (UIManager.getIcon(icons[Math.min(t, 2)]) != null)
					assertNotNull(Ui.find(javax.swing.JLabel.class, d.getContentPane(), null).getIcon());
				JButton details = Ui.find(JButton.class, d.getContentPane(), "DetailsDialog.DetailsButton");
				assertEquals("Details >>", details.getText());
				// When collapsed there is no separator. Expanding adds one titled Details, grows
				// the dialog and shows the details text or, for type 3, a stack trace starting
				// with the exception class.
				assertNull(Ui.find(JXTitledSeparator.class, d.getContentPane(), null));
				int height = d.getHeight();
				details.doClick();
				assertEquals("<< Details", details.getText());
				JXTitledSeparator separator = Ui.find(JXTitledSeparator.class, d.getContentPane(), null);
				assertEquals("Details", separator.getTitle());
				assertTrue(d.getHeight() > height);
				String text = Ui.find(JTextPane.class, separator.getParent(), null).getText();
				assertTrue(t < 3 ? text.equals("Details " + t) : text.startsWith("java.lang.IllegalStateException\n\tat "), text);
				// Collapsing removes the separator and restores exactly the earlier height.
				details.doClick();
				assertNull(Ui.find(JXTitledSeparator.class, d.getContentPane(), null));
				assertEquals(height, d.getHeight());
				Ui.find(JButton.class, d.getContentPane(), "DetailsDialog.OkButton").doClick();
				// OK disposes the dialog, so it is no longer displayable.
				assertFalse(d.isDisplayable());
			});
		}
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void htmlTextsGetOneLinkListenerAndNullTextsAreEmpty(boolean blackEye) throws Exception {
		Ui.laf(blackEye);
		JFrame owner = Ui.show(new JPanel(), 200, 100);
		EventThread.run(() -> {
			DetailsDialog dd = new DetailsDialog(owner, false);
			// The message is set twice as HTML, once with lower-case and once with upper-case
			// tags. The pane must be of type text/html with exactly one hyperlink listener, so a
			// repeated set adds no second one.
			dd.setMessage("<html>See <a href='http://example.org'>here</a></html>");
			dd.setMessage("<HTML>Or <a href='http://example.org/2'>there</a></HTML>");
			dd.setDetails(null);
			JTextPane message = Ui.find(JTextPane.class, dd.getDialog().getContentPane(), null);
			assertEquals("text/html", message.getContentType());
			assertEquals(1, message.getHyperlinkListeners().length);
			assertTrue(dd.getMessage().contains("there"));
			// Null details read back as an empty string, and a null message replaces the earlier
			// text.
			assertEquals("", dd.getDetails());
			dd.setMessage(null);
			assertFalse(dd.getMessage().contains("there"));
		});
	}
}
