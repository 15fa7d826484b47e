/*
 * Displays one tab's thumbnail in the overview: a title row with the tab's title, its icon and a
 * close button, above an image panel that stretches the preview image. The background is drawn by
 * JYTabbedPanePainter using a state built from selection, enabled status and hover. Clicking an
 * enabled tab's panel closes the dialog and selects that tab. The close button reuses the tab's
 * own close action and then either closes the dialog or rebuilds the overview.
 */
package de.javasoft.tabpane.ui.controls;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.tabpane.JYTabbedPane;
import de.javasoft.tabpane.ui.BasicJYTabbedPaneUI;
import de.javasoft.tabpane.ui.painter.JYTabbedPanePainter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

public class TabOverviewPreviewPanel extends JPanel {

	/** The tabbed pane this panel belongs to */
	private JYTabbedPane tabPane;
	/** The respective tab index */
	private int tabIndex;
	/** The tab preview title */
	private JLabel titleLabel;
	/** The preview image */
	private BufferedImage previewImage;
	/** Preferred image dimension */
	private int preferredImageWidth, preferredImageHeight;
	/** Flag indicating mouse is hovering over preview panel */
	private boolean hover;

	/**
	 * @param tabPane Associated tab pane
	 * @param tabIndex Associated tab index
	 */
	public TabOverviewPreviewPanel(JYTabbedPane tabPane, int tabIndex, IButtonFactory buttonFactory) {
		this.tabPane = tabPane;
		this.tabIndex = tabIndex;
		setName("JYTabbedPane.TabOverviewPreviewPanel");
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(getPreviewPanelInsets(tabPane)));
		//init preview panel title
		titleLabel = new JLabel(tabPane.getTitleAt(tabIndex));
		titleLabel.setName("JYTabbedPane.TabOverviewPreviewTitle");
		titleLabel.setIcon(tabPane.getIconAt(tabIndex));
		updateTitleDefaults();
		JPanel titlePane = new JPanel(new BorderLayout());
		titlePane.setName("JYTabbedPane.TabOverviewPreviewTitlePanel");
		titlePane.setOpaque(false);
		titlePane.add(titleLabel);
		titlePane.setMinimumSize(new Dimension());
		titlePane.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(
				SyntheticaLookAndFeel.getInsets("JYTabbedPane.tabOverview.previewTitlePane.insets", tabPane, new Insets(0, 2, 1, 2), true), false));
		// The action comes from the real tab's close button, which requires the tab pane's UI to
		// be a BasicJYTabbedPaneUI.
		Action closeAction = ((BasicJYTabbedPaneUI)tabPane.getUI()).getTabsPanel().getTab(tabIndex).getCloseButton().getAction();
		AbstractButton closeButton = buttonFactory.createTabOverviewPreviewCloseButton(tabPane, tabIndex, closeAction);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// With one tab left, or when closeDialogOnPreviewClose is set, the dialog closes;
				// otherwise the grid is rebuilt.
				if(tabPane.getTabCount() == 1 || SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tabOverview.closeDialogOnPreviewClose", tabPane, false))
					closeDialog();
				else {
					//rebuild the overview later on the event thread
					final TabOverviewDialog dialog = (TabOverviewDialog)SwingUtilities.getWindowAncestor(TabOverviewPreviewPanel.this);
					// Dialog and bounds are looked up while this panel is still inside the dialog;
					// the rebuild that replaces the panel is deferred to a later event.
					final Rectangle screenBounds = dialog.getPreviewDialogScreenBounds(tabPane);
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							dialog.installOverviewPanel(screenBounds);
						}
					});
				}
			}
		});
		titlePane.add(closeButton, BorderLayout.LINE_END);
		// With a null layout, the size this panel reports follows the dimensions passed to
		// setPreviewImage, and the image is scaled to whatever size the panel actually gets.
		JPanel imagePanel = new JPanel(null){
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				if(previewImage != null)
					g.drawImage(previewImage, 0, 0, getWidth(), getHeight(), null);
			}
			public Dimension getPreferredSize() {
				return new Dimension(preferredImageWidth, preferredImageHeight);
			}
			public Dimension getMinimumSize() {
				return getPreferredSize();
			}
		};
		imagePanel.setName("JYTabbedPane.TabOverviewPreviewImagePanel");

		// Disabled tabs get no mouse handler, so they can be neither selected nor
		// hover-highlighted from the overview.
		if(tabPane.isEnabledAt(tabIndex))
			addMouseListener(new PreviewPanelMouseHandler());

		add(titlePane, BorderLayout.NORTH);
		add(imagePanel);
		applyComponentOrientation(tabPane.getComponentOrientation());		
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		JYTabbedPanePainter.getInstance().paintTabOverviewPreviewPanel(tabPane, this, getState(), tabIndex, g, 0, 0, getWidth(), getHeight());
	}

	public int getTabIndex() {
		return tabIndex;
	}

	public JYTabbedPane getTabbedPane() {
		return tabPane;
	}

	static Insets getPreviewPanelInsets(JTabbedPane tabPane) {
		return SyntheticaLookAndFeel.getInsets("JYTabbedPane.tabOverview.previewPanel.insets", tabPane, new Insets(2, 2, 2, 2), true);
	}

	/**
	 * Sets new preview image with given dimension.
	 */
	public void setPreviewImage(BufferedImage previewImage, int preferredImageWidth, int preferredImageHeight) {
		this.previewImage = previewImage;
		this.preferredImageWidth = preferredImageWidth;
		this.preferredImageHeight = preferredImageHeight;
		// revalidate is needed because the image panel's preferred size changes with the new
		// dimensions.
		revalidate();
		repaint();
	}

	public BufferedImage getPreviewImage() {
		return previewImage;
	}

	public void closeDialog() {
		TabOverviewDialog dialog = (TabOverviewDialog) SwingUtilities.getAncestorOfClass(TabOverviewDialog.class, this);
		dialog.dispose();
	}

	public SyntheticaState getState() {
		// SELECTED or UNDEFINED comes first, then DISABLED and HOVER are applied; the range check
		// keeps isEnabledAt from being called for an index the pane no longer has.
		SyntheticaState state = new SyntheticaState(tabIndex == tabPane.getSelectedIndex() ? SyntheticaState.State.SELECTED:SyntheticaState.State.UNDEFINED);
		if (tabIndex >= 0 && tabIndex < tabPane.getTabCount() && !tabPane.isEnabledAt(tabIndex))
			state.setState(SyntheticaState.State.DISABLED);
		if (hover)
			state.setState(SyntheticaState.State.HOVER);
		return state;
	}

	private void updateTitleDefaults() {
		LookAndFeel laf = UIManager.getLookAndFeel();
		// With other look and feels, the label keeps its default colour and font.
		if(laf instanceof SyntheticaLookAndFeel) {
			SyntheticaState state = getState();
			SynthStyle ss = SyntheticaLookAndFeel.getStyle(titleLabel, Region.LABEL);
			SynthContext sc = new SynthContext(titleLabel, Region.LABEL, ss, state.getState());
			titleLabel.setForeground(new Color(ss.getColor(sc, ColorType.TEXT_FOREGROUND).getRGB()));
			Font syntheticaFont = SyntheticaLookAndFeel.getFont();
			Font styleFont = ss.getFont(sc);
			boolean enabled = SyntheticaLookAndFeel.getBoolean("Synthetica.font.enabled", titleLabel, true);
			// With Synthetica.font.enabled, family and size come from the global Synthetica font
			// and only the style comes from the state's style font.
			titleLabel.setFont(enabled ? new Font(syntheticaFont.getFamily(), styleFont.getStyle(), syntheticaFont.getSize()):styleFont);
		} 		
	}

	/**
	 * Mouse listener for preview panel which listens on mouse clicks
	 * to enable user to navigate to tabs via clicks
	 */
	private class PreviewPanelMouseHandler extends MouseAdapter {

		public PreviewPanelMouseHandler() {}

		public void mouseClicked(MouseEvent evt) {
			// The dialog is disposed before the tab is selected.
			closeDialog();
			tabPane.setSelectedIndex(tabIndex, true);
		}
		
		@Override
		public void mouseEntered(MouseEvent e) {
			// Hover changes the state, so the title colours are refreshed and the background
			// repainted.
			hover = true;
			updateTitleDefaults();
			repaint();
		}
		
		@Override
		public void mouseExited(MouseEvent e) {
			hover = false;
			updateTitleDefaults();
			repaint();
		}
	}
}
