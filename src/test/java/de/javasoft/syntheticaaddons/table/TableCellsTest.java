/*
 * Exercises this package's table cell editors and renderers one at a time in plain JTables under
 * BlackEye. The default locale is US, so number and date text parses the same way on each run.
 * table builds a one-column model, edit installs an editor, starts editing, applies a change to
 * the editor component and tries to stop, and render installs a renderer and returns its inner
 * component after prepareRenderer. The tests cover stored values, refused text with the red
 * border, cells' own models left untouched, row heights of wrapping renderers, and dispatch by
 * cell and by class.
 */
package de.javasoft.syntheticaaddons.table;

import static de.javasoft.plaf.synthetica.EventThread.run;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.function.Consumer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.PlainDocument;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel;

/** The cell editors and renderers of this package used on their own in a JTable, under BlackEye. */
public class TableCellsTest {

	@BeforeAll
	static void laf() throws Exception {
		Locale.setDefault(Locale.US);
		run(() -> UIManager.setLookAndFeel(new SyntheticaBlackEyeLookAndFeel()));
	}

	/** A one-column table of the given values, laid out 200 pixels wide. */
	static JTable table(Object... values) {
		// There is one row per value, stored as given, so a cell can hold a model, a date or null.
		// The size and doLayout make cell rectangles and row heights real before any renderer
		// runs.
		DefaultTableModel m = new DefaultTableModel(values.length, 1);
		for (int i = 0; i < values.length; i++)
			m.setValueAt(values[i], i, 0);
		JTable t = new JTable(m);
		t.setSize(200, 400);
		t.doLayout();
		return t;
	}

	static Date day(int d) {
		// The day is fixed at midnight in the default time zone, so two calls with the same d
		// compare equal.
		return new GregorianCalendar(2024, Calendar.MARCH, d).getTime();
	}

	/**
	 * Returns true when editing already ended, for example when the change itself stopped it, or
	 * when stopCellEditing accepts the value. False means the editor refused and editing goes on,
	 * which the caller then cancels or retries. The editCellAt assertion fails the test if the
	 * editor declines the cell.
	 */
	static <T extends JComponent> boolean edit(JTable t, int row, AbstractTableCellEditor<T> e, Consumer<T> change) {
		t.getColumnModel().getColumn(0).setCellEditor(e);
		assertTrue(t.editCellAt(row, 0), "edits row " + row);
		change.accept(e.getEditorComponent());
		return !t.isEditing() || t.getCellEditor().stopCellEditing();
	}

	/**
	 * assertSame proves that prepareRenderer returns the renderer itself. rendererComponent is the
	 * inner component it configured for the cell.
	 */
	static <T extends JComponent> T render(JTable t, int row, AbstractTableCellRenderer<T> r) {
		t.getColumnModel().getColumn(0).setCellRenderer(r);
		assertSame(r, t.prepareRenderer(r, row, 0));
		return r.rendererComponent;
	}

	/** Whether the component's border paints the editors' red error frame. */
	public static boolean redBorder(JComponent c) {
		// Only the border is painted into a 60 by 20 image, and its left edge is sampled at
		// mid-height against one fixed RGB value.
		BufferedImage img = new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB);
		c.getBorder().paintBorder(c, img.getGraphics(), 0, 0, 60, 20);
		return img.getRGB(0, 10) == 0xFFE70000;
	}

	@Test
	void editorsStoreTheEditedValue() throws Exception {
		run(() -> {
			DefaultComboBoxModel<String> abc = new DefaultComboBoxModel<>(new String[] { "a", "b", "c" });
			SpinnerNumberModel five = new SpinnerNumberModel(5, 0, 10, 1);
			// By row, the cells are: boolean, combo model, date, integer, Point, text, double,
			// integer, spinner model, integer and URL. Each row is matched to the editor used on
			// it below.
			JTable t = table(false, abc, day(1), 5, new Point(1, 2), "a", 1.5, 10, five, 5, new URL("http://example.com"));
			TableCellEditor d = t.getDefaultEditor(Object.class);
			assertTrue(edit(t, 0, new CheckBoxTableCellEditor(d), c -> c.doClick()));
			assertEquals(true, t.getValueAt(0, 0));
			assertTrue(edit(t, 1, new ComboBoxTableCellEditor(d), c -> c.setSelectedItem("c")));
			assertEquals("c", ((DefaultComboBoxModel<?>) t.getValueAt(1, 0)).getSelectedItem());
			assertEquals("a", abc.getSelectedItem(), "the cell's own model is copied, not edited");
			assertTrue(edit(t, 2, new DateComboBoxTableCellEditor(d), c -> c.setDate(day(9))));
			assertEquals(day(9), t.getValueAt(2, 0));
			assertTrue(edit(t, 3, new FormattedTextFieldTableCellEditor(d), c -> c.setText("7")));
			// The text "7" comes back as an Integer, the cell's own type, not as a String.
			assertEquals(7, t.getValueAt(3, 0));
			assertTrue(edit(t, 4, new IntegerGroupTableCellEditor(d, Point.class, 2), c -> c.setText("3, 4")));
			assertEquals(new Point(3, 4), t.getValueAt(4, 0));
			assertTrue(edit(t, 5, new MultiLineTableCellEditor(d), c -> c.append("\nb")));
			assertEquals("a\nb", t.getValueAt(5, 0));
			// With these arguments the grouped text "1,234.25" is stored as the Double 1234.25.
			assertTrue(edit(t, 6, new NumberTableCellEditor(d, Double.class, 0, 4), c -> c.setText("1,234.25")));
			assertEquals(1234.25, t.getValueAt(6, 0));
			assertTrue(edit(t, 7, new SliderTableCellEditor(d), c -> c.setValue(30)));
			assertEquals(30, t.getValueAt(7, 0));
			assertTrue(edit(t, 8, new SpinnerTableCellEditor(d), c -> c.setValue(6)));
			// The cell gets a model holding 6, while five, the model first placed there, keeps 5.
			assertEquals(6, ((SpinnerNumberModel) t.getValueAt(8, 0)).getValue());
			assertEquals(5, five.getValue());
			assertTrue(edit(t, 9, new TextFieldTableCellEditor(d), c -> c.setText("6")));
			assertEquals(6, t.getValueAt(9, 0));
			t.getColumnModel().getColumn(0).setCellEditor(new UneditableTableCellEditor(d));
			// UneditableTableCellEditor makes editCellAt refuse the URL cell, so no editing
			// session starts.
			assertFalse(t.editCellAt(10, 0));
			assertFalse(t.isEditing());
		});
	}

	@Test
	void editorsRefuseTextTheyCannotParseAndShowTheErrorBorder() throws Exception {
		run(() -> {
			// By row, the cells are: an integer to parse, a Point, an integer for the text field,
			// a date and null.
			JTable t = table(5, new Point(1, 2), 5, day(2), null);
			TableCellEditor d = t.getDefaultEditor(Object.class);
			NumberTableCellEditor number = new NumberTableCellEditor(d, Integer.class, 0, 0);
			// "five" cannot be parsed, so stopping fails, the table stays in editing and the
			// editor's border turns red.
			assertFalse(edit(t, 0, number, c -> c.setText("five")));
			assertTrue(t.isEditing());
			assertTrue(redBorder(number.getEditorComponent()));
			assertFalse(t.getCellEditor().stopCellEditing(), "a fraction is no Integer");
			number.getEditorComponent().setText("2.5");
			assertFalse(t.getCellEditor().stopCellEditing());
			number.getEditorComponent().setText("8");
			assertTrue(t.getCellEditor().stopCellEditing());
			assertEquals(8, t.getValueAt(0, 0));
			IntegerGroupTableCellEditor group = new IntegerGroupTableCellEditor(d, Point.class, 2);
			assertFalse(edit(t, 1, group, c -> c.setText("1, 2, 3")), "three numbers for a Point");
			assertTrue(redBorder(group.getEditorComponent()));
			// Cancelling after a refused value leaves the cell holding its original Point.
			t.getCellEditor().cancelCellEditing();
			assertEquals(new Point(1, 2), t.getValueAt(1, 0));
			TextFieldTableCellEditor text = new TextFieldTableCellEditor(d);
			assertFalse(edit(t, 2, text, c -> c.setText("x")));
			assertTrue(redBorder(text.getEditorComponent()));
			t.getCellEditor().cancelCellEditing();
			DateComboBoxTableCellEditor date = new DateComboBoxTableCellEditor(d);
			assertFalse(edit(t, 3, date, c -> c.setDate((Date) null)), "no date is refused");
			assertTrue(redBorder(date.getEditorComponent()));
			t.getCellEditor().cancelCellEditing();
			t.getColumnModel().getColumn(0).setCellEditor(new TextFieldTableCellEditor(d));
			assertFalse(t.editCellAt(4, 0), "a null cell has no type to build");
		});
	}

	@Test
	void editorsTakeNullThreeNumberColoursAndPlainNumbersAfterAModelCellUnchanged() throws Exception {
		run(() -> {
			// By row, the cells are: null, a colour, a spinner model, a plain 8, a range model, a
			// plain 30 and a double. Each editor is stopped with no change, so every stored value
			// must round-trip.
			JTable t = table(null, new Color(1, 2, 3), new SpinnerNumberModel(1, 0, 3, 1), 8, new DefaultBoundedRangeModel(1, 0, 0, 5), 30, 1.23456);
			TableCellEditor d = t.getDefaultEditor(Object.class);
			assertTrue(edit(t, 0, new CheckBoxTableCellEditor(d), c -> {}));
			// A null cell starts as an unchecked box and is stored as false.
			assertEquals(false, t.getValueAt(0, 0));
			assertTrue(edit(t, 1, new IntegerGroupTableCellEditor(d, Color.class, 3), c -> {}), "its own text parses back");
			assertEquals(new Color(1, 2, 3), t.getValueAt(1, 0));
			SpinnerTableCellEditor spinner = new SpinnerTableCellEditor(d);
			assertTrue(edit(t, 2, spinner, c -> {}));
			// The same spinner editor, reused after a model cell, must not carry that model's
			// bounds over to the plain number.
			assertTrue(edit(t, 3, spinner, c -> {}), "8 is outside the model cell's 0 to 3");
			assertEquals(8, t.getValueAt(3, 0));
			SliderTableCellEditor slider = new SliderTableCellEditor(d);
			assertTrue(edit(t, 4, slider, c -> {}));
			assertTrue(edit(t, 5, slider, c -> {}));
			assertEquals(30, t.getValueAt(5, 0), "not cut to the model cell's maximum 5");
			assertTrue(edit(t, 6, new TextFieldTableCellEditor(d), c -> {}));
			assertEquals(1.23456, t.getValueAt(6, 0), "no digit is rounded away");
		});
	}

	@Test
	void renderersShowTheirCell() throws Exception {
		run(() -> {
			String url = "http://example.com/a";
			String text = "a long text that wraps over several lines in a narrow column";
			JTable t = table(true, new DefaultComboBoxModel<>(new String[] { "a", "b" }), "x", day(3), new URL(url),
					new Rectangle(1, 2, 3, 4), text, 30, 7, "abc", 1234.5, new TableSeparator());
			TableCellRenderer d = t.getDefaultRenderer(Object.class);
			assertTrue(render(t, 0, new CheckBoxTableCellRenderer(d)).isSelected());
			ComboBoxTableCellRenderer combo = new ComboBoxTableCellRenderer(d);
			assertEquals("a", render(t, 1, combo).getSelectedItem());
			// The same combo renderer shows a plain String cell as its selected item.
			assertEquals("x", render(t, 2, combo).getSelectedItem());
			assertEquals(day(3), render(t, 3, new DateComboBoxTableCellRenderer(d)).getDate());
			assertEquals(url, render(t, 4, new HyperlinkTableCellRenderer(d)).getText());
			assertEquals("1, 2, 3, 4", render(t, 5, new IntegerGroupTableCellRenderer(d)).getText());
			assertEquals(text, render(t, 6, new MultiLineTableCellRenderer(d)).getText());
			assertEquals(30, render(t, 7, new SliderTableCellRenderer(d)).getValue());
			assertEquals(7, render(t, 8, new SpinnerTableCellRenderer(d)).getValue());
			assertEquals("abc", render(t, 9, new TextFieldTableCellRenderer(d)).getText());
			TextAreaLabelCellRenderer area = new TextAreaLabelCellRenderer();
			assertSame(area, t.prepareRenderer(area, 6, 0));
			assertEquals(text, area.getText());
			JLabel number = (JLabel) t.prepareRenderer(new NumberTableCellRenderer(d, Double.class, 2, 2), 10, 0);
			// With the arguments 2 and 2, the value 1234.5 shows as "1,234.50" under the US
			// locale, right aligned.
			assertEquals("1,234.50", number.getText());
			assertEquals(SwingConstants.RIGHT, number.getHorizontalAlignment());
			t.getColumnModel().getColumn(0).setCellRenderer(new SeparatorTableCellRenderer(d));
			JLabel sep = (JLabel) t.prepareRenderer(t.getCellRenderer(11, 0), 11, 0);
			// Preparing the separator row sets that row's height to 3 pixels and leaves the label
			// without text.
			assertEquals(3, t.getRowHeight(11));
			assertNull(sep.getText());
		});
	}

	@Test
	void renderersKeepNoCellsModelForTheNextCell() throws Exception {
		run(() -> {
			DefaultComboBoxModel<String> abc = new DefaultComboBoxModel<>(new String[] { "a", "b", "c" });
			DefaultBoundedRangeModel range = new DefaultBoundedRangeModel(40, 0, 0, 100);
			SpinnerNumberModel spin = new SpinnerNumberModel(5, 0, 10, 1);
			PlainDocument doc = new PlainDocument();
			doc.insertString(0, "doc", null);
			JTable t = table(abc, "b", range, 70, spin, 8, doc, "text");
			TableCellRenderer d = t.getDefaultRenderer(Object.class);
			render(t, 0, new ComboBoxTableCellRenderer(d));
			// The renderer taken back from the column is the one just used on the model cell. The
			// plain String cell must not show the previous model's selection, and the model keeps
			// its own. The same check follows for the slider with a range model, the spinner with
			// a spinner model and the text field with a document.
			assertEquals("b", render(t, 1, (ComboBoxTableCellRenderer) t.getCellRenderer(0, 0)).getSelectedItem());
			assertEquals("a", abc.getSelectedItem());
			render(t, 2, new SliderTableCellRenderer(d));
			assertEquals(70, render(t, 3, (SliderTableCellRenderer) t.getCellRenderer(0, 0)).getValue());
			assertEquals(40, range.getValue());
			render(t, 4, new SpinnerTableCellRenderer(d));
			assertEquals(8, render(t, 5, (SpinnerTableCellRenderer) t.getCellRenderer(0, 0)).getValue());
			assertEquals(5, spin.getValue());
			render(t, 6, new TextFieldTableCellRenderer(d));
			assertEquals("text", render(t, 7, (TextFieldTableCellRenderer) t.getCellRenderer(0, 0)).getText());
			assertEquals("doc", doc.getText(0, doc.getLength()));
		});
	}

	@Test
	void multiLineRowIsAsHighAsTheWrappedText() throws Exception {
		run(() -> {
			JTable t = table("one two three four five six seven eight nine ten eleven twelve");
			MultiLineTableCellRenderer r = new MultiLineTableCellRenderer(t.getDefaultRenderer(Object.class));
			render(t, 0, r);
			// The line height comes from the renderer component's own font; twelve words at 200
			// pixels must need at least three lines.
			int line = r.rendererComponent.getFontMetrics(r.rendererComponent.getFont()).getHeight();
			assertTrue(t.getRowHeight(0) >= 3 * line, "three or more lines at 200 pixels: " + t.getRowHeight(0));
		});
	}

	@Test
	void wrappingRenderersInTwoColumnsKeepTheRowAsHighAsTheTallerCell() throws Exception {
		run(() -> {
			String text = "one two three four five six seven eight nine ten eleven twelve";
			JTable t = new JTable(new DefaultTableModel(new Object[][] { { text, "short" } }, new Object[] { "a", "b" }));
			t.setSize(400, 400);
			t.doLayout();
			// For each renderer in turn, the row height is reset to 16, so the first two prepares,
			// on the long cell and then on the short one, settle the height. Preparing either cell
			// again must leave that height as it is, so the short cell never shrinks the row below
			// the long cell's need.
			for (TableCellRenderer r : new TableCellRenderer[] { new MultiLineTableCellRenderer(t.getDefaultRenderer(Object.class)), new TextAreaLabelCellRenderer() }) {
				t.setDefaultRenderer(Object.class, r);
				t.setRowHeight(16);
				t.prepareRenderer(r, 0, 0);
				t.prepareRenderer(r, 0, 1);
				int tall = t.getRowHeight(0);
				for (int column = 0; column < 2; column++) {
					t.prepareRenderer(r, 0, column);
					assertEquals(tall, t.getRowHeight(0), r.getClass().getSimpleName() + " does not change the row height again");
				}
			}
		});
	}

	@Test
	void objectCellsDispatchByCellThenClassThenSuperclass() throws Exception {
		run(() -> {
			Icon icon = new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB));
			// By row, the cells are: two integers, an icon, a String, a Double and null.
			JTable t = table(5, 6, icon, "s", 2.5, null);
			TableCellRenderer d = t.getDefaultRenderer(Object.class);
			ObjectTableCellRenderer r = new ObjectTableCellRenderer(new DefaultTableCellRenderer());
			IntegerGroupTableCellRenderer byCell = new IntegerGroupTableCellRenderer(d);
			TextFieldTableCellRenderer byClass = new TextFieldTableCellRenderer(d);
			r.addRenderer(Number.class, byClass);
			// The renderer is registered both by class and for cell 0,0. The cell entry wins at
			// row 0, while row 1 falls back through Integer's superclass to the Number entry.
			r.addRenderer(0, 0, byCell);
			t.setDefaultRenderer(Object.class, r);
			assertSame(byCell, t.prepareRenderer(r, 0, 0));
			assertSame(byClass, t.prepareRenderer(r, 1, 0), "Integer falls to its superclass Number");
			// With no match the default renderer is used. An icon cell shows the icon centred, and
			// the String after it gets no icon and leading alignment.
			JLabel l = (JLabel) t.prepareRenderer(r, 2, 0);
			assertSame(icon, l.getIcon());
			assertEquals(SwingConstants.CENTER, l.getHorizontalAlignment());
			l = (JLabel) t.prepareRenderer(r, 3, 0);
			assertNull(l.getIcon(), "the next cell keeps no icon");
			assertEquals(SwingConstants.LEADING, l.getHorizontalAlignment());
			assertEquals("s", l.getText());
			r.removeRenderer(Number.class);
			// Once the Number entry is removed, the Double goes down the default path and shows as
			// "2.5", trailing.
			assertEquals("2.5", ((JLabel) t.prepareRenderer(r, 4, 0)).getText());
			assertEquals(SwingConstants.TRAILING, ((JLabel) t.prepareRenderer(r, 4, 0)).getHorizontalAlignment());
			r.addRenderer(Object.class, byClass);
			assertSame(byClass, t.prepareRenderer(r, 5, 0), "null is looked up as Object");

			TableCellEditor de = t.getDefaultEditor(Object.class);
			ObjectTableCellEditor e = new ObjectTableCellEditor(de);
			NumberTableCellEditor number = new NumberTableCellEditor(de, Integer.class, 0, 0);
			ComboBoxTableCellEditor combo = new ComboBoxTableCellEditor(de);
			e.addEditor(Integer.class, number);
			e.addEditor(3, 0, combo);
			t.setDefaultEditor(Object.class, e);
			// Editors dispatch the same way: the Integer in row 1 gets the number editor, and row
			// 3's String gets the combo editor through its cell entry.
			assertTrue(t.editCellAt(1, 0));
			assertSame(number.getEditorComponent(), t.getEditorComponent());
			number.getEditorComponent().setText("x");
			assertFalse(e.stopCellEditing(), "the active editor's refusal stands");
			number.getEditorComponent().setText("9");
			assertTrue(e.stopCellEditing());
			assertEquals(9, t.getValueAt(1, 0));
			assertTrue(t.editCellAt(3, 0));
			assertSame(combo.getEditorComponent(), t.getEditorComponent());
			combo.getEditorComponent().addItem("t");
			combo.getEditorComponent().setSelectedItem("t");
			assertFalse(t.isEditing(), "choosing an item stops editing");
			assertEquals("t", t.getValueAt(3, 0));
			assertTrue(t.editCellAt(4, 0));
			assertNotSame(number.getEditorComponent(), t.getEditorComponent(), "a Double has no editor here");
			t.getCellEditor().cancelCellEditing();
			e.setClicksToEdit(2);
			// With two clicks required, a MOUSE_CLICKED event (id 500) with a click count of 1
			// must not start editing.
			assertFalse(e.isCellEditable(new java.awt.event.MouseEvent(t, 500, 0, 0, 1, 1, 1, false)));
		});
	}
}
