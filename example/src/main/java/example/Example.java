package example;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import de.javasoft.button.JYButton;
import de.javasoft.label.JYLabel;
import de.javasoft.switchbutton.JYSwitchButton;
import de.javasoft.widgets.IRotatableComponent.Rotation;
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
		Icon icon = UIManager.getIcon("OptionPane.informationIcon");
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
}
