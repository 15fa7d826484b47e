package de.javasoft.searchfield.ui.controls;

import de.javasoft.searchfield.JYSearchField;

import javax.swing.AbstractButton;
import javax.swing.Action;

/**
 * Creates the control buttons of a {@link JYSearchField}. An implementation named by the UI default
 * <code>JYSearchField.buttonFactory.className</code> needs a public no-argument constructor. The
 * search buttons' names must contain <code>JYSearchField.SearchButton</code>, the delete button's
 * name must be <code>JYSearchField.DeleteButton</code> and the popup button must be a
 * {@link de.javasoft.syntheticaaddons.SimpleDropDownButton}.
 */
public interface IButtonFactory {

	/**
	 * Each call must return a new button: a Swing component has one parent, and the field may hold
	 * several search buttons.
	 */
	AbstractButton createSearchButton(JYSearchField searchField, Action action);

	/**
	 * The action is what the popup button runs.
	 */
	AbstractButton createSearchPopupButton(JYSearchField searchField, Action action);

	/**
	 * @param action clears the field and runs the search
	 */
	AbstractButton createDeleteButton(JYSearchField searchField, Action action);
}
