package de.javasoft.switchbutton;

import de.javasoft.switchbutton.ui.JYSwitchButtonUI;
import de.javasoft.switchbutton.ui.addons.JYSwitchButtonAddon;
import de.javasoft.syntheticaaddons.SyntheticaAddons;
import de.javasoft.widgets.IUIPropertySupport;
import de.javasoft.widgets.ui.UIValue;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.icon.EmptyIcon;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * A check box whose own icon is an empty 0x0 icon. The UI puts a switch panel in the BorderLayout
 * BEFORE_LINE_BEGINS slot, and the text follows it. The on/off label settings are kept as UIValue
 * properties, so look-and-feel defaults can be told apart from values the application sets.
 */
public class JYSwitchButton extends JCheckBox implements IUIPropertySupport {

	/**
	 * generated serial vesion id
	 */
	private static final long serialVersionUID = -4359259856799859233L;
	/** the UIClassID */
	public static final String uiClassID = "JYSwitchButtonUI";
    
    static {
        // Runs once when the class loads, before any constructor reaches updateUI, so the addon is
        // contributed before the UI is looked up.
        SyntheticaAddons.contribute(new JYSwitchButtonAddon());
    }

	/**
     * Creates a <code>JYSwitchButton</code> with no set text or icon, and
     * does not set it to be selected.
	 */
	public JYSwitchButton() {
		this(null, false);
	}

	/**
     * Creates a <code>JYSwitchButton</code> whose properties
     * are taken from the <code>Action</code> supplied.
     * 
     * @param a the <code>Action</code> used to specify the new button
	 */
	public JYSwitchButton(Action a) {
		// The plain constructor runs first, so properties taken from the Action override its
		// defaults.
		this();
		setAction(a);
	}

	/**
     * Creates a <code>JYSwitchButton</code> with text.
     * 
     * @param text the text of the button
	 */
	public JYSwitchButton(String text) {
		this(text, false);
    }

	/**
     * Creates a <code>JYSwitchButton</code> with text and specifies 
     * whether or not it is selected initially.
     * 
     * @param text the text of the button
     * @param selected a boolean value indicating the initial
     *        selection state. If <code>true</code> the
     *        button is selected.
	 */
	public JYSwitchButton(String text, boolean selected) {
		// The zero-size icon replaces the check box's default check mark. Only the switch panel
		// and the text are drawn, and the icon adds no width.
		super(text, new EmptyIcon(0, 0), selected);
	}

	/**
	 * @see javax.swing.AbstractButton#getUIClassID()
	 */
	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * @see javax.swing.JToggleButton#updateUI()
	 */
	@Override
    public void updateUI() {
        setUI(LookAndFeelAddons.getUI(this, JYSwitchButtonUI.class));
    }
    
	/**
	 * Overridden to ensure that {@link BorderLayout} is used as layout manager.
	 * 
     * @see javax.swing.AbstractButton#setLayout(java.awt.LayoutManager)
	 */
	@Override
	public void setLayout(LayoutManager mgr) {
		// Any other manager, including null, is silently ignored, because getIconTextGap and the
		// UI's switch lookup cast getLayout() to BorderLayout.
		if (mgr instanceof BorderLayout) {
			super.setLayout(mgr);
		}
	}
	
	/**
	 * Overridden to return the width of the switch panel plus the super icon text gap
	 * 
     * @see javax.swing.AbstractButton#getIconTextGap()
	 */
	@Override
    public int getIconTextGap() {
        // Requires the UI to be installed; before that the layout is not a BorderLayout holding
        // the panel, and this call fails with an exception.
        Component c = ((BorderLayout)getLayout()).getLayoutComponent(BorderLayout.BEFORE_LINE_BEGINS);
        // The empty icon has no width, so the gap to the text spans the whole switch: a 60-pixel
        // panel plus a gap of 6 gives 66.
        return c.getPreferredSize().width+super.getIconTextGap();
	}

	/**
	 * Overridden to return the default font if none is set.
	 * 
	 * @see java.awt.Component#getFont()
	 */
    @Override
    public Font getFont () {
        Font f = super.getFont();
        // Falls back so the font metrics used for sizing always have a font, even before one has
        // been installed.
        return f != null ? f : WidgetUtils.getDefaultFont();
    }

	/**
	 * Overridden to return the preferred size of the contents plus the icon text
	 * gap between them.
	 * 
	 * @see javax.swing.JComponent#getPreferredSize()
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension d = getPreferredButtonSize();
		// Width is the text bounds plus insets plus the switch and gap, e.g. 40 + 8 + 66 = 114;
		// the height comes from the standard sizing.
		d.width += getIconTextGap();
		d.height = super.getPreferredSize().height;
		return d;
    }

	/**
	 * Returns the preferred contents size.
	 * 
	 * @see #getPreferredSize()
	 */
	private Dimension getPreferredButtonSize() {
		Icon icon = getIcon();
		String text = getText();
		FontMetrics fm = getFontMetrics(getFont());
		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		// An effectively unlimited view keeps layoutCompoundLabel from clipping the text or
		// shortening it with an ellipsis.
		Rectangle viewR = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);
		// The gap argument is 0 because getPreferredSize adds getIconTextGap separately; passing
		// it here would count the switch width twice.
		SwingUtilities.layoutCompoundLabel(this, fm, text, icon,
				getVerticalAlignment(), getHorizontalAlignment(),
				getVerticalTextPosition(), getHorizontalTextPosition(), viewR,
				iconR, textR, 0);
		Rectangle r = iconR.union(textR);
		Insets insets = getInsets();
		r.width += insets.left + insets.right;
		r.height += insets.top + insets.bottom;
		return r.getSize();
	}

	/**
	 * Overridden to make it publicly accessible.
	 * 
     * @see java.awt.Component#firePropertyChange(String, Object, Object)
	 */
    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // Public, so code outside this class and its subclasses can fire change events on a switch
        // button.
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Each property below follows one pattern: a lazily created UIValue, a one-argument setter for
     * user values, and an overload taking isUIResource. The UI replaces a value only while it is
     * flagged as a UI resource, so user values survive a reinstall of the UI.
     */
    private UIValue<String> onText;
	/**
	 * Set text for on-state.
	 * 
	 * @param text
	 */
    public void setOnText (String text) {
    	setOnText(text, false);
    }
    /**
	 * Set text for on-state.
	 * 
	 * @param text
	 * @param isUIResource
	 *            marks the text as UI resource when true.
	 */
    public void setOnText (String text, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "onText", this.onText, getOnText(), text, isUIResource, true, true);
    }
    public boolean onTextIsUIResource () { return getOnTextUIValue().isUIResource(); }
    public String getOnText () { return getOnTextUIValue().get(); }
    private UIValue<String> getOnTextUIValue () {
        // Created on first access, so the getter and the isUIResource check never meet a null
        // holder.
        if (this.onText == null) this.onText = new UIValue<String>();
        return this.onText;
    }

    // -- onForeground ------------------------------------------------------//
    private UIValue<Color> onForeground;
    /**
     * Set text's foreground color for on-state.
     * 
     * @param color
     */
    public void setOnForeground (Color color) {
    	setOnForeground(color, false);
    }
    /**
     * Set text's foreground color for on-state.
     * 
     * @param color
     * @param isUIResource
     *            marks the color as UI resource when true.
     */
    public void setOnForeground (Color color, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "onForeground", this.onForeground, getOnForeground(), color, isUIResource, false, false);
    }
    public boolean onForegroundIsUIResource () { return getOnForegroundUIValue().isUIResource(); }
    public Color getOnForeground () { return  getOnForegroundUIValue().get(); }
    private UIValue<Color> getOnForegroundUIValue () {
        if (this.onForeground == null) this.onForeground = new UIValue<Color>();
        return this.onForeground;
    }

    private UIValue<String> offText;
	/**
	 * Set text for off-state.
	 * 
	 * @param text
	 */
    public void setOffText (String text) {
    	setOffText(text, false);
    }
    /**
	 * Set text for off-state.
	 * 
	 * @param text
	 * @param isUIResource
	 */
    public void setOffText (String text, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "offText", this.offText, getOffText(), text, isUIResource, true, true);
    }
    public boolean offTextIsUIResource () { return getOffTextUIValue().isUIResource(); }
    public String getOffText () { return getOffTextUIValue().get(); }
    private UIValue<String> getOffTextUIValue () {
        if (this.offText == null) this.offText = new UIValue<String>();
        return this.offText;
    }

    // -- offForeground -----------------------------------------------------//
    private UIValue<Color> offForeground;
    /**
     * Set text's foreground color for off-state.
     * 
     * @param color
     */
    public void setOffForeground (Color color) {
    	setOffForeground(color, false);
    }
    /**
     * Set text's foreground color for off-state.
     * 
     * @param color
     * @param isUIResource
     *            marks the color as UI resource when true.
     */
    public void setOffForeground (Color color, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "offForeground", this.offForeground, getOffForeground(), color, isUIResource, false, false);
    }
    public boolean offForegroundIsUIResource () { return getOffForegroundUIValue().isUIResource(); }
    public Color getOffForeground () { return  getOffForegroundUIValue().get(); }
    private UIValue<Color> getOffForegroundUIValue () {
        if (this.offForeground == null) this.offForeground = new UIValue<Color>();
        return this.offForeground;
    }

    /**
     * The UI's listener passes this value to setIconTextGap, and getIconTextGap adds it to the
     * switch width.
     */
    private UIValue<Integer> textGap;
	/**
	 * Set the distance between switch and labels.
	 * 
	 * @param gap
	 */
    public void setTextGap (Integer gap) {
    	setTextGap(gap, false);
    }
    /**
	 * Set the distance between switch and labels.
	 * 
	 * @param gap
	 * @param isUIResource
	 */
    public void setTextGap (Integer gap, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "textGap", this.textGap, getTextGap(), gap, isUIResource, true, true);
    }
    public boolean textGapIsUIResource () { return getTextGapUIValue().isUIResource(); }
    public Integer getTextGap () { return getTextGapUIValue().get(); }
    private UIValue<Integer> getTextGapUIValue () {
        if (this.textGap == null) this.textGap = new UIValue<Integer>();
        return this.textGap;
    }

    /**
     * Combined with onFontStyle when the UI builds the on-label's font.
     */
    private UIValue<Integer> onFontSize;
    /**
	 * Set the font-size used for the on-label.
	 * 
	 * @param size
	 */
    public void setOnFontSize (Integer size) {
    	setOnFontSize(size, false);
    }
    /**
	 * Set the font-size used for the on-label.
	 * 
	 * @param size
	 * @param isUIResource
	 */
    public void setOnFontSize (Integer size, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "onFontSize", this.onFontSize, getOnFontSize(), size, isUIResource, true, true);
    }
    public boolean onFontSizeIsUIResource () { return getOnFontSizeUIValue().isUIResource(); }
    public Integer getOnFontSize () { return getOnFontSizeUIValue().get(); }
    private UIValue<Integer> getOnFontSizeUIValue () {
        if (this.onFontSize == null) this.onFontSize = new UIValue<Integer>();
        return this.onFontSize;
    }

    /**
     * Expects a java.awt.Font style such as Font.PLAIN or Font.BOLD; the UI's listener uses 0 when
     * it is null.
     */
    private UIValue<Integer> onFontStyle;
	/**
	 * Set the font-style used for the on-label.
	 * 
	 * @param style
	 */
    public void setOnFontStyle (Integer style) {
    	setOnFontStyle(style, false);
    }
    /**
	 * Set the font-style used for the on-label.
	 * 
	 * @param style
	 * @param isUIResource
	 */
    public void setOnFontStyle (Integer style, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "onFontStyle", this.onFontStyle, getOnFontStyle(), style, isUIResource, true, true);
    }
    public boolean onFontStyleIsUIResource () { return getOnFontStyleUIValue().isUIResource(); }
    public Integer getOnFontStyle () { return getOnFontStyleUIValue().get(); }
    private UIValue<Integer> getOnFontStyleUIValue () {
        if (this.onFontStyle == null) this.onFontStyle = new UIValue<Integer>();
        return this.onFontStyle;
    }

    private UIValue<Integer> offFontSize;
    /**
	 * Set the font-size used for the off-label.
	 * 
	 * @param size
	 */
    public void setOffFontSize (Integer size) {
    	setOffFontSize(size, false);
    }
    /**
	 * Set the font-size used for the off-label.
	 * 
	 * @param size
	 * @param isUIResource
	 */
    public void setOffFontSize (Integer size, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "offFontSize", this.offFontSize, getOffFontSize(), size, isUIResource, true, true);
    }
    public boolean offFontSizeIsUIResource () { return getOffFontSizeUIValue().isUIResource(); }
    public Integer getOffFontSize () { return getOffFontSizeUIValue().get(); }
    private UIValue<Integer> getOffFontSizeUIValue () {
        if (this.offFontSize == null) this.offFontSize = new UIValue<Integer>();
        return this.offFontSize;
    }

    private UIValue<Integer> offFontStyle;
	/**
	 * Set the font-style used for the off-label.
	 * 
	 * @param style
	 */
    public void setOffFontStyle (Integer style) {
    	setOffFontStyle(style, false);
    }
    /**
	 * Set the font-style used for the off-label.
	 * 
	 * @param style
	 * @param isUIResource
	 */
    public void setOffFontStyle (Integer style, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "offFontStyle", this.offFontStyle, getOffFontStyle(), style, isUIResource, true, true);
    }
    public boolean offFontStyleIsUIResource () { return getOffFontStyleUIValue().isUIResource(); }
    public Integer getOffFontStyle () { return getOffFontStyleUIValue().get(); }
    private UIValue<Integer> getOffFontStyleUIValue () {
        if (this.offFontStyle == null) this.offFontStyle = new UIValue<Integer>();
        return this.offFontStyle;
    }
}
