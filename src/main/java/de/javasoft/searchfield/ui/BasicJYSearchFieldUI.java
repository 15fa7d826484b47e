/*
 * Basic UI delegate for JYSearchField that adds a search button and a clear button to the field's
 * leading and trailing panels, fills the field's UI-resource properties from the look-and-feel
 * defaults, and runs searches. installDefaults creates the button factory and the buttons,
 * propertyChange rebuilds or updates them when field properties change, and installListeners adds
 * an Enter key handler. Searches reach the field's action through fireSearchAction from three
 * paths: Enter, the clear button, and a SearchDelayThread started by text-length changes in AUTO
 * mode. The searchDelayThread field is shared by these paths, and each path cancels or replaces
 * the pending thread.
 */
package de.javasoft.searchfield.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.searchfield.JYFormattedSearchField;
import de.javasoft.searchfield.JYSearchField;
import de.javasoft.searchfield.JYSearchField.SearchControlsPosition;
import de.javasoft.searchfield.JYSearchField.SearchMode;
import de.javasoft.searchfield.ui.controls.ButtonFactory;
import de.javasoft.searchfield.ui.controls.IButtonFactory;
import de.javasoft.searchfield.ui.controls.SearchActionEvent;
import de.javasoft.syntheticaaddons.SimpleDropDownButton;
import de.javasoft.textfield.ui.BasicJYTextFieldUI;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

public class BasicJYSearchFieldUI extends BasicJYTextFieldUI {
	
    /**
     * Created by installButtonFactory at the start of installDefaults; both button install methods
     * depend on it being set.
     */
    private IButtonFactory buttonFactory;
    /**
     * Pending delayed search, or null. It is replaced on each text-length change in AUTO mode,
     * cancelled by Enter and the clear button, and cleared by the thread's own callback after it
     * fires.
     */
    private SearchDelayThread searchDelayThread;
    private KeyListener returnKeyListener;
    
    @Override
    protected String getPropertyPrefix() {
    	// Formatted search fields take the FormattedTextField defaults and all others take the
    	// TextField defaults.
    	return this.getComponent() instanceof JYFormattedSearchField ? "FormattedTextField" : "TextField";
    }
	
    public static ComponentUI createUI(JComponent c) {
        return new BasicJYSearchFieldUI();
    }
    
    @Override
    protected void installDefaults(final JComponent c) {
    	super.installDefaults(c);
    	
    	// Must run before the buttons are installed, because both install methods create their
    	// buttons through the factory.
    	this.installButtonFactory();
    	
    	final JYSearchField searchField = (JYSearchField)c;
    	// Each block below fills a property only while its current value is still a UI resource,
    	// so values set by the application survive a look-and-feel change. The popup flag goes
    	// first because installSearchButton reads it to choose the button type.
    	if(searchField.searchPopupButtonEnabledIsUIResource()) {
    		final Boolean enabled = SyntheticaLookAndFeel.getBoolean("JYSearchField.searchPopupButton.enabled", c);
    		searchField.setSearchPopupButtonEnabled(enabled, true);
    	}
		this.installSearchButton(searchField, searchField.getSearchAction(), false);
		
		this.installDeleteButton(searchField);
		
		// Defaults when a key is missing: the search button is shown, search sits leading and
		// clear trailing, the mode is MANUAL, the delay is 400 ms and the prompt is empty.
		if(searchField.showSearchButtonIsUIResource()) {
			final Boolean visible = SyntheticaLookAndFeel.getBoolean("JYSearchField.showSearchButton", c, true);
			searchField.setShowSearchButton(visible, true);
		}
		if(searchField.searchControlsPositionIsUIResource()) {
			String position = SyntheticaLookAndFeel.getString("JYSearchField.searchControlsPosition", c);
			if(position == null) position = SearchControlsPosition.SEARCH_LEADING_CLEAR_TRAILING.name();
			// valueOf throws IllegalArgumentException if the configured string names no constant.
			searchField.setSearchControlsPosition(SearchControlsPosition.valueOf(position), true);
		}
		if(searchField.searchModeIsUIResource()) {
			String mode = SyntheticaLookAndFeel.getString("JYSearchField.searchMode", c);
			if(mode == null) mode = SearchMode.MANUAL.name();
			searchField.setSearchMode(SearchMode.valueOf(mode), true);
		}
		if(searchField.searchDelayIsUIResource()) {
			final int delay = SyntheticaLookAndFeel.getInt("JYSearchField.searchDelay", c, 400);
			searchField.setSearchDelay(delay, true);
		}
		if(searchField.promptTextIsUIResource()) {
			String prompt = SyntheticaLookAndFeel.getString("JYSearchField.promptText", c);
			if(prompt == null) prompt = "";
			searchField.setPromptText(prompt, true);
		}
		// Alt+Down opens the drop-down search button's popup by forwarding to that button's own
		// openPopup action, with the field as source. When the search button is a plain button the
		// key does nothing.
		searchField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.ALT_DOWN_MASK), "openPopup");
		searchField.getActionMap().put("openPopup", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				final JYSearchField searchField = (JYSearchField)evt.getSource();
				final AbstractButton button = BasicJYSearchFieldUI.this.getSearchButton(searchField);
				if(button instanceof SimpleDropDownButton) {
					button.getActionMap().get("openPopup")
						.actionPerformed(new ActionEvent(searchField, ActionEvent.ACTION_PERFORMED, evt.getActionCommand(), evt.getWhen(), evt.getModifiers()));
				}
			}
		});
    }
    @Override
    protected void uninstallDefaults() {
    	super.uninstallDefaults();
    	final JYSearchField searchField = (JYSearchField)this.getComponent();
    	final JPanel p = this.getDeleteButtonPanel(searchField);
    	// Only the clear button is removed here. The search button stays in its panel, and the
    	// next installSearchButton call either reuses it or replaces it.
    	p.remove(this.getDeleteButton(searchField));
    }
    @Override
    protected void installListeners() {
    	super.installListeners();
    	
    	//Fire search action on pressing return...
    	this.returnKeyListener = new KeyAdapter() {
    							   		@Override
    							   		public void keyTyped(KeyEvent evt) {
    							   			if(evt.getKeyChar() == '\n') {
    							   				final JYSearchField sf = (JYSearchField)evt.getSource();
    							   				//stop pending timer...
    							   				if(BasicJYSearchFieldUI.this.searchDelayThread != null) {
    							   					BasicJYSearchFieldUI.this.searchDelayThread.interrupt();
    							   					BasicJYSearchFieldUI.this.searchDelayThread = null;
    							   				}
    							   				BasicJYSearchFieldUI.this.fireSearchAction(sf);
    							   			}
    							   		}
    							   	};
    	this.getComponent().addKeyListener(returnKeyListener);
    }
    @Override
    protected void uninstallListeners() {
    	super.uninstallListeners();
    	this.getComponent().removeKeyListener(returnKeyListener);
    }
    
    private void installButtonFactory() {
    	// A configured class needs a no-argument constructor. Any failure in loading or creating
    	// it is rethrown unchecked, so installing the UI fails.
    	final String className = SyntheticaLookAndFeel.getString("JYSearchField.buttonFactory.className", this.getComponent());
    	if(className == null) {
    		this.buttonFactory = new ButtonFactory();
    	} else {
    		try {
				this.buttonFactory = (IButtonFactory)Class.forName(className).getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
    	}
    }
    
    private void installSearchButton(final JYSearchField searchField, final Action searchAction, final boolean forceInstall) {
    	final AbstractButton button = this.getSearchButton(searchField);
		final boolean isPopupButton = button instanceof SimpleDropDownButton;
		final boolean shouldBePopupButton = searchField.getSearchPopupButtonEnabled();
		// The button is replaced when none exists, when its kind (drop-down or plain) disagrees
		// with the popup flag, when it carries a different action, or when forced; otherwise it is
		// left as is. The old button is removed from whatever panel holds it, and the new one is
		// appended to the panel chosen by the current controls position.
		if(
			button == null || //no button or wrong type
			(!isPopupButton && shouldBePopupButton) ||
			( isPopupButton && !shouldBePopupButton) ||
			button.getAction() != searchAction || //search action changed...
			forceInstall //force a re-install...
		) {
			if(button != null) button.getParent().remove(button);
			final JPanel p = this.getSearchButtonPanel(searchField);
			if(shouldBePopupButton) {
				p.add(this.buttonFactory.createSearchPopupButton(searchField, searchAction));
			} else {
				p.add(this.buttonFactory.createSearchButton(searchField, searchAction), null, p.getComponentCount());
			}
		}
    }
    private AbstractButton getSearchButton(final JYSearchField searchField) {
    	// Searches every AbstractButton inside the field at any depth and returns the first whose
    	// name contains the search button marker, or null when there is none.
    	final List<AbstractButton> list = new ArrayList<AbstractButton>();
		SyntheticaLookAndFeel.findComponents(AbstractButton.class, searchField, list);
		for(final AbstractButton b : list) {
			if(b.getName() != null && b.getName().contains("JYSearchField.SearchButton")) return b; 
		}
		return null;
    }
    private AbstractButton getDeleteButton(final JYSearchField searchField) {
    	return (AbstractButton)SyntheticaLookAndFeel.findComponent("JYSearchField.DeleteButton", searchField);
    }
    private JPanel getSearchButtonPanel(final JYSearchField searchField) {
    	// Any position other than SEARCH_LEADING_CLEAR_TRAILING, null included, puts the search
    	// button in the trailing panel. getDeleteButtonPanel picks the opposite panel, so the two
    	// buttons never share a panel.
    	return searchField.getSearchControlsPosition() == SearchControlsPosition.SEARCH_LEADING_CLEAR_TRAILING ? searchField.getLeadingPanel() : searchField.getTrailingPanel();
    }
    private JPanel getDeleteButtonPanel(final JYSearchField searchField) {
    	return searchField.getSearchControlsPosition() == SearchControlsPosition.SEARCH_LEADING_CLEAR_TRAILING ? searchField.getTrailingPanel() : searchField.getLeadingPanel();
    }
    private void installDeleteButton(final JYSearchField searchField) {
    	final AbstractButton button = this.getDeleteButton(searchField);
    	// An existing clear button is removed first, so repeated installs, as on a position
    	// change, do not add a second one. The new button goes to index 0 of its panel.
    	if(button != null) button.getParent().remove(button);
    	this.getDeleteButtonPanel(searchField).add(this.buttonFactory.createDeleteButton(searchField, new AbstractAction() {
    					private static final long serialVersionUID = 3382162676275722429L;
    					@Override
    					public void actionPerformed(ActionEvent evt) {
    						searchField.setText("");
    						// Cancels any pending delayed search so that only the immediate search
    						// below runs. The event source is passed on, and fireSearchAction maps
    						// it to CLEAR_BUTTON when it is a button.
    						if(BasicJYSearchFieldUI.this.searchDelayThread != null) {
    							BasicJYSearchFieldUI.this.searchDelayThread.interrupt();
    							BasicJYSearchFieldUI.this.searchDelayThread = null;
    						}
    						BasicJYSearchFieldUI.this.fireSearchAction(evt.getSource());
    					}
    				}), null, 0); 
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    	super.propertyChange(evt);
    	
		final JYSearchField c = (JYSearchField)evt.getSource();
		final String name = evt.getPropertyName();
		if("documentLength".equals(name)) {
    		//Text changed...
    		final int len = (Integer)evt.getNewValue();
    		// The clear button is visible only while the text is non-empty.
    		this.getDeleteButton(c).setVisible(len != 0);
    		// Debounce: each change interrupts the previous thread and starts a new one. With a
    		// 400 ms delay and keys typed 100 ms apart, only the last key fires a search, 400 ms
    		// after it is typed. A delay of 0 or less turns off the automatic search.
    		if(c.getSearchMode() == SearchMode.AUTO && c.getSearchDelay() > 0) { //should be done automatically...
    			if(this.searchDelayThread != null && !this.searchDelayThread.isInterrupted()) {
    				this.searchDelayThread.interrupt();
    			}
    			this.searchDelayThread = new SearchDelayThread(c.getSearchDelay(), c.getSearchAction());
    			this.searchDelayThread.start();
    		}
    	} else if("searchPopupButtonEnabled".equals(name) || "searchAction".equals(name)) {
    		//update search button and set search action to search button if a new one has been applied...
    		this.installSearchButton(c, "searchAction".equals(name) ? (Action)evt.getNewValue() : c.getSearchAction(), false);
    	} else if("showSearchButton".equals(name)) {
    		this.getSearchButton(c).setVisible((Boolean)evt.getNewValue());
    	} else if("searchPopup".equals(name)) {
    		final AbstractButton searchButton = this.getSearchButton(c);
    		if(searchButton instanceof SimpleDropDownButton) { 
    			((SimpleDropDownButton)searchButton).setPopupMenu((JPopupMenu)evt.getNewValue());
    		}
    	} else if("searchControlsPosition".equals(name)) {
    		final AbstractButton searchButton = this.getSearchButton(c);
    		// Keeps the existing button's action and forces the reinstall, so both buttons move to
    		// the panels the new position selects.
    		this.installSearchButton(c, searchButton.getAction(), true);
    		this.installDeleteButton(c);
    	}
    }

    /**
     * Reads the field's current action rather than one captured earlier, and does nothing when it
     * is null. The initiator sets the event's Initiator: a Runnable (the delayed-search callback)
     * gives AUTO_SEARCH, a button gives CLEAR_BUTTON, and anything else, such as the field on
     * Enter, gives SEARCH_FIELD.
     */
    private void fireSearchAction(final Object initiator) {
    	final JYSearchField searchField = (JYSearchField)this.getComponent();
		final Action a = searchField.getSearchAction();
		if(a != null) {
			SearchActionEvent.Initiator intr = SearchActionEvent.Initiator.SEARCH_FIELD;
			if(initiator instanceof Runnable) {
				intr = SearchActionEvent.Initiator.AUTO_SEARCH;
			} else if(initiator instanceof AbstractButton) {
				intr = SearchActionEvent.Initiator.CLEAR_BUTTON;
			}
			a.actionPerformed(new SearchActionEvent(searchField, ActionEvent.ACTION_PERFORMED, null, System.currentTimeMillis(), 0, intr));
		}
    }
    
    /**
     * Daemon thread, so a pending search does not keep the JVM alive. An interrupt during the
     * sleep ends the thread silently, and one arriving after the sleep is caught by the
     * isInterrupted check in the callback. The captured action only decides whether a callback is
     * scheduled.
     */
    private class SearchDelayThread extends Thread {
    	private int delay;
    	private Action action;
    	
    	public SearchDelayThread(int delay, Action a) {
    		this.delay = delay;
    		this.action = a;
    		this.setDaemon(true);
    	}
    	@Override
    	public void run() {
    		try {
				sleep(this.delay);
				if(action != null) {
					//fire search on the EDT unless the timer has been stopped in the meantime...
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// Skips the search if the thread was cancelled between waking up and
							// this callback running on the event thread.
							if(!SearchDelayThread.this.isInterrupted()) {
								if(BasicJYSearchFieldUI.this.getComponent() != null) {
									//Without this intermediate check, the method is invoked even if the thread was stopped
									//e.g. by re-setting the LAF
									BasicJYSearchFieldUI.this.fireSearchAction(this);
								} 
								// Only a thread that was not cancelled clears the field, so a
								// cancelled one leaves its newer replacement in place.
								BasicJYSearchFieldUI.this.searchDelayThread = null;
							}
						}
					});
				}
			} catch (InterruptedException e) {}
    	}
    }
}
