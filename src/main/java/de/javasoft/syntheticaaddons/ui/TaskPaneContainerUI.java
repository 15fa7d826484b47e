/*
 * Styles a SwingX task pane container for the Synthetica look and feel. installUI stores the
 * component, then sets its border, opacity and background from look-and-feel defaults. It reads an
 * optional pair of gradient colors and then registers a listener. When the component's "name"
 * property changes, the listener builds the layout and border again, because those lookups take
 * the component itself. paint fills the gradient first, if it is on, and then lets the shared
 * TaskPanePainter draw over it.
 */
package de.javasoft.syntheticaaddons.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.syntheticaaddons.ui.painter.TaskPanePainter;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;

import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.plaf.basic.BasicTaskPaneContainerUI;

/**
 * UI delegate for {@link JXTaskPaneContainer}.
 */
public class TaskPaneContainerUI extends BasicTaskPaneContainerUI {

	/**
	 * The container
	 */
	protected JXTaskPaneContainer container;

	/**
	 * Whether the container uses a gradient as background
	 */
	protected boolean useGradient;
	/**
	 * The first color of the gradient
	 */
	protected Color gradientStart;
	/**
	 * The second color of the gradient
	 */
	protected Color gradientEnd;

    /**
     * Runs on every name change, so the vertical gap and insets are looked up again against the
     * renamed container.
     */
    private PropertyChangeListener propertyListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            String name = evt.getPropertyName();
            if ("name".equals(name)) {
            	container.setLayout(createDefaultLayout());
            	container.setBorder(createContainerBorder());
            }
        }
    };


	/**
	 * Returns a new instance of {@link TaskPaneContainerUI}.
	 * 
	 * @param c the component
	 * @return a new instance of {@link TaskPaneContainerUI}
	 */
    public static ComponentUI createUI(JComponent c) {
        return new TaskPaneContainerUI();
    }

    @Override
    public void installUI(JComponent c) {
    	super.installUI(c);

    	container = (JXTaskPaneContainer)c;
    	container.setBorder(createContainerBorder());
    	container.setOpaque(SyntheticaLookAndFeel.getBoolean("TaskPaneContainer.opaque", c, true));
        // Only a background that is unset or came from UI defaults is replaced, so a color set by
        // application code is kept.
        if(container.getBackground() == null || container.getBackground() instanceof ColorUIResource)
        	container.setBackground(UIManager.getColor("TaskPaneContainer.background"));
        useGradient = UIManager.getBoolean("TaskPaneContainer.useGradient");
        // The gradient colors are read only when the flag is on; paint checks the same flag before
        // using them.
        if(useGradient){
            gradientStart = UIManager.getColor("TaskPaneContainer.backgroundGradientStart");
            gradientEnd = UIManager.getColor("TaskPaneContainer.backgroundGradientEnd");
        }

        // Must come after container is assigned above, because installListeners adds the listener
        // to that field.
        installListeners();
    }

    @Override
    public void uninstallUI(JComponent c) {
    	super.uninstallUI(c);
    	
    	// Runs after super.uninstallUI and still uses the container stored at install time to
    	// remove the listener.
    	uninstallListeners();
    }

    protected void installListeners(){
    	container.addPropertyChangeListener(propertyListener);
    }
    
    protected void uninstallListeners(){
    	container.removePropertyChangeListener(propertyListener);
    }

    /**
     * Does nothing.
     */
    @Override
	protected void installDefaults() {
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        if(useGradient){
            Graphics2D g2 = (Graphics2D)g;
            Paint old = g2.getPaint();
            // The gradient runs top to bottom, from gradientStart at y 0 to gradientEnd at the
            // component's height, with no horizontal change.
            GradientPaint gradient = new GradientPaint(0, 0, gradientStart, 0,
                c.getHeight(), gradientEnd);
            g2.setPaint(gradient);
            g2.fillRect(0, 0, c.getWidth(), c.getHeight());
            // Restores the previous paint so that later drawing on this Graphics is not filled
            // with the gradient.
            g2.setPaint(old);
        }
        // Runs on every paint, including when a gradient was drawn, so whatever the painter draws
        // lies on top of it.
        TaskPanePainter.getInstance().paintTaskPaneContainerBackground(c, new SyntheticaState(), g, 0, 0, c.getWidth(), c.getHeight());
    }

    @Override
    protected LayoutManager createDefaultLayout() {
    	// The vertical gap between panes is 14 when no Synthetica value is found.
    	return new VerticalLayoutUIResource(SyntheticaLookAndFeel.getInt("Synthetica.taskPane.container.verticalGap", taskPane, 14));
    }

    private Border createContainerBorder() {
    	// The default is 10 at the top, left and right and 0 at the bottom, wrapped in an empty
    	// border.
    	Insets ins = SyntheticaLookAndFeel.getInsets("Synthetica.taskPane.container.insets", container, new Insets(10, 10, 0, 10), true);
    	return SyntheticaLookAndFeel.getInstance().createEmptyBorder(ins, false);
	}
}
