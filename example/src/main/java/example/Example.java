package example;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.swingx.VerticalLayout;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import de.javasoft.taskpane.JYTaskPane;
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

		tabs.addTab("Task pane", taskPanes());

		frame.add(tabs);
		frame.setSize(900, 700);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		return frame;
	}

	// Two task panes: click a title, press Space on it or Alt+T / Alt+D to collapse and expand.
	private static JPanel taskPanes() {
		JLabel status = new JLabel("No link clicked yet");
		JYTaskPane tasks = new JYTaskPane("Tasks", UIManager.getIcon("FileView.directoryIcon"));
		tasks.setMnemonic(KeyEvent.VK_T);
		for (String name : new String[] { "Open", "Save" })
			tasks.add(new AbstractAction(name) {
				public void actionPerformed(ActionEvent e) {
					status.setText(name + " clicked");
				}
			});
		tasks.add(status);
		JYTaskPane details = new JYTaskPane("Details", null);
		details.setSpecial(true);
		details.setMnemonic(KeyEvent.VK_D);
		details.add(new JCheckBox("Show hidden files"));
		JPanel panel = new JPanel(new VerticalLayout(8));
		panel.add(tasks);
		panel.add(details);
		JPanel tab = new JPanel(new BorderLayout());
		tab.add(panel, BorderLayout.NORTH);
		return tab;
	}
}
