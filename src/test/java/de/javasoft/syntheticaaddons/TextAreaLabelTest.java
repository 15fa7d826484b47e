/*
 * Checks, under BlackEye and Metal, that a TextAreaLabel shown 160 pixels wide wraps its text onto
 * more than one line and stays read-only and unfocusable. All checks run inside one event-thread
 * block after the frame is shown.
 */
package de.javasoft.syntheticaaddons;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.EventThread;

import java.awt.Rectangle;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

public class TextAreaLabelTest {

	@AfterEach
	void close() throws Exception {
		Ui.dispose();
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void wrapsReadOnlyWithoutFocus(boolean blackEye) throws Exception {
		Ui.laf(blackEye);
		String text = "A multi line label whose text wraps at word boundaries inside its width";
		TextAreaLabel label = EventThread.edt(() -> new TextAreaLabel(text));
		Ui.show(label, 160, 200);
		EventThread.run(() -> {
			try {
				Rectangle first = label.modelToView(0), last = label.modelToView(text.length() - 1);
				assertTrue(last.y > first.y, "wrapped");
				// the break falls between words
				int start = label.viewToModel(new java.awt.Point(0, last.y));
				// The model position at the left edge of the last line starts a word, so the
				// character just before it must be the space the break fell on.
				assertEquals(' ', text.charAt(start - 1));
			} catch (javax.swing.text.BadLocationException e) {
				fail(e);
			}
			assertFalse(label.isEditable());
			assertFalse(label.isFocusable());
			assertFalse(label.requestFocusInWindow());
		});
	}
}
