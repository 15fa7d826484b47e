/*
 * Check box with a third, half-selected state kept in its own toggle model. The half state keeps
 * the underlying selected flag set, so Swing's painting takes the selected-icon path, and the
 * getSelectedIcon family then returns half-selected variants. When interactive, a completed click
 * cycles through the three states in an order that a client property can reverse. updateUI fills
 * the three half-selected icons from theme keys, or derives half-transparent copies, and never
 * replaces icons the application has set itself.
 */
package de.javasoft.widgets;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.SyntheticaAddonsUtilities;
import de.javasoft.widgets.ui.UIValue;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

public class JYCheckBox extends JCheckBox implements IUIPropertySupport{
    private static final long serialVersionUID = 559458749450181044L;

    /**
     * Public tri-state value; HALF_SELECTED sits between the two plain states and is reported to
     * item listeners with a stateChange of -1.
     */
    public enum State{
        SELECTED,HALF_SELECTED,DESELECTED
    }

    /**
     * Toggle model that stores the tri-state value alongside the inherited selected flag and
     * drives the click cycle.
     */
    private class CheckBoxModel extends JToggleButton.ToggleButtonModel{
        private static final long serialVersionUID = 6033408508665083060L;

        private State state;

        public CheckBoxModel() {
            this(State.DESELECTED);
        }

        public CheckBoxModel(State state) {
            setState(state);
        }

        /**
         * Non-interactive clicks go through ToggleButtonModel, which toggles via setSelected
         * below; from HALF_SELECTED, where the flag is true, a click therefore lands on
         * DESELECTED.
         */
        @Override
        public void setPressed(boolean b) {
            //LIKE DEFAULT BUTTON MODEL
            if(!setStateInteractive){
                super.setPressed(b);
                return;
            }

            if(isPressed() == b || !isEnabled()) {
                return;
            }

            // Releasing while armed advances the tri-state instead of the toggle done by
            // ToggleButtonModel; the state changes before the PRESSED bit is cleared and before
            // the action fires.
            if (!b && isArmed()){
                nextState();
            }
            if (b) {
                stateMask |= PRESSED;
            } else {
                stateMask &= ~PRESSED;
            }
            fireStateChanged();

            // The action event carries the modifiers of the event now being dispatched, so
            // listeners can see keys held during the click.
            if(!isPressed() && isArmed()) {
                int modifiers = 0;
                AWTEvent currentEvent = EventQueue.getCurrentEvent();
                if (currentEvent instanceof InputEvent) {
                    modifiers = ((InputEvent)currentEvent).getModifiersEx();
                } else if (currentEvent instanceof ActionEvent) {
                    modifiers = ((ActionEvent)currentEvent).getModifiers();
                }
                fireActionPerformed(
                        new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                getActionCommand(),
                                EventQueue.getMostRecentEventTime(),
                                modifiers));
            }
        }

        @Override
        public void setSelected(boolean b) {
            // Routes plain boolean selection, including the toggle of ToggleButtonModel, into the
            // tri-state so the stored state never drifts from the flag.
            setState(b ? State.SELECTED : State.DESELECTED);
        }

        public void setState(State state){
            this.state = state;
            //REMOVE BACKGROUND HACK
            putClientProperty("Synthetica.background", null);
            putClientProperty("Synthetica.background.alpha", null);
            //LIKE ToggleButtonModel
            if(state == State.SELECTED){
                super.setSelected(true);
                // With the reverse order, SELECTED is reached from HALF_SELECTED, where the flag
                // is already true; super.setSelected then changes nothing and fires nothing, so
                // the change and a SELECTED item event are fired here.
                if(nextStateReverse()){
                    fireStateChanged();
                    fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,this, ItemEvent.SELECTED));
                }
            }else if(state == State.DESELECTED){
                super.setSelected(false);
            }else{
                // The flag stays true for the half state; when coming from SELECTED the flag does
                // not change, so the events are fired explicitly.
                super.setSelected(true);
                fireStateChanged();
                // -1 marks the half selected state
                fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,this, -1));
            }
        }
        public State getState(){
            return state;
        }

        /**
         * Normal order is DESELECTED, SELECTED, HALF_SELECTED and back; the reverse order is
         * DESELECTED, HALF_SELECTED, SELECTED and back.
         */
        private void nextState(){
            State state = getState();
            if(state == State.DESELECTED){
                setState(nextStateReverse() ? State.HALF_SELECTED : State.SELECTED);
            }else if(state == State.SELECTED){
                setState(nextStateReverse() ? State.DESELECTED : State.HALF_SELECTED);
            }else if(state == State.HALF_SELECTED){
                setState(nextStateReverse() ? State.SELECTED : State.DESELECTED);
            }
        }

        private boolean nextStateReverse(){
            // Read on every step, so the order can be switched at runtime with the
            // JYCheckBox.nextStateReverse client property; it defaults to false.
            return SyntheticaLookAndFeel.getClientProperty("JYCheckBox.nextStateReverse", JYCheckBox.this, false);
        }
    }

    /**
     * Decides whether user clicks cycle all three states (true) or toggle like a plain check box
     * (false).
     */
    private boolean setStateInteractive = true;

    private UIValue<Icon> halfSelectedIcon;

    private UIValue<Icon> rolloverHalfSelectedIcon;
    private UIValue<Icon> disabledHalfSelectedIcon;

    public JYCheckBox(){
        this(null, null, false);
    }
    public JYCheckBox(Action a){
        this();
        setAction(a);
    }
    public JYCheckBox(Icon icon) {
        this(null, icon, false);
    }
    public JYCheckBox(Icon icon, boolean selected) {
        this(null, icon, selected);
    }
    public JYCheckBox(String text) {
        this(text, null, false);
    }
    public JYCheckBox(String text, boolean selected) {
        this(text, null, selected);
    }
    public JYCheckBox(String text, Icon icon) {
        this(text, icon, false);
    }
    public JYCheckBox(String text, Icon icon, boolean selected){
        this(text, icon, selected? State.SELECTED : State.DESELECTED);
    }
    public JYCheckBox(String text, Icon icon, State state) {
        super(text, icon, false);
        // The custom model replaces the default one, so every cast of getModel() to CheckBoxModel
        // in this class depends on this line and breaks if another model is set later.
        setModel(new CheckBoxModel(state));
    }
    @Override
    public void updateUI() {
        super.updateUI();
        //DEFAULTS
        Icon icon = SyntheticaLookAndFeel.loadIcon("JYCheckBox.halfSelected.icon", this, true);
        if(icon == null && getDefaultSelectedIcon() != null){
            icon = SyntheticaAddonsUtilities.createAlphaIcon(getDefaultSelectedIcon(), .5f);
        }
        // Only replaces an icon still marked as a UI resource, so icons set through the public
        // setters survive a look-and-feel change.
        if(halfSelectedIconIsUIResource()){
            setHalfSelectedIcon(icon, true);
        }
        //DEFAULTS HOVER
        icon = SyntheticaLookAndFeel.loadIcon("JYCheckBox.halfSelected.icon.hover", this, true);
        if(icon == null && getDefaultRolloverSelectedIcon() != null){
            icon = SyntheticaAddonsUtilities.createAlphaIcon(getDefaultRolloverSelectedIcon(), .5f);
        }
        if(rolloverHalfSelectedIconIsUIResource()){
            setRolloverHalfSelectedIcon(icon, true);
        }
        //DEFAULTS DISABLED
        icon = SyntheticaLookAndFeel.loadIcon("JYCheckBox.halfSelected.icon.disabled", this, true);
        // Derived from the half-selected icon set just above, so the normal icon has to be
        // resolved before the disabled one.
        if(icon == null && getHalfSelectedIcon() != null){
            icon = SyntheticaAddonsUtilities.createAlphaIcon(this, getHalfSelectedIcon(), .5f);
        }
        if(disabledHalfSelectedIconIsUIResource()){
            setDisabledHalfSelectedIcon(icon, true);
        }
    }

    /**
     * Falls back to asking a Synth style for CheckBox.icon in a SELECTED context; it returns null
     * under a look and feel that is not Synth-based and has no Synthetica image.
     */
    private Icon getDefaultSelectedIcon(){
        Icon icon = SyntheticaLookAndFeel.loadIcon("Synthetica.checkBox.selected.image", this, true);
        if(icon == null) {
            if(UIManager.getLookAndFeel() instanceof SynthLookAndFeel){
                SynthStyle ss = SynthLookAndFeel.getStyle(this, Region.CHECK_BOX);
                SynthContext sc = new SynthContext(this, Region.CHECK_BOX, ss, SynthConstants.SELECTED);
                icon = ss.getIcon(sc, "CheckBox.icon");
            }
        }
        return icon;
    }
    private Icon getDefaultRolloverSelectedIcon(){
        Icon icon = SyntheticaLookAndFeel.loadIcon("Synthetica.checkBox.hover.selected.image", this, true);
        if(icon == null) {
            if(UIManager.getLookAndFeel() instanceof SynthLookAndFeel){
                SynthStyle ss = SynthLookAndFeel.getStyle(this, Region.CHECK_BOX);
                // The context combines SELECTED and MOUSE_OVER so the style resolves its hover
                // variant of the selected icon.
                SynthContext sc = new SynthContext(this, Region.CHECK_BOX, ss, SynthConstants.SELECTED | SynthConstants.MOUSE_OVER);
                icon = ss.getIcon(sc, "CheckBox.icon");
            }
        }
        return icon;
    }

    /**
     * Swing asks for the selected icon whenever the model's flag is set, which includes the half
     * state, so these three overrides substitute the half-selected variants there.
     */
    @Override
    public Icon getSelectedIcon() {
        return ((CheckBoxModel)getModel()).getState() == State.HALF_SELECTED
                ? getHalfSelectedIcon() : super.getSelectedIcon();
    }
    @Override
    public Icon getRolloverSelectedIcon() {
        return ((CheckBoxModel)getModel()).getState() == State.HALF_SELECTED
                ? getRolloverHalfSelectedIcon() : super.getRolloverSelectedIcon();
    }
    @Override
    public Icon getDisabledSelectedIcon() {
        return ((CheckBoxModel)getModel()).getState() == State.HALF_SELECTED
                ? getDisabledHalfSelectedIcon() : super.getDisabledSelectedIcon();
    }

    public void setState(State state){
        ((CheckBoxModel)getModel()).setState(state);
    }
    public State getState(){
        return ((CheckBoxModel)getModel()).getState();
    }

    /**
     * Takes effect on the next press, because setPressed reads the flag each time.
     */
    public void setStateInteractive(boolean enabled){
        setStateInteractive = enabled;
    }
    public boolean isStateInteractive(){
        return setStateInteractive;
    }

    /**
     * Widens Component's protected method to public; the behaviour is unchanged.
     */
    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void setHalfSelectedIcon(Icon icon) {
        setHalfSelectedIcon(icon, false);
    }
    /**
     * Hands the property name, the current field, the old icon and the new one to WidgetUtils
     * together with the UI-resource flag that updateUI relies on.
     */
    public void setHalfSelectedIcon(Icon icon, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "halfSelectedIcon", halfSelectedIcon, getHalfSelectedIcon(), icon, isUIResource, false, false);
    }
    public boolean halfSelectedIconIsUIResource() {
        return getHalfSelectedIconUIValue().isUIResource();
    }
    public Icon getHalfSelectedIcon() {
        return getHalfSelectedIconUIValue().get();
    }
    /**
     * Created lazily so the getters never return from a null holder.
     */
    private UIValue<Icon> getHalfSelectedIconUIValue(){
        if(halfSelectedIcon == null){
            halfSelectedIcon = new UIValue<>();
        }
        return halfSelectedIcon;
    }

    public void setRolloverHalfSelectedIcon(Icon icon) {
        setRolloverHalfSelectedIcon(icon, false);
    }
    public void setRolloverHalfSelectedIcon(Icon icon, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "rolloverHalfSelectedIcon", rolloverHalfSelectedIcon, getRolloverHalfSelectedIcon(), icon, isUIResource, false, false);
    }
    public boolean rolloverHalfSelectedIconIsUIResource() {
        return getRolloverHalfSelectedIconUIValue().isUIResource();
    }
    public Icon getRolloverHalfSelectedIcon() {
        return getRolloverHalfSelectedIconUIValue().get();
    }
    private UIValue<Icon> getRolloverHalfSelectedIconUIValue(){
        if(rolloverHalfSelectedIcon == null){
            rolloverHalfSelectedIcon = new UIValue<>();
        }
        return rolloverHalfSelectedIcon;
    }

    public void setDisabledHalfSelectedIcon(Icon icon) {
        setDisabledHalfSelectedIcon(icon, false);
    }
    public void setDisabledHalfSelectedIcon(Icon icon, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "disabledHalfSelectedIcon", disabledHalfSelectedIcon, getDisabledHalfSelectedIcon(), icon, isUIResource, false, false);
    }
    public boolean disabledHalfSelectedIconIsUIResource() {
        return getDisabledHalfSelectedIconUIValue().isUIResource();
    }
    public Icon getDisabledHalfSelectedIcon() {
        return getDisabledHalfSelectedIconUIValue().get();
    }
    private UIValue<Icon> getDisabledHalfSelectedIconUIValue(){
        if(disabledHalfSelectedIcon == null){
            disabledHalfSelectedIcon = new UIValue<>();
        }
        return disabledHalfSelectedIcon;
    }

}
