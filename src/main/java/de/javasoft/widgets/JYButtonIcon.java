/*
 * Icon painter for button-like widgets that loads its image from the look and feel under a UI key
 * and swaps it whenever the component state changes. A paint first defers to a small icon on the
 * button's Action, unless that icon is itself a JYButtonIcon. Otherwise it compares the current
 * state with the last painted one, reloads the icon for a new state and paints it. The state comes
 * from the SynthContext, or from the state held for painting without one. With no icon loaded it
 * falls back to the superclass painting, and paint2D hands the cached state to the subclass's
 * paintFallback2DIcon.
 */
package de.javasoft.widgets;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.SyntheticaBasicIconPainter;
import de.javasoft.plaf.synthetica.painter.UIKey;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.plaf.synth.SynthContext;

public abstract class JYButtonIcon extends SyntheticaBasicIconPainter {

    private String key;
    private Icon cachedIcon;
    /**
     * Starts at -1 so that the first paint reloads the icon for the real component state.
     */
    private int cachedState;
    /**
     * State used when painting without a SynthContext; it is taken once at construction or set
     * through setState, not tracked from the button afterwards.
     */
    private int nonSynthState;

    public JYButtonIcon(AbstractButton b, String uiKey, int width, int height, Icon icon) {
        super(null, width, height);
        key = uiKey;
        cachedState = -1;
        // An explicit icon wins; otherwise the plain key is loaded so that size queries have an
        // icon before the first paint.
        cachedIcon = icon != null ? icon : SyntheticaLookAndFeel.loadIcon(uiKey, b, true);
        nonSynthState = getNonSynthState(b);
    }

    public JYButtonIcon(AbstractButton b, String uiKey, int width, int height) {
        this(b, uiKey, width, height, null);
    }

    public JYButtonIcon(SyntheticaState state, String uiKey, int width, int height) {
        super(null, width, height);
        key = uiKey;
        cachedState = -1;
        cachedIcon = SyntheticaLookAndFeel.loadIcon(uiKey, null, true);
        nonSynthState = state.getState();
    }

    public void setState(SyntheticaState state) {
        nonSynthState = state.getState();
    }

    @Override
    public void paintIcon(SynthContext sc, Graphics g, int x, int y, int w, int h) {
        if (sc == null || !(sc.getComponent() instanceof AbstractButton) || ((AbstractButton) sc.getComponent()).getAction() == null) {
            // no button action to take an icon from
        } else {
            // an icon of the button's action takes precedence
            Action a = ((AbstractButton) sc.getComponent()).getAction();
            Icon icon = (Icon) a.getValue(Action.SMALL_ICON);
            // An action icon that is itself a JYButtonIcon is not painted here, so the state-based
            // loading below still applies.
            if (icon != null && !(icon instanceof JYButtonIcon)) {
                icon.paintIcon(sc.getComponent(), g, x, y);
                return;
            }
        }

        int state = sc == null ? nonSynthState : sc.getComponentState();
        if (state != cachedState) {
            cachedState = state;
            // getState() reads the cachedState stored just above, so the lookup key is built for
            // the new state, not the old one.
            UIKey uiKey = new UIKey(key, getState(), "");
            cachedIcon = SyntheticaLookAndFeel.loadIcon(uiKey.get(), sc == null ? null : sc.getComponent(), true);
        }
        if (cachedIcon != null) {
            cachedIcon.paintIcon(sc == null ? null : sc.getComponent(), g, x, y);
        } else {
            // No themed image exists for this key and state, so the superclass paints instead.
            super.paintIcon(sc, g, x, y, w, h);
        }
    }

    /**
     * Folds button and model flags into a SyntheticaState bitmask; a disabled but selected button,
     * for example, yields DISABLED | SELECTED. PRESSED needs both armed and pressed, because a
     * press dragged off the button leaves it pressed but disarmed.
     */
    private int getNonSynthState(AbstractButton b) {
        int state = 0;
        ButtonModel model = b.getModel();
        if (b.isEnabled() == false ||
                model.isEnabled() == false) {
            state |= SyntheticaState.State.DISABLED.toInt();
        }
        if (model.isArmed() == true &&
                model.isPressed() == true) {
            state |= SyntheticaState.State.PRESSED.toInt();
        }
        if (model.isRollover() == true) {
            state |= SyntheticaState.State.HOVER.toInt();
        }
        if (b.isSelected() == true ||
                model.isSelected() == true) {
            state |= SyntheticaState.State.SELECTED.toInt();
        }
        return state;
    }

    protected SyntheticaState getState() {
        return new SyntheticaState(cachedState);
    }

    @Override
    public int getIconWidth() {
        // Size follows the currently loaded state image, so it can change after a paint that
        // reloaded the icon.
        if (cachedIcon != null) {
            return cachedIcon.getIconWidth();
        }
        return super.getIconWidth();
    }

    @Override
    public int getIconWidth(SynthContext sc) {
        return getIconWidth();
    }

    @Override
    public int getIconHeight() {
        if (cachedIcon != null) {
            return cachedIcon.getIconHeight();
        }
        return super.getIconHeight();
    }

    @Override
    public int getIconHeight(SynthContext sc) {
        return getIconHeight();
    }

    @Override
    public void paint2D(SynthContext sc, Graphics2D g2, float x, float y, float w, float h) {
        // Uses the state of the last paint, which is -1 before any paint has happened.
        paintFallback2DIcon(sc, getState(), g2, x, y, w, h);
    }

    public String getUIKey() {
        return key;
    }

    public abstract void paintFallback2DIcon(SynthContext sc, SyntheticaState state, Graphics2D g2, float x, float y, float w, float h);
}
