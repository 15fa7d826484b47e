/*
 * Supplies the icons of the JYTable filter field; JYTableHeaderAddon names this class as the
 * field's button factory. Both overridden creators return 14 by 14 JYButtonIcon instances bound to
 * the JYTable.filterIcon and JYTable.filterPopupIcon keys, whose images and state variants that
 * addon registers.
 */
package de.javasoft.table.ui.controls;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.searchfield.JYSearchField;
import de.javasoft.widgets.JYButtonIcon;

import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.plaf.synth.SynthContext;

/**
 * Button factory providing the filter icons of the table's filter field.
 */
public class ButtonFactory extends de.javasoft.searchfield.ui.controls.ButtonFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Icon createSearchIcon(AbstractButton b, JYSearchField searchField) {
        // The empty paintFallback2DIcon override means this icon draws nothing of its own on the
        // fallback path.
        return new JYButtonIcon(b, "JYTable.filterIcon", 14, 14) {
            @Override
            public void paintFallback2DIcon(SynthContext sc, SyntheticaState state,
                                            Graphics2D g2, float x, float y, float w,
                                            float h) {
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Icon createPopupIcon(AbstractButton b, JYSearchField searchField) {
        // Same empty fallback as the search icon, bound to the popup icon key.
        return new JYButtonIcon(b, "JYTable.filterPopupIcon", 14, 14) {
            @Override
            public void paintFallback2DIcon(SynthContext sc, SyntheticaState state,
                                            Graphics2D g2, float x, float y, float w,
                                            float h) {
            }
        };
    }

}
