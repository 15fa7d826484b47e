/*
 * Supplies the SwingX addon defaults for the system monitor through the basic set only. It
 * registers the delegate class and the colours, grid settings, gradient alphas, border and
 * spotlight images with their insets. Per-series colour keys are built from the collector IDs in
 * CollectorFactory, so each collector maps to its own key. Image entries go through registerImage,
 * which stores the path and registers it with Synthetica.
 */
package de.javasoft.syntheticaaddons.ui.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.systemmonitor.CollectorFactory;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Custom LookAndFeelAddons for Synthetica specific UI delegate of the
 * SystemMonitor component.
 */
public class SystemMonitorAddon extends AbstractComponentAddon {

    public SystemMonitorAddon() {
        super("SystemMonitor");
    }

    @Override
    public void uninitialize(final LookAndFeelAddons addon) {
        // Only delegates to the SwingX superclass.
        super.uninitialize(addon);
    }

    @Override
    protected void addBasicDefaults(final LookAndFeelAddons addon, final DefaultsList defaults) {
        defaults.add("SystemMonitorUI", "de.javasoft.syntheticaaddons.ui.SystemMonitorUI");

        defaults.add("Synthetica.systemMonitor.foreground.color", new ColorUIResource(Color.GREEN));
        defaults.add("Synthetica.systemMonitor.background.color", new ColorUIResource(Color.BLACK));
        defaults.add("Synthetica.systemMonitor.grid.color", new ColorUIResource(0x303030));
        // The base grid size of 8 is passed through the look and feel's scaleInteger before it is
        // stored.
        defaults.add("Synthetica.systemMonitor.grid.size", SyntheticaLookAndFeel.getInstance().scaleInteger(Integer.valueOf(8)));
        // The alpha values fall in Color's 0 to 255 range. The gradient goes from 128, about half
        // opaque, down to 32, about one eighth opaque.
        defaults.add("Synthetica.systemMonitor.gradient.start.alpha", Integer.valueOf(128));
        defaults.add("Synthetica.systemMonitor.gradient.end.alpha", Integer.valueOf(32));

        // Each series key has the form "Synthetica.systemMonitor." + collector id + ".color". A
        // collector whose id changes therefore no longer picks up this colour.
        defaults.add(new StringBuilder().append("Synthetica.systemMonitor.").append(CollectorFactory.CollectorID.CPU_USAGE.id).append(".color").toString(), new ColorUIResource(new Color(0xFF3300)));
        defaults.add(new StringBuilder().append("Synthetica.systemMonitor.").append(CollectorFactory.CollectorID.THREADS.id).append(".color").toString(), new ColorUIResource(new Color(0xFFC000)));
        defaults.add(new StringBuilder().append("Synthetica.systemMonitor.").append(CollectorFactory.CollectorID.PHYSICAL_MEMORY_USAGE.id).append(".color").toString(), new ColorUIResource(new Color(0x00E0FF)));
        defaults.add(new StringBuilder().append("Synthetica.systemMonitor.").append(CollectorFactory.CollectorID.NON_HEAP_MEMORY_USAGE.id).append(".color").toString(), new ColorUIResource(new Color(0xFFFF00)));
        defaults.add(new StringBuilder().append("Synthetica.systemMonitor.").append(CollectorFactory.CollectorID.HEAP_MEMORY_USAGE.id).append(".color").toString(), new ColorUIResource(new Color(0x33FF00)));

        this.registerImage(defaults, "Synthetica.systemMonitor.border.image", "/de/javasoft/syntheticaaddons/ui/resources/systemMonitorBorder.png");
        // InsetsUIResource takes top, left, bottom and right, so the border has a 3 pixel edge on
        // every side.
        defaults.add("Synthetica.systemMonitor.border.insets", new InsetsUIResource(3, 3, 3, 3));
        this.registerImage(defaults, "Synthetica.systemMonitor.spotlight.image", "/de/javasoft/syntheticaaddons/ui/resources/systemMonitorSpotlight.png");
        // A 20 pixel edge on every side of the spotlight image.
        defaults.add("Synthetica.systemMonitor.spotlight.insets", new InsetsUIResource(20, 20, 20, 20));
    }

    /**
     * The path string becomes the key's value, and Synthetica is given this class together with
     * the path.
     */
    private void registerImage(final DefaultsList defaults, final String lookupValue, final String path) {
        defaults.add(lookupValue, path);
        SyntheticaLookAndFeel.getInstance().registerImageResourceBase(this.getClass(), path);
    }
}
