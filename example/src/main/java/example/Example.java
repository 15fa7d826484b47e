package example;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;

import javax.swing.*;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.view.swing.BrowserView;
import de.javasoft.button.JYButton;
import de.javasoft.label.JYLabel;
import de.javasoft.switchbutton.JYSwitchButton;
import de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel;
import de.javasoft.widgets.IRotatableComponent.Rotation;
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
		tabs.addTab("Buttons", buttons());
		frame.add(tabs);
		frame.setSize(900, 700);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		return frame;
	}

	/** JYButton and JYLabel turned left and right, an editable JYLabel (double-click) and JYSwitchButtons. */
	private static JPanel buttons() {
		JPanel p = new JPanel();
		BufferedImage arrow = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = arrow.createGraphics();
		g.setColor(new Color(0x2F65CA));
		g.fillPolygon(new int[] { 1, 15, 1 }, new int[] { 1, 8, 15 }, 3);
		g.dispose();
		Icon icon = new ImageIcon(arrow);
		for (Rotation r : new Rotation[] { Rotation.NONE, Rotation.LEFT, Rotation.RIGHT }) {
			JYButton b = new JYButton("Button " + r, icon);
			b.setRotation(r);
			b.addActionListener(e -> b.setText(b.getText() + "!"));
			p.add(b);
			JYLabel l = new JYLabel("Label " + r);
			l.setIcon(icon);
			l.setRotation(r);
			p.add(l);
		}
		JYLabel editable = new JYLabel("Double-click to edit");
		editable.setEditable(true);
		p.add(editable);
		p.add(new JYSwitchButton("Switch"));
		JYSwitchButton custom = new JYSwitchButton("Custom switch", true);
		custom.setOnText("Yes");
		custom.setOffText("No");
		custom.setTextGap(16);
		p.add(custom);
		return p;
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
}
