/*
 * Hides the children of a JToolBar whose preferred sizes no longer fit the visible area, and
 * offers them through a toggle button that opens a popup menu of items that mimic them. Each
 * resize runs updateToolBar: it takes out the bar that wraps the popup button, checks every child
 * with isOnToolBar by summing preferred sizes, hides or shows the child, and puts the wrapper back
 * where the overflow begins. A container listener gives each child a shared component listener, so
 * when the application shows or hides a child, that child's preferred size is saved or restored
 * and the layout is worked out again. A click on the popup button builds a fresh menu from the
 * children the toolbar hid, and when the menu closes it schedules a release of those items on the
 * event thread.
 */
package de.javasoft.syntheticaaddons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.painter.SyntheticaBasicIconPainter;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.synth.SynthContext;

/**
 * This is a toolbar that clips components which are outside the bounds of the
 * toolbar and displays them in a popup menu, which itself is opened by a
 * popup button.<br>
 * <br>
 * <i>Remarks on the limitations:</i>
 * <ul>
 * <li>{@link javax.swing.JMenu JMenu},
 * {@link DropDownButton DropDownButton},
 * {@link SimpleDropDownButton SimpleDropDownButton},
 * {@link javax.swing.JComboBox JComboBox} (selected item only) and other
 * {@link javax.swing.AbstractButton buttons} will be added to the popup menu.
 * Other containers are searched for such components.</li>
 * <li>The items in the popup menu only mimic the components they are representing.</li>
 * </ul>
 * 
 */
@SuppressWarnings("serial")
public class ToolBar extends JToolBar {
	private static final long serialVersionUID = 6512375619025421868L;
	/**
	 * Set to true on children the toolbar hid for lack of room, and cleared to null when they are
	 * shown again; this tells them apart from children the application hid.
	 */
	private static final String TOOLBAR_VISIBILITY = "ToolBar.Visibility";
	/**
	 * While the application keeps a child hidden, this holds the child's preferred size, and the
	 * next key records whether that size was set explicitly.
	 */
	private static final String TOOLBAR_PREFERRED_COMPONENT_SIZE = "ToolBar.PrefComponentSize";
	private static final String TOOLBAR_PREFERRED_COMPONENT_SIZE_SET = "ToolBar.PrefComponentSizeSet";
	private PopupButton popupButton = new PopupButton(this);
	/**
	 * Holds glue and the popup button, and is inserted as an ordinary child of this toolbar at the
	 * overflow index.
	 */
	private JToolBar popupButtonBar;
	/**
	 * The child index of the wrapper, or -1 when it is not added; isOnToolBar reads it to decide
	 * whether the last child must leave room for the button.
	 */
	private int popupButtonIndex;
	private VisibilityListener visibilityListener;

	/**
	 * Constructs a new toolbar
	 */
	public ToolBar() {
		
		// wrap popup button in another toolbar
		popupButtonBar = new JToolBar() {
			public boolean isOpaque() {
				return false;
			}
		};
		popupButtonBar.setMargin(SyntheticaLookAndFeel.getInstance().scaleInsets(0, 0, 0, 0));
		popupButtonBar.putClientProperty("Synthetica.opaque", false);
		popupButtonBar.setFloatable(false);
		popupButtonBar.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
		// The glue pushes the button to the far end of the wrapper.
		popupButtonBar.add(Box.createHorizontalGlue());
		popupButtonBar.add(popupButton);
		
		// register visibility listener on added components, remove it on removal
		visibilityListener = new VisibilityListener();
		addContainerListener(new ContainerListener(){
			public void componentRemoved(ContainerEvent evt) {
				evt.getChild().removeComponentListener(visibilityListener);
			}
			public void componentAdded(ContainerEvent evt) {
				java.awt.Component c = evt.getChild();
				// This lets a show or hide call from the application reach updateComponentSize
				// through VisibilityListener.
				c.addComponentListener(visibilityListener);
				if (c instanceof JComponent) {
					updateComponentSize((JComponent)c);
				}
			}
		});
		// A resize is the usual trigger for deciding again which children fit.
		addComponentListener(new java.awt.event.ComponentAdapter(){
			public void componentResized(java.awt.event.ComponentEvent evt) {
				updateToolBar();
			}
		});
	}

	/*
	 * Show/hide components and clip toolbar
	 */
	private void updateToolBar() {
		// The wrapper is removed first so that the indices and preferred-size sums below cover
		// only real children.
		removePopupButton();
		int components = getComponentCount();
		int index = -1;
		for (int i = 0; i < components; i++) {
			// This cast requires every child to be a JComponent.
			JComponent c = (JComponent) getComponent(i);
			boolean isOnToolBar = isOnToolBar(this, c);
			// Only children that are visible or that the toolbar itself hid are switched; children
			// the application hid stay hidden.
			if (c.isVisible() || SyntheticaLookAndFeel.getClientProperty(TOOLBAR_VISIBILITY, c, false)) {
				setComponentVisible(c, isOnToolBar);
			}

			// set index for popup button - always only the first
			if ((i < components - 1) && isOnToolBar && !isOnToolBar(this, getComponent(i + 1))) {
				index = i + 1;
			} else if (i == 0 && !isOnToolBar) { // nothing fits
				index = 0;
			}
		}

		// add popup button if necessary
		if (index >= 0) {
			popupButtonBar.setOrientation(getOrientation());
			addPopupButton(index);
		}
		popupButton.setComponentOrientation(getComponentOrientation());
	}
	
	/**
	 * Update componentSize for hidden components and restore it when required
	 */
	private void updateComponentSize(JComponent c) {
		// Children hidden by the overflow logic are skipped, so that those visibility changes
		// never save or restore sizes.
		if (SyntheticaLookAndFeel.getClientProperty(TOOLBAR_VISIBILITY, c, false)) { // is hidden by toolbar, do not change here
			return;
		} if (c.isVisible()) {
			Boolean prefSizeSet = (Boolean) c.getClientProperty(TOOLBAR_PREFERRED_COMPONENT_SIZE_SET);
			Dimension prefSize = (Dimension) c.getClientProperty(TOOLBAR_PREFERRED_COMPONENT_SIZE);
			if (prefSize != null) { // if stored, otherwise leave untouched
				// This restores the explicit size if one was set, or null so that the UI computes
				// the preferred size again.
				c.setPreferredSize(prefSizeSet ? prefSize : null); // restore size
				// Clearing the stored size marks the child as restored, so a second show does
				// nothing.
				c.putClientProperty(TOOLBAR_PREFERRED_COMPONENT_SIZE, null);
				updateToolBar();
			}
		} else {
			Dimension prefSize = (Dimension) SyntheticaLookAndFeel.getClientProperty(TOOLBAR_PREFERRED_COMPONENT_SIZE, c, null);
			// The size is saved only once, so a repeated hide cannot overwrite the original with
			// the 0x0 set below.
			if (prefSize == null) { // save size
				c.putClientProperty(TOOLBAR_PREFERRED_COMPONENT_SIZE_SET, c.isPreferredSizeSet());
				c.putClientProperty(TOOLBAR_PREFERRED_COMPONENT_SIZE, c.getPreferredSize());
				// A zero preferred size keeps the hidden child from taking space in the sums
				// isOnToolBar makes.
				c.setPreferredSize(new Dimension(0, 0));
				updateToolBar();
			}
		}
	}

	/*
	 * Set visibility and take care of visibility property
	 */
	private void setComponentVisible(JComponent c, boolean visible) {
		// The flag set below is what updateComponentSize and the popup builder read to tell
		// overflow hiding from application hiding.
		c.setVisible(visible);
		if (visible) {
			c.putClientProperty(TOOLBAR_VISIBILITY, null);
		} else {
			c.putClientProperty(TOOLBAR_VISIBILITY, true);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void updateUI() {
		// JToolBar's constructor calls updateUI before this class's field initializers run, so
		// popupButton is still null then.
		if (popupButton != null) {
			removePopupButton();
			popupButton.updateUI();
		}
		super.updateUI();
		if (popupButton != null) { // is null on initial creation
			// A synthetic resize event lets the resize listener rebuild the overflow under the new
			// look.
			dispatchEvent(new java.awt.event.ComponentEvent(this, java.awt.event.ComponentEvent.COMPONENT_RESIZED));
		}
	}

	/**
	 * Returns this toolbars popup button
	 * 
	 * @return popup button
	 */
	public AbstractButton getPopupButton() {
		return popupButton;
	}

	/**
	 * Adds the popup button at the specified position
	 * 
	 * @param index
	 *            position
	 */
	protected void addPopupButton(int index) {
		// The index is recorded before the add because isOnToolBar relies on it.
		popupButtonIndex = index;
		add(popupButtonBar, index);
	}

	/**
	 * Removes the popup button
	 */
	protected void removePopupButton() {
		popupButtonIndex = -1;
		remove(popupButtonBar);
	}

	/*
	 * Check if component would be displayed on toolbar
	 */
	private boolean isOnToolBar(JToolBar toolBar, java.awt.Component comp) {
		// Sums the preferred width and height of every child before comp, wrapper included when
		// present, and checks whether comp plus room for the button fits the visible rectangle
		// along the toolbar's orientation.
		int x = 0;
		int y = 0;
		int w = comp.getPreferredSize().width;
		int h = comp.getPreferredSize().height;
		int buttonWidth = popupButton.getMinimumSize().width;
		int buttonHeight = popupButton.getMinimumSize().height;

		for (java.awt.Component c : toolBar.getComponents()) {
			if (c == comp) {
				break;
			} else {
				x += c.getPreferredSize().width;
				y += c.getPreferredSize().height;
			}
		}

		if (toolBar.getOrientation() == JToolBar.HORIZONTAL) {
			// The last child needs no room for the button when no button is present, since nothing
			// would follow it.
			if (comp == toolBar.getComponent(toolBar.getComponentCount() - 1) && popupButtonIndex < 0) {
				buttonWidth = 0;
			}
			if (x + w + buttonWidth <= toolBar.getVisibleRect().getWidth()) {
				return true;
			} else {
				return false;
			}
		} else {
			if (comp == toolBar.getComponent(toolBar.getComponentCount() - 1) && popupButtonIndex < 0) {
				buttonHeight = 0;
			}
			if (y + h + buttonHeight <= toolBar.getVisibleRect().getHeight()) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Popup button
	 * 
	 */
	static class PopupButton extends JToggleButton implements ActionListener {
		private static final long serialVersionUID = 112096722125942373L;
		private ToolBar toolBar;

		private PopupButton(ToolBar toolBar) {
			this.toolBar = toolBar;
			// The button listens to its own clicks to open the overflow menu.
			addActionListener(this);
			setFocusPainted(false);
		}

		public void updateUI() {
			super.updateUI();
			Icon icon = getIcon();
			// Only icons that are absent or were supplied by the UI are replaced; icons set by the
			// application are kept.
			if ((icon == null || icon instanceof UIResource) && UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
				String key = "Synthetica.arrow.down";
				if (SyntheticaLookAndFeel.get("ToolBar.arrowIcon", this) != null) { // try alternate icon
					key = "ToolBar.arrowIcon";
				}
				setIcon(SyntheticaLookAndFeel.loadIcon(key, this, true));
				if (SyntheticaLookAndFeel.get("ToolBar.arrowIcon.hover", this) != null) { // try alternate icon for hover
					key = "ToolBar.arrowIcon.hover";
					icon = SyntheticaLookAndFeel.loadIcon(key, this, true);
					setRolloverIcon(icon);
					setPressedIcon(icon);
					// The hover icon also serves for the pressed and selected states unless a
					// pressed icon is found next.
					setSelectedIcon(icon);
				}
				if (SyntheticaLookAndFeel.get("ToolBar.arrowIcon.pressed", this) != null) { // try alternate icon for pressed
					key = "ToolBar.arrowIcon.pressed";
					icon = SyntheticaLookAndFeel.loadIcon(key, this, true);
					setPressedIcon(icon);
					setSelectedIcon(icon);
				}
			} else if ((icon == null || icon instanceof UIResource)){
				icon = new SyntheticaBasicIconPainter(null, 9, 4) {
					public void paint2D(SynthContext sc, Graphics2D g2, float x, float y, float w, float h) {
						g2.setPaint(Color.BLACK);
						x = y = 0;
						java.awt.geom.GeneralPath path = new java.awt.geom.GeneralPath();
						path.moveTo(x, y);
						path.lineTo(x + w / 2, y + h);
						path.lineTo(x + w, y);
						g2.fill(path);
					}
				};
				setIcon(icon);
			}
		}

		public Dimension getMaximumSize() {
			Insets insets = toolBar.getInsets();
			// The button stretches across the toolbar's cross axis less the insets, so it fills
			// the bar's thickness.
			if (toolBar.getOrientation() == JToolBar.HORIZONTAL) { // resize vertically
				return new Dimension(super.getMaximumSize().width, toolBar.getHeight() - insets.top);
			} else { // resize horizontally
				return new Dimension(toolBar.getWidth() - insets.left - insets.right, super.getMaximumSize().height);
			}
		}

		public void actionPerformed(ActionEvent evt) {
			// A new menu is built on every click, so it reflects the current overflow.
			JPopupMenu popup = new JPopupMenu();
			for (java.awt.Component c : toolBar.getComponents()) {
				// Only children the toolbar hid are listed; children the application hid are left
				// out.
				if (!c.isVisible() && SyntheticaLookAndFeel.getClientProperty(TOOLBAR_VISIBILITY, (JComponent)c, false)) {
					if (c instanceof JSeparator) {
						popup.addSeparator();
					} else {
						addItems((Container) c, popup);
					}
				}
			}
			popup.addPopupMenuListener(new PopupMenuListener() {
				public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
					// The toggle is cleared when the menu closes, whatever the cause.
					setSelected(false);
					JPopupMenu popup = (JPopupMenu) evt.getSource();
					// invokeLater defers the release until after the current event has been
					// handled.
					SwingUtilities.invokeLater(new ToolBarMenuItemsRelease(PopupButton.this, popup));
				}

				public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
				}

				public void popupMenuCanceled(PopupMenuEvent evt) {
				}
			});
			ComponentOrientation orientation = getComponentOrientation();
			popup.applyComponentOrientation(orientation);
			// For right-to-left, the menu's right edge lines up with the button's: a 30-pixel
			// button and a 120-pixel menu give x = -90.
			int xPosition = orientation.isLeftToRight() ? 0 : getWidth() - popup.getPreferredSize().width;
			popup.show(this, xPosition, getHeight());
		}

		final void releaseMenuItems(Container container) {
			for (java.awt.Component c : container.getComponents()) {
				if (c instanceof AbstractButton) {					
					((AbstractButton) c).setModel(new DefaultButtonModel());
				}
				if (c instanceof JMenu) {
					releaseMenuItems(((JMenu) c).getPopupMenu());
				}
			}
		}

		private void addItems(Container srcContainer, Container destContainer) {
			// Drop-down buttons are checked before the general button branch, so they become
			// submenus whose entries are copied from their popup menus.
			if (srcContainer instanceof SimpleDropDownButton) {
				SimpleDropDownButton button = (SimpleDropDownButton) srcContainer;
				JMenu menu = new JMenu(button.getText());
				menu.setIcon(resizeIcon(button.getIcon()));
				menu.setEnabled(button.isEnabled());
				addItems(button.getPopupMenu(), menu);
				// Clicking the submenu header runs the button's action if it has one and is
				// enabled.
				addEmulatedActionToMenu(menu, button);
				destContainer.add(menu);
			} else if (srcContainer instanceof DropDownButton) {
				DropDownButton button = (DropDownButton) srcContainer;
				JMenu menu = new JMenu(button.getMainButton().getText());
				menu.setIcon(resizeIcon(button.getMainButton().getIcon()));
				menu.setEnabled(button.isEnabled());
				addItems(button.getPopupMenu(), menu);
				addEmulatedActionToMenu(menu, button);
				destContainer.add(menu);
			} else if (srcContainer instanceof JComboBox) {
				JComboBox combo = (JComboBox) srcContainer;
				// Only the selected item is shown. A null selection shows an empty item.
				Object selected = combo.getSelectedItem();
				destContainer.add(new JMenuItem(selected == null ? "" : selected.toString()));	
			}else if (srcContainer instanceof JMenu) {
				JMenu srcMenu = (JMenu) srcContainer;
				JMenu menu = new JMenu(srcMenu.getText());
				menu.setIcon(srcMenu.getIcon());
				menu.setEnabled(srcMenu.isEnabled());
				// Each menu component is cast to Container and copied recursively.
				for (java.awt.Component c : srcMenu.getMenuComponents()) {
					addItems((Container) c, menu);
				}
				destContainer.add(menu);
			} else if (srcContainer instanceof AbstractButton && !"ScrollBar.button".equals(srcContainer.getName())) {
				AbstractButton button = (AbstractButton) srcContainer;
				// A button with an action becomes an action item only at the top level of the
				// menu; inside submenus it falls through to a mimic item.
				if (button.getAction() != null && destContainer instanceof JPopupMenu) {
					((JPopupMenu) destContainer).add(button.getAction());
				} else {
					AbstractButton item = null;
					if (button instanceof JRadioButtonMenuItem) {
						item = new JRadioButtonMenuItem(button.getText(), button.getIcon());
					} else if (button instanceof JCheckBoxMenuItem) {
						item = new JCheckBoxMenuItem(button.getText(), button.getIcon());
					} else {
						item = new JMenuItem(button.getText(), resizeIcon(button.getIcon()));
					}
					// Sharing the model keeps the item's selection and enabled state in step with
					// the toolbar button until the release.
					item.setModel(button.getModel());
					destContainer.add(item);
				}
			} else {

				// if none of the above use component hierarchy and perform
				// recursion on found components
				for (java.awt.Component c : srcContainer.getComponents()) {
					addItems((Container) c, destContainer);
				}
			}
		}
		
		private void addEmulatedActionToMenu(JMenu menu, final AbstractButton button) {
			menu.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                    Action action = button.getAction();
                    if (action != null && button.isEnabled()) {
                        // The event's source is the menu, and its action command is null.
                        action.actionPerformed(new ActionEvent(evt.getSource(), evt.getID(), null));
                    }
                }
            });
		}

		private static Icon resizeIcon(Icon icon) {
			if (icon == null) {
				return null;
			} else {
				// Any icon other than 16x16 is scaled to 16x16; the JMenu branch and the radio and
				// check items keep their original icons.
				int size = 16;
				if (icon.getIconWidth() == size && icon.getIconHeight() == size)
					return icon;
				else
					return SyntheticaAddonsUtilities.resizeIcon(icon, size, size);
			}
		}
	}

	private static class VisibilityListener extends java.awt.event.ComponentAdapter {
		/**
		 * Routes each show and hide of a child to updateComponentSize on the ToolBar that is the
		 * child's parent.
		 */
		public void componentShown(java.awt.event.ComponentEvent evt) {
			if (!(evt.getSource() instanceof JComponent)) {
				return;
			} else {
				JComponent c = (JComponent) evt.getSource();
				ToolBar toolbar = (ToolBar) c.getParent();
				toolbar.updateComponentSize(c);
			}
		}

		public void componentHidden(java.awt.event.ComponentEvent evt) {
			if (!(evt.getSource() instanceof JComponent)) {
				return;
			} else {
				JComponent c = (JComponent) evt.getComponent();
				ToolBar toolbar = (ToolBar) c.getParent();
				toolbar.updateComponentSize(c);
			}
		}
	}
}
