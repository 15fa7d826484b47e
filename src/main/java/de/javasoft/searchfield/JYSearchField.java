package de.javasoft.searchfield;

import de.javasoft.searchfield.ui.BasicJYSearchFieldUI;
import de.javasoft.searchfield.ui.addons.JYSearchFieldAddon;
import de.javasoft.syntheticaaddons.SyntheticaAddons;
import de.javasoft.textfield.JYTextField;
import de.javasoft.widgets.ui.UIValue;
import de.javasoft.widgets.util.WidgetUtils;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * A textfield which can be used as search field. The following features
 * are available with this component:<br/>
 * 
 * <ul>
 *   <li>A search button allowing to perform or trigger a search operation. Via {@link #setSearchAction(Action)} a 
 *       custom action can be set which may be performed whenever a user triggers a search.</li>
 *   <li>An optional search popup button. The alternative popup menu can be defined via {@link #setSearchPopupMenu(JPopupMenu)}.</li>
 *   <li>A clear button allowing to clear the search field's content.</li>
 *   <li>See also the inherit features from {@link de.javasoft.textfield.JYTextField}.</li>
 * </ul>
 * 
 * <p>For the appearance of the search buttons and the clear button an own button factory
 * might be used which can be set via the corresponding UIDefaults key <code>JYSearchField.buttonFactory.className</code>.
 * If no factory class is defined, <code>de.javasoft.searchfield.ui.controls.ButtonFactory</code> is used.
 * Although the button factory can be replaced
 * at UI installation time, a call to {@link #updateUI()} is necessary to reflect the change.</p>
 */
public class JYSearchField extends JYTextField {
	
    private static final long serialVersionUID = -7407963090001652509L;
    
    static { SyntheticaAddons.contribute(new JYSearchFieldAddon());}

	/**
	 * Must match what getUIClassID returns so the look and feel can resolve the delegate for this
	 * component.
	 */
	public static final String uiClassID = "JYSearchFieldUI";

	/**
	 * A byproduct of this enum is that - depending on the selected mode - a search operation
	 * might be triggered if/after the text content has changed. 
	 */
	public enum SearchMode {
		/**
		 * The current search operation is performed when Enter is pressed while the search
		 * field itself has the focus or when the clear button is used.
		 * The actual search operation depends on the implementation of the assigned
		 * search action ({@link JYSearchField#setSearchAction(Action)}). This mode should
		 * be used if search operations should be performed optionally as the user might type
		 * serveral modifications before starting the search.
		 */
		MANUAL,
		/**
		 * Whenever the current text changes, a search is triggered, i.e., 
		 * the search action is performed. In order to reduce
		 * the number of search operations, a short delay is used which can
		 * be configured by {@link JYSearchField#setSearchDelay(Integer)}. By this, a search
		 * is performed after a modification if the time span between any
		 * subsequent changes has exceeded a defined time interval (delay). 
		 */
		AUTO
	}
	
	/**
	 * Allows to change the position of the search and clear controls.
	 */
	public enum SearchControlsPosition {
		/**
		 * The search button is shown in the leading section, the clear button on the trailing section.
		 */
		SEARCH_LEADING_CLEAR_TRAILING, 
		/**
		 * The search button is shown in the trailing section, the clear on the leading section.
		 */
		CLEAR_LEADING_SEARCH_TRAILING
	}
	
	/**
	 * Plain field rather than a UIValue, so the search action is always set by the application and
	 * never replaced from UI defaults.
	 */
	private Action searchAction;

	private JPopupMenu searchPopup;
	/**
	 * UIValue properties hold the value together with an isUIResource flag, so the UI delegate
	 * only overwrites values the application has not set.
	 */
	private UIValue<Boolean> searchPopupButtonEnabled, showSearchButton;
    private UIValue<SearchControlsPosition> searchControlsPosition;
    private UIValue<SearchMode> searchMode;
    private UIValue<Integer> searchDelay;
	
	public JYSearchField() {
		// The text may be null, columns 0 and the action absent.
		this(null);
	}
	public JYSearchField(String text) {
		this(text, 0, null);
	}
	public JYSearchField(int columns) {
		this(null, columns, null);
	}
	public JYSearchField(String text, int columns) {
		this(text, columns, null);
	}
	public JYSearchField(String text, int columns, Action searchAction) {
		super(text, columns);
		// A null action is skipped, so no "searchAction" property change is fired during
		// construction.
		if (searchAction != null) setSearchAction(searchAction);
	}
	
    @Override
	public String getUIClassID() {
		return uiClassID;
	}
    @Override
	public void updateUI() {
		setUI(LookAndFeelAddons.getUI(this, BasicJYSearchFieldUI.class));
	}
    
	/**
	 * Appends the specified component to the leading components separated
	 * by the default parent gap. A call to {@link #revalidate()}
	 * is performed after the component has been added.
	 * @param c the component to add to the leading components
	 */
    @Override
    public void addLeadingComponent(JComponent c){
        final JPanel p = getLeadingPanel();
        // Inserts before the last component, so the search button added by the UI delegate stays
        // last in the leading panel; this needs at least one component already in the panel.
        p.add(c, null, p.getComponentCount() - 1);
        initComponent(c);
        revalidate();
    }
    /**
     * Appends the specified component to the trailing components separated by the
     * default parent gap. A call to {@link #revalidate()}
     * is performed after the component has been added.
     * @param c the component to add to the trailing components
     */
    @Override
    public void addTrailingComponent(JComponent c){
        final JPanel p = getTrailingPanel();
        // Inserts at index 1 so the component after index 0, normally a search or clear button,
        // stays first; an empty panel takes the component at index 0.
        p.add(c, null, p.getComponentCount() == 0 ? 0 : 1);
        initComponent(c);
        revalidate();
    }

    /**
     * Sets the Action which is fired on search. If SearchTextField is instantiated by 
     * JYSearchField(String text, int columns, Action searchAction), the Action is set by
     * this Constructor.
     * @param a the search action
     */
    public void setSearchAction(Action a) {
        final Object oldAction = getSearchAction();
        searchAction = a;
        // The UI delegate listens for "searchAction" and rebuilds the search button with the new
        // action.
        firePropertyChange("searchAction", oldAction, a);
        revalidate();
        repaint();
    }
    /**
     * Returns the Action which is fired on search.
     * @return the search action
     */
    public Action getSearchAction() {
        return searchAction;
    } 
    
	/**
	 * <p>Sets the {@link JPopupMenu} which is shown instead of the search button if the search popup
	 * button is visible.</p>
	 * <p>See {@link #setSearchPopupButtonEnabled(Boolean)}.</p>
	 * @param popup the popupmenu which is shown by the search popup button
	 */
	public void setSearchPopupMenu(JPopupMenu popup) {
		final Object oldPopup = getSearchPopupMenu();
		searchPopup = popup;
		// The UI delegate passes the new popup to the search button only when that button is a
		// drop-down button.
		firePropertyChange("searchPopup", oldPopup, popup);
	}
	/**
	 * Returns the popupmenu which is shown instead of the search button if the search popup
	 * button is visible.
	 * @return the popupmenu
	 * @see #setSearchPopupMenu(JPopupMenu)
	 */
	public JPopupMenu getSearchPopupMenu() {
		return searchPopup;
	}
	
	/**
	 * Sets whether or not to show a popup button for searching.
	 * @param enabled {@link Boolean} instance denoting whether or not the popup button should be shown; may be <code>null</code>
	 */
    public void setSearchPopupButtonEnabled(Boolean enabled) {
    	this.setSearchPopupButtonEnabled(enabled, false);
    }
	/**
	 * Sets whether or not to show a popup button for searching.
	 * @param enabled {@link Boolean} instance denoting whether or not the popup button should be shown; may be <code>null</code>
	 * @param isUIResource flag whether or not the specified value should be set as UIResource; this may be <code>false</code> if the value is set from the application; must be <code>true</code> if it is set from the UI delegate classes
	 */
    public void setSearchPopupButtonEnabled(Boolean enabled, boolean isUIResource) {
    	// The getter runs first and creates the UIValue lazily, so the value passed as the holder
    	// is not null on the first call.
    	WidgetUtils.setUIProperty(
    		this, "searchPopupButtonEnabled", this.searchPopupButtonEnabled,
    		this.getSearchPopupButtonEnabled(), enabled,
    		isUIResource, true, true
    	);
    }
    /**
     * Returns whether the current value for showing the search popup button is an UI resource or not.
     * @return <code>true</code> if the current value is an UI resource; <code>false</code> otherwise
     */
    public boolean searchPopupButtonEnabledIsUIResource() {
    	// A never-set value counts as a UI resource, which lets installDefaults fill it from the
    	// look and feel.
    	return this.getSearchPopupButtonEnabledUIValue().isUIResource();
    }
	/**
     * Returns whether or not to show a popup button for searching.
     * @return the current value wrapped into a {@link Boolean}; may be <code>null</code>
     */
    public Boolean getSearchPopupButtonEnabled() {
    	return this.getSearchPopupButtonEnabledUIValue().get();
    }
    
    /**
     * Created lazily because the UI delegate may query this during super construction, before
     * field initializers would run.
     */
    private UIValue<Boolean> getSearchPopupButtonEnabledUIValue() {
    	if(this.searchPopupButtonEnabled == null) this.searchPopupButtonEnabled = new UIValue<Boolean>();
    	return this.searchPopupButtonEnabled;
    }
    
	/**
	 * Sets whether or not to show the search button.
	 * @param b {@link Boolean} instance denoting whether or not the search button should be shown; may be <code>null</code>
	 */
    public void setShowSearchButton(Boolean b) {
    	this.setShowSearchButton(b, false);
    }
	/**
	 * Sets whether or not to show the search button.
	 * @param b {@link Boolean} instance denoting whether or not the search button should be shown; may be <code>null</code>
	 * @param isUIResource flag whether or not the specified value should be set as UIResource; this may be <code>false</code> if the value is set from the application; must be <code>true</code> if it is set from the UI delegate classes
	 */
    public void setShowSearchButton(Boolean b, boolean isUIResource) {
    	// Fires "showSearchButton"; the UI delegate toggles visibility of the existing button
    	// instead of rebuilding it.
    	WidgetUtils.setUIProperty(
    		this, "showSearchButton", this.showSearchButton,
    		this.getShowSearchButton(), b,
    		isUIResource, true, true
    	);
    }
    /**
     * Returns whether the current value for showing the search button is an UI resource or not.
     * @return <code>true</code> if the current value is an UI resource; <code>false</code> otherwise
     */
    public boolean showSearchButtonIsUIResource() {
    	return this.getShowSearchButtonUIValue().isUIResource();
    }
	/**
     * Returns whether or not the search button should be shown.
     * @return the current value wrapped into a {@link Boolean}; may be <code>null</code>
     */
    public Boolean getShowSearchButton() {
    	return this.getShowSearchButtonUIValue().get();
    }
    
    private UIValue<Boolean> getShowSearchButtonUIValue() {
    	if(this.showSearchButton == null) this.showSearchButton = new UIValue<Boolean>();
    	return this.showSearchButton;
    }
    
    /**
     * Specify the position of the search and clear controls.
     * @param position the new position of the controls
     */
    public void setSearchControlsPosition(SearchControlsPosition position) {
    	this.setSearchControlsPosition(position, false);
    }
    /**
     * Specify the position of the search and clear controls.
     * @param position the new position of the controls
     * @param isUIResource flag whether or not the specified value should be set as UIResource; this may be <code>false</code> if the value is set from the application; must be <code>true</code> if it is set from the UI delegate classes
     */
    public void setSearchControlsPosition(SearchControlsPosition position, boolean isUIResource) {
		// A change fires "searchControlsPosition", which makes the UI delegate reinstall both the
		// search and clear buttons in the swapped panels.
		WidgetUtils.setUIProperty(
    		this, "searchControlsPosition", this.searchControlsPosition,
			this.getSearchControlsPosition(), position,
			isUIResource, true, true
		);
    }
    /**
     * Returns whether the current value for the position of the search and clear controls is an UI resource or not.
     * @return <code>true</code> if the current value is an UI resource; <code>false</code> otherwise
     */
    public boolean searchControlsPositionIsUIResource() {
    	return this.getSearchControlsPositionUIValue().isUIResource();
    }
    /**
     * Returns the current position of the search and clear controls; may be <code>null</code>
     * @return the current value
     */
    public SearchControlsPosition getSearchControlsPosition() {
    	return this.getSearchControlsPositionUIValue().get();
    }
    
    private UIValue<SearchControlsPosition> getSearchControlsPositionUIValue() {
    	if(this.searchControlsPosition == null) this.searchControlsPosition = new UIValue<SearchControlsPosition>();
    	return this.searchControlsPosition;
    }
    
    /**
     * In combination with the definition of a search action, 
     * this property specifies whether a search operation is performed <b>automatically</b>
     * after the text changed or only <b>manually</b>, i.e., if the user invokes it triggers.
     * @param mode defines how search operations are performed
     */
    public void setSearchMode(SearchMode mode) {
    	this.setSearchMode(mode, false);
    }
    /**
     * In combination with the definition of a search action, 
     * this property specifies whether a search operation is performed <b>automatically</b>
     * after the text changed or only <b>manually</b>, i.e., if the user invokes it triggers.
     * @param mode defines how search operations are performed
     * @param isUIResource flag whether or not the specified value should be set as UIResource; this may be <code>false</code> if the value is set from the application; must be <code>true</code> if it is set from the UI delegate classes
     */
    public void setSearchMode(SearchMode mode, boolean isUIResource) {
    	// Fires "searchMode"; the delegate reads the mode on each length change, so a change
    	// affects the next edit only.
    	WidgetUtils.setUIProperty(
    		this, "searchMode", this.searchMode,
    		this.getSearchMode(), mode,
    		isUIResource, true, true
    	);
    }
    /**
     * Returns whether the current value for the search mode is an UI resource or not.
     * @return <code>true</code> if the current value is an UI resource; <code>false</code> otherwise
     */
    public boolean searchModeIsUIResource() {
    	return this.getSearchModeUIValue().isUIResource();
    }
    /**
     * In combination with the definition of a search action,
     * the property specifies whether a search is performed <b>automatically</b>
     * while changing the text or only <b>manually</b>, i.e., if invoke the user
     * triggers.
     * @return the current search mode; may be <code>null</code>
     */
    public SearchMode getSearchMode() {
    	return this.getSearchModeUIValue().get();
    }
    
    private UIValue<SearchMode> getSearchModeUIValue() {
    	if(this.searchMode == null) this.searchMode = new UIValue<SearchMode>();
    	return this.searchMode;
    }
    
    /**
     * <p>The time span in milliseconds to wait before a search should be
     * performed if the text changed (only relevant if a search action is given
     * and {@link SearchMode#AUTO} is set, see also {@link #setSearchAction(Action)}
     * and {@link #setSearchMode(SearchMode)}).</p>
     * <p>In other words: if the delay is shorter than the durance between two changes,
     * a search operation is performed. This might be helpful if one wants to
     * avoid numerous search operations while typing and/or triggering a
     * search once single letters are changed. As soon as the delay has been set,
     * the text field can process any changes till the timer was interrupted or the defined
     * time span has exceeded. If a change occurs before the timer has exceeded,
     * the timer is interrupted and restarted.</p>
     * <p>By this, only the last user change triggers eventually a search operation
     * if the selected mode is {@link SearchMode#AUTO}.</p> 
     * @param delay the time in milliseconds
     */
    public void setSearchDelay(Integer delay) {
    	this.setSearchDelay(delay, false);
    }
    /**
     * <p>The time span in milliseconds to wait before a search should be
     * performed if the text changed (only relevant if a search action is given
     * and {@link SearchMode#AUTO} is set, see also {@link #setSearchAction(Action)}
     * and {@link #setSearchMode(SearchMode)}).</p>
     * <p>In other words: if the delay is shorter than the durance between two changes,
     * a search operation is performed. This might be helpful if one wants to
     * avoid numerous search operations while typing and/or triggering a
     * search once single letters are changed. As soon as the delay has been set,
     * the text field can process any changes till the timer was interrupted or the defined
     * time span has exceeded. If a change occurs before the timer has exceeded,
     * the timer is interrupted and restarted.</p>
     * <p>By this, only the last user change triggers eventually a search operation
     * if the selected mode is {@link SearchMode#AUTO}.</p> 
     * @param delay the time in milliseconds
     * @param isUIResource flag whether or not the specified value should be set as UIResource; this may be <code>false</code> if the value is set from the application; must be <code>true</code> if it is set from the UI delegate classes
     */
    public void setSearchDelay(Integer delay, boolean isUIResource) {
    	// Auto search runs only when the delay is greater than 0; 0 or a negative value turns off
    	// the automatic trigger even in AUTO mode.
    	WidgetUtils.setUIProperty(
   			this, "searchDelay", this.searchDelay,
   			this.getSearchDelay(), delay,
   			isUIResource, true, true
   		);
    }
    /**
     * Returns whether the current value for the search delay is an UI resource or not.
     * @return <code>true</code> if the current value is an UI resource; <code>false</code> otherwise
     */
    public boolean searchDelayIsUIResource() {
    	return this.getSearchDelayUIValue().isUIResource();
    }
    /**
     * The time span in milliseconds to wait before a search should be
     * performed if the text changed (only relevant if a search action is given
     * and {@link SearchMode#AUTO} is set, see also {@link #setSearchAction(Action)}
     * and {@link #setSearchMode(SearchMode)}).
     * @return the delay in milliseconds
     */
    public Integer getSearchDelay() {
    	// Can be null until installDefaults sets the look-and-feel default, which is 400 ms.
    	return this.getSearchDelayUIValue().get();
    }
    
    private UIValue<Integer> getSearchDelayUIValue() {
    	if(this.searchDelay == null) this.searchDelay = new UIValue<Integer>();
    	return this.searchDelay;
    }
}
