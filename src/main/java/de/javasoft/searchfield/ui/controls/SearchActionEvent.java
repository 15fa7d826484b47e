package de.javasoft.searchfield.ui.controls;

import java.awt.event.ActionEvent;

/**
 * A specialized action event that gives indication of the initiator. 
 */
public class SearchActionEvent extends ActionEvent {
	private static final long serialVersionUID = -1766283194712434333L;

	/**
	 * An enum representing the initiator of an event
	 */
	public static enum Initiator {
		/** The event is created by the search field itself*/
		SEARCH_FIELD, 
		/** The event is created by the search button*/
		SEARCH_BUTTON, 
		/** The event is created by the search popup button*/
		SEARCH_POPUP_BUTTON,  
		/** The event is created by the clear button*/
		CLEAR_BUTTON,  
		/** The event is an auto search event created by the search field*/
		AUTO_SEARCH
	};

	/**
	 * Tells listeners where the event came from, because every event uses the search field as its
	 * source.
	 */
	private Initiator initiator;

	public SearchActionEvent(Object source, int id, String command,
			long when, int modifiers, Initiator initiator) {
		super(source, id, command, when, modifiers);
		this.initiator = initiator;
	}

	/**
	 * Sets a new initiator
	 * @param initiator the initiator
	 */
	public void setInitiator(Initiator initiator) {
		this.initiator = initiator;
	}

	/**
	 * @return the initiator of this event
	 */
	public Initiator getInitiator() {
		return initiator;
	}
}
