package de.javasoft.taskpane.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.taskpane.JYTaskPane;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.SwingXUtilities;

public class BasicJYTaskPaneUI extends JYTaskPaneUI implements PropertyChangeListener, ContainerListener {
	private static final String CONTENT_PANE_DEFAULT_NAME = "JYTaskPane.contentPane";
	protected JYTaskPane taskPane;
	protected JComponent titlePane;
	protected JLabel titleLabel;
	protected JLabel iconLabel;
	protected JButton arrowButton;
	private ArrowIcon arrowIcon;
	private Icon arrowIconHover;

	/**
	 * Constructor
	 */
	public BasicJYTaskPaneUI() {
	}

	/**
	 * UI Factory
	 */
	public static ComponentUI createUI(JComponent c) {
		return new BasicJYTaskPaneUI();
	}

	/**
	 * {@inheritDoc}
	 */
	public void installUI(JComponent c) {
		taskPane = (JYTaskPane) c;
		// The title pane and content pane are placed by BorderLayout, so any other layout is
		// replaced before the superclass installs its children.
		if (!(taskPane.getTaskPaneLayout() instanceof BorderLayout)) {
			taskPane.setTaskPaneLayout(new BorderLayout());
		}
		// The superclass install runs installDefaults, which creates the title pane; the key
		// binding below depends on titlePane already being set.
		super.installUI(c);
		taskPane.getActionMap().put("toggleCollapsed", new ToggleCollapsedAction());
		// Space toggles only for the built-in title panel; a custom title pane supplied by the
		// caller gets no key binding.
		if (titlePane instanceof TitlePanel) {
			titlePane.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "toggleCollapsed");
			titlePane.getActionMap().put("toggleCollapsed", new ToggleCollapsedAction());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected void installDefaults(JPanel c) {
		arrowIcon = new ArrowIcon(false);
		arrowIconHover = new ArrowIcon(true);

		// A title pane set by the caller is kept; only a missing one is replaced by the default
		// panel.
		if (taskPane.getTitlePane() == null) {
			taskPane.setTitlePane(createTitlePane());
		}

		// installDefaults is re-run on name and style changes, so earlier registrations are dropped first.
		taskPane.removePropertyChangeListener(this);
		taskPane.removeContainerListener(this);
		taskPane.addPropertyChangeListener(this);
		taskPane.addContainerListener(this);
		taskPane.setOpaque(false);

		// Values still marked as UI resources are refreshed from the look and feel; values the
		// caller set explicitly are only pushed to the label, never overwritten.
		if (taskPane.titleForegroundIsUIResource()) {
			taskPane.setTitleForeground(SyntheticaLookAndFeel.getColor("JYTaskPane.titlePane.title.foreground", taskPane, UIManager.getColor("TaskPane.titleForeground")), true);
		} else if (titleLabel != null && !taskPane.titleForegroundIsUIResource() && !taskPane.isSpecial()) {
			titleLabel.setForeground(taskPane.getTitleForeground());
		}
		if (taskPane.specialTitleForegroundIsUIResource()) {
			taskPane.setSpecialTitleForeground(SyntheticaLookAndFeel.getColor("JYTaskPane.titlePane.title.specialForeground", taskPane, UIManager.getColor("TaskPane.specialTitleForeground")), true);
		} else if (titleLabel != null && !taskPane.specialTitleForegroundIsUIResource() && taskPane.isSpecial()) {
			titleLabel.setForeground(taskPane.getSpecialTitleForeground());
		}
		if (taskPane.titleFontIsUIResource()) {
			taskPane.setTitleFont((Font) SyntheticaLookAndFeel.get("JYTaskPane.font", taskPane), true);
		} else if (titleLabel != null) {
			titleLabel.setFont(taskPane.getTitleFont());
		}
		if (taskPane.titlePaneMouseSensitiveIsUIResource()) {
			taskPane.setTitlePaneMouseSensitive(SyntheticaLookAndFeel.getBoolean("JYTaskPane.titlePane.mouseSensitive", taskPane, true), true);
		}
		if (titlePane instanceof TitlePanel) {
			((TitlePanel) titlePane).setMouseSensitive(taskPane.getTitlePaneMouseSensitive());
		}
		if (taskPane.animationEnabledIsUIResource()) {
			taskPane.setAnimationEnabled(SyntheticaLookAndFeel.getBoolean("JYTaskPane.animation.enabled", taskPane, true), true);
		}
		if (taskPane.collapsedIconIsUIResource()) {
			taskPane.setCollapsedIcon(SyntheticaLookAndFeel.loadIcon("JYTaskPane.titlePane.collapsedIcon", taskPane, true), true);
		}
		if (taskPane.expandedIconIsUIResource()) {
			taskPane.setExpandedIcon(SyntheticaLookAndFeel.loadIcon("JYTaskPane.titlePane.expandedIcon", taskPane, true), true);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected void uninstallDefaults(JPanel p) {
		JComponent tp = taskPane.getTitlePane();
		// Only the default title panel, which implements UIResource, is removed; a caller-supplied
		// title pane survives an uninstall.
		if (tp instanceof UIResource) {
			taskPane.setTitlePane(null);
		}
		taskPane.removePropertyChangeListener(this);
		taskPane.removeContainerListener(this);
	}

	/**
	 * {@inheritDoc}
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		JComponent c = (JComponent) evt.getSource();
		String name = evt.getPropertyName();

		// A style change re-reads every look-and-feel default, so installDefaults must stay safe
		// to call more than once.
		if (WidgetUtils.shouldUpdateStyle(evt)) {
			installDefaults((JPanel) c);
		}
		// All following updates touch the labels of the built-in panel, which do not exist for a
		// custom title pane.
		if (!(titlePane instanceof TitlePanel)) {
			return;
		}
		if ("title".equals(name)) {
			titleLabel.setText((String) evt.getNewValue());
		} else if (("titleForeground".equals(name) && !taskPane.isSpecial()) || ("specialTitleForeground".equals(name) && taskPane.isSpecial())) {
			setTitleForeground((Color) evt.getNewValue());
		} else if ("titleFont".equals(name)) {
			Font f = (Font) evt.getNewValue();
			// Deriving a new font keeps it from being treated as a UIResource by the label, so a
			// later UI update does not reset it.
			titleLabel.setFont(f == null ? null : f.deriveFont(f.getStyle()));
		} else if ("mnemonic".equals(evt.getPropertyName())) {
			SwingXUtilities.updateMnemonicBinding(taskPane, "toggleCollapsed");
			// The new value is unboxed directly, so a null mnemonic value here would throw.
			titleLabel.setDisplayedMnemonic(((Integer) evt.getNewValue()).intValue());
		} else if ("icon".equals(name)) {
			iconLabel.setIcon((Icon) evt.getNewValue());
		} else if ("special".equals(name)) {
			setTitleForeground(taskPane.isSpecial() ? taskPane.getSpecialTitleForeground() : taskPane.getTitleForeground());
			titlePane.repaint();
		} else if ("titlePaneMouseSensitive".equals(name) && titlePane instanceof TitlePanel) {
			((TitlePanel) titlePane).setMouseSensitive((Boolean) evt.getNewValue());
		} else if ("name".equals(name)) {
			// The content pane name follows the task pane name, for example a pane named "files"
			// gives "JYTaskPane.contentPane.files".
			taskPane.getContentPane().setName(CONTENT_PANE_DEFAULT_NAME + "." + evt.getNewValue());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void componentAdded(ContainerEvent evt) {
		if (evt.getChild() instanceof JXCollapsiblePane) {
			// When the collapsible pane is added, its content pane gets the base name with no task
			// pane suffix.
			taskPane.getContentPane().setName(CONTENT_PANE_DEFAULT_NAME);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void componentRemoved(ContainerEvent evt) {
	}

	/**
	 * Sets the title pane foreground
	 * 
	 * @param color
	 *          the foreground color
	 */
	private void setTitleForeground(Color color) {
		// Copying through getRGB drops any UIResource marker and alpha-free values stay the same,
		// so the label keeps the colour across UI updates.
		titleLabel.setForeground(color == null ? null : new Color(color.getRGB()));
	}

	/**
	 * {@inheritDoc}
	 */
	public Component createAction(Action action) {
		JXHyperlink link = new JXHyperlink(action) {
			private static final long serialVersionUID = 411631211475663711L;

			// Reapplying the configuration after updateUI keeps the link transparent and styled
			// when the look and feel changes.
			public void updateUI() {
				super.updateUI();
				configureHyperlink(this);
			}
		};
		configureHyperlink(link);
		return link;
	}

	/**
	 * Configures a hyperlink
	 * 
	 * @param link
	 *          the hyperlink
	 */
	protected void configureHyperlink(JXHyperlink link) {
		link.setOpaque(false);
		Insets insets = SyntheticaLookAndFeel.getInsets("Synthetica.taskPane.link.insets", taskPane, new Insets(2, 2, 2, 2), true);
		link.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(insets, false));
		link.setBorderPainted(false);
		link.setFocusPainted(true);
		Color foreground = SyntheticaLookAndFeel.getColor("Synthetica.taskPane.link.foreground", taskPane, UIManager.getColor("TaskPane.titleForeground"));
		link.setForeground(foreground);
	}

	/**
	 * Creates the title pane
	 * 
	 * @return the title pane
	 */
	protected JComponent createTitlePane() {
		titlePane = new TitlePanel();
		titleLabel = new JLabel(taskPane.getTitle());
		titleLabel.setFocusable(false);
		titleLabel.setIconTextGap(0);
		// Zero borders on both labels leave all spacing to the grid insets set below.
		titleLabel.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
		titleLabel.setDisplayedMnemonic(taskPane.getMnemonic());
		titleLabel.setName("JYTaskPane.titleLabel");

		iconLabel = new JLabel(taskPane.getIcon());
		iconLabel.setFocusable(false);
		iconLabel.setIconTextGap(0);
		iconLabel.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
		iconLabel.setName("JYTaskPane.iconLabel");

		arrowButton = new ArrowButton();

		int xGap = SyntheticaLookAndFeel.getInt("JYTaskPane.titlePane.gap", taskPane, 8, true);

		// Column 1 alone takes the extra width, so the icon stays at the left and the arrow button
		// at the right edge.
		titlePane.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0D, 0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, getIconLabelInsets(), 0, 0));
		titlePane.add(titleLabel, new GridBagConstraints(1, 0, 1, 1, 1D, 1D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, getTitleLabelInsets(xGap), 0, 0));
		titlePane.add(arrowButton, new GridBagConstraints(2, 0, 1, 1, 0D, 0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, getArrowButtonInsets(), 0, 0));

		return titlePane;
	}

	/**
	 * Returns the icon label insets
	 * 
	 * @return the icon label insets
	 */
	private Insets getIconLabelInsets() {
		return SyntheticaLookAndFeel.getInsets("JYTaskPane.titlePane.icon.insets", taskPane, false, true);
	}

	/**
	 * Returns the title label insets
	 * 
	 * @param xGap
	 *          the xgap of the title and the icon label, only applied to the left
	 *          and right of title
	 * @return the title label insets
	 */
	private Insets getTitleLabelInsets(int xGap) {
		Insets titleInsets = SyntheticaLookAndFeel.getInsets("JYTaskPane.titlePane.title.insets", taskPane, false, true);
		// The gap is added on both sides of the title, for example title insets of 0 with the
		// default gap of 8 give left and right insets of 8.
		return new Insets(titleInsets.top, titleInsets.left + xGap, titleInsets.bottom, titleInsets.right + xGap);
	}

	/**
	 * Returns the arrow button insets
	 * 
	 * @return the arrow button insets
	 */
	private Insets getArrowButtonInsets() {
		return SyntheticaLookAndFeel.getInsets("JYTaskPane.titlePane.arrowButton.insets", taskPane, new Insets(2, 0, 2, 6), true);
	}

	/**
	 * Paints the title pane background
	 * 
	 * @param g
	 *          the Graphics object
	 * @param state
	 *          the state
	 * @param special
	 *          whether the background is painted for a special title pane
	 * @param expanded
	 *          whether the title pane is expanded
	 * @param x
	 *          x location where to paint
	 * @param y
	 *          y location where to paint
	 * @param w
	 *          the width to paint
	 * @param h
	 *          the height to paint
	 */
	protected void paintTitlePaneBackground(Graphics g, SyntheticaState state, boolean special, boolean expanded, int x, int y, int w, int h) {
		Graphics2D g2 = (Graphics2D) g;
		// The arc of 4 is halved in createTitleShape, so corners are rounded by 2 pixels.
		Shape shape = createTitleShape(x, y, w, h, 4f, expanded);
		g2.setPaint(new Color(0xdddddd));
		g2.fill(shape);
	}

	/**
	 * Paints the title pane focus
	 * 
	 * @param g
	 *          the Graphics object
	 * @param state
	 *          the state
	 * @param special
	 *          whether the background is painted for a special title pane
	 * @param expanded
	 *          whether the title pane is expanded
	 * @param x
	 *          x location where to paint
	 * @param y
	 *          y location where to paint
	 * @param w
	 *          the width to paint
	 * @param h
	 *          the height to paint
	 */
	protected void paintTitlePaneFocus(Graphics g, SyntheticaState state, boolean special, boolean expanded, int x, int y, int w, int h) {
	}

	/**
	 * Paints the collapse/expand arrow icon
	 * 
	 * @param g
	 *          the Graphics object
	 * @param state
	 *          the state
	 * @param special
	 *          whether the background is painted for a special title pane
	 * @param expanded
	 *          whether the title pane is expanded
	 * @param x
	 *          x location where to paint
	 * @param y
	 *          y location where to paint
	 * @param w
	 *          the width to paint
	 * @param h
	 *          the height to paint
	 */
	protected void paintArrowIcon(Graphics g, SyntheticaState state, boolean special, boolean expanded, int x, int y, int w, int h) {
		Graphics2D g2 = (Graphics2D) g;
		// Both arrow shapes are 6 by 6 pixels centred in the given bounds.
		Shape shape = expanded ? createUpShape(x + w / 2 - 3, y + h / 2 - 3) : createDownShape(x + w / 2 - 3, y + h / 2 - 3);
		g2.setPaint(Color.BLACK);
		g2.draw(shape);
	}

	/**
	 * Creates a shape for a task pane title
	 * 
	 * @param x
	 *          the x pos
	 * @param y
	 *          the y pos
	 * @param w
	 *          the width
	 * @param h
	 *          the height
	 * @param arc
	 *          the arc
	 * @return the title shape
	 */
	private Shape createTitleShape(float x, float y, float w, float h, float arc, boolean expanded) {
		// Only half the given arc is used as the corner radius.
		arc /= 2f;

		GeneralPath path = new GeneralPath();
		path.moveTo(x, y + h);
		// left bottom
		path.lineTo(x, y + arc);
		path.quadTo(x, y, x + arc, y);
		// right top
		path.lineTo(x + w - arc, y);
		path.quadTo(x + w, y, x + w, y + arc);
		// right bottom
		path.lineTo(x + w, y + h);

		// An expanded title is left open at the bottom so the filled shape joins the content below
		// it; a collapsed one is closed.
		if (!expanded) {
			path.closePath();
		}
		return path;
	}

	/**
	 * Creates the UP arrow icon shape
	 * 
	 * @param x
	 *          the x position
	 * @param y
	 *          the y position
	 * @return the up arrow icon
	 */
	private Shape createUpShape(float x, float y) {
		// Two stacked chevrons three pixels apart form the up arrow.
		GeneralPath path = new GeneralPath();
		path.moveTo(x, y + 3);
		path.lineTo(x + 3, y);
		path.lineTo(x + 6, y + 3);
		path.moveTo(x, y + 6);
		path.lineTo(x + 3, y + 3);
		path.lineTo(x + 6, y + 6);
		return path;
	}

	/**
	 * Creates the DOWN arrow icon shape
	 * 
	 * @param x
	 *          the x position
	 * @param y
	 *          the y position
	 * @return the down arrow icon
	 */
	private Shape createDownShape(float x, float y) {
		// Two stacked chevrons three pixels apart form the down arrow, mirroring createUpShape.
		GeneralPath path = new GeneralPath();
		path.moveTo(x, y);
		path.lineTo(x + 3, y + 3);
		path.lineTo(x + 6, y);
		path.moveTo(x, y + 3);
		path.lineTo(x + 3, y + 6);
		path.lineTo(x + 6, y + 3);
		return path;
	}

	private class TitlePanel extends JPanel implements UIResource {
		private static final long serialVersionUID = -3491688257438764832L;
		private MouseAdapter mouseListener;

		public TitlePanel() {
			setLayout(new GridBagLayout());
			setOpaque(false);
			setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(SyntheticaLookAndFeel.getInsets("JYTaskPane.titlePane.insets", taskPane, new Insets(2, 4, 2, 4), true), false));
			addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent evt) {
					repaint();
				}

				public void focusGained(FocusEvent evt) {
					repaint();
				}
			});
			mouseListener = new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					dispatchMouseEvent(evt);
				}

				public void mousePressed(MouseEvent evt) {
					dispatchMouseEvent(evt);
				}

				public void mouseReleased(MouseEvent evt) {
					dispatchMouseEvent(evt);
				}

				public void mouseEntered(MouseEvent evt) {
					evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					setTitleForeground(getTitleColor(true));
					dispatchMouseEvent(evt);
				}

				public void mouseExited(MouseEvent evt) {
					evt.getComponent().setCursor(null);
					setTitleForeground(getTitleColor(false));
					dispatchMouseEvent(evt);
				}

				// forwards the event to the arrow button; the high modifier bit marks it as forwarded
				private void dispatchMouseEvent(MouseEvent evt) {
					// Coordinates are converted into the arrow button's space so its rollover and
					// press logic sees the pointer as if it were over the button itself.
					Point p = SwingUtilities.convertPoint(evt.getComponent(), evt.getPoint(), arrowButton);
					// The 0x80000000 bit tags the copy as forwarded; the arrow button's own
					// dispatcher drops events carrying it, so title pane and button never bounce
					// the same event back and forth.
					MouseEvent e = new MouseEvent(arrowButton, evt.getID(), evt.getWhen(), evt.getModifiersEx() | 0x80000000, p.x, p.y, evt.getClickCount(), evt.isPopupTrigger(), evt.getButton());
					arrowButton.dispatchEvent(e);
				}

				// returns the appropriate title color
				private Color getTitleColor(boolean hover) {
					// A disabled pane never shows the hover colour.
					if (!taskPane.isEnabled()) {
						hover = false;
					}
					// A look-and-feel hover colour is used only while the foreground is still a UI
					// resource; a caller-set colour is simply brightened.
					Color foregroundHover = taskPane.titleForegroundIsUIResource() ? SyntheticaLookAndFeel.getColor("TaskPane.titleOver", taskPane, getHoverColor(taskPane.getTitleForeground())) : getHoverColor(taskPane.getTitleForeground());
					Color specialForegroundHover = taskPane.specialTitleForegroundIsUIResource() ? SyntheticaLookAndFeel.getColor("TaskPane.specialTitleOver", taskPane, getHoverColor(taskPane.getSpecialTitleForeground())) : getHoverColor(taskPane.getSpecialTitleForeground());
					return taskPane.isSpecial() ? hover ? specialForegroundHover : taskPane.getSpecialTitleForeground() : hover ? foregroundHover : taskPane.getTitleForeground();
				}

				// returns the hover color for the specified color
				private Color getHoverColor(Color color) {
					// A null colour falls back to a brightened black so hovering always yields
					// some colour.
					return color == null ? Color.BLACK.brighter() : color.brighter();
				}
			};
		}

		/**
		 * Enables or disables the mouse sensitivness of the panel
		 * 
		 * @param enabled
		 *          whether the title panel should react on mouse events
		 */
		public void setMouseSensitive(boolean enabled) {
			// The listener is removed first so that repeated calls never register it twice.
			removeMouseListener(mouseListener);
			if (enabled) {
				addMouseListener(mouseListener);
			}
		}

		protected void paintComponent(Graphics g) {
			int x = 0, y = 0, w = getWidth(), h = getHeight();
			SyntheticaState state = new SyntheticaState();
			// The background always reflects the expanded state; focus is painted on top only
			// while the panel has focus.
			paintTitlePaneBackground(g, state, taskPane.isSpecial(), !taskPane.isCollapsed(), x, y, w, h);
			if (hasFocus()) {
				state.setState(SyntheticaState.State.FOCUSED);
				paintTitlePaneFocus(g, state, taskPane.isSpecial(), !taskPane.isCollapsed(), x, y, w, h);
			}
		}
	}

	/**
	 * Arrow button
	 */
	private class ArrowButton extends JButton {
		private static final long serialVersionUID = 3382579741465887725L;

		public ArrowButton() {
			setFocusPainted(false);
			setFocusable(false);
			setOpaque(false);
			setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
			setBorderPainted(false);
			setContentAreaFilled(false);
			setName("JYTaskPane.arrowButton");
			addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent evt) {
					evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					dispatchMouseEvent(evt);
				}

				public void mouseExited(MouseEvent evt) {
					evt.getComponent().setCursor(null);
					dispatchMouseEvent(evt);
				}

				public void mouseClicked(MouseEvent evt) {
					// Depending on the look-and-feel setting the pane toggles either on press or
					// on click, never both.
					if (taskPane.isEnabled() && !collapseOnMousePressed()) {
						taskPane.setCollapsed(!taskPane.isCollapsed());
					}
				}

				public void mousePressed(MouseEvent evt) {
					if (taskPane.isEnabled() && collapseOnMousePressed()) {
						taskPane.setCollapsed(!taskPane.isCollapsed());
					}
				}

				public void mouseMoved(MouseEvent evt) {
					dispatchMouseEvent(evt);
				}

				// forwards the event to the title pane unless it was forwarded from there
				private void dispatchMouseEvent(MouseEvent evt) {
					// Events already forwarded from the title pane carry the 0x80000000 tag and
					// stop here, which breaks the forwarding loop between the two listeners.
					if ((evt.getModifiersEx() & 0x80000000) != 0) {
						return;
					}
					// Converting into title pane space keeps hover colour and cursor in step when
					// the pointer is over the arrow button rather than the title.
					Point p = SwingUtilities.convertPoint(evt.getComponent(), evt.getPoint(), titlePane);
					MouseEvent e = new MouseEvent(titlePane, evt.getID(), evt.getWhen(), evt.getModifiersEx(), p.x, p.y, evt.getClickCount(), evt.isPopupTrigger(), evt.getButton());
					titlePane.dispatchEvent(e);
				}

				private boolean collapseOnMousePressed() {
					return SyntheticaLookAndFeel.getBoolean("JYTaskPane.collapseOnMousePressed", taskPane, false);
				}
			});
		}

		public Icon getIcon() {
			// An icon set on the button wins; otherwise the arrow icon is drawn from the task pane
			// state.
			return super.getIcon() == null ? arrowIcon : super.getIcon();
		}

		public Icon getRolloverIcon() {
			return super.getRolloverIcon() == null ? arrowIconHover : super.getRolloverIcon();
		}
	}

	/**
	 * Arrow icon
	 */
	private class ArrowIcon implements Icon {
		private boolean hover;

		public ArrowIcon(boolean hover) {
			this.hover = hover;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			Icon icon = getArrowIcon();
			if (icon == null) {
				// The hover state is passed only when this is the rollover icon and the pane is
				// enabled.
				SyntheticaState state = new SyntheticaState(hover && taskPane.isEnabled() ? SyntheticaState.State.HOVER.toInt() : 0);
				paintArrowIcon(g, state, taskPane.isSpecial(), !taskPane.isCollapsed(), x, y, getIconWidth(), getIconHeight());
			} else {
				icon.paintIcon(c, g, x, y);
			}
		}

		public int getIconWidth() {
			Icon icon = getArrowIcon();
			// Without a configured icon the arrow occupies 16 pixels scaled by the look and feel.
			return icon == null ? SyntheticaLookAndFeel.getInstance().scaleInteger(16) : icon.getIconWidth();
		}

		public int getIconHeight() {
			Icon icon = getArrowIcon();
			return icon == null ? SyntheticaLookAndFeel.getInstance().scaleInteger(16) : icon.getIconHeight();
		}

		/**
		 * Returns the arrow icon
		 * 
		 * @return the arrow icon
		 */
		private Icon getArrowIcon() {
			// The icon is looked up on every call, so it always follows the current collapsed
			// state.
			return taskPane.isCollapsed() ? taskPane.getCollapsedIcon() : taskPane.getExpandedIcon();
		}
	}

	/**
	 * Toggle action
	 */
	private class ToggleCollapsedAction extends AbstractAction {
		private static final long serialVersionUID = 6975483484274221317L;

		public ToggleCollapsedAction() {
			super("toggleCollapsed");
		}

		public void actionPerformed(ActionEvent e) {
			taskPane.setCollapsed(!taskPane.isCollapsed());
		}

		/**
		 * The action follows the task pane's enabled state, so key presses on a disabled pane do
		 * nothing.
		 */
		public boolean isEnabled() {
			return taskPane.isEnabled();
		}
	}
}
