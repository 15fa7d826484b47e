package de.javasoft.syntheticaaddons;

import de.javasoft.syntheticaaddons.ui.addons.DateComboBoxAddon;
import de.javasoft.syntheticaaddons.ui.datecombobox.DateComboBoxMonthView;
import de.javasoft.syntheticaaddons.ui.datecombobox.DateComboBoxPopup;
import de.javasoft.syntheticaaddons.ui.datecombobox.DateComboBoxUI;

import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;

import org.jdesktop.swingx.calendar.DatePickerFormatter;
import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * A combo box which is showing dates.
 */
public class DateComboBox extends JComboBox<Object>{

    private static final long serialVersionUID = -7632254110701579290L;
    /**
     * The UI class ID
     */
    public static final String uiClassID = "DateComboBoxUI";
    private DateFormat[] dateFormats;
    private DateComboBoxPopup popup;
    protected static AbstractComponentAddon addon = new DateComboBoxAddon(); 

    /*
     * Static code block called on classloading. It contributes the addon to the LookAndFeelAddons
     */
    static{
        // Runs on class loading, so the addon is registered before any instance's updateUI asks
        // LookAndFeelAddons for a DateComboBoxUI.
        SyntheticaAddons.contribute(addon);
    }

    
    /**
     * Constructor
     */
    public DateComboBox(){
        this(new Date().getTime());
    }
    
    /**
     * Constructor
     * @param date
     *            selected date
     */
    public DateComboBox(Date date){
        this(date.getTime());
    }

    /**
     * Constructor
     * @param date
     *            selected date as millisecs
     */
    public DateComboBox(Long date){
        // setDate dereferences popup, so popup must be non-null once super() returns. A null date
        // gives an empty box.
        super();
        setName("DateComboBox");
        setDateFormat(DateFormat.getDateInstance(DateFormat.MEDIUM));
        setDate(date);
    }

    /**
     * @see javax.swing.JComponent#getUIClassID()
     */
    @Override
    public String getUIClassID(){
        return uiClassID;
    }

    @Override
    public void updateUI(){
        // popup can be null here, e.g. on the first call from the JComboBox constructor. Otherwise
        // it gets the new look and feel before the combo box does.
        if (popup!= null){
            popup.updateUI();
        }
        setUI(LookAndFeelAddons.getUI(this, DateComboBoxUI.class));
    }
    
    /**
     * Sets the date.
     * @param date
     *            the date
     */
    public void setDate(Date date){
        if (date == null){
            setDate((Long)null);
        }
        else{
            setDate(date.getTime());
        }
    }
    
    /**
     * Sets the date.
     * @param date
     *            the date as millisecs
     */
    public void setDate(Long date){
        // The model holds at most one item (see addItem), so the old date is removed first.
        // Listeners are detached meanwhile so that removing the selected item fires no action
        // event.
        if (getItemCount() > 0){
            ActionListener[] listeners = getActionListeners();
            for (ActionListener l: listeners){
                removeActionListener(l);
            }
            removeItemAt(0);
            for (ActionListener l: listeners){
                addActionListener(l);
            }
        }
        if (date == null){
            popup.getMonthView().clearSelection();
            getDateField().setValue(null);
            getDateField().setText("");
            // Adding null leaves the selection unchanged, so no event fires by itself. The
            // explicit fireActionEvent reports the cleared date.
            addItem(null);            
            fireActionEvent();
        }
        else{
            // The same instant becomes the field value, a one-day selection in the month view, and
            // the single model item.
            getDateField().setValue(new Date(date));
            popup.getMonthView().setSelectionInterval(new Date(date), new Date(date));
            ((DateComboBoxMonthView)popup.getMonthView()).ensureDateVisible();
            addItem(new Date(date));
        }
        repaint();
    }

    /**
     * Returns the selected date.
     * @return selected date
     */
    public Date getDate(){
        if (popup.getMonthView().isSelectionEmpty()){
            return null;
        }
        // The selection covers a single date, so its first element is that date.
        return popup.getMonthView().getSelection().first();
    }

    /****
     * Returns the selected date/time in editable modus
     * @return selected date/time
     */
    public Date getDateTime(){
        // When editable, the field value may hold a typed time of day. A value that is neither
        // Date nor Long gives null.
        if (!isEditable){
            return getDate();
        }
        Object val = getDateField().getValue();
        if (val instanceof Date){
            return (Date)val;
        }
        else if (val instanceof Long){
            return new Date((Long)val);
        }
        return null;
    }
    /**
     * Returns selected date formatted.
     * @return selected date formatted.
     */
    public String getFormattedDate(){
        // Null when no date is selected. It always formats with the first entry of dateFormats.
        Date date = getDate();
        return date == null ? null : dateFormats[0].format(date);
    }

    /**
     * Sets the date format.
     * @param df
     *            date format
     */
    public void setDateFormat(DateFormat df){
        setDateFormats(new DateFormat[]{df});
    }
    
    /**
     * Sets possible date formats to parse a value. The first element is
     * used for formatting.
     * @param dateFormats array of format candidates.
     */
    public void setDateFormats(DateFormat[] dateFormats){
        // Stored without copying. All entries serve parsing and the first one serves formatting.
        this.dateFormats = dateFormats;
        getDateField().setFormatterFactory(new DefaultFormatterFactory(new DatePickerFormatter(dateFormats)));
    }

    /**
     * Gets the date formats.
     * @return date format
     */
    public DateFormat[] getDateFormats(){
        return dateFormats;
    }
    
    /**
     * Assumes the editor component is a JFormattedTextField; any other editor fails the cast.
     */
    private JFormattedTextField getDateField(){
        return (JFormattedTextField)getEditor().getEditorComponent();
    }

    public DateComboBoxPopup getPopup(){
        return popup;
    }
    
    public void setPopup(DateComboBoxPopup popup){
        this.popup = popup;
    }
    
    /* UnsupportedFunctionality *********************************************** */
    
    @Override
    public void setSelectedIndex(int index){
        
    }

    /**
     * With only one item in the model, index 0 is the only selection. setSelectedIndex ignores its
     * argument.
     */
    @Override
    public int getSelectedIndex(){
        return 0;
    }
    
    @Override
    public void addItem(Object o){
        // Keeps the model at one item: further adds are dropped until setDate removes the current
        // one.
        if (getItemCount()==0){
            super.addItem(o);
        }
    }
    
    /* Additional functionality *********************************************** */
    public boolean isEmpty(){
        return popup.getMonthView().isSelectionEmpty();
    }
    
    @Override
    public Object getSelectedItem(){
        // Returns the date or date/time from the field and month view, not the model item.
        return getDateTime();
    }
}
