package example;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import de.javasoft.widgets.JYCheckBox;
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
		JYMenu subMenu = new JYMenu("JYMenu submenu (flips at the screen edge)");
		for (int i = 1; i <= 3; i++)
			subMenu.add(new JMenuItem("A rather long submenu item " + i));
		menu.add(subMenu);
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
		JPanel widgetRow = new JPanel();
		widgetRow.add(new JYCheckBox("JYCheckBox (click to cycle three states)"));
		JYPopupMenu longPopup = new JYPopupMenu();
		for (int i = 1; i <= 40; i++)
			longPopup.add(new JMenuItem("Entry " + i));
		longPopup.setVisibleElements(8);
		JButton popupButton = new JButton("JYPopupMenu (40 entries, 8 visible)");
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
		mapScroller.setCorner(JScrollPane.LOWER_RIGHT_CORNER, new JYScrollPaneMap(mapScroller));
		JPanel widgetCenter = new JPanel(new BorderLayout());
		widgetCenter.add(widgetRow, BorderLayout.NORTH);
		widgetCenter.add(mapScroller, BorderLayout.CENTER);
		widgets.add(widgetCenter, BorderLayout.CENTER);
		tabs.addTab("Widgets", widgets);

		frame.add(tabs);
		frame.setSize(900, 700);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		return frame;
	}
}
