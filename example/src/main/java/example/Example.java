/*
 * Builds one Swing window that demonstrates many third-party components in a tabbed pane. main
 * installs the BlackEye look and feel first and then runs show on the event dispatch thread, so
 * every component is created with that look and feel's UI delegates. show sets up the menu bar and
 * the first two tabs itself, then adds one tab per static builder method. The frame is the only
 * object handed between methods: the look-and-feel menu, the SwingX tab and the add-on tab use it
 * as the parent of their dialogs. items gives each table or property that needs a combo model a
 * new model of its own.
 */
package example;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.*;
import javax.swing.table.DefaultTableModel;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.metal.MetalIconFactory;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jdesktop.swingx.VerticalLayout;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.view.swing.BrowserView;
import de.javasoft.button.JYButton;
import de.javasoft.label.JYLabel;
import de.javasoft.switchbutton.JYSwitchButton;
import de.javasoft.tabpane.JYTabbedPane;
import de.javasoft.widgets.JYPreferencesPanel;

import org.jdesktop.swingx.JXHeader;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXLoginPane;
import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.JXStatusBar;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.JXTitledPanel;

import de.javasoft.syntheticaaddons.table.DateComboBoxTableCellEditor;
import de.javasoft.syntheticaaddons.table.DateComboBoxTableCellRenderer;
import de.javasoft.searchfield.JYSearchField;
import de.javasoft.searchfield.ui.controls.SearchActionEvent;
import de.javasoft.textfield.JYFormattedTextField;
import de.javasoft.textfield.JYPasswordField;
import de.javasoft.textfield.JYTextField;
import de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel;
import de.javasoft.table.JYTable;
import de.javasoft.table.JYTableScrollPane;
import de.javasoft.taskpane.JYTaskPane;
import de.javasoft.widgets.JYCheckBox;
import de.javasoft.widgets.IRotatableComponent.Rotation;
import de.javasoft.syntheticaaddons.*;
import de.javasoft.syntheticaaddons.highlighter.ColorTextHighlighter;
import de.javasoft.syntheticaaddons.systemmonitor.*;
import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.JYDateComboBox;
import de.javasoft.combobox.controls.ColorComboBoxEditor;
import de.javasoft.combobox.controls.ColorComboBoxRenderer;
import de.javasoft.combobox.controls.ColorPopupPanel;
import de.javasoft.combobox.controls.FontComboBoxEditor;
import de.javasoft.combobox.controls.FontComboBoxRenderer;
import de.javasoft.combobox.controls.FontPopupPanel;
import de.javasoft.combobox.table.*;
import de.javasoft.propertytable.JYPropertyTable;
import de.javasoft.syntheticaaddons.table.ComboBoxTableCellEditor;
import de.javasoft.syntheticaaddons.table.ComboBoxTableCellRenderer;
import de.javasoft.syntheticaaddons.table.MultiLineTableCellEditor;
import de.javasoft.syntheticaaddons.table.MultiLineTableCellRenderer;
import de.javasoft.syntheticaaddons.table.TextAreaLabelCellRenderer;
import de.javasoft.syntheticaaddons.table.TextFieldTableCellEditor;
import de.javasoft.syntheticaaddons.table.TextFieldTableCellRenderer;
import de.javasoft.widgets.JYMenu;
import de.javasoft.widgets.JYPopupMenu;
import de.javasoft.widgets.JYScrollPaneMap;
import de.javasoft.widgets.OverlapBoxLayout;
import de.javasoft.xmenu.XMenu;
import de.javasoft.xmenu.XMenuBar;
import de.javasoft.xmenu.XMenuItem;
import de.javasoft.xmenu.XSubmenu;
import de.javasoft.xmenu.XSubmenuItem;

/**
 * Shows the components of the library in one window.
 */
public class Example {

	/**
	 * The look and feel is set before any component exists, so nothing has to be refreshed
	 * afterwards; a failure here ends main before a window is built.
	 */
	public static void main(String[] args) throws Exception {
		UIManager.setLookAndFeel(new SyntheticaBlackEyeLookAndFeel());
		// invokeAndWait builds the window on the event dispatch thread and blocks main until show
		// returns; the JFrame that show returns is discarded, because the method reference is used
		// as a Runnable.
		SwingUtilities.invokeAndWait(Example::show);
	}

	/**
	 * Returns the frame after it is shown, so callers other than main can keep a reference to it.
	 */
	static JFrame show() {
		JFrame frame = new JFrame("Example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JTabbedPane tabs = new JTabbedPane();

		JMenuBar menuBar = new JMenuBar();
		JYMenu menu = new JYMenu("JYMenu");
		// The three plain items come before the submenu, so the submenu is the fourth entry and
		// opens beside the others.
		for (int i = 1; i <= 3; i++)
			menu.add(new JMenuItem("Item " + i));
		JYMenu subMenu = new JYMenu("JYMenu submenu (flips at the screen edge)");
		for (int i = 1; i <= 3; i++)
			subMenu.add(new JMenuItem("A rather long submenu item " + i));
		menu.add(subMenu);
		menuBar.add(menu);
		// The frame is passed in so the menu can refresh this frame's component tree when the look
		// and feel changes.
		menuBar.add(lookAndFeelMenu(frame));
		frame.setJMenuBar(menuBar);

		JPanel overlap = new JPanel();
		// The layout is bound to this panel and restricted to JButton children along the X axis,
		// and its overlap size is set before it is installed on the panel.
		OverlapBoxLayout<JButton> layout = new OverlapBoxLayout<JButton>(overlap, OverlapBoxLayout.Axis.X, JButton.class);
		layout.setOverlapSize(8);
		overlap.setLayout(layout);
		for (int i = 1; i <= 4; i++)
			overlap.add(new JButton("Overlap " + i));
		JPanel widgets = new JPanel(new BorderLayout());
		widgets.add(overlap, BorderLayout.NORTH);
		JPanel widgetRow = new JPanel();
		widgetRow.add(new JYCheckBox("JYCheckBox (click to cycle three states)"));
		JYPopupMenu longPopup = new JYPopupMenu();
		for (int i = 1; i <= 40; i++)
			longPopup.add(new JMenuItem("Entry " + i));
		// Limits the popup to 8 of its 40 entries at a time, as the button's label states.
		longPopup.setVisibleElements(8);
		JButton popupButton = new JButton("JYPopupMenu (40 entries, 8 visible)");
		// The popup opens at x 0 and y equal to the button's height, so its top-left corner sits
		// at the button's bottom-left corner.
		popupButton.addActionListener(e -> longPopup.show(popupButton, 0, popupButton.getHeight()));
		widgetRow.add(popupButton);
		XMenuBar xMenuBar = new XMenuBar();
		XMenu edit = new XMenu("Edit"), view = new XMenu("View");
		edit.add("Cut");
		edit.add("Copy");
		edit.addSeparator();
		XSubmenu more = new XSubmenu("More");
		more.add(new XSubmenuItem("Paste special"));
		more.add(new XSubmenuItem("Paste as text"));
		edit.add(more);
		view.add(new XMenuItem("Zoom in"));
		view.add(new XMenuItem("Zoom out"));
		xMenuBar.add(edit);
		xMenuBar.add(view);
		widgetRow.add(xMenuBar);
		JTextArea mapView = new JTextArea();
		for (int i = 1; i <= 200; i++)
			mapView.append("Line " + i + ": press the button in the lower right corner and drag in its map to pan this text, which is wider and longer than the view, so both scroll bars show.\n");
		mapView.setCaretPosition(0);
		JScrollPane mapScroller = new JScrollPane(mapView, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// A JScrollPane shows its lower right corner only when both scroll bars are visible, which
		// is why both bars are forced to ALWAYS above.
		mapScroller.setCorner(JScrollPane.LOWER_RIGHT_CORNER, new JYScrollPaneMap(mapScroller));
		JPanel widgetCenter = new JPanel(new BorderLayout());
		widgetCenter.add(widgetRow, BorderLayout.NORTH);
		widgetCenter.add(mapScroller, BorderLayout.CENTER);
		widgets.add(widgetCenter, BorderLayout.CENTER);
		tabs.addTab("Widgets", widgets);

		// A browser view on the stand-in engine, showing a frame painted through the engine's shared memory.
		BrowserImpl browser = new BrowserImpl();
		// The view is added as a tab before the engine is given a frame to paint.
		tabs.addTab("Browser", BrowserView.newInstance(browser));
		// One int per pixel for a 400 by 300 frame, in row order: 120,000 entries.
		int[] pixels = new int[400 * 300];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = (i % 400 / 50 + i / 400 / 50) % 2 == 0 ? 0xFF3060C0 : 0xFFF0F0F0;
		// The frame size and the painted rectangle both match the 400 by 300 buffer, so the whole
		// buffer is painted at the origin.
		browser.widget().paint(Size.of(400, 300), Rect.of(Point.of(0, 0), Size.of(400, 300)), 1, pixels);
		tabs.addTab("Standard", standardComponents());
		tabs.addTab("Task pane", taskPanes());
		tabs.addTab("Buttons", buttons());
		tabs.addTab("Text fields", textFields());
		tabs.addTab("Table", table());
		tabs.addTab("Tabbed pane", tabbedPanes());
		tabs.addTab("SwingX", swingxComponents(frame));
		tabs.addTab("Addons", addons(frame));
		tabs.addTab("Combo boxes", comboBoxes());
		tabs.addTab("Property table", propertyTable());
		frame.add(tabs);
		// The size must be set before setLocationRelativeTo(null), because that call centres the
		// frame on the screen using its current size.
		frame.setSize(900, 700);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		return frame;
	}

	/**
	 * A JYTabbedPane with close, scroll, popup, plus and overview buttons (drag a tab to move it,
	 * double-click its title to rename it, hover for a preview) and a JYPreferencesPanel.
	 */
	private static JPanel tabbedPanes() {
		JYTabbedPane tp = new JYTabbedPane();
		for (int i = 1; i <= 12; i++)
			tp.addTab("Document " + i, new JLabel("Content of document " + i, SwingConstants.CENTER));
		// Every tab gets its own close button, not only the selected tab.
		tp.setCloseButtonStrategy(JYTabbedPane.CloseButtonStrategy.ALL_TABS);
		// The action stored under addTab numbers its new tab one past the current count and then
		// selects it; with the twelve starting tabs, the first one added is "New 13".
		tp.getActionMap().put("addTab", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				tp.addTab("New " + (tp.getTabCount() + 1), new JLabel("A new tab", SwingConstants.CENTER));
				tp.setSelectedIndex(tp.getTabCount() - 1, true);
			}
		});
		tp.setShowPlusButton(true);
		tp.setTabOverviewEnabled(true);
		tp.setTabReorderByDraggingEnabled(true);
		tp.setTabsEditable(true);
		tp.setTabHistoryEnabled(true);
		tp.setTabPreviewOnHoverEnabled(true);
		// The colour comes first and the index second: index 2 is "Document 3".
		tp.setTabBackgroundAt(new Color(0xC06030), 2);
		// VK_D gives "Document 1", the tab at index 0, a mnemonic on the letter D in its title.
		tp.setMnemonicAt(0, KeyEvent.VK_D);
		JYPreferencesPanel prefs = new JYPreferencesPanel();
		prefs.addTab("General", MetalIconFactory.getTreeComputerIcon(), new JLabel("General settings", SwingConstants.CENTER));
		prefs.addTab("Storage", MetalIconFactory.getTreeHardDriveIcon(), new JLabel("Storage settings", SwingConstants.CENTER));
		prefs.addTab("Network", MetalIconFactory.getTreeFloppyDriveIcon(), new JLabel("Network settings", SwingConstants.CENTER));
		// Two rows and one column: the tabbed pane takes the top half and the preferences panel
		// the bottom half, with 8-pixel gaps.
		JPanel p = new JPanel(new GridLayout(2, 1, 8, 8));
		p.add(tp);
		p.add(prefs);
		return p;
	}

	/** JYButton and JYLabel turned left and right, a row of segmented JYButtons, an editable JYLabel (double-click) and JYSwitchButtons. */
	private static JPanel buttons() {
		JPanel p = new JPanel();
		BufferedImage arrow = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = arrow.createGraphics();
		g.setColor(new Color(0x2F65CA));
		// The three points (1,1), (15,8) and (1,15) form a triangle pointing right within the 16
		// by 16 image.
		g.fillPolygon(new int[] { 1, 15, 1 }, new int[] { 1, 8, 15 }, 3);
		// The Graphics2D is released once drawing ends; the image keeps the pixels.
		g.dispose();
		Icon icon = new ImageIcon(arrow);
		// Each rotation adds one button and one label, so the panel holds six rotated components
		// before the segments.
		for (Rotation r : new Rotation[] { Rotation.NONE, Rotation.LEFT, Rotation.RIGHT }) {
			JYButton b = new JYButton("Button " + r, icon);
			b.setRotation(r);
			// Each click appends one "!", so the text keeps growing; the lambda refers to the
			// button built in the same pass of the loop.
			b.addActionListener(e -> b.setText(b.getText() + "!"));
			p.add(b);
			JYLabel l = new JYLabel("Label " + r);
			l.setIcon(icon);
			l.setRotation(r);
			p.add(l);
		}
		// one JYButton alone, then three segments (first, middle, last) that touch
		JPanel segments = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		for (String pos : new String[] { null, "first", "middle", "last" }) {
			JYButton s = new JYButton(pos == null ? "Alone" : pos);
			// For the first entry pos is null, and putClientProperty with a null value removes the
			// key, so "Alone" carries no segment position.
			s.putClientProperty("JButton.segmentPosition", pos);
			segments.add(s);
		}
		p.add(segments);
		JYLabel editable = new JYLabel("Double-click to edit");
		editable.setEditable(true);
		p.add(editable);
		p.add(new JYSwitchButton("Switch"));
		JYSwitchButton custom = new JYSwitchButton("Custom switch", true);
		custom.setOnText("Yes");
		custom.setOffText("No");
		// Widens the gap used for the switch's text to 16.
		custom.setTextGap(16);
		p.add(custom);
		return p;
	}

	/** Text, password and formatted fields and two search fields (manual with a popup menu, auto). */
	private static JPanel textFields() {
		// Zero rows and one column: each added component gets its own full-width row, in the order
		// of the array below.
		JPanel p = new JPanel(new GridLayout(0, 1, 8, 8));
		JYTextField text = new JYTextField(20);
		text.setPromptText("Name");
		text.addTrailingComponent(new JLabel("kg "));
		JYFormattedTextField number = new JYFormattedTextField(1234);
		number.setEmptyFieldCommittedAsNullValue(true);
		JLabel status = new JLabel(" ");
		// Each change of the committed value is shown in the status label; a null value is shown
		// as "Value: null", because string concatenation renders null that way.
		number.addPropertyChangeListener("value", e -> status.setText("Value: " + e.getNewValue()));
		JPopupMenu options = new JPopupMenu();
		options.add(new JCheckBoxMenuItem("Match case"));
		// Both search fields share this action, and it casts the source to JYSearchField and the
		// event to SearchActionEvent, so it must only be fired by a search field with that event
		// type.
		Action search = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				status.setText("Search '" + ((JYSearchField) e.getSource()).getText() + "' by " + ((SearchActionEvent) e).getInitiator());
			}
		};
		JYSearchField manual = new JYSearchField(null, 20, search);
		manual.setSearchPopupMenu(options);
		manual.setSearchPopupButtonEnabled(true);
		JYSearchField auto = new JYSearchField(null, 20, search);
		auto.setSearchMode(JYSearchField.SearchMode.AUTO);
		auto.setSearchControlsPosition(JYSearchField.SearchControlsPosition.CLEAR_LEADING_SEARCH_TRAILING);
		for (JComponent c : new JComponent[] { text, new JYPasswordField("secret", 20), number, manual, auto, status })
			p.add(c);
		// Putting the grid in NORTH keeps each row at its preferred height instead of stretching
		// the rows to fill the tab.
		JPanel tab = new JPanel(new BorderLayout());
		tab.add(p, BorderLayout.NORTH);
		return tab;
	}

	/** A JYTable: click a header to sort, Ctrl-click to add a sort column, double-click a header gap to pack; the field filters. */
	private static JPanel table() {
		String[] names = { "Red", "Green", "Blue", "Cyan", "Magenta", "Yellow", "Black", "White" };
		javax.swing.table.DefaultTableModel model = new javax.swing.table.DefaultTableModel(new Object[] { "Colour", "Note", "Length", "Group" }, 0);
		// Colour names repeat every 8 rows, and Length is the name's length, so row 4 has
		// "Magenta" and 7. Group is "Primary" only when the index is divisible by 3, which is 14
		// of the 40 rows (0, 3, ... 39).
		for (int i = 0; i < 40; i++)
			model.addRow(new Object[] { names[i % 8], "Row " + i + ": a note much wider than its column, shown in full once the column is packed", names[i % 8].length(), i % 3 == 0 ? "Primary" : "Other" });
		JYTable table = new JYTable(model);
		table.setHorizontalScrollEnabled(true);
		JYSearchField filter = new JYSearchField(null, 20, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Pattern.quote turns the typed text into a literal and (?i) ignores case, and
				// regexFilter with no column indices tests every column by substring. Typing "7"
				// keeps the Magenta rows (Length 7: rows 4, 12, 20, 28, 36) and the rows whose
				// note holds "Row 7", "Row 17", "Row 27" or "Row 37". Empty text matches every
				// row.
				table.setRowFilter(RowFilter.regexFilter("(?i)" + java.util.regex.Pattern.quote(((JYSearchField) e.getSource()).getText())));
			}
		});
		filter.setName("JYTable.FilterField");
		filter.setSearchMode(JYSearchField.SearchMode.AUTO);
		JPanel tab = new JPanel(new BorderLayout());
		tab.add(filter, BorderLayout.NORTH);
		tab.add(new JYTableScrollPane(table), BorderLayout.CENTER);
		return tab;
	}

	/** Switches between the theme and Metal; the components stay usable under both. */
	static JMenu lookAndFeelMenu(JFrame frame) {
		JMenu lafMenu = new JMenu("Look and Feel");
		JMenuItem blackEye = new JMenuItem("BlackEye"), metal = new JMenuItem("Metal");
		blackEye.addActionListener(e -> setLookAndFeel(frame, "BlackEye"));
		metal.addActionListener(e -> setLookAndFeel(frame, "Metal"));
		lafMenu.add(blackEye);
		lafMenu.add(metal);
		return lafMenu;
	}

	static void setLookAndFeel(JFrame frame, String name) {
		try {
			// Only the exact name "Metal" selects Metal; any other name selects BlackEye.
			UIManager.setLookAndFeel("Metal".equals(name) ? new MetalLookAndFeel() : new SyntheticaBlackEyeLookAndFeel());
		} catch (Exception ex) {
			// On failure the error is shown, but the refresh below still runs and reapplies
			// whichever look and feel is still installed.
			JOptionPane.showMessageDialog(frame, ex.getMessage(), "Look and Feel", JOptionPane.ERROR_MESSAGE);
		}
		// Only components in this frame's tree get new UI delegates, so the call must come after
		// the look and feel is replaced.
		SwingUtilities.updateComponentTreeUI(frame);
	}

	/** Standard Swing components under the look and feel. */
	static JComponent standardComponents() {
		// Three columns with as many rows as needed: the fourteen cells below fill five rows, and
		// the last row holds two.
		JPanel p = new JPanel(new GridLayout(0, 3, 8, 8));
		p.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		JButton message = new JButton("Option pane");
		message.addActionListener(e -> JOptionPane.showMessageDialog(p, "A message", "Option pane", JOptionPane.INFORMATION_MESSAGE));
		p.add(message);
		JButton disabled = new JButton("Disabled");
		disabled.setEnabled(false);
		p.add(disabled);
		p.add(new JToggleButton("Toggle", true));
		p.add(new JTextField("Text field"));
		p.add(new JPasswordField("secret"));
		JPasswordField locked = new JPasswordField("locked");
		locked.setEditable(false);
		p.add(locked);
		p.add(new JComboBox<String>(new String[] { "One", "Two", "Three" }));
		// Starts at 5 and steps by 1 within 0 to 10.
		p.add(new JSpinner(new SpinnerNumberModel(5, 0, 10, 1)));
		JProgressBar progress = new JProgressBar(0, 100);
		// 60 of a 0 to 100 range, so the painted string reads 60%.
		progress.setValue(60);
		progress.setStringPainted(true);
		p.add(progress);
		p.add(new JCheckBox("Check box", true));
		// The group lets only one of the two radio buttons be selected; selecting Radio 2 clears
		// Radio 1.
		ButtonGroup group = new ButtonGroup();
		JRadioButton radio1 = new JRadioButton("Radio 1", true), radio2 = new JRadioButton("Radio 2");
		group.add(radio1);
		group.add(radio2);
		p.add(radio1);
		p.add(radio2);
		JSlider slider = new JSlider(0, 100, 30);
		slider.setPaintTicks(true);
		// Major ticks every 20 on a 0 to 100 slider give six ticks: 0, 20, 40, 60, 80 and 100.
		slider.setMajorTickSpacing(20);
		p.add(slider);
		JPanel titled = new JPanel();
		titled.setBorder(new TitledBorder("Titled border"));
		titled.add(new JLabel("Label"));
		p.add(titled);
		String[][] rows = new String[20][];
		for (int i = 0; i < rows.length; i++)
			rows[i] = new String[] { "Row " + i, "B" + i, "C" + i };
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(new JTable(rows, new String[] { "A", "B", "C" })),
				new JScrollPane(new JTree()));
		// A weight of 0.5 gives each side half of any extra width when the split pane is resized.
		split.setResizeWeight(0.5);
		split.setOneTouchExpandable(true);
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.add(p, BorderLayout.NORTH);
		panel.add(split, BorderLayout.CENTER);
		return panel;
	}

	/** The date combo box, the directory and file choosers and the SwingX components of syntheticaaddons. */
	static JComponent swingxComponents(JFrame frame) {
		JPanel controls = new JPanel(new GridLayout(0, 3, 8, 8));
		JLabel result = new JLabel("Pick a date or a file");
		DateComboBox date = new DateComboBox(), typed = new DateComboBox();
		typed.setEditable(true);
		// Typed text may be entered in any of these three formats; the medium-length date format
		// of the default locale is listed first.
		typed.setDateFormats(new DateFormat[] { DateFormat.getDateInstance(DateFormat.MEDIUM), new SimpleDateFormat("yyyy-MM-dd"), new SimpleDateFormat("dd.MM.yyyy") });
		for (DateComboBox c : new DateComboBox[] { date, typed }) {
			// Each box reports its formatted date to the shared result label, which sits in the
			// status bar at the bottom of the tab.
			c.addActionListener(e -> result.setText("Date: " + c.getFormattedDate()));
			controls.add(c);
		}
		JXHyperlink link = new JXHyperlink();
		link.setText("Hyperlink: click me");
		link.addActionListener(e -> result.setText("Hyperlink clicked"));
		controls.add(link);
		JButton dir = new JButton("Choose directory..."), file = new JButton("Choose file...");
		dir.addActionListener(e -> {
			DirectoryChooser dc = new DirectoryChooser();
			// APPROVE_OPTION means a directory was accepted; closing or cancelling the dialog
			// yields "No directory".
			result.setText(dc.showDialog(frame) == JFileChooser.APPROVE_OPTION ? "Directory: " + dc.getSelectedFile() : "No directory");
		});
		file.addActionListener(e -> {
			ExtendedFileChooser fc = new ExtendedFileChooser();
			result.setText(fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION ? "File: " + fc.getSelectedFile() : "No file");
		});
		controls.add(dir);
		controls.add(file);
		// The second row starts with a null date, so the date cell must also render and edit an
		// empty value.
		JTable table = new JTable(new Object[][] { { "Start", new Date() }, { "End", null } }, new Object[] { "Event", "Date" });
		// The date editor and renderer wrap the table's defaults for Object, and they are set on
		// column 1 only, the Date column.
		table.getColumnModel().getColumn(1).setCellEditor(new DateComboBoxTableCellEditor(table.getDefaultEditor(Object.class)));
		table.getColumnModel().getColumn(1).setCellRenderer(new DateComboBoxTableCellRenderer(table.getDefaultRenderer(Object.class)));
		// 24 pixels, taller than JTable's default row height of 16.
		table.setRowHeight(24);
		JXTaskPaneContainer tasks = new JXTaskPaneContainer();
		JXTaskPane task = new JXTaskPane("Task pane"), login = new JXTaskPane("Login pane");
		task.add(new JLabel("Click the title to collapse"));
		login.add(new JXLoginPane());
		tasks.add(task);
		tasks.add(login);
		// One row of three equal cells: the date table, the month view in a titled panel and the
		// scrollable task panes.
		JPanel center = new JPanel(new GridLayout(1, 3, 8, 8));
		center.add(new JScrollPane(table));
		center.add(new JXTitledPanel("Titled panel", new JXMonthView()));
		center.add(new JScrollPane(tasks));
		JXStatusBar status = new JXStatusBar();
		status.add(result);
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.add(new JXHeader("SwingX", "Date combo boxes, choosers, hyperlink, a date table, titled panel, task panes and status bar"), BorderLayout.NORTH);
		JPanel body = new JPanel(new BorderLayout(8, 8));
		body.add(controls, BorderLayout.NORTH);
		body.add(center, BorderLayout.CENTER);
		panel.add(body, BorderLayout.CENTER);
		panel.add(status, BorderLayout.SOUTH);
		return panel;
	}

	// Two task panes: click a title, press Space on it or Alt+T / Alt+D to collapse and expand.
	private static JPanel taskPanes() {
		JLabel status = new JLabel("No link clicked yet");
		JYTaskPane tasks = new JYTaskPane("Tasks", MetalIconFactory.getTreeFolderIcon());
		tasks.setMnemonic(KeyEvent.VK_T);
		// Each name becomes an action added to the pane; the loop variable is captured per pass,
		// so each link reports its own name.
		for (String name : new String[] { "Open", "Save" })
			tasks.add(new AbstractAction(name) {
				public void actionPerformed(ActionEvent e) {
					status.setText(name + " clicked");
				}
			});
		tasks.add(status);
		// The second pane has no icon.
		JYTaskPane details = new JYTaskPane("Details", null);
		details.setSpecial(true);
		details.setMnemonic(KeyEvent.VK_D);
		details.add(new JCheckBox("Show hidden files"));
		// Stacks the two panes vertically with an 8-pixel gap.
		JPanel panel = new JPanel(new VerticalLayout(8));
		panel.add(tasks);
		panel.add(details);
		// In NORTH the panes keep their preferred height, so collapsing one moves the other up
		// instead of the layout stretching it.
		JPanel tab = new JPanel(new BorderLayout());
		tab.add(panel, BorderLayout.NORTH);
		return tab;
	}

	/** The add-on components: tool bar with drop-down buttons, label, dialog, level bar, monitor, highlighter. */
	static JComponent addons(JFrame frame) {
		TextAreaLabel label = new TextAreaLabel("A TextAreaLabel: wrapped, read-only text that takes no focus. Make the window narrower "
				+ "and the tool bar offers what no longer fits in its overflow popup.");
		ToolBar toolBar = new ToolBar();
		// This action handles only clicks on the main half; the menu items below report on their
		// own.
		DropDownButton dropDown = new DropDownButton(new AbstractAction("DropDownButton") {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				label.setText("DropDownButton: main half clicked");
			}
		});
		SimpleDropDownButton simple = new SimpleDropDownButton("SimpleDropDownButton");
		for (int i = 1; i <= 3; i++) {
			// A new String per pass, so each listener shows the text of its own item.
			String text = "Item " + i;
			// add returns the added JMenuItem, which lets the listener be attached in the same
			// statement.
			dropDown.getPopupMenu().add(new JMenuItem(text)).addActionListener(e -> label.setText("DropDownButton: " + text));
			simple.getPopupMenu().add(new JMenuItem(text)).addActionListener(e -> label.setText("SimpleDropDownButton: " + text));
		}
		toolBar.add(dropDown);
		toolBar.add(simple);
		for (int i = 1; i <= 4; i++) {
			String text = "Button " + i;
			JButton button = new JButton(text);
			button.addActionListener(e -> label.setText(text + " clicked"));
			toolBar.add(button);
		}
		JButton details = new JButton("DetailsDialog");
		// The message and the exception are passed to the dialog with the frame as owner; the
		// second argument is null.
		details.addActionListener(e -> DetailsDialog.showDialog(frame, null, "Could not save the file.", new java.io.IOException("Disk full")));
		MultiLevelBar bar = new MultiLevelBar("Level", "/example/levelBase.png", Example.class, new java.awt.Insets(2, 2, 2, 2), 10, true);
		bar.addBar("value", "/example/levelValue.png", Example.class, new java.awt.Insets(2, 2, 2, 2), 4);
		// The slider's range of 0 to 10 and its start of 4 match the 10 given to the bar and the 4
		// given to its "value" bar.
		JSlider level = new JSlider(0, 10, 4);
		// Each slider change sets the bar's "value", updates its text and repaints it, so bar and
		// slider stay in step.
		level.addChangeListener(e -> { bar.setValue("value", level.getValue()); bar.setText("Level " + level.getValue()); bar.repaint(); });
		SystemMonitor monitor = new SystemMonitor();
		// Each row holds the collector key, the caption and the format of its text.
		String[][] series = { { "CPU_USAGE", "CPU", "%{percentValue}.1f %%" }, { "THREADS", "Threads", "%{value}.0f of %{maxValue}.0f" },
				{ "HEAP_MEMORY_USAGE", "Heap", "%{value}.1f of %{maxValue}.1f MB" }, { "clock", "Seconds (custom collector)", "%{value}.0f" } };
		for (String[] s : series) {
			// The factory returns null for a key it doesn't know; such a key gets the collector
			// defined below instead.
			Collector c = CollectorFactory.getFactory().createCollector(s[0]);
			monitor.addCollector(s[0], c != null ? c : new Collector() {
				// Returns the seconds of the current minute, 0 to 59: 125,000 ms is 125 s, and 125
				// % 60 = 5.
				public double getValue() { return System.currentTimeMillis() / 1000 % 60; }
				public double getMaxValue() { return 60; }
			});
			monitor.addCaption(s[0], s[1], s[2], false);
		}
		monitor.setPopupEnabled(true);
		org.jdesktop.swingx.JXTable table = new org.jdesktop.swingx.JXTable(new Object[][] { { "Red", 1 }, { "Green", 2 }, { "Blue", 3 }, { "Red", 4 } },
				new String[] { "Name", "Value" });
		// Rows whose first column equals "Red", the first and fourth rows, get the highlighter's
		// colours; the other rows stay unchanged.
		table.addHighlighter(new ColorTextHighlighter((r, a) -> "Red".equals(a.getValue(0)), java.awt.Color.PINK, java.awt.Color.RED,
				java.awt.Color.RED, java.awt.Color.WHITE));
		JPanel north = new JPanel(new GridLayout(0, 1, 4, 4));
		north.add(toolBar);
		north.add(label);
		JPanel row = new JPanel();
		row.add(details);
		row.add(bar);
		row.add(level);
		north.add(row);
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.add(north, BorderLayout.NORTH);
		// The monitor and the highlighted table share the rest of the tab side by side.
		panel.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, monitor, new JScrollPane(table)), BorderLayout.CENTER);
		return panel;
	}

	/** JYComboBox with a list popup, the colour, font and date combo boxes, and the combo table cells. */
	private static JPanel comboBoxes() {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
		JYComboBox<String> list = new JYComboBox<String>(new String[] { "Alpha", "Beta" });
		// The combo's popup is replaced by a scrolled list, which need not contain the combo's own
		// items.
		list.setPopupComponent(new JScrollPane(new JList<String>(new String[] { "a popup component", "of any kind" })));
		list.setPopupResizable(true);
		list.setPopupSizeRestorable(true);
		JYComboBox<Color> color = new JYComboBox<Color>();
		color.setPopupComponent(new ColorPopupPanel(color));
		// The colour renderer and editor wrap the combo's current ones, so they must be set after
		// the popup and before an item is chosen.
		color.setRenderer(new ColorComboBoxRenderer(color.getRenderer()));
		color.setEditable(true);
		color.setEditor(new ColorComboBoxEditor(color.getEditor(), null, false, true));
		// Starts on orange; the colour popup panel was given this combo, so a colour picked there
		// updates it.
		color.setItem(Color.ORANGE);
		JYComboBox<Font> font = new JYComboBox<Font>();
		font.setPopupComponent(new FontPopupPanel(font));
		font.setRenderer(new FontComboBoxRenderer(font.getRenderer()));
		font.setEditable(true);
		font.setEditor(new FontComboBoxEditor(font.getEditor(), null, false));
		// Starts on 14-point bold Dialog, set through the font editor installed above.
		font.setItem(new Font("Dialog", Font.BOLD, 14));
		JYDateComboBox date = new JYDateComboBox();
		date.setEditable(true);
		date.setPrototypeDisplayValue(new Date());
		// Same three input formats as the date box in the SwingX tab.
		date.setDateFormats(new DateFormat[] { DateFormat.getDateInstance(DateFormat.MEDIUM), new SimpleDateFormat("yyyy-MM-dd"), new SimpleDateFormat("dd.MM.yyyy") });
		date.setTodayButtonVisible(true);
		date.setClearButtonVisible(true);
		p.add(list);
		p.add(color);
		p.add(font);
		p.add(date);
		// Each row gets its own items model, so each row keeps its own selection; new Date(0) is
		// the epoch.
		JTable table = new JTable(new DefaultTableModel(new Object[][] {
				{ items("Alpha"), Boolean.TRUE, Color.BLUE, new Font("Serif", Font.PLAIN, 12), new Date() },
				{ items("Beta"), Boolean.FALSE, Color.GREEN, new Font("Monospaced", Font.ITALIC, 13), new Date(0) } },
				new Object[] { "Item", "Boolean", "Colour", "Font", "Date" }));
		table.setRowHeight(24);
		// Editors and renderers are set by column index, so they must follow the column order
		// Item, Boolean, Colour, Font, Date; each wraps the table's default for Object.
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
		// 820 by 100 gives the table a fixed preferred size, since FlowLayout lays out components
		// at their preferred sizes.
		sp.setPreferredSize(new Dimension(820, 100));
		p.add(sp);
		return p;
	}

	/** A JYPropertyTable with a value of each class it edits (Notes by a per-key multi-line cell), buttons that add and remove rows, and a JTable with the other cells of syntheticaaddons.table. */
	private static JPanel propertyTable() {
		JYPropertyTable t = new JYPropertyTable();
		// Index for index, values match keys below: 15 entries each, and 42 and 12.5 are boxed as
		// Integer and Double.
		Object[] values = { "Property table", Boolean.TRUE, 42, 12.5, null, new java.awt.Point(10, 20), new java.awt.Rectangle(0, 0, 300, 200), Color.ORANGE, new Font("Dialog", Font.BOLD, 12),
				new Date(), items("Beta"), new DefaultButtonModel(), new SpinnerNumberModel(5, 0, 10, 1), new DefaultBoundedRangeModel(30, 0, 0, 100), "A longer note, shown and edited by a multi-line cell that only this property uses, so that it wraps over more than one line." };
		String[] keys = { "Name", "Visible", "Count", "Weight", null, "Location", "Bounds", "Colour", "Font", "Date", "Choice", "Enabled", "Spinner", "Slider", "Notes" };
		// A null key adds a separator and skips its value, so the null at index 4 is never added
		// as a property.
		for (int i = 0; i < keys.length; i++)
			if (keys[i] == null) t.addSeparator(); else t.addProperty(keys[i], values[i]);
		// The URL literal is well formed, so the checked exception is rethrown unchecked rather
		// than declared.
		try { t.addProperty("Link", new java.net.URL("https://example.com")); } catch (java.net.MalformedURLException e) { throw new IllegalStateException(e); }
		// The multi-line renderer and editor are bound to the "Notes" key only; every other
		// property keeps the defaults.
		t.setPropertyRenderer("Notes", new MultiLineTableCellRenderer(t.getDefaultRenderer()));
		t.setPropertyEditor("Notes", new MultiLineTableCellEditor(t.getDefaultEditor()));
		JButton add = new JButton("Add property"), remove = new JButton("Remove selected");
		// The key number and the value both equal the row count before the add; after a removal
		// the count drops, so a later add can reuse a key that is still present.
		add.addActionListener(e -> t.addProperty("Added " + t.getRowCount(), t.getRowCount()));
		// getSelectedRow returns -1 when no row is selected, and then nothing is removed.
		remove.addActionListener(e -> { if (t.getSelectedRow() >= 0) t.removeProperty(t.getSelectedRow()); });
		JTable cells = new JTable(new Object[][] { { "Text area label: a text that wraps in its cell", items("Gamma"), 3.5 } }, new Object[] { "Text area label", "Combo box", "Text field" });
		cells.getColumnModel().getColumn(0).setCellRenderer(new TextAreaLabelCellRenderer());
		cells.getColumnModel().getColumn(1).setCellRenderer(new ComboBoxTableCellRenderer(cells.getDefaultRenderer(Object.class)));
		cells.getColumnModel().getColumn(1).setCellEditor(new ComboBoxTableCellEditor(cells.getDefaultEditor(Object.class)));
		cells.getColumnModel().getColumn(2).setCellRenderer(new TextFieldTableCellRenderer(cells.getDefaultRenderer(Object.class)));
		cells.getColumnModel().getColumn(2).setCellEditor(new TextFieldTableCellEditor(cells.getDefaultEditor(Object.class)));
		JPanel p = new JPanel(new BorderLayout()), south = new JPanel(new BorderLayout()), buttons = new JPanel();
		buttons.add(add);
		buttons.add(remove);
		south.add(buttons, BorderLayout.NORTH);
		JScrollPane sp = new JScrollPane(cells);
		// 600 by 80 keeps the cell table short below the buttons, while the property table takes
		// the center.
		sp.setPreferredSize(new Dimension(600, 80));
		south.add(sp, BorderLayout.CENTER);
		p.add(new JScrollPane(t), BorderLayout.CENTER);
		p.add(south, BorderLayout.SOUTH);
		return p;
	}

	/**
	 * Returns a new model on each call, so changing the selection in one cell or property never
	 * changes another.
	 */
	private static DefaultComboBoxModel<Object> items(String selected) {
		DefaultComboBoxModel<Object> m = new DefaultComboBoxModel<Object>(new Object[] { "Alpha", "Beta", "Gamma" });
		// Selects the given item among Alpha, Beta and Gamma.
		m.setSelectedItem(selected);
		return m;
	}
}
