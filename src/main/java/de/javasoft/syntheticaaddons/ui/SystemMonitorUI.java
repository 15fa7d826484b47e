/*
 * Paints a SystemMonitor panel through the Synthetica system monitor painter and sets up its
 * colours, border and caption area. installUI fills the colours, border and per-collector model
 * colours from Synthetica keys where the current value is null or a UIResource. It then gives the
 * panel a BorderLayout with a caption panel at SOUTH, creating one when the monitor supplies none.
 * paint leaves out the caption height and the border insets, and draws background, foreground and
 * spotlight in that order over the same area.
 */
package de.javasoft.syntheticaaddons.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.syntheticaaddons.SystemMonitor;
import de.javasoft.syntheticaaddons.systemmonitor.CollectorFactory;
import de.javasoft.syntheticaaddons.systemmonitor.SystemMonitorModel;
import de.javasoft.syntheticaaddons.ui.painter.SystemMonitorPainter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.PanelUI;
import javax.swing.plaf.UIResource;

public class SystemMonitorUI extends PanelUI {

	@Override
	public void paint(Graphics g, JComponent c) {
		// Example: a 200x120 monitor with a 20-pixel caption and insets of 2 on each side gives x
		// 2, y 2, w 196, h 96.
		int x=0, y=0, w=c.getWidth(), height = ((SystemMonitor)c).getCaptionPanel() == null?0:((SystemMonitor)c).getCaptionPanel().getHeight(), h = c.getHeight()-height;
		if ( c.getBorder() != null ) {
			Insets insets = c.getBorder().getBorderInsets( c );
			x = insets.left;
			y = insets.top;
			w -= ( insets.left + insets.right );
			h -= ( insets.top + insets.bottom );
		}
		
		// One state object is shared by all three painting passes.
		SyntheticaState state = new SyntheticaState();
		SystemMonitorPainter.getInstance().paintSystemMonitorBackground(c, state, g, x, y, w, h);
		SystemMonitorPainter.getInstance().paintSystemMonitorForeground(c, state, g, x, y, w, h);
		SystemMonitorPainter.getInstance().paintSystemMonitorSpotlight(c, state, g, x, y, w, h);
	}
	
	public static PanelUI createUI(JComponent c){
		return new SystemMonitorUI();
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		installDefaults(c);
		
		JPanel southPanel = ((SystemMonitor)c).getCaptionPanel();
		if (southPanel==null){
			// updateUI copies the monitor's background and turns opacity on through
			// super.setOpaque, because this panel's own setOpaque ignores every call, so the panel
			// stays opaque.
			southPanel = new JPanel(new GridBagLayout()){
				private static final long serialVersionUID = -4306816688362297522L;

				@Override
				public void updateUI() {
					super.updateUI();
					setBackground(c.getBackground());
					super.setOpaque(true);
				}
				
				@Override
				public void setOpaque(boolean opaque) {
				}
				
			};
			southPanel.setName("SystemMonitor.CaptionPanel");
		}
		// The layout is replaced on every install, so any layout the monitor had before is
		// discarded.
		c.setLayout(new BorderLayout());
		c.add(southPanel, BorderLayout.SOUTH);
	}

	@Override
	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
		uninstallDefaults(c);
	}

	protected void installDefaults(JComponent c){
		SystemMonitor sm = (SystemMonitor)c;
		if (sm.getForeground()==null || sm.getForeground() instanceof UIResource)
			sm.setForeground(SyntheticaLookAndFeel.getColor("Synthetica.systemMonitor.foreground.color", sm));
		if (sm.getBackground()==null || sm.getBackground() instanceof UIResource)
			sm.setBackground(SyntheticaLookAndFeel.getColor("Synthetica.systemMonitor.background.color", sm));
		if (sm.getGridColor()==null || sm.getGridColor() instanceof UIResource)
			sm.setGridColor(SyntheticaLookAndFeel.getColor("Synthetica.systemMonitor.grid.color", sm));
		if (sm.getBorder()==null || sm.getBorder() instanceof UIResource){
			sm.setBorder(new BorderUIResource(new Border(){
				@Override
				public void paintBorder(Component c, Graphics g, int x, int y,
						int width, int height) {
					SystemMonitorPainter.getInstance().paintSystemMonitorBorder((JComponent)c, new SyntheticaState(), g, x, y, width, height);
				}

				@Override
				public Insets getBorderInsets(Component c) {
					return SyntheticaLookAndFeel.getInsets("Synthetica.systemMonitor.border.insets", c, false, true);
				}

				@Override
				public boolean isBorderOpaque() {
					return false;
				}
			}));
		}
		SystemMonitorModel model = sm.getModel();
		if (model!=null){
			// {id} is replaced by each collector's id, giving one colour key per collector.
			String UIManagerKey = "Synthetica.systemMonitor.{id}.color";
			for(CollectorFactory.CollectorID id:CollectorFactory.CollectorID.values()){
				if (model.getColor(id.id)==null || model.getColor(id.id) instanceof UIResource)
					model.setColor(id.id, SyntheticaLookAndFeel.getColor(UIManagerKey.replace("{id}", id.id), sm));
			}
		}
		// installProperty leaves opacity alone if the client has set it explicitly.
		LookAndFeel.installProperty(c, "opaque", Boolean.FALSE);
	}
	
	protected void uninstallDefaults(JComponent c){
		
	}
}
