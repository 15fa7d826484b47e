/*
 * Tests JYTextField, JYPasswordField and JYFormattedTextField under BlackEye and Metal. Fields are
 * built on the event thread and shown through the Swing helper, which focuses the first component
 * it is given. The prompt helper reads the text of the field's single plain JLabel child. Prompt
 * visibility depends on focus and text, so the tests move focus with Swing.focus and check the
 * prompt on both sides of each change.
 */
package de.javasoft.textfield;

import static de.javasoft.plaf.synthetica.EventThread.edt;
import static de.javasoft.textfield.Swing.prompt;
import static de.javasoft.plaf.synthetica.EventThread.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;

class JYTextFieldTest {

	@ParameterizedTest
	@ValueSource(strings = { Swing.BLACK_EYE, Swing.METAL })
	void promptAndSideComponents(String laf) throws Exception {
		Swing.laf(laf);
		JButton other = new JButton("other");
		JYTextField field = edt(() -> {
			JYTextField f = new JYTextField(20);
			f.setPromptText("Name");
			f.addLeadingComponent(new JLabel("lead"));
			f.addTrailingComponent(new JButton("trail"));
			return f;
		});
		// other comes first, so it takes focus and leaves the field unfocused with its prompt
		// visible.
		JFrame frame = Swing.show(other, field);
		run(() -> {
			assertEquals("Name", prompt(field));
			// Typing a single character hides the prompt.
			field.replaceSelection("x");
			assertEquals("", prompt(field));
			Rectangle text = field.modelToView(0);
			Component lead = field.getLeadingPanel(), trail = field.getTrailingPanel();
			// modelToView(0) gives the box of the first character. That box must start at or after
			// the leading panel's right edge, and the trailing panel must sit to the right of the
			// text and within the field's width.
			assertTrue(lead.getWidth() > 0 && lead.getX() >= 0 && text.x >= lead.getX() + lead.getWidth(), "text after the leading part");
			assertTrue(trail.getWidth() > 0 && trail.getX() > text.x && trail.getX() + trail.getWidth() <= field.getWidth(), "trailing part inside");
			field.setText("");
			assertPrompt(field, "Name");
		});
		// Once the field itself has focus, its prompt is empty even though the text is empty.
		Swing.focus(field);
		run(() -> assertPrompt(field, ""));
		run(frame::dispose);
	}

	private static void assertPrompt(JYTextField field, String text) {
		assertEquals(text, prompt(field));
	}

	@ParameterizedTest
	@ValueSource(strings = { Swing.BLACK_EYE, Swing.METAL })
	void passwordEchoesAndFormattedFieldCommits(String laf) throws Exception {
		Swing.laf(laf);
		run(() -> {
			JYPasswordField pw = new JYPasswordField("abc", 5), pw2 = new JYPasswordField("xyz", 5);
			pw.setEchoChar('#');
			pw2.setEchoChar('#');
			assertEquals("abc", pw.getText());
			// With the field at its preferred size, three echoed characters span three times the
			// width of '#', so the text width does not depend on the real characters.
			int echo = pw.getFontMetrics(pw.getFont()).charWidth('#');
			pw.setSize(pw.getPreferredSize());
			assertEquals(3 * echo, pw.modelToView(3).x - pw.modelToView(0).x);
			// Two password fields with different text of the same length must paint identical
			// pixels, while a text field holding the same text must differ.
			assertTrue(Arrays.equals(pixels(pw), pixels(pw2)), "only echo characters are drawn");
			assertFalse(Arrays.equals(pixels(pw), pixels(new JYTextField("abc", 5))), "text fields draw the text");

			JYFormattedTextField ff = new JYFormattedTextField(1234567);
			// The initial value is shown formatted by the default NumberFormat, so the expected
			// text follows the locale the tests run in.
			assertEquals(NumberFormat.getInstance().format(1234567), ff.getText());
			ff.setText("42");
			ff.commitEdit();
			assertEquals(42, ff.getValue());
		});
	}

	private static int[] pixels(JComponent c) {
		// Fixes the height at 30 and the width at the preferred width, so two fields with equal
		// preferred widths give arrays of equal length.
		c.setSize(c.getPreferredSize().width, 30);
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		c.paint(img.getGraphics());
		return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
	}

	@Test
	void disabledFieldShowsTheThemesDisabledBackground() throws Exception {
		Swing.laf(Swing.BLACK_EYE);
		run(() -> {
			JYTextField field = new JYTextField(5);
			JTextField plain = new JTextField(5);
			field.setEnabled(false);
			plain.setEnabled(false);
			// Under BlackEye, a disabled JYTextField must show the same centre colour as a
			// disabled plain JTextField.
			assertEquals(centre(plain), centre(field));
		});
	}

	private static int centre(JComponent c) {
		int[] p = pixels(c);
		// With an even height of 30, p.length / 2 is the first pixel of the middle row, and adding
		// half the width lands mid-row; a width of 60 gives index 900 + 30.
		return p[p.length / 2 + c.getWidth() / 2];
	}

	@Test
	void emptyFieldCommitsNullOnlyWhenAsked() throws Exception {
		Swing.laf(Swing.METAL);
		run(() -> {
			JYFormattedTextField ff = new JYFormattedTextField(5);
			ff.setText("");
			// By default, empty text fails to parse and the old value 5 stays. Once the flag is
			// set, empty text commits null, and numeric text still commits normally.
			assertThrows(ParseException.class, ff::commitEdit);
			assertEquals(5, ff.getValue());
			ff.setEmptyFieldCommittedAsNullValue(true);
			ff.commitEdit();
			assertNull(ff.getValue());
			ff.setText("7");
			ff.commitEdit();
			assertEquals(7, ff.getValue());
		});
	}

	@Test
	void promptStrategiesFollowFocusAndText() throws Exception {
		Swing.laf(Swing.METAL);
		JYTextField a = edt(() -> new JYTextField(10)), b = edt(() -> new JYTextField(10));
		run(() -> {
			a.setPromptText("A");
			b.setPromptText("B");
			b.setPromptStrategy(JYTextField.PromptStrategy.NO_TEXT);
		});
		// a takes focus on show and b does not.
		JFrame frame = Swing.show(a, b);
		run(() -> {
			// a is focused, so its prompt is hidden; b is unfocused and empty, so it shows B.
			assertPrompt(a, "");
			assertPrompt(b, "B");
			// Setting and then clearing text while a is focused keeps its prompt hidden.
			a.setText("x");
			a.setText("");
			assertPrompt(a, "");
		});
		// After focus moves to b, a shows its prompt again. Under NO_TEXT, b keeps its prompt
		// while focused and hides it only while it holds text.
		Swing.focus(b);
		run(() -> {
			assertPrompt(a, "A");
			assertPrompt(b, "B");
			b.setText("y");
			assertPrompt(b, "");
			b.setText("");
			assertPrompt(b, "B");
			// A name or style change installs the prompt again: still one label and one listener.
			int listeners = b.getFocusListeners().length;
			b.setName("renamed");
			b.putClientProperty("Synthetica.style", "other");
			assertEquals(listeners, b.getFocusListeners().length);
			// The reinstalled prompt must still react to text changes.
			b.setText("z");
			assertPrompt(b, "");
		});
		run(frame::dispose);
	}
}
