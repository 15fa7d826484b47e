/*
 * Drives a directory chooser and an extended file chooser through real modal dialogs under each of
 * two look-and-feels. It checks the installed UI delegate and the file returned after approval,
 * and that the directory chooser rejects any change to multi-selection. choose opens the dialog
 * later on the event thread, waits until it shows, types the path and clicks approve, then waits
 * until it closes and reads the result the open task stored.
 */
package de.javasoft.syntheticaaddons;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.EventThread;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.filechooser.SyntheticaFileChooserUI;
import de.javasoft.syntheticaaddons.ui.DirectoryChooserUI;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicFileChooserUI;

import org.junit.jupiter.api.Test;

public class ChooserTest {

	/** Opens the chooser's dialog, types the path into its name field and presses its approve button. */
	private static int choose(JFileChooser chooser, EventThread.Task open, AtomicInteger result, File file) throws Exception {
		// The open task runs through invokeLater because showing the dialog blocks until it
		// closes; running it inside EventThread.run would stall the test. Checked exceptions are
		// wrapped so the Runnable can rethrow them.
		SwingUtilities.invokeLater(() -> {
			try {
				open.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Polls until the chooser is on screen, since typing earlier would reach a chooser with no
		// visible dialog.
		EventThread.waitFor("chooser shown", chooser::isShowing);
		EventThread.run(() -> {
			SyntheticaLookAndFeel.findComponent(JTextField.class, chooser).setText(file.getPath());
			List<AbstractButton> buttons = new ArrayList<AbstractButton>();
			SyntheticaLookAndFeel.findComponents(AbstractButton.class, chooser, buttons);
			// The approve button is picked by matching the UI's approve text; get() throws if no
			// button carries that text.
			String approve = ((BasicFileChooserUI) chooser.getUI()).getApproveButtonText(chooser);
			buttons.stream().filter(b -> approve.equals(b.getText())).findFirst().get().doClick();
		});
		EventThread.waitFor("chooser closed", () -> !chooser.isShowing());
		return result.get();
	}

	@Test
	void directoryChooserChoosesADirectory() throws Exception {
		File dir = Files.createTempDirectory("chooser").toFile();
		for (LookAndFeel laf : Ui.blackEyeAndMetal()) {
			Ui.install(laf);
			// A one-element array lets the lambda run on the event thread hand the created chooser
			// back.
			DirectoryChooser[] chooser = new DirectoryChooser[1];
			EventThread.run(() -> chooser[0] = new DirectoryChooser());
			assertTrue(chooser[0].getUI() instanceof DirectoryChooserUI, laf.getName());
			assertEquals(JFileChooser.DIRECTORIES_ONLY, chooser[0].getFileSelectionMode());
			// -2 matches none of the chooser's return codes, so a result the dialog never set
			// cannot pass as APPROVE_OPTION.
			AtomicInteger result = new AtomicInteger(-2);
			assertEquals(JFileChooser.APPROVE_OPTION, choose(chooser[0], () -> result.set(chooser[0].showDialog(null)), result, dir));
			assertEquals(dir, chooser[0].getSelectedFile());
		}
		dir.delete();
	}

	@Test
	void directoryChooserRefusesMultiSelection() throws Exception {
		Ui.install(Ui.blackEyeAndMetal()[0]);
		EventThread.run(() -> {
			DirectoryChooser chooser = new DirectoryChooser();
			// Both true and false throw, and multi-selection stays off.
			assertThrows(UnsupportedOperationException.class, () -> chooser.setMultiSelectionEnabled(true));
			assertThrows(UnsupportedOperationException.class, () -> chooser.setMultiSelectionEnabled(false));
			assertFalse(chooser.isMultiSelectionEnabled());
		});
	}

	@Test
	void extendedFileChooserChoosesAFile() throws Exception {
		File file = File.createTempFile("chooser", ".txt");
		for (LookAndFeel laf : Ui.blackEyeAndMetal()) {
			Ui.install(laf);
			ExtendedFileChooser[] chooser = new ExtendedFileChooser[1];
			EventThread.run(() -> chooser[0] = new ExtendedFileChooser(file.getParentFile()));
			assertEquals(SyntheticaFileChooserUI.class, chooser[0].getUI().getClass(), laf.getName());
			AtomicInteger result = new AtomicInteger(-2);
			assertEquals(JFileChooser.APPROVE_OPTION, choose(chooser[0], () -> result.set(chooser[0].showOpenDialog(null)), result, file));
			assertEquals(file, chooser[0].getSelectedFile());
		}
		file.delete();
	}
}
