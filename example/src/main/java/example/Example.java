package example;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.JYDateComboBox;
import de.javasoft.combobox.controls.ColorComboBoxEditor;
import de.javasoft.combobox.controls.ColorComboBoxRenderer;
import de.javasoft.combobox.controls.ColorPopupPanel;
import de.javasoft.combobox.controls.FontComboBoxEditor;
import de.javasoft.combobox.controls.FontComboBoxRenderer;
import de.javasoft.combobox.controls.FontPopupPanel;
import de.javasoft.combobox.table.*;
import de.javasoft.widgets.JYMenu;
import de.javasoft.widgets.OverlapBoxLayout;

/**
 * Shows the components of the library in one window.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		SwingUtilities.invokeAndWait(Example::show);
	}

	static JFrame show() {
		JFrame frame = new JFrame("Example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JTabbedPane tabs = new JTabbedPane();

		JMenuBar menuBar = new JMenuBar();
		JYMenu menu = new JYMenu("JYMenu");
		for (int i = 1; i <= 3; i++)
			menu.add(new JMenuItem("Item " + i));
		menuBar.add(menu);
		frame.setJMenuBar(menuBar);

		JPanel overlap = new JPanel();
		OverlapBoxLayout<JButton> layout = new OverlapBoxLayout<JButton>(overlap, OverlapBoxLayout.Axis.X, JButton.class);
		layout.setOverlapSize(8);
		overlap.setLayout(layout);
		for (int i = 1; i <= 4; i++)
			overlap.add(new JButton("Overlap " + i));
		JPanel widgets = new JPanel(new BorderLayout());
		widgets.add(overlap, BorderLayout.NORTH);
		tabs.addTab("Widgets", widgets);

		// A browser view on the stand-in engine, showing a frame painted through the engine's shared memory.
		BrowserImpl browser = new BrowserImpl();
		tabs.addTab("Browser", BrowserView.newInstance(browser));
		int[] pixels = new int[400 * 300];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = (i % 400 / 50 + i / 400 / 50) % 2 == 0 ? 0xFF3060C0 : 0xFFF0F0F0;
		browser.widget().paint(Size.of(400, 300), Rect.of(Point.of(0, 0), Size.of(400, 300)), 1, pixels);

		tabs.addTab("Combo boxes", comboBoxes());

		frame.add(tabs);
		frame.setSize(900, 700);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		return frame;
	}

	/** JYComboBox with a list popup, the colour, font and date combo boxes, and the combo table cells. */
	private static JPanel comboBoxes() {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
		JYComboBox<String> list = new JYComboBox<String>(new String[] { "Alpha", "Beta" });
		list.setPopupComponent(new JScrollPane(new JList<String>(new String[] { "a popup component", "of any kind" })));
		list.setPopupResizable(true);
		list.setPopupSizeRestorable(true);
		JYComboBox<Color> color = new JYComboBox<Color>();
		color.setPopupComponent(new ColorPopupPanel(color));
		color.setRenderer(new ColorComboBoxRenderer(color.getRenderer()));
		color.setEditable(true);
		color.setEditor(new ColorComboBoxEditor(color.getEditor(), null, false, true));
		color.setItem(Color.ORANGE);
		JYComboBox<Font> font = new JYComboBox<Font>();
		font.setPopupComponent(new FontPopupPanel(font));
		font.setRenderer(new FontComboBoxRenderer(font.getRenderer()));
		font.setEditable(true);
		font.setEditor(new FontComboBoxEditor(font.getEditor(), null, false));
		font.setItem(new Font("Dialog", Font.BOLD, 14));
		JYDateComboBox date = new JYDateComboBox();
		date.setEditable(true);
		date.setPrototypeDisplayValue(new Date());
		date.setDateFormats(new DateFormat[] { DateFormat.getDateInstance(DateFormat.MEDIUM), new SimpleDateFormat("yyyy-MM-dd"), new SimpleDateFormat("dd.MM.yyyy") });
		date.setTodayButtonVisible(true);
		date.setClearButtonVisible(true);
		p.add(list);
		p.add(color);
		p.add(font);
		p.add(date);
		JTable table = new JTable(new DefaultTableModel(new Object[][] {
				{ items("Alpha"), Boolean.TRUE, Color.BLUE, new Font("Serif", Font.PLAIN, 12), new Date() },
				{ items("Beta"), Boolean.FALSE, Color.GREEN, new Font("Monospaced", Font.ITALIC, 13), new Date(0) } },
				new Object[] { "Item", "Boolean", "Colour", "Font", "Date" }));
		table.setRowHeight(24);
		table.getColumnModel().getColumn(0).setCellEditor(new JYComboBoxTableCellEditor(table.getDefaultEditor(Object.class)));
		table.getColumnModel().getColumn(0).setCellRenderer(new JYComboBoxTableCellRenderer<Object>(table.getDefaultRenderer(Object.class)));
		table.getColumnModel().getColumn(1).setCellEditor(new BooleanComboBoxTableCellEditor(table.getDefaultEditor(Object.class)));
		table.getColumnModel().getColumn(1).setCellRenderer(new BooleanComboBoxTableCellRenderer(table.getDefaultRenderer(Object.class)));
		table.getColumnModel().getColumn(2).setCellEditor(new ColorComboBoxTableCellEditor(table.getDefaultEditor(Object.class), true, false, false));
		table.getColumnModel().getColumn(2).setCellRenderer(new ColorComboBoxTableCellRenderer(table.getDefaultRenderer(Object.class)));
		table.getColumnModel().getColumn(3).setCellEditor(new FontComboBoxTableCellEditor(table.getDefaultEditor(Object.class), true, false));
		table.getColumnModel().getColumn(3).setCellRenderer(new FontComboBoxTableCellRenderer(table.getDefaultRenderer(Object.class)));
		table.getColumnModel().getColumn(4).setCellEditor(new DateComboBoxTableCellEditor(table.getDefaultEditor(Object.class), true, false));
		table.getColumnModel().getColumn(4).setCellRenderer(new DateComboBoxTableCellRenderer(table.getDefaultRenderer(Object.class)));
		JScrollPane sp = new JScrollPane(table);
		sp.setPreferredSize(new Dimension(820, 100));
		p.add(sp);
		return p;
	}

	private static DefaultComboBoxModel<Object> items(String selected) {
		DefaultComboBoxModel<Object> m = new DefaultComboBoxModel<Object>(new Object[] { "Alpha", "Beta", "Gamma" });
		m.setSelectedItem(selected);
		return m;
	}
}
