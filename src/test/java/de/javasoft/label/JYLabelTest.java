/*
 * Tests JYLabel under Metal and BlackEye through Laf.run. It checks rotation left and right with a
 * spy icon, and the in-place text editor that a double click opens in the frame's layered pane.
 * That editor commits verified text on Enter, drops it on Escape, and reports editorStart,
 * editorCommit and editorStop as property changes.
 */
package de.javasoft.label;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.javasoft.button.Laf;
import de.javasoft.widgets.IRotatableComponent.Rotation;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class JYLabelTest {

	@ParameterizedTest
	@ValueSource(strings = { "metal", "blackeye" })
	void rotatedLeftAndRight(String laf) throws Exception {
		Laf.run(laf, () -> {
			for (Rotation r : new Rotation[] { Rotation.LEFT, Rotation.RIGHT }) {
				Laf.SpyIcon icon = new Laf.SpyIcon();
				JYLabel l = new JYLabel("Rotated label");
				l.setIcon(icon);
				Laf.assertTurned(l, icon, r);
			}
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { "metal", "blackeye" })
	void editorCommitsVerifiedTextAndCancels(String laf) throws Exception {
		Laf.run(laf, () -> {
			JFrame frame = new JFrame();
			try {
				JYLabel l = new JYLabel("Old");
				frame.add(l);
				// The frame is packed but never shown; that is enough for the editor to be added
				// to its layered pane.
				frame.pack();
				List<String> events = new ArrayList<String>();
				// Only properties whose names start with editor are recorded, as name:old>new.
				l.addPropertyChangeListener(e -> {
					if (e.getPropertyName().startsWith("editor"))
						events.add(e.getPropertyName() + ":" + e.getOldValue() + ">" + e.getNewValue());
				});
				// A double click neither on a label that is not editable nor on a disabled one
				// opens an editor.
				doubleClick(l);
				assertNull(l.editor, "not editable");
				l.setEditable(true);
				l.setEnabled(false);
				doubleClick(l);
				assertNull(l.editor, "disabled");
				l.setEnabled(true);

				doubleClick(l);
				JTextField editor = l.editor;
				assertSame(frame.getLayeredPane(), editor.getParent());
				assertEquals("Old", editor.getText());
				// Under the default rule, blank text is refused and the editor stays open.
				editor.setText("   ");
				key(editor, KeyEvent.VK_ENTER);
				assertSame(editor, l.editor, "a blank entry is refused");
				editor.setText("New");
				key(editor, KeyEvent.VK_ENTER);
				assertEquals("New", l.getText());
				// A commit removes the editor from the layered pane.
				assertNull(editor.getParent());

				doubleClick(l);
				l.editor.setText("Dropped");
				// Escape discards the typed text, keeps the old label text and closes the editor.
				key(l.editor, KeyEvent.VK_ESCAPE);
				assertEquals("New", l.getText());
				assertNull(l.editor);

				// the label's own verifier replaces the not-blank rule
				l.setInputVerifier(new InputVerifier() {
					public boolean verify(JComponent input) {
						// Accepts fewer than four characters, so Long is refused while empty text
						// now commits.
						return ((JTextField) input).getText().length() < 4;
					}
				});
				doubleClick(l);
				l.editor.setText("Long");
				key(l.editor, KeyEvent.VK_ENTER);
				assertEquals("New", l.getText());
				l.editor.setText("");
				key(l.editor, KeyEvent.VK_ENTER);
				assertEquals("", l.getText());
				// There is one editorStart per opened editor, and refused entries fire nothing. A
				// commit fires editorCommit with no editorStop, while Escape fires editorStop with
				// null as the new value.
				assertEquals("[editorStart:null>Old, editorCommit:Old>New, editorStart:null>New, editorStop:New>null, "
						+ "editorStart:null>New, editorCommit:New>]", events.toString());
			} finally {
				frame.dispose();
			}
		});
	}

	private static void doubleClick(JYLabel l) {
		// Each event has a click count of 2 at (5, 5), so the label sees a double click.
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
			l.dispatchEvent(new MouseEvent(l, id, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
	}

	/** Runs the editor's key binding (the editor's focus request holds back dispatched key events). */
	private static void key(JComponent c, int code) {
		KeyStroke ks = KeyStroke.getKeyStroke(code, 0);
		// Looks up the action bound to the keystroke in the editor's input map and runs it
		// directly through notifyAction.
		SwingUtilities.notifyAction(c.getActionMap().get(c.getInputMap().get(ks)), ks, new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED), c, 0);
	}
}
