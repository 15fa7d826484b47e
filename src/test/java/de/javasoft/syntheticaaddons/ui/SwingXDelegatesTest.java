/*
 * Checks under BlackEye that the add-on's delegates are installed for SwingX components and that
 * the components work through them. The header shows its description, the hyperlink fires its
 * action, the login pane's banner has the theme background's width, and clicks toggle a task pane.
 * A second test checks the task pane container's gap by name. After each test the gap key is
 * cleared, any frame is disposed and Metal is installed again.
 */
package de.javasoft.syntheticaaddons.ui;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.EventThread;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.Ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jdesktop.swingx.JXHeader;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXLoginPane;
import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.JXStatusBar;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.VerticalLayout;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class SwingXDelegatesTest {

	/**
	 * Set by a test that shows a window, so dispose can close it; otherwise it stays null.
	 */
	private JFrame frame;

	@AfterEach
	void dispose() throws Exception {
		// Removing the key undoes the value the gap test puts into the UIManager defaults.
		UIManager.put("Synthetica.taskPane.container.verticalGap.wide", null);
		EventThread.run(() -> {
			if (frame != null)
				frame.dispose();
		});
		Ui.install(new MetalLookAndFeel());
	}

	@Test
	void swingxComponentsShowThroughTheDelegates() throws Exception {
		Ui.install(Ui.blackEyeAndMetal()[0]);
		EventThread.run(() -> {
			List<String> clicks = new ArrayList<String>();
			JXHeader header = new JXHeader("Title", "The description");
			JXHyperlink link = new JXHyperlink(new AbstractAction("link") {
				@Override
				public void actionPerformed(ActionEvent e) {
					clicks.add(e.getActionCommand());
				}
			});
			JXLoginPane login = new JXLoginPane();
			JXStatusBar status = new JXStatusBar();
			status.add(new JLabel("status"));
			JXTaskPaneContainer tasks = new JXTaskPaneContainer();
			JXTaskPane task = new JXTaskPane("Task");
			task.add(new JLabel("content"));
			tasks.add(task);
			JComponent[] all = { header, link, login, new JXMonthView(), status, tasks, new JXTitledPanel("Titled") };
			// These are the expected delegate classes, index for index with all.
			Class<?>[] uis = { HeaderUI.class, HyperlinkUI.class, LoginPanelUI.class, MonthViewUI.class, StatusBarUI.class, TaskPaneContainerUI.class, TitledPanelUI.class };
			JPanel panel = new JPanel(new GridLayout(0, 2));
			for (int i = 0; i < all.length; i++) {
				assertEquals(uis[i], all[i].getUI().getClass());
				panel.add(all[i]);
			}
			assertEquals(TaskPaneUI.class, task.getUI().getClass());
			frame = new JFrame();
			frame.add(panel);
			frame.pack();
			frame.setVisible(true);
			// Painting into an offscreen image runs each delegate's paint code once pack has given
			// the panel a size.
			panel.paint(new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());

			// the header's description shows in its description pane
			assertEquals("The description", SyntheticaLookAndFeel.findComponent(JXLabel.class, header).getText());
			link.doClick();
			assertEquals(1, clicks.size());
			// the banner is the theme's background image
			assertEquals(SyntheticaLookAndFeel.getImage(UIManager.getString("Synthetica.loginPanel.background")).getWidth(null), login.getBanner().getWidth(null));

			// a click on the title collapses the task pane and another expands it
			for (boolean collapsed : new boolean[] { true, false }) {
				// Only a MOUSE_RELEASED event is dispatched, at 10,5 near the pane's top edge,
				// with button 1 down in its modifiers.
				task.dispatchEvent(new MouseEvent(task, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 10, 5, 1, false, MouseEvent.BUTTON1));
				assertEquals(collapsed, task.isCollapsed());
			}
		});
	}

	@Test
	void taskPaneContainerTakesItsGapStyleOnFirstInstall() throws Exception {
		Ui.install(Ui.blackEyeAndMetal()[0]);
		UIManager.put("Synthetica.taskPane.container.verticalGap.wide", 30);
		EventThread.run(() -> {
			JXTaskPaneContainer tasks = new JXTaskPaneContainer();
			// The gap must be 14 while the container has no name. Once it is named "wide" and its
			// delegate is installed again through updateUI, the gap must be 30, the value put
			// under the wide key.
			assertEquals(14, ((VerticalLayout) tasks.getLayout()).getGap());
			tasks.setName("wide");
			tasks.updateUI();
			assertEquals(30, ((VerticalLayout) tasks.getLayout()).getGap());
		});
	}
}
