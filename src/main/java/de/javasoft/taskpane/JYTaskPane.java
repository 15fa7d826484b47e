package de.javasoft.taskpane;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.syntheticaaddons.SyntheticaAddons;
import de.javasoft.syntheticaaddons.ui.painter.TaskPanePainter;
import de.javasoft.taskpane.ui.JYTaskPaneUI;
import de.javasoft.taskpane.ui.addons.JYTaskPaneAddon;
import de.javasoft.widgets.IUIPropertySupport;
import de.javasoft.widgets.ui.UIValue;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * <code>TaskPanes</code> contain arbitrary Swing controls in a collapsible content pane
 * below a title pane.
 * 
 * @see #setSpecial(boolean)
 * @see JYTaskPaneUI
 */
public class JYTaskPane extends JPanel implements JXCollapsiblePane.CollapsiblePaneContainer, IUIPropertySupport {

	private static final long serialVersionUID = -6605673643641112747L;

	/**
	 * The UI Class ID for TaskPane
	 */
	public static final String uiClassID = "JYTaskPaneUI";

	static {
		SyntheticaAddons.contribute(new JYTaskPaneAddon());
	}
	
	private JXCollapsiblePane collapsePane = new JXCollapsiblePane();
	private boolean special;
	private String title;
	private int mnemonic;
	private UIValue<Color> titleForeground, specialTitleForeground;
	private UIValue<Font> titleFont;
	private UIValue<Icon> titlePaneIcon, expandedIcon, collapsedIcon;
	private UIValue<Boolean> titlePaneMouseSensitive, animationEnabled;



	/**
	 * Creates a TaskPane
	 */
	public JYTaskPane() {
		// The content pane gets a vertical stack with a 2-unit gap scaled by the look and feel, so
		// at a scale factor of 2 the gap becomes 4 pixels. setLayout on this class is not used
		// because it would also target the content pane and reads better as a direct call.
		collapsePane.getContentPane().setLayout(new VerticalLayout(SyntheticaLookAndFeel.getInstance().scaleInteger(Integer.valueOf(2))));
		// The animation flag is read through its lazily created UIValue, so this works before any
		// UI has been installed. Later changes are pushed to the collapsible pane by
		// setAnimationEnabled.
		collapsePane.setAnimated(getAnimationEnabled());
		// The content pane border is set here and again in updateUI. This is because the border
		// depends on look-and-feel values that change when the UI is replaced.
		updateContentPaneBorder();
		// Adds through super.addImpl because this class's addImpl redirects every child into the
		// content pane; the collapsible pane itself must sit directly in this panel's CENTER slot.
		super.addImpl(collapsePane, BorderLayout.CENTER, -1);
	}

	/**
	 * Creates a TaskPane with title and title icon
	 * 
	 * @param title
	 *            the title of this TaskPane
	 * @param icon
	 *            the icon that will be displayed in the title pane
	 */
	public JYTaskPane(String title, Icon icon) {
		// The default constructor must run first so the collapsible pane is in place before the
		// title and icon fire property changes that the UI may react to.
		this();
		setTitle(title);
		setIcon(icon);
	}

	/**
	 * Returns the UI class ID.
	 * 
	 * @see JComponent#getUIClassID
	 * @see UIManager#getUI
	 */
	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * Resets the UI to the default UI.
	 * 
	 * @see JComponent#updateUI
	 * @see UIManager#getUI
	 */
	@Override
    public void updateUI() {
		setUI(LookAndFeelAddons.getUI(this, JYTaskPaneUI.class));
		// The border is rebuilt after setUI so that ContentPaneBorder reads the keys and colors of
		// the newly installed look and feel.
		updateContentPaneBorder();
	}

	// add border to content pane
	private void updateContentPaneBorder() {
		// May be null when called during super-construction, before collapsePane is assigned,
		// because JPanel's constructor calls updateUI.
		JComponent contentPane = getContentPane();
		if(contentPane != null)
			contentPane.setBorder(createContentPaneBorder());
	}

	/**
	 * Creates and returns new content pane border instance.
	 * 
	 * @return The border for content pane
	 */
	protected Border createContentPaneBorder() {
		return new ContentPaneBorder();
	}

	/**
	 * Returns the TaskPane content pane component.
	 * 
	 * @return The content pane component.
	 */
	public JComponent getContentPane() {
		// Guards against the call from updateUI during JPanel construction, when field
		// initializers have not yet run and collapsePane is still null.
		return collapsePane == null ? null : (JComponent) collapsePane.getContentPane();
	}

	/**
	 * Adds the specified child <code>Component</code> to this container's 'content' pane.
	 * 
	 * @param comp the component to be added
	 * @param constraints the constraints to be respected
	 * @param index the index
	 */
	@Override
    protected void addImpl(Component comp, Object constraints, int index) {
		// Every add variant inherited from Container ends up here, so children always land in the
		// content pane. The title pane and collapsible pane bypass this via super.addImpl.
		getContentPane().add(comp, constraints, index);
		revalidate();
	}

	/**
	 * Adds the given action to the task pane.
	 * 
	 * @param action
	 *            The action to add.
	 * @return the created component.
	 */
	public Component add(Action action) {
		// Casts the installed UI to JYTaskPaneUI, so this only works while a UI of that type is
		// installed.
		Component c = ((JYTaskPaneUI) ui).createAction(action);
		add(c);
		return c;
	}

	/**
	 * Removes the specified component from the content pane. If
	 * <code>comp</code> is not an immediate child of the content pane, this
	 * method has no effect.
	 * 
	 * @param comp
	 *            the component to be removed
	 * @see #add
	 */
	@Override
    public void remove(Component comp) {
		// The null checks here and in the following overrides cover calls made while the
		// superclass constructor is still running, before collapsePane exists.
		if (getContentPane() != null)
			getContentPane().remove(comp);
	}

	/**
	 * Removes the component, specified by <code>index</code>, from the
	 * content pane.
	 * 
	 * @param index
	 *            the index of the component to be removed
	 * @see #add(java.awt.Component, java.lang.Object, int)
	 */
	@Override
    public void remove(int index) {
		if (getContentPane() != null)
			getContentPane().remove(index);
	}

	/**
	 * Removes all the components from the content pane.
	 * 
	 * @see #add
	 * @see #remove
	 */
	@Override
    public void removeAll() {
		if (getContentPane() != null)
			getContentPane().removeAll();
	}

	/**
	 * Sets the layout manager for the content pane
	 * 
	 * @param mgr
	 *            the specified layout manager
	 */
	@Override
    public void setLayout(LayoutManager mgr) {
		// Redirected to the content pane; use setTaskPaneLayout to change this panel's own layout.
		if (getContentPane() != null)
			getContentPane().setLayout(mgr);
	}

	/**
	 * Returns the current layout manager of the content pane
	 * 
	 * @return current layout manager for the content pane
	 */
	@Override
    public LayoutManager getLayout() {
		return getContentPane() != null ? getContentPane().getLayout() : null;
	}

	/**
	 * Sets the layout manager for this component. Only a
	 * <code>BorderLayout</code> is accepted.
	 * 
	 * @param mgr
	 *            the specified layout manager
	 */
	public void setTaskPaneLayout(LayoutManager mgr) {
		// Any manager that is not a BorderLayout is silently ignored. getTitlePane and the
		// NORTH/CENTER placement both depend on a BorderLayout.
		if (mgr instanceof BorderLayout)
			super.setLayout(mgr);
	}

	/**
	 * Returns the current layout manager of this component
	 * 
	 * @return current layout manager for this component
	 */
	public LayoutManager getTaskPaneLayout() {
		return super.getLayout();
	}

	/**
	 * Implementation of <code>CollapsiblePaneContainer</code>. Delegates to
	 * getParent().
	 */
	@Override
	public Container getValidatingContainer() {
		// The collapsible pane revalidates this container during animation, so the parent is
		// relaid out as the pane's height changes.
		return getParent();
	}

	/**
	 * Makes property change firing public. Delegates to super.
	 */
	@Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// Widened to public so helpers outside the class, such as WidgetUtils.setUIProperty, can
		// fire events on this component.
		super.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Overriden to be in sync with the contained title pane.
	 * 
	 * @see java.awt.Component#hasFocus()
	 */
	@Override
	public boolean hasFocus() {
		// Focus is reported from the title pane, so this throws a NullPointerException if no title
		// pane has been set.
		return getTitlePane().hasFocus();
	}

	// JavaBean properties

	/**
	 * Collapses or expands the content pane, with transition animation if
	 * enabled.<br>
	 * Bound property.
	 * 
	 * @param b
	 *            <code>true</code> to collapse; <code>false</code> to expand
	 */
	public void setCollapsed(boolean b) {
		// The old value is read back from the collapsible pane rather than cached, so the event
		// reflects its actual state before and after.
		boolean oldValue = isCollapsed();
		collapsePane.setCollapsed(b);
		firePropertyChange("collapsed", oldValue, isCollapsed());
	}

	/**
	 * Whether the TaskPane is currently collapsed.
	 * 
	 * @return <code>true</code> if collapsed, <code>false</code> otherwise.
	 */
	public boolean isCollapsed() {
		return collapsePane.isCollapsed();
	}

	/**
	 * Sets the mnemonic.<br>
	 * Bound property.
	 * 
	 * @param keycode
	 */
	public void setMnemonic(int keycode) {
		int oldValue = mnemonic;
		mnemonic = keycode;
		// Swing suppresses the event when the old and new values are equal, so setting the same
		// key code fires nothing.
		firePropertyChange("mnemonic", oldValue, getMnemonic());
	}

	/**
	 * Gets the mnemonic.
	 */
	public int getMnemonic() {
		return mnemonic;
	}

	/**
	 * The title pane to render the title. i.e., this component is added to <i>
	 * north</i> zone, while the content pane is in the <i>center</i>
	 * zone. Only <code>BorderLayout</code> is supported for task pane, while
	 * other layouts can be used in the content pane.
	 * 
	 * @param titlePane
	 */

	public void setTitlePane(JComponent titlePane) {
		// The title pane is found through the BorderLayout's NORTH slot, so only a component added
		// at NORTH counts as the current title pane.
		JComponent tp = getTitlePane();
		if (tp != null) {
			// super.remove is used because this class's remove(int) acts on the content pane
			// instead. The loop keeps scanning after removal, so the index moves on past the
			// shifted component.
			for (int i = 0; i < getComponentCount(); i++) {
				if (getComponent(i) == tp)
					super.remove(i);
			}
		}
		// A null argument just removes the current title pane and leaves NORTH empty.
		if (titlePane != null)
			super.addImpl(titlePane, BorderLayout.NORTH, -1);
		// Revalidate and repaint run even when nothing changed, which is harmless but costs a
		// layout pass.
		revalidate();
		repaint();
	}

	/**
	 * Returns the title pane for the TaskPane.
	 * 
	 * @return The title pane component.
	 */
	public JComponent getTitlePane() {
		// Returns null when the layout is not a BorderLayout or when NORTH is empty.
		return getTaskPaneLayout() instanceof BorderLayout ? (JComponent) ((BorderLayout) super.getLayout()).getLayoutComponent(BorderLayout.NORTH) : null;
	}

	/**
	 * Sets the title.<br>
	 * Bound property.
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		String oldValue = this.title;
		this.title = title;
		firePropertyChange("title", oldValue, title);
	}

	/**
	 * Gets the title.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets whether the pane is special or not.<br>
	 * Bound property.
	 * 
	 * @param special
	 */
	public void setSpecial(boolean special) {
		boolean oldValue = this.special;
		this.special = special;
		firePropertyChange("special", oldValue, special);
	}

	/**
	 * Returns whether the task pane is <i>special</i> or not.
	 * 
	 * @return <code>true</code> if it is special; <code>false</code>
	 *         otherwise.
	 */
	public boolean isSpecial() {
		return special;
	}

	/**
	 * Sets the title foreground for the task pane.<br>
	 * Bound property.
	 * 
	 * @param color Color
	 * @see #getTitleForeground
	 */
	public void setTitleForeground(Color color) {
		setTitleForeground(color, false);
	}

	/**
	 * Sets the title foreground for the task pane. Specify an instance of
	 * <code>ColorUIResource</code> if this is a default color<br>
	 * Bound property.
	 * 
	 * @param color Color
	 * @param isUIResource True if color is an instance of UIResource.
	 * @see #getTitleForeground
	 */
	public void setTitleForeground(Color color, boolean isUIResource) {
		// The trailing flags differ between properties: colors and booleans pass false, false,
		// while fonts and icons pass true, true. Keep each setter's flags when adding similar
		// properties.
		WidgetUtils.setUIProperty(this, "titleForeground", titleForeground, getTitleForeground(), color, isUIResource, false, false);
	}

	/**
	 * @return Returns true if the current title foreground color was set using a {@link javax.swing.plaf.UIResource}.
	 */
	public boolean titleForegroundIsUIResource() {
		return getTitleForegroundUIValue().isUIResource();
	}

	/**
	 * Gets the title foreground.
	 * 
	 * @return The title foreground for the task pane.
	 * @see #setTitleForeground
	 */
	public Color getTitleForeground() {
		return getTitleForegroundUIValue().get();
	}

	private UIValue<Color> getTitleForegroundUIValue() {
		// The UIValue holders are created lazily on first access so getters never return through a
		// null holder. The raw field may still be null when passed to setUIProperty.
		if(titleForeground == null)
			titleForeground = new UIValue<Color>();
		return titleForeground;
	}

	/**
	 * Sets the <i>special</i> title foreground to be used if
	 * <code>special</code> property is <code>true</code>.<br>
	 * Bound property.
	 * 
	 * @param color Color
	 * @see #getSpecialTitleForeground
	 */
	public void setSpecialTitleForeground(Color color) {
		setSpecialTitleForeground(color, false);
	}

	/**
	 * Sets the <i>special</i> title foreground to be used if
	 * <code>special</code> property is <code>true</code>. Specify an instance of
	 * <code>ColorUIResource</code> if this is a default color<br>
	 * Bound property.
	 * 
	 * @param color Color
	 * @param isUIResource True if color is an instance of UIResource.
	 * @see #getSpecialTitleForeground
	 */
	public void setSpecialTitleForeground(Color color, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "specialTitleForeground", specialTitleForeground, getSpecialTitleForeground(), color, isUIResource, false, false);
	}

	/**
	 * @return Returns true if the current special title foreground color was set using a {@link javax.swing.plaf.UIResource}.
	 */
	public boolean specialTitleForegroundIsUIResource() {
		return getSpecialTitleForegroundUIValue().isUIResource();
	}

	/**
	 * Gets the <i>special</i> title foreground.
	 * 
	 * @return The <i>special</i> title foreground for the task pane.
	 * @see #setSpecialTitleForeground
	 */
	public Color getSpecialTitleForeground() {
		return getSpecialTitleForegroundUIValue().get();
	}

	private UIValue<Color> getSpecialTitleForegroundUIValue() {
		if(specialTitleForeground == null)
			specialTitleForeground = new UIValue<Color>();
		return specialTitleForeground;
	}

	/**
	 * Sets the font for title pane text.<br>
	 * Bound property.
	 * 
	 * @param font
	 *            Font
	 * @see #getTitleFont
	 */
	public void setTitleFont(Font font) {
		setTitleFont(font, false);
	}

	/**
	 * Sets the font for title pane text. Specify an instance of
	 * <code>FontUIResource</code> if this is a default font<br>
	 * Bound property.
	 * 
	 * @param font Font
	 * @param isUIResource True if font is an instance of UIResource.
	 * @see #getTitleFont
	 */
	public void setTitleFont(Font font, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "titleFont", titleFont, getTitleFont(), font, isUIResource, true, true);
	}

	/**
	 * @return Returns true if the current title font was set using a {@link javax.swing.plaf.UIResource}.
	 */
	public boolean titleFontIsUIResource() {
		return getTitleFontUIValue().isUIResource();
	}

	/**
	 * Gets the title pane text font.
	 * 
	 * @return The title pane text font.
	 * @see #setTitleFont
	 */
	public Font getTitleFont() {
		return getTitleFontUIValue().get();
	}

	private UIValue<Font> getTitleFontUIValue() {
		if(titleFont == null)
			titleFont = new UIValue<Font>();
		return titleFont;
	}

	/**
	 * Sets the icon that will be displayed in the title pane.<br>
	 * Bound property.
	 * 
	 * @param icon Icon
	 * @see #getIcon
	 */
	public void setIcon(Icon icon) {
		setIcon(icon, false);
	}

	/**
	 * Sets the icon that will be displayed in the title pane. Specify an instance of
	 * <code>Icon</code> if this is a default icon<br>
	 * Bound property.
	 * 
	 * @param icon Icon
	 * @param isUIResource True if icon is an instance of UIResource.
	 * @see #getIcon
	 */
	public void setIcon(Icon icon, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "icon", titlePaneIcon, getIcon(), icon, isUIResource, true, true);
	}

	/**
	 * @return Returns true if the current icon was set using a {@link javax.swing.plaf.UIResource}.
	 */
	public boolean iconIsUIResource() {
		return getIconUIValue().isUIResource();
	}

	/**
	 * Gets the icon in the title pane.
	 * 
	 * @return The icon in the title pane.
	 * @see #setIcon
	 */
	public Icon getIcon() {
		return getIconUIValue().get();
	}

	private UIValue<Icon> getIconUIValue() {
		if(titlePaneIcon == null)
			titlePaneIcon = new UIValue<Icon>();
		return titlePaneIcon;
	}

	/**
	 * Sets the icon that is displayed when the task pane is collapsed.<br>
	 * Bound property.
	 * 
	 * @param icon Icon
	 * @see #getCollapsedIcon
	 */
	public void setCollapsedIcon(Icon icon) {
		setCollapsedIcon(icon, false);
	}

	/**
	 * Sets the icon that is displayed when the task pane is collapsed.
	 * Specify an instance of <code>Icon</code> if this is a default icon<br>
	 * Bound property.
	 * 
	 * @param icon
	 * @param isUIResource True if icon is an instance of UIResource.
	 * @see #getCollapsedIcon
	 */
	public void setCollapsedIcon(Icon icon, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "collapsedIcon", collapsedIcon, getCollapsedIcon(), icon, isUIResource, true, true);
	}

	/**
	 * @return Returns true if the current collapsed icon was set using a {@link javax.swing.plaf.UIResource}.
	 */
	public boolean collapsedIconIsUIResource() {
		return getCollapsedIconUIValue().isUIResource();
	}

	/**
	 * Gets the collapsed state icon.
	 * 
	 * @return The collapsed state icon.
	 * @see #setCollapsedIcon
	 */
	public Icon getCollapsedIcon() {
		return getCollapsedIconUIValue().get();
	}

	private UIValue<Icon> getCollapsedIconUIValue() {
		if(collapsedIcon == null)
			collapsedIcon = new UIValue<Icon>();
		return collapsedIcon;
	}

	/**
	 * Sets the icon that is displayed when the task pane is in expanded state.<br>
	 * Bound property.
	 * 
	 * @param icon
	 * @see #getExpandedIcon
	 */
	public void setExpandedIcon(Icon icon) {
		setExpandedIcon(icon, false);
	}

	/**
	 * Sets the icon that is displayed when the task pane is in expanded state.
	 * Specify an instance of <code>Icon</code> if this is a default icon<br>
	 * Bound property.
	 * 
	 * @param icon
	 * @param isUIResource True if icon is an instance of UIResource.
	 * @see #getExpandedIcon
	 */
	public void setExpandedIcon(Icon icon, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "expandedIcon", expandedIcon, getExpandedIcon(), icon, isUIResource, true, true);
	}

	/**
	 * @return Returns true if the current expanded icon was set using a {@link javax.swing.plaf.UIResource}.
	 */
	public boolean expandedIconIsUIResource() {
		return getExpandedIconUIValue().isUIResource();
	}

	/**
	 * Gets the default expanded state icon.
	 * 
	 * @return The default expanded state icon.
	 * @see #setExpandedIcon
	 */
	public Icon getExpandedIcon() {
		return getExpandedIconUIValue().get();
	}

	private UIValue<Icon> getExpandedIconUIValue() {
		if(expandedIcon == null)
			expandedIcon = new UIValue<Icon>();
		return expandedIcon;
	}

	/**
	 * Sets whether the title pane responds to mouse.<br>
	 * Bound property.
	 * 
	 * @param enabled
	 * @see #getTitlePaneMouseSensitive
	 */
	public void setTitlePaneMouseSensitive(Boolean enabled) {
		setTitlePaneMouseSensitive(enabled, false);
	}

	/**
	 * Sets whether the title pane responds to mouse.<br>
	 * Bound property.
	 * 
	 * @param enabled
	 * @param isUIResource True if enabled is an instance of UIResource.
	 * @see #getTitlePaneMouseSensitive
	 */
	public void setTitlePaneMouseSensitive(Boolean enabled, boolean isUIResource) {
		WidgetUtils.setUIProperty(this, "titlePaneMouseSensitive", titlePaneMouseSensitive, getTitlePaneMouseSensitive(), enabled, isUIResource, false, false);
	}

	/**
	 * @return Returns true if the current titlePaneMouseSensitive was set using a {@link javax.swing.plaf.UIResource}.
	 */
	public boolean titlePaneMouseSensitiveIsUIResource() {
		return getTitlePaneMouseSensitiveUIValue().isUIResource();
	}

	/**
	 * Gets whether the title pane responds to mouse.
	 * 
	 * @return True if task pane responds to mouse
	 */
	public Boolean getTitlePaneMouseSensitive() {
		return getTitlePaneMouseSensitiveUIValue().get();
	}

	private UIValue<Boolean> getTitlePaneMouseSensitiveUIValue() {
		if(titlePaneMouseSensitive == null)
			titlePaneMouseSensitive = new UIValue<Boolean>();
		return titlePaneMouseSensitive;
	}

	/**
	 * Sets whether task pane animation is enabled.<br>
	 * Bound property.
	 * 
	 * @param enabled
	 * @see #getAnimationEnabled
	 */
	public void setAnimationEnabled(Boolean enabled) {
		setAnimationEnabled(enabled, false);
	}

	/**
	 * Sets whether task pane animation is enabled.<br>
	 * Bound property.
	 * 
	 * @param enabled
	 * @param isUIResource True if enabled is an instance of UIResource.
	 * @see #getAnimationEnabled
	 */
	public void setAnimationEnabled(Boolean enabled, boolean isUIResource) {
		// The raw field may still be null here, so the getter runs first in the argument list and
		// creates the holder before setUIProperty receives the field. The argument order matters.
		WidgetUtils.setUIProperty(this, "animationEnabled", animationEnabled, getAnimationEnabled(), enabled, isUIResource, false, false);
		// This is null only during superclass construction; afterwards the new flag is mirrored to
		// the collapsible pane immediately.
		if(collapsePane != null)
			collapsePane.setAnimated(getAnimationEnabled());
	}

	/**
	 * @return Returns true if the current animation enabled was set using a {@link javax.swing.plaf.UIResource}.
	 */
	public boolean animationEnabledIsUIResource() {
		return getAnimationEnabledUIValue().isUIResource();
	}

	/**
	 * Gets whether task pane animation is enabled.
	 * 
	 * @return True if task pane animation is enabled
	 */
	public Boolean getAnimationEnabled() {
		return getAnimationEnabledUIValue().get();
	}

	private UIValue<Boolean> getAnimationEnabledUIValue() {
		if(animationEnabled == null)
			animationEnabled = new UIValue<Boolean>();
		return animationEnabled;
	}

	// content pane border
	private class ContentPaneBorder implements Border {
		private Border delegate;

		public ContentPaneBorder() {
			// When the theme supplies a content pane image, no matte border is made and the
			// painter draws the background instead.
			if (SyntheticaLookAndFeel.get("Synthetica.taskPane.contentPane.image", JYTaskPane.this) == null) {
				// The Synthetica key takes precedence, and the TaskPane.borderColor value from
				// UIManager is only the fallback.
				Color borderColor = SyntheticaLookAndFeel.getColor("JYTaskPane.contentPane.border.color", JYTaskPane.this, UIManager.getColor("TaskPane.borderColor"));
				// The line width is 1 scaled by the look and feel. The top edge is left at 0 so
				// the content joins the title pane without a double line.
				int size = SyntheticaLookAndFeel.getInstance().scaleInteger(1);
				delegate = new MatteBorder(0, size, size, size, borderColor);
			}
		}

		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			if (delegate != null) {
				delegate.paintBorder(c, g, x, y, width, height);
			}
			else {
				// A state of 0 means no flags are set, so the default appearance is painted
				// regardless of hover or focus.
				TaskPanePainter.getInstance().paintTaskPaneContentPaneBackground((JComponent) c, new SyntheticaState(0), g, x, y, width, height);
			}
		}

		public Insets getBorderInsets(Component c) {
			// Insets are looked up on every call, so theme changes apply without rebuilding the
			// border. The fallback is 10 on each side, and the final true argument asks for
			// scaling.
			Insets insets = SyntheticaLookAndFeel.getInsets("Synthetica.taskPane.contentPane.insets", JYTaskPane.this, new Insets(10, 10, 10, 10), true);
			Insets ins = delegate == null ? new Insets(0, 0, 0, 0) : delegate.getBorderInsets(c);
			// Adds the theme padding to the matte line widths. For example, padding of 10 and a
			// line width of 1 give insets of 10, 11, 11, 11.
			return new Insets(insets.top + ins.top, insets.left + ins.left, insets.bottom + ins.bottom, insets.right + ins.right);
		}

		public boolean isBorderOpaque() {
			// Reports non-opaque because the painter path draws an image that may not fill every
			// pixel.
			return false;
		}
	}


}
