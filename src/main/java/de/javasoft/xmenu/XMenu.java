package de.javasoft.xmenu;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.SyntheticaAddons;
import de.javasoft.syntheticaaddons.SyntheticaAddonsUtilities;
import de.javasoft.widgets.HorizontalLayout;
import de.javasoft.widgets.IUIPropertySupport;
import de.javasoft.widgets.ui.UIValue;
import de.javasoft.widgets.util.WidgetUtils;
import de.javasoft.xmenu.ui.BasicXMenuUI;
import de.javasoft.xmenu.ui.XMenuUI;
import de.javasoft.xmenu.ui.addons.XMenuAddon;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * A {@link JXCollapsiblePane} as JMenu container
 */
public class XMenu extends JMenu implements JXCollapsiblePane.CollapsiblePaneContainer, IUIPropertySupport {

	public static final String uiClassID = "XMenuUI";

	static {
		// Registers the addon when the class loads, so LookAndFeelAddons can resolve the XMenuUI
		// delegate before the first instance calls updateUI().
		SyntheticaAddons.contribute(new XMenuAddon());
	}

	/**
	 * Null while the JMenu constructor runs, because that constructor already calls updateUI().
	 * This is why the content pane accessors check for null.
	 */
	private JXCollapsiblePane collapsePane;
	private UIValue<Boolean> animationEnabled;

	/**
	 * Default constructor. 
	 */
	public XMenu() {
		super();
		init();
	}

	/**
	 * Constructs an XMenu besides a string specifying its text
	 * @param string The menu item's text 
	 */
	public XMenu(String string) {
		super(string);
		init();
	}
	
	/**
	 * Constructs an XMenu based upon the specified action
	 * @param action The menu item's action 
	 */
	public XMenu(Action action) {
		super(action);
		init();
	}

	private void init() {
		// Must come first: getContentPane() returns null until the pane exists.
		collapsePane = createCollapsiblePane();
		getContentPane().setLayout(new HorizontalLayout(
				SyntheticaLookAndFeel.getInt("XMenu.itemGap", this, 0)));
		getContentPane().setName("XMenu.contentPane");
		// Repeats the border setup, because the call from updateUI() inside the superclass
		// constructor found no content pane.
		updateContentPaneBorder();
		// Calls super.addImpl because the overridden addImpl would redirect the pane into its own
		// content pane.
		super.addImpl(collapsePane, BorderLayout.CENTER, -1);
		setName("XMenu");
	}

	/**
	 * Creates the JXCollapsiblePane that is used internally as menu container. One can
	 * override this method to create a JXCollapsiblePane with a custom layout. 
	 * @return The collapsible pane
	 */
	protected JXCollapsiblePane createCollapsiblePane() {
		JXCollapsiblePane p = new JXCollapsiblePane(JXCollapsiblePane.Direction.RIGHT);
		p.setContentPane(new JXPanel());
		p.setName("XMenu.collapsePane");
		// Starts collapsed, so added children stay hidden until setCollapsed(false).
		p.setCollapsed(true);
		// Takes the current animation flag. setAnimationEnabled forwards later changes.
		p.setAnimated(getAnimationEnabled());
		p.setOpaque(SyntheticaLookAndFeel.getBoolean("XMenu.collapsePane.opaque", this, false));
		return p;
	}

	/**
	 * Returns the XMenuUI as UI delegate.
	 */
	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * Updates the UI delegate
	 */
	@Override
	public void updateUI() {
		setUI(LookAndFeelAddons.getUI(this, XMenuUI.class));
		updateContentPaneBorder();
		// Skipped on the first call from the superclass constructor, before the pane exists.
		if (collapsePane != null) {
			SyntheticaAddonsUtilities.updateChildrenUI(collapsePane);
		}
	}

	/**
	 * Updates the border of the inner content pane
	 */
	private void updateContentPaneBorder() {
		JComponent contentPane = getContentPane();
		if (contentPane != null) {
			contentPane.setBorder(createContentPaneBorder());
		}		
	}

	/**
	 * Creates the content pane's border. One can override this 
	 * method to return custom borders.
	 * @return The content pane's border
	 */
	protected Border createContentPaneBorder() {
		// Assumes the installed delegate is a BasicXMenuUI; any other delegate throws
		// ClassCastException.
		return ((BasicXMenuUI)getUI()).createContentPaneBorder();
	}

	/**
	 * Provides access to the inner container. The returned component is a JXPanel that holds all
	 * child components.
	 * @return The inner container component
	 */
	public JComponent getContentPane() {
		return collapsePane == null? null : (JComponent)collapsePane.getContentPane();
	}

	/**
	 * Every child goes into the inner content pane instead of the menu itself. The popup is never
	 * used.
	 */
	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		getContentPane().add(comp, constraints, index);
		revalidate();
	}
	
	@Override
	public JMenuItem add(JMenuItem menuItem) {
		// Unlike JMenu, the item goes into the horizontal content pane rather than the popup.
		addImpl(menuItem, null, -1);
		return menuItem;
	}
	
	@Override
	public JMenuItem add(String label) {
		return add(new JMenuItem(label));
	}

	@Override
	public JMenuItem add(Action action) {
		JMenuItem mi = createActionComponent(action);
		mi.setAction(action);
		add(mi);
		return mi;
	}

	@Override
	protected JMenuItem createActionComponent(Action a) {
		// Uses JMenu's action listener for the item and falls back to the item's own listener when
		// that returns null.
		JMenuItem mi = new XMenuItem() {

			@Override
			protected PropertyChangeListener createActionPropertyChangeListener(Action a) {
				PropertyChangeListener pcl = createActionChangeListener(this);
				if (pcl == null) {
					pcl = super.createActionPropertyChangeListener(a);
				}
				return pcl;
			}
		};
		mi.setHorizontalTextPosition(JButton.TRAILING);
		mi.setVerticalTextPosition(JButton.CENTER);
		return mi;
	}

	@Override
	public void addSeparator() {
		// Vertical, because the content pane lays items out horizontally.
		addImpl(new XMenuSeparator(JSeparator.VERTICAL), null, -1);
	}

	@Override
	public void menuSelectionChanged(boolean isIncluded) {
		super.menuSelectionChanged(isIncluded);
	}

	@Override
	public JPopupMenu getPopupMenu() {
		return super.getPopupMenu();
	}

	@Override
	public void setPopupMenuVisible(boolean b) {
		// Always passes false, so the popup never opens. Children are shown only by expanding the
		// collapsible pane.
		super.setPopupMenuVisible(false);
	}

	/**
	 * Acts only on the content pane. The collapsible pane and the menu button are not affected.
	 */
	@Override
	public void remove(Component comp) {
		if (getContentPane() != null) {
			getContentPane().remove(comp);			
		}
	}

	@Override
	public void remove(int index) {
		if (getContentPane() != null) {
			getContentPane().remove(index);
		}
	}

	@Override
	public void removeAll() {
		if (getContentPane() != null) {
			getContentPane().removeAll();			
		}
	}
	
	/**
	 * Changes the content pane's layout. Use setMenuLayout for the menu's own layout.
	 */
	@Override
	public void setLayout(LayoutManager mgr) {
		if (getContentPane() != null) {
			getContentPane().setLayout(mgr);			
		}
	}
			
	@Override
	public LayoutManager getLayout() {
		return getContentPane() != null? getContentPane().getLayout() : null;
	}
	
	/**
	 * Sets the menu layout. This allows to layout the menu button with the menus normal child components at the same time.
	 * See {@link #getMenuButton()} for further information. 
	 * @param mgr The layout manager
	 */
	public void setMenuLayout(LayoutManager mgr) {
		// Anything other than a BorderLayout is ignored, because getMenuButton looks up
		// BorderLayout.BEFORE_LINE_BEGINS.
		if (mgr instanceof BorderLayout) {
			super.setLayout(mgr);			
		}
	}
	
	/**
	 * Returns the menu layout
	 * @return The menu layout
	 */
	public LayoutManager getMenuLayout() {
		return super.getLayout();
	}

	public void setCollapsed(boolean b) {
		// Old and new values come from the pane, so the event reflects what the pane actually
		// accepted.
		boolean oldValue = isCollapsed();
		collapsePane.setCollapsed(b);
		firePropertyChange("collapsed", oldValue, isCollapsed());
	}

	public boolean isCollapsed() {
		return collapsePane.isCollapsed();
	}
	
	/**
	 * Sets the menus button. The menus button is displayed before
	 * the menus normal child components. Using the button is optional.
	 * The getter/setter methods ensures that the button is added to the 
	 * correct border layout position and brings proper function of the menu layout.
	 * @param menuButton The menu button
	 */
	public void setMenuButton(AbstractButton menuButton) {
		AbstractButton b = getMenuButton();
		if (b != null) {
			for (Component c : getComponents()) {
				if (c == b) {
					// JMenu sends remove() to its popup, so the old button leaves through the content pane,
					// which lies in the same window
					getContentPane().setComponentZOrder(b, 0);
					getContentPane().remove(b);
					break;
				}
			}			
		}
		// A null argument adds nothing. The content pane is bypassed so the button sits beside it.
		if (menuButton != null) {
			super.addImpl(menuButton, BorderLayout.BEFORE_LINE_BEGINS, -1);
		}
		revalidate();
		repaint();
	}
	
	/**
	 * Returns the menus button if set. The menus button is displayed before
	 * the menus normal child components. Using the button is optional.
	 * @return The menu button or null
	 * @see #setMenuButton(AbstractButton)
	 */
	public AbstractButton getMenuButton() {
		// Returns null whenever the menu layout is not a BorderLayout.
		return getMenuLayout() instanceof BorderLayout?
				(AbstractButton)((BorderLayout)super.getLayout()).getLayoutComponent(BorderLayout.BEFORE_LINE_BEGINS) : null;
	}

    @Override
	public Container getValidatingContainer() {
        // The collapse animation revalidates the parent, so size changes reach the enclosing
        // container.
        return getParent();
	}
    
    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    	// Widened to public so other classes can fire property changes on this menu.
    	super.firePropertyChange(propertyName, oldValue, newValue);
    }
    
    /**
    * Sets whether this CollapsiblePaneContainer is animated
    * @param animationEnabled Whether this CollapsiblePanesContainer is animated
    */
    public void setAnimationEnabled(Boolean animationEnabled) {
    	setAnimationEnabled(animationEnabled, false);
    }
    
   /**
    * Sets whether this CollapsiblePaneContainer is animated
    * @param animationEnabled Whether this CollapsiblePanesContainer is animated
    * @param isUIResource Sets whether the specified value is to be considered
    *        as a {@link javax.swing.plaf.UIResource}
    */	 
   public void setAnimationEnabled(Boolean animationEnabled, boolean isUIResource) {
   		WidgetUtils.setUIProperty(this, "animationEnabled", this.animationEnabled, getAnimationEnabled(), animationEnabled, isUIResource, false, false);
   		// The pane may not exist yet; createCollapsiblePane reads the value itself.
   		if (collapsePane != null) {
			collapsePane.setAnimated(getAnimationEnabled());			
		}
   }
    
   /**
    * Checks whether the items animation enabled value is a {@link javax.swing.plaf.UIResource}
    * @return Whether the animation enabled value is a UI resource
    */
   public boolean animationEnabledIsUIResource() {
	   return getAnimationEnabledUIValue().isUIResource();
   }
   
   /**
    * Gets whether this CollapsiblePaneContainer is animated
    * @return Whether this CollapsiblePanesContainer is animated
    */
   public Boolean getAnimationEnabled() {
	   return getAnimationEnabledUIValue().get();
   }
   
   private UIValue<Boolean> getAnimationEnabledUIValue() {
	   // Created on first access, so the getters work before any setter has run.
	   if (animationEnabled == null) {
		   animationEnabled = new UIValue<Boolean>();
	   }
	   return animationEnabled;
   }
}
