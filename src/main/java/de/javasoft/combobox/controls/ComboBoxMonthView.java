/*
 * Month-view calendar for the combo box popup that reports its own UI class ID and gets its UI
 * delegate through SwingX LookAndFeelAddons, and holds an array of calendar highlighters whose
 * replacement fires a property change.
 */
package de.javasoft.combobox.controls;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.ui.SyntheticaComboBoxMonthViewUI;
import de.javasoft.combobox.ui.addons.ComboBoxMonthViewAddon;

import java.awt.event.KeyEvent;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;
import org.jdesktop.swingx.plaf.MonthViewUI;

/**
 * The <code>MonthView</code> component used by the combo box.
 */
public class ComboBoxMonthView extends JXMonthView {

	public static final String uiClassID = "ComboBoxMonthViewUI";

	private Highlighter[] highlighters;

	static {
		// A static initializer runs before any constructor, so the addon is registered before any
		// instance's updateUI looks up the UI for this class ID.
		LookAndFeelAddons.contribute(new ComboBoxMonthViewAddon());
	}

	public ComboBoxMonthView(JYComboBox comboBox) {

	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	@Override
	public void updateUI() {
		setUI((MonthViewUI) LookAndFeelAddons.getUI(this, SyntheticaComboBoxMonthViewUI.class));

		invalidate();
	}

	@Override
	protected void processKeyEvent(KeyEvent evt) {
		super.processKeyEvent(evt);
	}

	public void ensureDateVisible() {
		// Without a selection first() would throw on the empty set, so nothing is scrolled.
		if (getSelection().isEmpty()) {
			return;
		}

		super.ensureDateVisible(getSelection().first());
	}

	public Highlighter[] getCalendarHighlighters() {
		return highlighters;
	}

	public void setCalendarHighlighters(Highlighter... highlighters) {
		Highlighter[] oldHighlighters = getCalendarHighlighters();
		this.highlighters = highlighters;
		// Listeners get the old and new arrays; the passed array reference is stored as given.
		firePropertyChange("calendarHighlighters", oldHighlighters, getCalendarHighlighters());
	}
}
