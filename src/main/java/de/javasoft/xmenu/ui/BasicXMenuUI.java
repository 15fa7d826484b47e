/*
 * Renders an XMenu with a separate menu button and keeps the menu's selection path in the shared
 * MenuSelectionManager. installUI forces a BorderLayout, creates or reuses the menu button and
 * wires a mouse handler. Clicks on the xMenu or the button end in the "selectMenu" action, which
 * collapses sibling XMenus, toggles this one and records a two-element path in the static
 * menuPath. A static change listener uses that path to restore or extend the manager's selection,
 * and a focus listener clears it when the focused window changes. Painting goes through empty
 * background hooks that subclasses fill in.
 */
package de.javasoft.xmenu.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.widgets.util.WidgetUtils;
import de.javasoft.xmenu.XMenu;
import de.javasoft.xmenu.XMenuBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.DefaultButtonModel;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

import org.jdesktop.swingx.SwingXUtilities;

/**
 * The basic L&F for a {@link XMenu}
 *  
 */
public class BasicXMenuUI extends XMenuUI implements PropertyChangeListener {

		protected XMenu	xMenu;
		protected AbstractButton	menuButton;
		private MouseAdapter mouseHandler;
		/**
		 * Path last written by SelectMenuAction and shared by all instances; the static listeners
		 * read it, and null means there is nothing to restore or extend.
		 */
		private static MenuElement[] menuPath;
		/**
		 * Registered once when the class loads; dispose() is the only place that removes it.
		 */
		private static ChangeListener menuChangeListener;
		
		static {
			// Runs once per class load, so both listeners below serve every BasicXMenuUI instance
			// at the same time.
			final MenuSelectionManager manager = MenuSelectionManager.defaultManager();
			FocusManager.getCurrentManager().addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					// Switching windows drops the saved path, which stops the change listener from
					// restoring it.
					if("focusedWindow".equals(e.getPropertyName())) {
						menuPath = null;
						manager.clearSelectedPath();
					}
				}
			});
			menuChangeListener = new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// An emptied selection is undone by reinstating menuPath; the change event
					// this fires sees a non-empty path, so neither branch runs again.
					if(manager.getSelectedPath().length == 0 && menuPath != null) {
						//restore the path of the last selected xMenu
						manager.setSelectedPath(menuPath);
					} else if(manager.getSelectedPath().length == 1 && menuPath != null) {
						MenuElement element = manager.getSelectedPath()[0];
						//append elements inside of a XMenuBar to the path of the last selected xMenu
						if(element instanceof Component && SwingUtilities.getAncestorOfClass(XMenuBar.class, (Component) element) != null) {
							// Example: saved path [bar, xMenu] plus selected element e gives [bar,
							// xMenu, e]; the follow-up event sees length 3 and does nothing.
							MenuElement[] newPath = new MenuElement[BasicXMenuUI.menuPath.length + 1];
							for (int i = 0; i < BasicXMenuUI.menuPath.length; i++) {
								newPath[i] = BasicXMenuUI.menuPath[i];
							}
							newPath[newPath.length - 1] = element;
							manager.setSelectedPath(newPath);
						}
					}
				}
			};
			manager.addChangeListener(menuChangeListener);
		}
		
		/**
		 * Each component gets its own instance because xMenu and menuButton hold per-component
		 * state.
		 */
		public static ComponentUI createUI(JComponent c) {
				return new BasicXMenuUI();
		}
		
		/*
		 * (non-Javadoc)
		 * @see javax.swing.plaf.ComponentUI#installUI(javax.swing.JComponent)
		 */
		public void installUI(JComponent c) {
				// Every other method reads this field, so it must be set before the install steps
				// below run.
				xMenu = (XMenu) c;
				//must at least be a BorderLayout
				if(!(xMenu.getMenuLayout() instanceof BorderLayout)) {
						xMenu.setMenuLayout(new BorderLayout());
				}
				super.installUI(c);
				installDefaults(c);
				installListeners(c);
				installKeyboardActions();
		}
		
		/*
		 * (non-Javadoc)
		 * @see javax.swing.plaf.ComponentUI#uninstallUI(javax.swing.JComponent)
		 */
		public void uninstallUI(JComponent c) {
				// Listeners and keyboard actions are removed after the superclass and defaults,
				// the reverse of the install order.
				super.uninstallUI(c);
				uninstallDefaults(c);
				uninstallListeners(c);
				uninstallKeyboardActions();
		}
		
		protected void installDefaults(JComponent c) {
				// This is the action that mouse clicks and the mnemonic binding refreshed in
				// propertyChange invoke.
				xMenu.getActionMap().put("selectMenu", new SelectMenuAction());
				xMenu.setBorderPainted(true);
				// Only a missing border or one from the look and feel is replaced, so a border set
				// by the application stays.
				if(xMenu.getBorder() == null || xMenu.getBorder() instanceof UIResource) {
						xMenu.setBorder(WidgetUtils.createOrientationAwareEmptyBorder(
										SyntheticaLookAndFeel.getInsets("XMenu.insets", xMenu, false, true), true));
				}
				// A button set on the xMenu beforehand is kept and only restyled; otherwise a new
				// one is built and handed to the xMenu.
				if(xMenu.getMenuButton() == null) {
						menuButton = createMenuButton();
						xMenu.setMenuButton(menuButton);
				} else {
						menuButton = xMenu.getMenuButton();
						menuButton.updateUI();
				}
				// installDefaults re-runs on every style change, so the listener is registered only once
				xMenu.removePropertyChangeListener(this);
				xMenu.addPropertyChangeListener(this);
				// The animation flag is only overwritten while its current value still came from
				// the UI defaults.
				if(xMenu.animationEnabledIsUIResource()) {
						xMenu.setAnimationEnabled(SyntheticaLookAndFeel.getBoolean("XMenu.animation.enabled", xMenu, true), true);
				}
		}
		
		protected void uninstallDefaults(JComponent c) {
				// Counterpart to the listener that installDefaults adds.
				xMenu.removePropertyChangeListener(this);
		}
		
		protected void installListeners(JComponent c) {
				// getMouseHandler returns the same cached adapter at install and uninstall, so the
				// removal matches the listener that was added.
				c.addMouseListener(getMouseHandler());
		}

		protected void uninstallListeners(JComponent c) {
				c.removeMouseListener(getMouseHandler());
		}

		protected void installKeyboardActions() {
		}

		protected void uninstallKeyboardActions() {
		}
		

		/**
		 * Detaches the shared selection listener and clears the saved path, which affects every
		 * XMenu rather than one instance.
		 */
		public static void dispose() {
			MenuSelectionManager manager = MenuSelectionManager.defaultManager();
			manager.removeChangeListener(menuChangeListener);
			manager.clearSelectedPath();
			menuPath = null;
		}

		
		private MouseAdapter getMouseHandler() {
				if(mouseHandler == null) {
						mouseHandler = createMouseHandler();
				}
				return mouseHandler;
		}
		
		/**
		 * Creates the MouseAdapter used for listening the mouse-events
		 * views/subclasses can overwrite this method and passe in
		 * an own MouseAdapter
		 * @return the MouseAdapter used
		 */
		protected MouseAdapter createMouseHandler() {
			// The adapter is also stored in the field, so the cache is filled even when the result
			// of this call is not assigned.
			mouseHandler = new MouseAdapter() {
				public void mouseEntered(java.awt.event.MouseEvent e) {
					if (isMouseSensitive()) {
						xMenu.getModel().setRollover(true);
					}
				}
	
				public void mouseExited(java.awt.event.MouseEvent e) {
					// Rollover follows the pointer only in mouse-sensitive mode, while armed and
					// pressed are always reset on exit.
					if (isMouseSensitive()) {
						xMenu.getModel().setRollover(false);
					}
					xMenu.getModel().setArmed(false);
					xMenu.getModel().setPressed(false);
				}
	
				public void mouseClicked(MouseEvent e) {
					// In the default non-sensitive mode clicks on the xMenu itself do nothing
					// here; the menu button's listener handles them instead.
					if (isMouseSensitive()) {
						selectMenu(e);
					}
				};
				
				public void mousePressed(MouseEvent e) {
					xMenu.getModel().setArmed(true);
					xMenu.getModel().setPressed(true);
				};
				
				public void mouseReleased(MouseEvent e) {
					xMenu.getModel().setArmed(false);
					xMenu.getModel().setPressed(false);
				};
				
			};
			return mouseHandler;
		}

		protected AbstractButton createMenuButton() {
				AbstractButton b = new JButton(xMenu.getText()) {
					protected void paintComponent(Graphics g) {
							// The button first paints the xMenu's button background, so its own
							// text and icon are drawn on top.
							paintButtonBackground(xMenu, xMenu.isSelected(), g, 0, 0, getWidth(), getHeight());
						super.paintComponent(g);
					};
					
					public boolean hasFocus() {
							// Reporting no focus keeps focus painting off the button; it is also
							// made non-focusable below.
							return false;
					};
					
					public void updateUI() {
							// Re-applied on every updateUI, so a look-and-feel switch keeps the
							// button's colour and font matched to the xMenu, with insets falling
							// back to 4 on each side.
							super.updateUI();
							//take over colors and font of the xMenu
							setForeground(xMenu.getForeground());
							setFont(xMenu.getFont());
							setBorder(WidgetUtils.createOrientationAwareEmptyBorder(
								SyntheticaLookAndFeel.getInsets("XMenu.menuButton.insets", xMenu, new Insets(4, 4, 4, 4), true), true));
					};
				};
				b.setName("XMenu.menuButton");
				
				// This model reads pressed, armed and selected from the xMenu's model, so the
				// button shows whatever state the xMenu's mouse handler sets.
				b.setModel(new DefaultButtonModel() {
						public boolean isPressed() {
								return xMenu.getModel().isPressed();
						}
						
						public boolean isArmed() {
								return xMenu.getModel().isArmed();
						}
						
						public boolean isSelected() {
								return xMenu.getModel().isSelected();
						}
				});
				b.setFocusable(false);
				b.setMnemonic(xMenu.getMnemonic());
				//redispatch all events to the xMenu
				b.putClientProperty("Synthetica.opaque", false);
        // Each forwarded event is converted to the parent's coordinates, and the xMenu is
        // repainted because the button's look depends on the xMenu's model.
        MouseAdapter redispatcher =	new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
               dispatchMouseEvent(e);
            };
            
            public void mouseExited(MouseEvent e) {
            		dispatchMouseEvent(e);
            };

            public void mouseClicked(MouseEvent e) {
            	// In mouse-sensitive mode the forwarded click reaches the xMenu's handler;
            	// otherwise the click is handled here with the button as event source, and armed
            	// and pressed are then cleared.
            	if(isMouseSensitive()) {
            		dispatchMouseEvent(e);
            	} else {
            		selectMenu(e);
            		xMenu.getModel().setArmed(false);
            		xMenu.getModel().setPressed(false);
            	}
           	};
           	
           	public void mousePressed(MouseEvent e) {
            		dispatchMouseEvent(e);
            };
            
            public void mouseReleased(MouseEvent e) {
            		dispatchMouseEvent(e);
            };
   
            public void mouseMoved(MouseEvent e) {
               dispatchMouseEvent(e);
          	};
          	
          	private void dispatchMouseEvent(MouseEvent e) {
          			Container parent = e.getComponent().getParent();
    				parent.dispatchEvent(SwingUtilities.convertMouseEvent(e.getComponent(), e, parent));
	        		xMenu.repaint();
          	}
       };
       b.addMouseListener(redispatcher);
       b.addMouseMotionListener(redispatcher);
        
        return b;
		}

		protected boolean isMouseSensitive() {
				// The false argument is the result used when the key is absent, making mouse
				// sensitivity off by default.
				return SyntheticaLookAndFeel.getBoolean("XMenu.mouseSensitive", xMenu, false);
		}
		
		private void selectMenu(MouseEvent e) {
		    // The event source must be an AbstractButton: the xMenu or the menu button, depending
		    // on which listener received the click.
		    AbstractButton b = (AbstractButton) e.getSource();
		    // Only an enabled source and the primary mouse button trigger the action; other
		    // buttons are ignored.
		    if (b.isEnabled() && e.getButton() == MouseEvent.BUTTON1) {
		    		xMenu.getActionMap().get("selectMenu").actionPerformed(new ActionEvent(xMenu, ActionEvent.ACTION_PERFORMED, ""));
		    }
		}
		
		public synchronized void paint(Graphics g, JComponent c) {
				// The background hook runs first so the inherited painting lands on top of it.
				paintBackground(c, g, 0, 0, c.getWidth(), c.getHeight());
				super.paint(g, c);
		}

		/**
		 * Empty hooks; subclasses paint the xMenu, content pane and menu button backgrounds here.
		 */
		protected void paintBackground(JComponent c, Graphics g, int x, int y,
						int w, int h) {
		}
		
		protected void paintContentPaneBackground(JComponent c, Graphics g, int x, int y,
						int w, int h) {
		}
		
		protected void paintButtonBackground(JComponent c, boolean selected, Graphics g, int x, int y,
						int w, int h) {
		}
		
		public void propertyChange(PropertyChangeEvent evt) {
				JComponent c = (JComponent) evt.getSource();
				String name = evt.getPropertyName();
				// A style change re-runs installDefaults, which may reassign menuButton, before
				// the property is mirrored onto it below.
				if(WidgetUtils.shouldUpdateStyle(evt)) {
						installDefaults(c);
				}
				if("mnemonic".equals(name)) {
						// The mnemonic binding is rebound to the "selectMenu" action so the new
						// key triggers selection.
						SwingXUtilities.updateMnemonicBinding(xMenu, "selectMenu");
						menuButton.setMnemonic(((Integer) evt.getNewValue()).intValue());
				} else if("text".equals(name)) {
						menuButton.setText(evt.getNewValue() + "");
				} else if("foreground".equals(name)) {
						menuButton.setForeground((Color) evt.getNewValue());
				} else if("font".equals(name)) {
						Font f = (Font) evt.getNewValue();
						// deriveFont with the font's own style gives the button a separate Font
						// object of the same face and size; null is passed through as is.
						menuButton.setFont(f == null ? null : f.deriveFont(f.getStyle()));
				} else if("icon".equals(name)) {
						menuButton.setIcon((Icon) evt.getNewValue());
				} else if("enabled".equals(name)) {
					  menuButton.setEnabled((Boolean) evt.getNewValue());
				}
		}

				
		/**
		 * Each call returns a new border that reads its insets once.
		 */
		public Border createContentPaneBorder() {
				return new ContentPaneBorder();
		}
		
		/**
		 * Registered under "selectMenu" in installDefaults; it is enabled only while the xMenu is.
		 */
		private class SelectMenuAction extends AbstractAction {
				
				public SelectMenuAction() {
						super("selectMenu");
				}
				
				public void actionPerformed(ActionEvent e) {
						Container parent = xMenu.getParent();
						// Every expanded XMenu sibling in the same parent is collapsed, so
						// clicking one menu closes the others.
						for (Component c : parent.getComponents()) {
								if(c instanceof XMenu) {
										//single selection behaviour
										if(c != xMenu && !((XMenu) c).isCollapsed()) {
												((XMenu) c).setCollapsed(true);
										}
								}
						}
						// Toggling means a second click on an open menu collapses it again.
						xMenu.setCollapsed(!xMenu.isCollapsed());
						setSelectedPath();
				}

				private void setSelectedPath() {
						/*
						 * if the xMenu is not selected and its parent is a
						 * JMenuBar, select the JMenuBar and then the xMenu
						 */
						MenuSelectionManager manager = MenuSelectionManager.defaultManager();
						// A path is stored only when the parent is a JMenuBar, so the shared
						// change listener can later restore [bar, xMenu].
						if (!xMenu.isSelected()) {
								Container parent = xMenu.getParent();
								if(parent != null && parent instanceof JMenuBar) {
										MenuElement[] me = new MenuElement[2];
										me[0] = (MenuElement) parent;
										me[1] = xMenu;
										menuPath = me;
										manager.setSelectedPath(menuPath);
								}
						}
				}
				
				public boolean isEnabled() {
						return xMenu.isEnabled();
				}
				
		}
		
		/**
		 * Border whose painting is delegated to paintContentPaneBackground over the whole border
		 * area.
		 */
		private class ContentPaneBorder implements Border {
				private Insets insets;
				
				private ContentPaneBorder() {
						// Read once when the border is created; zero insets when the key is
						// absent.
						this.insets = SyntheticaLookAndFeel.getInsets("XMenu.contentPane.insets", xMenu, new Insets(0,0,0,0), true);
				}
				
				public void paintBorder(Component c, Graphics g, int x, int y,
								int width, int height) {
						paintContentPaneBackground(xMenu, g, x, y, width, height);
				}

				public Insets getBorderInsets(Component c) {
						boolean ltr = c.getComponentOrientation().isLeftToRight();
						// Example: configured insets (1, 2, 3, 4) give left 2 and right 4
						// left-to-right, but left 4 and right 2 right-to-left. A fresh Insets is
						// returned so callers cannot change the stored one.
						Insets ins = new Insets(insets.top, 0, insets.bottom, 0);
						//swap left and right
						ins.left = ltr ? insets.left : insets.right;
						ins.right = ltr ? insets.right : insets.left;
						return ins;
				}

				public boolean isBorderOpaque() {
						// Reported as not opaque, so Swing paints what lies beneath the border
						// first.
						return false;
				}
		}
		
}
