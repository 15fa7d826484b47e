/*
 * Builds the UI defaults for the JYTable header. The basic step picks the header UI class by
 * whether Synthetica is the current look and feel. It derives a CellLayoutHint from the Synthetica
 * alignment and the TableHeader.rightAlignSortArrow flag, names the filter field's button factory,
 * registers every filter icon variant and merges the header resource bundle. The Windows step runs
 * the superclass step and then, outside Synthetica, names the Windows header UI.
 */
package de.javasoft.table.ui.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.table.renderer.CellLayoutHint;
import de.javasoft.table.renderer.ITableHeaderCell;
import de.javasoft.widgets.util.WidgetUtils;

import java.util.logging.Logger;

import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYTableHeaderAddon extends AbstractComponentAddon {
    
 private static final Logger LOG = Logger.getLogger(JYTableHeaderAddon.class.getName());
    
    public JYTableHeaderAddon() {
        super("JYTableHeader");
    }

    @Override
    public void uninitialize(LookAndFeelAddons addon) {
        super.uninitialize(addon);
    }

    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        super.addBasicDefaults(addon, defaults);
        
        // -1 marks that no alignment was read; only the Synthetica branch can replace it, so
        // outside Synthetica the header falls back to center below.
        int horizontal = -1;
        
        if(isSynthetica()) {
            defaults.add("JYTableHeaderUI", "de.javasoft.table.ui.SyntheticaJYTableHeaderUI");
            
            // LEADING is passed as the default value for this lookup.
            horizontal = SyntheticaLookAndFeel.getInt("Synthetica.tableHeader.horizontalAlignment", null, SwingConstants.LEADING);
        }
        else {
            defaults.add("JYTableHeaderUI", "de.javasoft.table.ui.BasicJYTableHeaderUI");
        }
        // Boolean.TRUE.equals yields false when the key is missing or holds anything but TRUE, so
        // strutted is false by default.
        boolean strutted = Boolean.TRUE.equals(UIManager.get("TableHeader.rightAlignSortArrow"));
        
        
        
        // no alignment configured: fall back to center
        if(horizontal < 0) {
            horizontal = SwingConstants.CENTER;
        }
        // A strutted sort marker is used when the sort arrow is right-aligned, a glued one
        // otherwise; for example, no rightAlignSortArrow value gives AFTER_GLUED.
        ITableHeaderCell.SortMarkerPosition position = strutted ? ITableHeaderCell.SortMarkerPosition.AFTER_STRUTTED : ITableHeaderCell.SortMarkerPosition.AFTER_GLUED;
        
        // Wrapped as a UIResource so the hint counts as a look-and-feel value; the vertical
        // alignment is always CENTER.
        defaults.add("TableHeader.cellLayoutHint", new CellLayoutHint.CellLayoutHintUIResource(position, horizontal, SwingConstants.CENTER));
        // Points the header's filter field at the table ButtonFactory, which builds its icons from
        // the image keys registered below.
        defaults.add("JYSearchField.buttonFactory.className.JYTable.FilterField", "de.javasoft.table.ui.controls.ButtonFactory");
        
        // Each state has a normal and an @2x entry; pressed and disabled reuse the plain image,
        // and only hover has its own file.
        registerImage(defaults, "JYTable.filterIcon", "/de/javasoft/table/ui/resources/jyTableFilterIcon.png");
        registerImage(defaults, "JYTable.filterIcon.@2x", "/de/javasoft/table/ui/resources/jyTableFilterIcon@2x.png");
        registerImage(defaults, "JYTable.filterIcon.pressed", "/de/javasoft/table/ui/resources/jyTableFilterIcon.png");
        registerImage(defaults, "JYTable.filterIcon.pressed.@2x", "/de/javasoft/table/ui/resources/jyTableFilterIcon@2x.png");
        registerImage(defaults, "JYTable.filterIcon.hover", "/de/javasoft/table/ui/resources/jyTableFilterIcon_hover.png");
        registerImage(defaults, "JYTable.filterIcon.hover.@2x", "/de/javasoft/table/ui/resources/jyTableFilterIcon_hover@2x.png");
        registerImage(defaults, "JYTable.filterIcon.disabled", "/de/javasoft/table/ui/resources/jyTableFilterIcon.png");
        registerImage(defaults, "JYTable.filterIcon.disabled.@2x", "/de/javasoft/table/ui/resources/jyTableFilterIcon@2x.png");
        
        // The popup icon follows the same pattern as the filter icon, with a separate hover image.
        registerImage(defaults, "JYTable.filterPopupIcon", "/de/javasoft/table/ui/resources/jyTableFilterPopupIcon.png");
        registerImage(defaults, "JYTable.filterPopupIcon.@2x", "/de/javasoft/table/ui/resources/jyTableFilterPopupIcon@2x.png");
        registerImage(defaults, "JYTable.filterPopupIcon.pressed", "/de/javasoft/table/ui/resources/jyTableFilterPopupIcon.png");
        registerImage(defaults, "JYTable.filterPopupIcon.pressed.@2x", "/de/javasoft/table/ui/resources/jyTableFilterPopupIcon@2x.png");
        registerImage(defaults, "JYTable.filterPopupIcon.hover", "/de/javasoft/table/ui/resources/jyTableFilterPopupIcon_hover.png");
        registerImage(defaults, "JYTable.filterPopupIcon.hover.@2x", "/de/javasoft/table/ui/resources/jyTableFilterPopupIcon_hover@2x.png");
        registerImage(defaults, "JYTable.filterPopupIcon.disabled", "/de/javasoft/table/ui/resources/jyTableFilterPopupIcon.png");
        registerImage(defaults, "JYTable.filterPopupIcon.disabled.@2x", "/de/javasoft/table/ui/resources/jyTableFilterPopupIcon@2x.png");

        WidgetUtils.addResourceBundleToDefaults("de.javasoft.table.ui.resources.jyTableHeader", defaults);
        
    }

    /**
     * The key maps to the classpath path itself, and the same path is registered with the
     * Synthetica instance relative to this class.
     */
    private void registerImage(DefaultsList defaults, String key, String path) {
        defaults.add(key, path);
        SyntheticaLookAndFeel.getInstance().registerImageResourceBase(getClass(), path);
    }

    private boolean isSynthetica() {
        return UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel;
    }
    
    @Override
    protected void addWindowsDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        super.addWindowsDefaults(addon, defaults);
        // The Windows UI class is added only outside Synthetica and after the superclass step, so
        // under Synthetica the Synthetica header UI named in the basic step stays.
        if(!isSynthetica()) {
            defaults.add("JYTableHeaderUI", "de.javasoft.table.ui.WindowsJYTableHeaderUI");
        }
    }

}
