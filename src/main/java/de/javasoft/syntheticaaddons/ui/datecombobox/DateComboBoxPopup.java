/*
 * A combo popup whose list row is the month view itself: the list takes the combo's model, hands
 * its mouse events and moves to the month view, and DateComboBoxRenderer returns the month view
 * for each row. Choosing a day fires the month view's action, which hides the popup, updates the
 * editor and sets the combo's date while keeping the old time of day. Handler is the combo's
 * mouse, key and property listener. Presses toggle the popup after committing the editor text,
 * keys open or close it or go to the month view, and property changes keep the renderer,
 * orientation and popup weight in step. installingUI and uninstallingUI attach and detach the
 * model and the handler as a pair.
 */
package de.javasoft.syntheticaaddons.ui.datecombobox;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.DateComboBox;
import de.javasoft.syntheticaaddons.ui.MonthViewUI;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.basic.ComboPopup;

import org.jdesktop.swingx.JXMonthView;

public class DateComboBoxPopup extends JPopupMenu implements ComboPopup {

    private static final long serialVersionUID = -2125831396907754915L;
    private JComboBox<Object> comboBox;
    private JList<Object> list;
    private Handler handler;
    private DateComboBoxMonthView monthView; 
    /**
     * Gates show(), and through setOpenPopupAllowed also sets whether the combo's arrow button is
     * enabled.
     */
    private boolean openPopupAllowed;
    /**
     * Shared model with no rows, swapped in on uninstall so the list lets go of the combo's model.
     */
    private static final ListModel<Object> EmptyListModel = new EmptyListModelClass();
    protected boolean hasEntered = false;
    
    @SuppressWarnings("unchecked")
    public DateComboBoxPopup(JComboBox<Object> dateComboBox) {
        this.setName("DateComboBoxPopup");
        this.comboBox = dateComboBox;

        setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());

        openPopupAllowed = true;

        list = createList();
        list.setName("ComboBox.list"); //$NON-NLS-1$
        list.setOpaque(false);
        // Mouse moves over the list are converted into the coordinate space of the list's parent
        // and dispatched to the month view, and the list is then repainted to show the result.
        list.addMouseMotionListener(new MouseAdapter() {
            public void mouseMoved(MouseEvent evt) {
                Component c = evt.getComponent().getParent();
                monthView.dispatchEvent(SwingUtilities.convertMouseEvent(list, evt, c));
                list.repaint();
            }
        });
        add(list);

        // The list's listeners read monthView when an event arrives, so the month view must exist
        // before the popup can receive events.
        monthView = createMonthView((DateComboBox)dateComboBox);
        monthView.setTraversable(true);
        // On a chosen day the popup hides first, then the editor shows the day, then the combo's
        // date becomes that day at the time of the currently selected item, following getDateTime.
        monthView.addActionListener(new ActionListener() {
            @SuppressWarnings("deprecation")
            public void actionPerformed(ActionEvent evt) {
                hide();
                if (comboBox.isEditable() && !monthView.isSelectionEmpty())
                    comboBox.getEditor().setItem(monthView.getSelection().first());
                if(monthView.getSelection().size() > 0) {
                    Date dateTime = DateComboBoxEditor.getDateTime(
                            monthView.getSelection().first(), 
                            (Date)comboBox.getSelectedItem(),
                            monthView.getTimeZone());
                    ((DateComboBox)comboBox).setDate(dateTime);
                }
            }
        });
        
        // Runs after the list exists because it sets the list's model.
        installingUI();
    }
    
    /**
     * JPopupMenu's constructor calls updateUI before this class's fields are assigned, so
     * monthView and the list are null on that first call.
     */
    public void updateUI() {
        if (monthView != null)
            ((MonthViewUI) monthView.getUI()).installDefaults();
        if(getList() != null)
            getList().updateUI();
        super.updateUI();
    }
    
    protected DateComboBoxMonthView createMonthView(DateComboBox dateComboBox) {
        return new DateComboBoxMonthView(dateComboBox, this);
    }

    public JXMonthView getMonthView() {
        return monthView;
    }

    @SuppressWarnings("unchecked")
    void installingUI() {
        list.setModel(comboBox.getModel());

        handler = new Handler();
        comboBox.addPropertyChangeListener(handler);
    }

    /**
     * These three overrides pass popup visibility events on to the combo so that the combo's own
     * popup menu listeners hear them.
     */
    protected void firePopupMenuWillBecomeVisible() {
        super.firePopupMenuWillBecomeVisible();
        comboBox.firePopupMenuWillBecomeVisible();
    }

    protected void firePopupMenuWillBecomeInvisible() {
        super.firePopupMenuWillBecomeInvisible();
        comboBox.firePopupMenuWillBecomeInvisible();
    }

    protected void firePopupMenuCanceled() {
        super.firePopupMenuCanceled();
        comboBox.firePopupMenuCanceled();
    }

    protected JList<Object> createList() {
        return new JList<Object>() {
            private static final long serialVersionUID = 1494046847830802401L;
            // All mouse events on the list go straight to the month view, skipping JList's own
            // selection handling.
            public void processMouseEvent(MouseEvent evt) {
                monthView.processMouseEvent(evt);
            }
        };
    }

    public boolean isFocusTraversable() {
        return false;
    }

    public void setOpenPopupAllowed(boolean b) {
        openPopupAllowed = b;
        // The arrow button is enabled only when the combo is enabled and opening is allowed.
        comboBox.putClientProperty("ComboBox.arrowButton.enabled", comboBox.isEnabled() & b); //$NON-NLS-1$
    }

    public boolean isOpenPopupAllowed() {
        return openPopupAllowed;
    }

    protected void togglePopup() {
        if (isVisible())
            hide();
        else
            show();
    }

    public void show() {
        if (isOpenPopupAllowed()) {
            boolean ltr = comboBox.getComponentOrientation().isLeftToRight();
            // Right to left aligns the right edges: with a 120 pixel combo and a 200 pixel popup,
            // x is -80.
            int xPosition = ltr ? 0 : comboBox.getWidth() - getPreferredSize().width;
    
    
            // Offsets come from Synthetica settings keyed on the combo and default to 0; the popup
            // opens below the combo.
            int xOffset = SyntheticaLookAndFeel.getInt("DateComboBox.popup.xOffset", comboBox, 0, true);
            int yOffset = SyntheticaLookAndFeel.getInt("DateComboBox.popup.yOffset", comboBox, 0, true);
            show(comboBox, xPosition + xOffset, comboBox.getHeight() + yOffset);
        }
    }

    /**
     * Hides by clearing the menu selection path only when this popup is on it, and repaints the
     * combo whenever any path was open.
     */
    public void hide() {
        MenuSelectionManager manager = MenuSelectionManager.defaultManager();
        MenuElement[] selection = manager.getSelectedPath();
        for (int i = 0; i < selection.length; i++) {
            if (selection[i] == this) {
                manager.clearSelectedPath();
                break;
            }
        }
        if (selection.length > 0)
            comboBox.repaint();
    }

    public JList<Object> getList() {
        return list;
    }

    public MouseListener getMouseListener() {
        return handler;
    }

    public MouseMotionListener getMouseMotionListener() {
        // Mouse moves are handled by the list's own listener, so no motion listener is offered.
        return null;
    }

    public KeyListener getKeyListener() {
        return handler;
    }

    /**
     * Undoes installingUI: removes the handler and swaps in the empty model.
     */
    public void uninstallingUI() {
        comboBox.removePropertyChangeListener(handler);
        list.setModel(EmptyListModel);
    }

    private class Handler implements MouseListener, PropertyChangeListener, KeyListener {
        public void mouseClicked(MouseEvent e) {}

        public void mousePressed(MouseEvent e) {
            // Only left-button presses on an enabled combo that do not come from the list are
            // handled.
            if (!(e.getSource() != list && SwingUtilities.isLeftMouseButton(e)
                    && comboBox.isEnabled()))
                return;

            // For an editable combo the editor gets focus and its text is committed, so the popup
            // opens on the typed date, which is written back into the field and scrolled into
            // view.
            if (comboBox.isEditable()) {
                Component comp = comboBox.getEditor().getEditorComponent();
                if (!(comp instanceof JComponent) || ((JComponent) comp).isRequestFocusEnabled()) {
                    comp.requestFocus();
                }
                ((DateComboBoxEditor) comboBox.getEditor()).commit();
                if (!monthView.isSelectionEmpty()) {
                    comboBox.getEditor().setItem(monthView.getSelection().first());
                    monthView.ensureDateVisible();
                }
            } else {
                if (comboBox.isRequestFocusEnabled()) {
                    comboBox.requestFocus();
                }
            }
            // The popup toggles for both editable and non-editable combos.
            togglePopup();
        }

        public void mouseReleased(MouseEvent e) {}

        public void mouseEntered(MouseEvent e) {}

        public void mouseExited(MouseEvent e) {}

        @SuppressWarnings("unchecked")
        public void propertyChange(PropertyChangeEvent evt) {
            JComboBox<Object> comboBox = (JComboBox<Object>) evt.getSource();
            String propertyName = evt.getPropertyName();
            
            // A new combo renderer is copied to the list, and an open popup is hidden.
            if("renderer".equals(propertyName)) {
                list.setCellRenderer(comboBox.getRenderer());
                if (isVisible()) {
                    hide();
                }
                
            } else if("componentOrientation".equals(propertyName)) {
                ComponentOrientation orientation = (ComponentOrientation) evt.getNewValue();
                // A new orientation is applied to the popup's component tree and to the month
                // view.
                if (orientation != getComponentOrientation()) {
                    applyComponentOrientation(orientation);
                    monthView.applyComponentOrientation(orientation);
                }
            } else if("lightWeightPopupEnabled".equals(propertyName)) {
                setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled() );
            }
        }

        public void keyTyped(KeyEvent e) {}

        public void keyPressed(KeyEvent evt) {
            boolean altDown = evt.getKeyCode() == KeyEvent.VK_DOWN &&
                    (evt.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) == KeyEvent.ALT_DOWN_MASK;

            // Any key pressed with a modifier held is ignored here.
            if (altDown || evt.getModifiersEx() != 0)
                return;

            // Down, Up or Space open a closed popup. Otherwise Escape or Enter close an open one,
            // and the key always goes on to the month view.
            if ((evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP
                    || evt.getKeyCode() == KeyEvent.VK_SPACE)
                    && !DateComboBoxPopup.this.isVisible()) {
                show();
            } else {
                if ((evt.getKeyCode() == KeyEvent.VK_ESCAPE || evt.getKeyCode() == KeyEvent.VK_ENTER)
                        && isVisible()) {
                    hide();
                }

                monthView.processKeyEvent(evt);
            }
        }

        public void keyReleased(KeyEvent e) {}
    }

    /**
     * List model with no rows that ignores listeners.
     */
    private static class EmptyListModelClass implements ListModel<Object>, Serializable {
        private static final long serialVersionUID = 5906623665344402502L;

        public int getSize() {
            return 0;
        }

        public Object getElementAt(int index) {
            return null;
        }

        public void addListDataListener(ListDataListener l) {}

        public void removeListDataListener(ListDataListener l) {}
    }
}
