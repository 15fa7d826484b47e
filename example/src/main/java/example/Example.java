package example;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import de.javasoft.searchfield.JYSearchField;
import de.javasoft.searchfield.ui.controls.SearchActionEvent;
import de.javasoft.textfield.JYFormattedTextField;
import de.javasoft.textfield.JYPasswordField;
import de.javasoft.textfield.JYTextField;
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

		tabs.addTab("Text fields", textFields());

		frame.add(tabs);
		frame.setSize(900, 700);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		return frame;
	}

	/** Text, password and formatted fields and two search fields (manual with a popup menu, auto). */
	private static JPanel textFields() {
		JPanel p = new JPanel(new GridLayout(0, 1, 8, 8));
		JYTextField text = new JYTextField(20);
		text.setPromptText("Name");
		text.addTrailingComponent(new JLabel("kg "));
		JYFormattedTextField number = new JYFormattedTextField(1234);
		number.setEmptyFieldCommittedAsNullValue(true);
		JLabel status = new JLabel(" ");
		number.addPropertyChangeListener("value", e -> status.setText("Value: " + e.getNewValue()));
		JPopupMenu options = new JPopupMenu();
		options.add(new JCheckBoxMenuItem("Match case"));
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
		JPanel tab = new JPanel(new BorderLayout());
		tab.add(p, BorderLayout.NORTH);
		return tab;
	}
}
