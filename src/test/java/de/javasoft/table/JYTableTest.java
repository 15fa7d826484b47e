/*
 * Tests JYTable's header under BlackEye and Metal: sorting with plain and Ctrl or Meta clicks,
 * packing a column by double-clicking its resize gap, painting of rollover and sort markers, the
 * sort key cycle, and the filter field's disabled icon. table builds a three-by-three table in a
 * JYTableScrollPane inside a 600 by 200 frame. click sends a press, release and click to the
 * header, and keys turns the sort keys into text. After each test the right-align key is cleared
 * and the frame disposed.
 */
package de.javasoft.table;

import static java.awt.event.MouseEvent.MOUSE_CLICKED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.searchfield.JYSearchField;
import de.javasoft.plaf.synthetica.EventThread;
import de.javasoft.widgets.Edt;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.RowSorter.SortKey;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class JYTableTest {

	static final String LONG = "a cell text far wider than the column it starts in";
	private JFrame frame;

	/** A table of three columns (b/2/x, a/1/y, c/1/LONG) in a JYTableScrollPane in a packed frame. */
	JYTable table() {
		JYTable table = new JYTable(new DefaultTableModel(new Object[][] { { "b", "2", "x" }, { "a", "1", "y" }, { "c", "1", LONG } },
				new Object[] { "A", "B", "C" }));
		frame = new JFrame();
		frame.add(new JYTableScrollPane(table));
		frame.pack();
		// pack makes the frame displayable first, then the fixed size keeps column widths the same
		// on every run.
		frame.setSize(600, 200);
		frame.validate();
		return table;
	}

	static void mouse(Component c, int id, int x, int y, int modifiers, int clicks) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, clicks, false, MouseEvent.BUTTON1));
	}

	/** Press, release and click at x, the click (and press) with the given modifiers. */
	static void click(JTableHeader h, int x, int modifiers, int clicks) {
		// The press carries BUTTON1_DOWN_MASK as a real press does, while release and click carry
		// only the given modifiers. All three events hit the header's vertical middle.
		mouse(h, MOUSE_PRESSED, x, h.getHeight() / 2, modifiers | InputEvent.BUTTON1_DOWN_MASK, clicks);
		mouse(h, MOUSE_RELEASED, x, h.getHeight() / 2, modifiers, clicks);
		mouse(h, MOUSE_CLICKED, x, h.getHeight() / 2, modifiers, clicks);
	}

	static String keys(JYTable t) {
		StringBuilder s = new StringBuilder();
		for (SortKey k : t.getRowSorter().getSortKeys())
			s.append(k.getColumn()).append(k.getSortOrder().name().charAt(0)).append(' ');
		return s.toString().trim();
	}

	static BufferedImage paint(Component c) {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		c.paint(img.getGraphics());
		return img;
	}

	/** The smallest and largest x at which the images differ, or null. */
	static int[] diff(BufferedImage a, BufferedImage b) {
		int[] r = null;
		// The scan runs column by column, so the first difference sets both bounds and each later
		// differing column moves only the upper bound. For example, differences at x 12 and 30
		// give {12, 30}.
		for (int x = 0; x < a.getWidth(); x++)
			for (int y = 0; y < a.getHeight(); y++)
				if (a.getRGB(x, y) != b.getRGB(x, y))
					r = r == null ? new int[] { x, x } : new int[] { r[0], x };
		return r;
	}

	@AfterEach
	void dispose() throws Exception {
		EventThread.run(() -> {
			UIManager.put("TableHeader.rightAlignSortArrow", null);
			if (frame != null)
				frame.dispose();
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { Edt.BLACKEYE, Edt.METAL })
	void clickSortsAgainReversesCtrlClickAddsColumn(String laf) throws Exception {
		Edt.laf(laf);
		EventThread.run(() -> {
			JYTable t = table();
			JTableHeader h = t.getTableHeader();
			int a = h.getHeaderRect(0).x + 20, b = h.getHeaderRect(1).x + 20;
			click(h, a, 0, 1);
			assertEquals("0A", keys(t));
			assertEquals("a", t.getValueAt(0, 0));
			click(h, a, 0, 1);
			assertEquals("0D", keys(t));
			assertEquals("c", t.getValueAt(0, 0));
			click(h, b, InputEvent.CTRL_DOWN_MASK, 1);
			assertEquals("0D 1A", keys(t));
			click(h, b, InputEvent.META_DOWN_MASK, 1);
			assertEquals("0D 1D", keys(t));
			// any other modifiers, another button or a disabled header: no multi-column sort
			click(h, b, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, 1);
			// Ctrl with Shift counts as a plain click, so column 1 becomes the only key.
			assertEquals("1A", keys(t));
			// A button-3 click, and then a click on a disabled table, must leave the keys as they
			// are.
			h.dispatchEvent(new MouseEvent(h, MOUSE_CLICKED, 0, 0, a, 5, 1, false, MouseEvent.BUTTON3));
			t.setEnabled(false);
			click(h, a, 0, 1);
			assertEquals("1A", keys(t));
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { Edt.BLACKEYE, Edt.METAL })
	void doubleClickOnResizeGapPacksColumn(String laf) throws Exception {
		Edt.laf(laf);
		EventThread.run(() -> {
			JYTable t = table();
			JTableHeader h = t.getTableHeader();
			// One pixel left of where column C's header starts is the gap after column B.
			int gap = h.getHeaderRect(2).x - 1, width = t.getColumn(1).getPreferredWidth();
			click(h, gap, 0, 1); // a single click in the gap neither sorts nor packs
			assertEquals("", keys(t));
			assertEquals(width, t.getColumn(1).getPreferredWidth());
			click(h, gap, 0, 2);
			assertEquals("", keys(t));
			assertTrue(t.getColumn(1).getPreferredWidth() < width, "B packed to its short content");
			// This is the right edge of column C, whose cell holds LONG, so packing must widen C
			// past the text's width.
			gap = h.getHeaderRect(2).x + h.getHeaderRect(2).width - 1;
			click(h, gap, 0, 1);
			click(h, gap, 0, 2);
			assertTrue(t.getColumn(2).getPreferredWidth() > t.getFontMetrics(t.getFont()).stringWidth(LONG), "C packed to its long content");
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { Edt.BLACKEYE, Edt.METAL })
	void rolloverAndSortMarkerArePainted(String laf) throws Exception {
		for (boolean strutted : new boolean[] { false, true }) {
			UIManager.put("TableHeader.rightAlignSortArrow", strutted);
			Edt.laf(laf); // the header addon reads the key when the look and feel is set
			EventThread.run(() -> {
				JYTable t = table();
					JTableHeader h = t.getTableHeader();
				Rectangle a = h.getHeaderRect(0), b = h.getHeaderRect(1);
				BufferedImage plain = paint(h);
				mouse(h, MouseEvent.MOUSE_ENTERED, b.x + 10, 5, 0, 0);
				int[] hover = diff(plain, paint(h));
				// The diff against the plain header bounds the x range of changed pixels, which
				// must stay inside column B.
				assertTrue(hover != null && hover[0] >= b.x && hover[1] < b.x + b.width, "only the cell under the mouse changes");
				mouse(h, MouseEvent.MOUSE_EXITED, b.x + 10, -5, 0, 0);
				t.toggleSortOrder(0, false);
				int[] marker = diff(plain, paint(h));
				assertTrue(marker != null && marker[1] < a.width, "only the sorted cell changes");
				// With the key set, the marker reaches into the last 15 pixels of column A;
				// without it, the marker stays left of them.
				assertEquals(strutted, marker[1] > a.width - 15, "marker at the trailing edge only when strutted: " + marker[1]);
			});
		}
	}

	@Test
	void sortCycles() throws Exception {
		Edt.laf(Edt.METAL);
		EventThread.run(() -> {
			JYTable t = table();
			List<String> seen = new ArrayList<String>();
			// Each step is a view column and whether to add (1) or replace (0). For example, {2,
			// 0} after "0D 1A" gives "2A", and {0, 0} after "2A 0A" leaves only "0A".
			int[][] steps = { { 0, 0 }, { 0, 0 }, { 1, 1 }, { 1, 1 }, { 1, 1 }, { 2, 0 }, { 0, 1 }, { 0, 0 }, { 0, 0 } };
			for (int[] s : steps) {
				t.toggleSortOrder(s[0], s[1] == 1);
				seen.add(keys(t));
			}
			assertEquals(List.of("0A", "0D", "0D 1A", "0D 1D", "0D 1A", "2A", "2A 0A", "0A", "0D"), seen);
			t.getColumnExt(1).setSortable(false); // an unsortable column changes nothing
			t.toggleSortOrder(2, true);
			t.toggleSortOrder(1, true);
			t.toggleSortOrder(1, false);
			// The earlier add of column 2 still takes effect, while both toggles of the unsortable
			// column 1 are ignored.
			assertEquals("0D 2A", keys(t));
			t.moveColumn(0, 2); // view index 2 is now model column 0
			t.toggleSortOrder(2, true);
			// After the move, toggling view column 2 acts on model column 0, turning 0D into 0A
			// while 2A stays.
			assertEquals("0A 2A", keys(t));
		});
	}

	@Test
	void disabledFilterIconIsTheNormalImage() throws Exception {
		Edt.laf(Edt.BLACKEYE);
		EventThread.run(() -> {
			table(); // loads the header addon
			JYSearchField field = new JYSearchField(null, 10, null);
			field.setName("JYTable.FilterField");
			// The search button is found by name inside the field and given its preferred size,
			// because paint needs a non-zero size.
			Component button = SyntheticaLookAndFeel.findComponent("JYSearchField.SearchButton", field);
			button.setSize(button.getPreferredSize());
			for (boolean enabled : new boolean[] { true, false }) {
				field.setEnabled(enabled);
				BufferedImage img = paint(button);
				int normal = 0, hover = 0;
				for (int x = 0; x < img.getWidth(); x++)
					for (int y = 0; y < img.getHeight(); y++) {
						// Counts pixels of two fixed RGB values with alpha masked off; there must
						// be many of the first and none of the second, both when enabled and when
						// disabled.
						normal += (img.getRGB(x, y) & 0xFFFFFF) == 0x8C8C8C ? 1 : 0;
						hover += (img.getRGB(x, y) & 0xFFFFFF) == 0x5A8CD2 ? 1 : 0;
					}
				assertTrue(normal > 50 && hover == 0, "normal " + normal + ", hover " + hover);
			}
		});
	}
}
