/*
 * Tabbed pane that, after every tab insertion, centers each tab label and puts its text below its
 * icon. Loading the class registers a preferences-panel addon with SyntheticaAddons. The
 * constructor renames the pane and its content panel so styles can target them.
 */
package de.javasoft.widgets;

import de.javasoft.syntheticaaddons.SyntheticaAddons;
import de.javasoft.tabpane.JYTabbedPane;
import de.javasoft.widgets.ui.addons.JYPreferencesPanelAddon;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <code>JYPreferencesPanel</code> is a {@link JYTabbedPane} whose icons and
 * titles of the tabs appear in the center of the tabs, with the title below
 * the icon.
 */
public class JYPreferencesPanel extends JYTabbedPane {

    private static final long serialVersionUID = 8592453836921747207L;
    
    static { SyntheticaAddons.contribute(new JYPreferencesPanelAddon()); }

    /**
     * Creates a <code>JYPreferencesPanel</code>
     */
    public JYPreferencesPanel() {
        super();
        setName("JYPreferencesPanel");
        JPanel content = getContentPanel();
        // Swaps "JYTabbedPane" in the content panel's name for this pane's name; a name without
        // that text stays unchanged.
        content.setName(content.getName().replace("JYTabbedPane", getName()));
    }

    @Override
    public void insertTab(String title, Icon icon, Component component, String tip, int index) {
        super.insertTab(title, icon, component, tip, index);
        // Settings are reapplied to every tab after each insertion, not only to the new one.
        applyTabSettings();
    }

    private void applyTabSettings() {
        for (int i = 0; i < getTabCount(); i++) {
            // Tabs that have no label are skipped.
            if (getTabLabelAt(i) != null)
                getTabLabelAt(i).setHorizontalAlignment(SwingConstants.CENTER);
        }
        for (int i = 0; i < getTabCount(); i++) {
            if (getTabLabelAt(i) != null)
                getTabLabelAt(i).setHorizontalTextPosition(SwingConstants.CENTER);
        }
        for (int i = 0; i < getTabCount(); i++) {
            if (getTabLabelAt(i) != null)
                getTabLabelAt(i).setVerticalTextPosition(SwingConstants.BOTTOM);
        }
    }

}
