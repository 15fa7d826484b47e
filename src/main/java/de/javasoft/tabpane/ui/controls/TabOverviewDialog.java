/*
 * Shows a non-resizable dialog laid exactly over a tab pane's screen area, holding a grid of
 * thumbnail panels with one per tab. The constructor measures the tab pane on screen and builds a
 * TabOverviewPanel, whose provider lays out the grid on the event thread. The panel's daemon
 * PreviewThread then renders each tab's image on the event thread and hands it back through
 * provide. The dialog disposes on Escape, when its owner window closes, or when it stops being the
 * active window, and closing interrupts the thread and removes the listeners it added. If a
 * refresh time is configured, the thread repeats the pass periodically.
 */
package de.javasoft.tabpane.ui.controls;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaRootPaneUI;
import de.javasoft.tabpane.JYTabbedPane;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * A {@code JDialog} showing preview images of the associated tab pane
 * contents
 * 
 * @see JYTabbedPane 
 */
public class TabOverviewDialog extends JDialog {

	/**
	 * The {@code JYTabbedPane} this dialog is associated to.
	 */
	private JYTabbedPane tabPane;

	private IButtonFactory buttonFactory;
	private TabOverviewPanel overviewPanel;
	private PreviewThread previewThread;
	private PropertyChangeListener lafSwitchListener;

	/**
	 * @param tabPane The {@code JYTabbedPane} this dialog is associated to.
	 */
	public TabOverviewDialog(final JYTabbedPane tabPane, IButtonFactory factory) {
		// The owner is the tab pane's window ancestor, used as a Frame if it is one and otherwise
		// cast to Dialog.
		super(SwingUtilities.getWindowAncestor(tabPane) instanceof Frame ? (Frame)SwingUtilities.getWindowAncestor(tabPane):(Dialog)SwingUtilities.getWindowAncestor(tabPane));
		this.tabPane = tabPane;
		this.buttonFactory = factory;
		setLayout(new BorderLayout());
		// The bounds are computed once and reused for the panel size, the location and the size,
		// so the dialog covers the tab pane exactly; getLocationOnScreen requires the tab pane to
		// be showing.
		Rectangle screenBounds = getPreviewDialogScreenBounds(tabPane);
		installOverviewPanel(screenBounds);
		applyComponentOrientation(tabPane.getComponentOrientation());
		setTitle(UIManager.getString("JYTabbedPane.tabOverviewDialog.title"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocation(screenBounds.x, screenBounds.y);
		setSize(screenBounds.width, screenBounds.height);
		setResizable(false);
		installListener();
		// WHEN_IN_FOCUSED_WINDOW makes Escape close the overview whichever child in the dialog
		// holds focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "CloseTabOverview");
		getRootPane().getActionMap().put("CloseTabOverview", new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
	}

	private void installListener() {
		// The owner and the two local listeners are captured as finals so the close handler below
		// can remove exactly these instances.
		final Window owner = SwingUtilities.getWindowAncestor(tabPane);
		final WindowListener ownerWindowListener = new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				dispose();
			}
		};
		owner.addWindowListener(ownerWindowListener);
		final PropertyChangeListener activeWindowListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// An old activeWindow value equal to this dialog means focus just moved to another
				// window, so the overview closes like a popup.
				if("activeWindow".equals(evt.getPropertyName()) && TabOverviewDialog.this == evt.getOldValue())
					dispose();
			}
		};
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(activeWindowListener);
		lafSwitchListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if("lookAndFeel".equals(evt.getPropertyName()))
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							SwingUtilities.updateComponentTreeUI(TabOverviewDialog.this);
						}
					});
			}
		};
		UIManager.addPropertyChangeListener(lafSwitchListener);
		// windowClosed fires after dispose, so every close path (Escape, owner closed, focus lost,
		// close button) stops the thread and removes the owner, focus-manager and UIManager
		// listeners here.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent evt) {
				if(previewThread != null)
					previewThread.interrupt();
				owner.removeWindowListener(ownerWindowListener);
				KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener(activeWindowListener);
				UIManager.removePropertyChangeListener(lafSwitchListener);
			}
		});
	}

	Rectangle getPreviewDialogScreenBounds(JTabbedPane tabPane) {
		// Only the size is taken from getBounds, because its location is relative to the parent;
		// the screen position comes from getLocationOnScreen.
		Rectangle tabPaneBounds = tabPane.getBounds();
		Point tabPaneScreenLoc = tabPane.getLocationOnScreen();
		return new Rectangle(tabPaneScreenLoc.x, tabPaneScreenLoc.y, tabPaneBounds.width, tabPaneBounds.height);
	}

	void installOverviewPanel(Rectangle screenBounds) {
		// Removing the previous panel lets this method rebuild the grid, as the preview close
		// button does after a tab is closed.
		if(overviewPanel != null)
			remove(overviewPanel);
		// 24 is the fallback title bar height when the root pane UI is not Synthetica's.
		int titlePaneHeight = 24;
		if(getRootPane().getUI() instanceof SyntheticaRootPaneUI)
			titlePaneHeight = ((SyntheticaRootPaneUI)getRootPane().getUI()).getTitlePane().getPreferredSize().height;
		Insets insets = getRootPane().getInsets();
		// Example: bounds of 600x400 with zero root pane insets and a 24 pixel title pane give a
		// 600x376 panel.
		overviewPanel = new TabOverviewPanel(screenBounds.width-insets.left-insets.right, screenBounds.height-insets.top-insets.bottom - titlePaneHeight);
		// The panel's preview thread reads this field, so it starts only once the field is set.
		previewThread.start();
		add(overviewPanel, BorderLayout.CENTER);
	}


	/**
	 * Grid of preview panels in a GridBagLayout; its constructor creates the provider and assigns
	 * the dialog's previewThread field.
	 */
	private class TabOverviewPanel extends JPanel {

		private TabOverviewPreviewPanel[] previewPanels;
		private Insets overviewPanelInsets, previewPanelInsets, tabOverviewGridInsets;
		private int previewWidth, previewHeight;

		/**
		 * @param width Available overview dialog width
		 * @param height Available overview dialog height
		 */
		public TabOverviewPanel(final int width, final int height) {
			setName("JYTabbedPane.TabOverviewPanel");
			overviewPanelInsets = SyntheticaLookAndFeel.getInsets("JYTabbedPane.tabOverviewPanel.insets", tabPane, new Insets(1, 1, 1, 1), true);
			setBorder(new EmptyBorder(overviewPanelInsets));
			previewPanelInsets = TabOverviewPreviewPanel.getPreviewPanelInsets(tabPane);
			tabOverviewGridInsets = SyntheticaLookAndFeel.getInsets("JYTabbedPane.tabOverview.gridInsets", tabPane, new Insets(1, 1, 1, 1), true);
			PreviewImageProvider provider = new PreviewImageProvider() {
				/**
				 * Creates the empty tab overview panel contents (panel and image preview panels)
				 */
				public void init(final JYTabbedPane tabPane) {
					// Count, columns and preview size are computed on the calling thread, while
					// the components themselves are built on the event thread.
					final int tabCount = tabPane.getTabCount();
					final int columns = calcColumns(tabCount);
					initPreviewSize(width, height, columns);
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							GridBagConstraints gbc = new GridBagConstraints();
							gbc.weightx = gbc.weighty = 0;
							gbc.insets = tabOverviewGridInsets;
							gbc.anchor = GridBagConstraints.NORTHWEST;
							//only fill panels, if tab count changed, else only update preview image!
							if(previewPanels == null || previewPanels.length != tabCount) {
								removeAll();
								previewPanels = new TabOverviewPreviewPanel[tabCount];
								for(int i = 0; i < tabCount; i++) {
									TabOverviewPreviewPanel previewPanel = new TabOverviewPreviewPanel(tabPane, i, buttonFactory);
									previewPanel.setPreferredSize(new Dimension(previewWidth, previewHeight));
									previewPanel.setMinimumSize(new Dimension(previewWidth, previewHeight));
									previewPanels[i] = previewPanel;
									// Example: 5 tabs in 3 columns put tab 4 at column 1, row 1.
									gbc.gridx = i % columns;
									gbc.gridy = i / columns;
									add(previewPanel, gbc);
								}
								// The filler goes one row below the last preview row with weighty
								// 1, so it takes all spare height and pins the grid to the top.
								gbc.gridy++;
								gbc.fill = GridBagConstraints.VERTICAL; 
								gbc.weighty = 1; //fill remaining space
								JComponent vFiller = Box.createVerticalBox();
								add(vFiller, gbc);
								repaint();
							}
						}
					});
				}
				public void provide(JYTabbedPane tabPane, int tabIndex, BufferedImage preview, int previewWidth, int previewHeight) {
					// The thread queues init's runnable before the setPreviewImage runnables, and
					// the event queue runs them in order, so previewPanels already exists here.
					previewPanels[tabIndex].setPreviewImage(preview, previewWidth, previewHeight);
				}
			};
			setLayout(new GridBagLayout());
			// Called once now so the panels exist immediately; the thread calls init again at the
			// start of each pass.
			provider.init(tabPane);

			// An index of -1 makes the thread render every tab.
			previewThread = new PreviewThread(-1, provider);
		}

		private int calcColumns(int tabCount) {
			// Columns are the rounded-up square root: 5 tabs give 2, and 2*2 < 5 raises it to 3; 0
			// tabs give 0.
			int cols = (int)Math.sqrt(tabCount);
			if(cols*cols < tabCount)
				cols++;
			return cols;
		}

		private void initPreviewSize(int width, int height, int columns) {
			// The zero check avoids division by zero with no tabs. Example: width 600 and side
			// insets of 1 each with 3 columns give (600-2)/3 = 199; the height is likewise divided
			// by the column count.
			previewWidth = columns == 0 ? 0 : (width-overviewPanelInsets.left-overviewPanelInsets.right)/columns;
			previewHeight = columns == 0 ? 0 : (height-overviewPanelInsets.top-overviewPanelInsets.bottom)/columns;			
		}
	}

	private class PreviewThread extends Thread {

		private int tabPreviewIndex;
		private PreviewImageProvider provider;
		/**
		 * Set when a pass starts and cleared by the last tab's event-thread runnable, so a new
		 * pass never starts while the previous images are still queued.
		 */
		private boolean processing;

		/**
		 * @param tabPreviewIndex Preview tab index. If <code>&lt;0</code>,
		 *        all sub tab previews are updated, else only the sub tab with
		 *        given index.
		 */
		public PreviewThread(int tabPreviewIndex, PreviewImageProvider provider) {
			this.tabPreviewIndex = tabPreviewIndex;
			this.provider = provider;
			setName("JYTabbedPane-TabPreview");
			setDaemon(true);
		}

		public void run() {
			// The loop ends when interrupted, or after one pass when no positive refresh time is
			// configured.
			while(!isInterrupted()) {
				try {
					if(!processing) {
						processing = true;
						provider.init(tabPane);
						if(tabPreviewIndex < 0) {
							int tabCount = tabPane.getTabCount();
							for(int i = 0; i < tabCount; i++)
								setPreviewImage(tabPane, i, getPreviewImageWidth(), getPreviewImageHeight(), tabCount-1 == i);
							// With no tabs, no runnable would clear the flag, so it is cleared
							// here.
							if(tabCount == 0)
								processing = false;
						} else
							setPreviewImage(tabPane, tabPreviewIndex, getPreviewImageWidth(), getPreviewImageHeight(), true);
					}
					// The default of -1 means a single pass; a positive value is raised to at
					// least 100 ms, so 50 sleeps 100.
					int refresh = SyntheticaLookAndFeel.getInt("JYTabbedPane.tabOverview.refreshTime", tabPane, -1);
					if(refresh > 0)
						Thread.sleep(Math.max(100, refresh));
					else
						break;
				} catch (InterruptedException ie) {
					// Catching InterruptedException clears the flag, so it is set again for the
					// loop condition to end the thread.
					interrupt();
				}
			}
		}

		private int getPreviewImageWidth() {
			// Image width is the cell width minus the preview panel and grid insets. Example: 199
			// - 2 - 2 - 1 - 1 = 193; Math.max keeps it from going negative.
			return Math.max(0, overviewPanel.previewWidth-overviewPanel.previewPanelInsets.left-overviewPanel.previewPanelInsets.right-overviewPanel.tabOverviewGridInsets.left-overviewPanel.tabOverviewGridInsets.right);
		}

		private int getPreviewImageHeight() {
			return Math.max(0, overviewPanel.previewHeight-overviewPanel.previewPanelInsets.top-overviewPanel.previewPanelInsets.bottom-overviewPanel.tabOverviewGridInsets.top-overviewPanel.tabOverviewGridInsets.bottom);
		}

		private void setPreviewImage(final JYTabbedPane tabPane, final int tabIndex, final int previewWidth, final int previewHeight, final boolean isLastTab) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Tabs may have been removed since this was queued, so out-of-range indices
					// are skipped, but the processing flag is still updated.
					if(tabIndex < tabPane.getTabCount()) {
						boolean center = SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tabOverview.centerThumbnails", tabPane, true);
						BufferedImage image = WidgetUtils.createPreviewImage(tabPane.getComponentAt(tabIndex), 0, 0, previewWidth, previewHeight, center);
						provider.provide(tabPane, tabIndex, image, previewWidth, previewHeight);
					}
					// Only the last tab's runnable clears the flag, which releases the next pass.
					processing=!isLastTab;
				}
			});
		}
	}

	/**
	 * init sets up the grid for the current tab count and provide delivers one rendered image to
	 * its panel.
	 */
	private static interface PreviewImageProvider {

		void provide(JYTabbedPane tabPane, int tabIndex, BufferedImage preview, int previewWidth, int previewHeight);

		void init(JYTabbedPane tabPane);
	}
}
