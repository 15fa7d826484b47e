package example;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.*;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import org.jdesktop.swingx.JXHeader;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXLoginPane;
import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.JXStatusBar;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.JXTitledPanel;

import de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel;
import de.javasoft.syntheticaaddons.DateComboBox;
import de.javasoft.syntheticaaddons.DirectoryChooser;
import de.javasoft.syntheticaaddons.ExtendedFileChooser;
import de.javasoft.syntheticaaddons.table.DateComboBoxTableCellEditor;
import de.javasoft.syntheticaaddons.table.DateComboBoxTableCellRenderer;
import de.javasoft.widgets.JYMenu;
import de.javasoft.widgets.OverlapBoxLayout;

/**
 * Shows the components of the library in one window.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		UIManager.setLookAndFeel(new SyntheticaBlackEyeLookAndFeel());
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
		menuBar.add(lookAndFeelMenu(frame));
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

		tabs.addTab("Standard", standardComponents());
		tabs.addTab("SwingX", swingxComponents(frame));
		frame.add(tabs);
		frame.setSize(900, 700);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		return frame;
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
			UIManager.setLookAndFeel("Metal".equals(name) ? new MetalLookAndFeel() : new SyntheticaBlackEyeLookAndFeel());
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(frame, ex.getMessage(), "Look and Feel", JOptionPane.ERROR_MESSAGE);
		}
		SwingUtilities.updateComponentTreeUI(frame);
	}

	/** Standard Swing components under the look and feel. */
	static JComponent standardComponents() {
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
		p.add(new JSpinner(new SpinnerNumberModel(5, 0, 10, 1)));
		JProgressBar progress = new JProgressBar(0, 100);
		progress.setValue(60);
		progress.setStringPainted(true);
		p.add(progress);
		p.add(new JCheckBox("Check box", true));
		ButtonGroup group = new ButtonGroup();
		JRadioButton radio1 = new JRadioButton("Radio 1", true), radio2 = new JRadioButton("Radio 2");
		group.add(radio1);
		group.add(radio2);
		p.add(radio1);
		p.add(radio2);
		JSlider slider = new JSlider(0, 100, 30);
		slider.setPaintTicks(true);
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
		typed.setDateFormats(new DateFormat[] { DateFormat.getDateInstance(DateFormat.MEDIUM), new SimpleDateFormat("yyyy-MM-dd"), new SimpleDateFormat("dd.MM.yyyy") });
		for (DateComboBox c : new DateComboBox[] { date, typed }) {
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
			result.setText(dc.showDialog(frame) == JFileChooser.APPROVE_OPTION ? "Directory: " + dc.getSelectedFile() : "No directory");
		});
		file.addActionListener(e -> {
			ExtendedFileChooser fc = new ExtendedFileChooser();
			result.setText(fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION ? "File: " + fc.getSelectedFile() : "No file");
		});
		controls.add(dir);
		controls.add(file);
		JTable table = new JTable(new Object[][] { { "Start", new Date() }, { "End", null } }, new Object[] { "Event", "Date" });
		table.getColumnModel().getColumn(1).setCellEditor(new DateComboBoxTableCellEditor(table.getDefaultEditor(Object.class)));
		table.getColumnModel().getColumn(1).setCellRenderer(new DateComboBoxTableCellRenderer(table.getDefaultRenderer(Object.class)));
		table.setRowHeight(24);
		JXTaskPaneContainer tasks = new JXTaskPaneContainer();
		JXTaskPane task = new JXTaskPane("Task pane"), login = new JXTaskPane("Login pane");
		task.add(new JLabel("Click the title to collapse"));
		login.add(new JXLoginPane());
		tasks.add(task);
		tasks.add(login);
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
}
