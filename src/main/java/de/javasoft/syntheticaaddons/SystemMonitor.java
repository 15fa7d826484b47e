package de.javasoft.syntheticaaddons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.systemmonitor.Collector;
import de.javasoft.syntheticaaddons.systemmonitor.ModelChangedEvent;
import de.javasoft.syntheticaaddons.systemmonitor.ModelChangedListener;
import de.javasoft.syntheticaaddons.systemmonitor.SystemMonitorModel;
import de.javasoft.syntheticaaddons.ui.SystemMonitorUI;
import de.javasoft.syntheticaaddons.ui.addons.SystemMonitorAddon;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * A monitor which shows values in a graphic
 * chart. The values are taken from a <tt>SystemMonitorModel</tt>
 * that is set via the {@link #setModel(SystemMonitorModel)} method.
 */
public class SystemMonitor extends JPanel implements ModelChangedListener {
	private static final long serialVersionUID = 4415684173640314897L;

	static {
		// Registering the addon when the class loads makes the UI delegate available before any
		// constructor calls updateUI().
		SyntheticaAddons.contribute(new SystemMonitorAddon());
	}

	/**
	 * the UIClass ID.
	 *
	 * @see JComponent#getUIClassID
	 * @see UIDefaults#getUI
	 */
	public static final String uiClassID = "SystemMonitorUI";
	private boolean autoStop = false;
	private SystemMonitorModel model = null;
	private RepaintThread repaintThread = null;
	private Color gridColor = null;
	private Integer gridSize = null;
	private Integer gradientStartAlpha = null;
	private Integer gradientEndAlpha = null;
	private boolean spotlightEnabled = true;
	private int refreshTime = 1000;
	private int collectorBufferSize = 400;
	private int collectorDelay = 500;
	private LinkedHashMap<String, JLabel> valueLabels = new LinkedHashMap<String, JLabel>();
	private HashMap<String, String> popupMenuCaptions = new HashMap<String, String>();
	private Integer popupMonitorGridSize = 0;
	/**
	 * The 300x150 default popup size is scaled by the look and feel so it keeps its proportion on
	 * scaled displays.
	 */
	private int popupMonitorWidth = SyntheticaLookAndFeel.getInstance().scaleInteger(300);
	private int popupMonitorHeight = SyntheticaLookAndFeel.getInstance().scaleInteger(150);

	/**
	 * Creates a new <tt>SystemMonitor</tt> instance. The <tt>SystemMonitor</tt> will
	 * be stopped, if the component is removed from it's parent container. If you prefer no
	 * auto stop, use {@link #SystemMonitor(boolean)}
	 */
	public SystemMonitor() {
		this(true);
	}

	/**
	 * Creates a new <tt>SystemMonitor</tt> instance.
	 *
	 * @param autoStop If set to <tt>true</tt> the <tt>SystemMonitor</tt> will be stopped, if the
	 *                 component is removed from it's parent container
	 */
	public SystemMonitor(boolean autoStop) {
		this.autoStop = autoStop;
		setModel(new SystemMonitorModel());
		// This value is copied once, so later setGridSize() calls do not change the popup grid
		// size.
		setPopupMonitorGridSize(getGridSize());
		addAncestorListener(new MonitorAncestorListener());

		JPopupMenu popupMenu = new JPopupMenu();
		popupMenu.addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// The items are rebuilt on every showing so they match the model's current ids and
				// visibility.
				initPopupMenu((JPopupMenu) e.getSource());
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});

		setComponentPopupMenu(popupMenu);

		// Mouse events are enabled so they reach processMouseEvent even when no mouse listener is
		// registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		// This runs after the popup menu is set so that updateUI() also refreshes the menu.
		updateUI();
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	@Override
	public void updateUI() {
		setUI(LookAndFeelAddons.getUI(this, SystemMonitorUI.class));
		// The component popup menu is not a child of this panel, so it is refreshed here.
		if (getComponentPopupMenu() != null) {
			getComponentPopupMenu().updateUI();
		}
	}

	/**
	 * Adds a <tt>Collector</tt> to monitor a new value.
	 *
	 * @param id        Identifer for the collector
	 * @param collector The collector itself
	 */
	public void addCollector(String id, Collector collector) {
		// Uses the default delay of 500 ms and, through the next overload, the default buffer of
		// 400 values.
		addCollector(id, collectorDelay, collector);
	}

	/**
	 * Adds a <tt>Collector</tt> to monitor a new value
	 *
	 * @param id        Identifer for the collector
	 * @param delay     The delay in msec between the collection attempts
	 * @param collector The collector itself
	 */
	public void addCollector(String id, int delay, Collector collector) {
		addCollector(id, collectorBufferSize, delay, collector);
	}

	/**
	 * Adds a <tt>Collector</tt> to monitor a new value
	 *
	 * @param id        Identifer for the collector
	 * @param bufferSize The size of the buffer where values are stored in the model
	 * @param delay     The delay in msec between the collection attempts
	 * @param collector The collector itself
	 */
	public void addCollector(String id, int bufferSize, int delay, Collector collector) {
		model.addCollector(id, bufferSize, delay, collector);
	}

	/**
	 * Stops the repaint thread and removes all collectors from the model.
	 * To add a new collector, call {@link #addCollector(String, Collector)}
	 * or one of the other <tt>addCollector</tt> methods.
	 */
	public void stop() {
		stopRepaintThread();
		// All collectors are removed, so a restart needs addCollector() calls again.
		model.removeAll();
	}

	/**
	 * Stops the <tt>SystemMonitor's</tt> thread. Use this method if you just want to
	 * stop the ui
	 *
	 * @see #stop()
	 */
	public void stopRepaintThread() {
		if (repaintThread != null) {
			// The thread is only interrupted; it ends after its current cycle. A new one starts when
			// the monitor is added again.
			repaintThread.interrupt();
			repaintThread = null;
		}
	}

	protected void initPopupMenu(JPopupMenu popupMenu) {
		// This drops the items from the previous showing before the current ids are added.
		popupMenu.removeAll();

		for (String id : getModel().getIds()) {
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(new VisibilityAction(id));
			item.setSelected(getVisible(id));
			popupMenu.add(item);
		}
	}

	/**
	 * Sets the popup menu caption that is used for a color identifier
	 *
	 * @param id The identifier for the color
	 * @param caption The caption for the popup item
	 */
	public void setPopupMenuCaption(String id, String caption) {
		popupMenuCaptions.put(id, caption);
	}

	/**
	 * Returns the map which contains the popup menu captions
	 * @return the map
	 */
	public Map<String, String> getPopupMenuCaptions() {
		return popupMenuCaptions;
	}

	/**
	 * Returns the panel where the captions are added
	 * @return The panel
	 * @see #addCaption(String, String, String, boolean)
	 */
	public JPanel getCaptionPanel() {
		// A caption panel exists only with a BorderLayout whose SOUTH component is a JPanel;
		// otherwise this returns null.
		if (!(getLayout() instanceof BorderLayout)) {
			return null;
		}

		return (JPanel) ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.SOUTH);
	}

	/**
	 * Adds a caption to the bottom panel
	 *
	 * @param id         The color id
	 * @param caption    The caption text
	 * @param format     The format of the value label, may contain <tt>{value}</tt>,
	 *                   <tt>{maxValue}</tt> and <tt>{percentValue}</tt>
	 * @param popupOnly  If set to <tt>true</tt> the labels are not added to the caption panel
	 */
	public void addCaption(final String id, String caption, String format, boolean popupOnly) {
		// Unless popupOnly is true, this panel must not be null.
		JPanel panel = getCaptionPanel();
		boolean visible = getVisible(id);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		// Each caption takes the next grid row, so the third caption added goes to row 2. A
		// repeated id replaces its map entry, so the row count does not grow.
		gbc.gridy = valueLabels.size();
		gbc.weightx = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;

		JLabel captionLabel = new JLabel(caption) {
			private static final long serialVersionUID = -4720079886913206351L;

			@Override
			public void updateUI() {
				super.updateUI();
				// The colour for the id is re-applied after a look and feel change; without one
				// the monitor's foreground is used.
				Color foreground = getColor(id) == null ? SystemMonitor.this.getForeground() : getColor(id);
				setForeground(foreground);
			}
		};

		captionLabel.setVisible(visible);

		if (!popupOnly) {
			panel.add(captionLabel, gbc);
		}

		gbc.gridx = 1;
		gbc.weightx = 1;

		JLabel valueLabel = new JLabel() {
			private static final long serialVersionUID = 8576091583872363920L;

			@Override
			public void updateUI() {
				super.updateUI();
				Color foreground = getColor(id) == null ? SystemMonitor.this.getForeground() : getColor(id);
				setForeground(foreground);
			}
		};

		valueLabel.setVisible(visible);
		// These properties let MonitorPopup rebuild the caption and let modelChanged() reach the
		// caption label.
		valueLabel.putClientProperty("id", id);
		valueLabel.putClientProperty("caption", caption);
		valueLabel.putClientProperty("format", format);
		valueLabel.putClientProperty("popupOnly", popupOnly);
		valueLabel.putClientProperty("captionLabel", captionLabel);

		valueLabels.put(id, valueLabel);

		if (!popupOnly) {
			panel.add(valueLabel, gbc);
		}
	}

	/**
	 * Sets the refresh time in msec. The default value is 1000. The repainting of the graphic
	 * and the labels is done by a thread which refreshes the ui periodically.
	 * @param time The time in msec
	 */
	public void setRefreshTime(int time) {
		refreshTime = time;
	}

	/**
	 * Returns the refresh time in msec
	 * @return The time in msec
	 */
	public int getRefreshTime() {
		return refreshTime;
	}

	/**
	 * Sets the model to be used for the monitoring
	 *
	 * @param model The model that gives the monitor the data to be shown
	 */
	public void setModel(SystemMonitorModel model) {
		this.model = model;
		if (model != null) {
			model.addModelChangedListener(this);
		}
	}

	/**
	 * Return the used model for this monitor
	 *
	 * @return The model
	 */
	public SystemMonitorModel getModel() {
		return model;
	}

	/**
	 * Controls the visibility of a monitor value
	 *
	 * @param id      The identifier of the value
	 * @param visible If set to <tt>true</tt> the value will be visible
	 */
	public void setVisible(String id, boolean visible) {
		getModel().setVisible(id, visible);
	}

	/**
	 * Returns whether a monitor value is visible or not
	 *
	 * @param id The identifer
	 * @return <tt>true</tt> if the values should be shown
	 */
	public boolean getVisible(String id) {
		return getModel().getVisible(id);
	}

	/**
	 * Returns whether a monitor value is visible or not
	 *
	 * @param id The identifer
	 * @return <tt>true</tt> if the values should be shown
	 */
	public boolean isVisible(String id) {
		return getVisible(id);
	}

	/**
	 * Sets the color for an identifer.
	 *
	 * @param id    The identifier
	 * @param color The color to be used to show all values of the same identifer
	 */
	public void setColor(String id, Color color) {
		if (getModel() != null) {
			getModel().setColor(id, color);
		}
	}

	/**
	 * Returns the color to be used for all values of the same identifer
	 *
	 * @param id The identifier
	 * @return The color
	 */
	public Color getColor(String id) {
		if (getModel() != null) {
			return getModel().getColor(id);
		}

		return null;
	}

	/**
	 * Sets the color for grid
	 *
	 * @param color The color
	 */
	public void setGridColor(Color color) {
		gridColor = color;
	}

	/**
	 * Returns the color of the grid
	 *
	 * @return The color
	 */
	public Color getGridColor() {
		return gridColor;
	}

	/**
	 * Sets the grid size.
	 *
	 * @param size The edgelength of the quadratic grid squares
	 */
	public void setGridSize(Integer size) {
		gridSize = size;
	}

	/**
	 * Returns the grid size
	 *
	 * @return The edgelength of the quadratic grid squares
	 * @see #setGridSize(Integer)
	 */
	public Integer getGridSize() {
		return gridSize;
	}

	/**
	 * Sets the start alpha.
	 *
	 * @param alpha The alpha that is used to fill the area under the value graph
	 */
	public void setGradientStartAlpha(Integer alpha) {
		gradientStartAlpha = alpha;
	}

	/**
	 * Returns the alpha that is used to fill the area under the value graph
	 *
	 * @return The alpha
	 */
	public Integer getGradientStartAlpha() {
		return gradientStartAlpha;
	}

	/**
	 * Sets the end alpha. The area under the value graph
	 * will be filled with a gradient.
	 *
	 * @param alpha The alpha value
	 */
	public void setGradientEndAlpha(Integer alpha) {
		gradientEndAlpha = alpha;
	}

	/**
	 * Returns the alpha of the gradient end, to fill the area under the value
	 * graph
	 *
	 * @return The alpha
	 */
	public Integer getGradientEndAlpha() {
		return gradientEndAlpha;
	}

	/**
	 * Toggles the spotlight effect
	 * @param value <tt>true</tt> to enable the spotlight
	 * @see #isSpotlightEnabled()
	 */
	public void setSpotlightEnabled(boolean value) {
		spotlightEnabled = value;
	}

	/**
	 * Returns whether the value point has a spotlight effect
	 *
	 * @return <tt>true</tt> if the spotlight effect is enabled
	 */
	public boolean getSpotlightEnabled() {
		return spotlightEnabled;
	}

	/**
	 * Returns whether the value point has a spotlight effect
	 *
	 * @return <tt>true</tt> if the spotlight effect is enabled
	 */
	public boolean isSpotlightEnabled() {
		return getSpotlightEnabled();
	}

	/**
	 * Returns a map containing all labels that have been created by the {@link #addCaption(String, String, String, boolean)}
	 * @return A map with all value labels
	 */
	public Map<String, JLabel> getValueLabels() {
		return valueLabels;
	}

	/**
	 * Sets whether a popup appears on mouse over
	 * @param value <tt>true</tt> enables the popup
	 */
	public void setPopupEnabled(boolean value) {
		if (value) {
			// A non-null tooltip text is the on/off flag; createToolTip() supplies the monitor
			// popup and ignores the text.
			setToolTipText(" ");
		} else {
			setToolTipText(null);
		}
	}

	/**
	 * Returns whether a popup monitor appears on mouse over
	 *
	 * @return <tt>true</tt> if the popup is enabled
	 */
	public boolean getPopupEnabled() {
		// The state is read from the tooltip text, so any setToolTipText() call changes it too.
		if (getToolTipText() != null) {
			return true;
		}

		return false;
	}

	/**
	 * Returns whether a popup monitor appears on mouse over
	 *
	 * @return <tt>true</tt> if the popup is enabled
	 */
	public boolean isPopupEnabled() {
		return getPopupEnabled();
	}

	/**
	 * Sets the size of the monitor popup
	 * @param d The size
	 * @see #setPopupEnabled(boolean)
	 */
	public void setPopupMonitorSize(Dimension d) {
		// d must not be null.
		popupMonitorWidth = d.width;
		popupMonitorHeight = d.height;
	}

	/**
	 * Returns size of the monitor popup
	 * @return The size
	 */
	public Dimension getPopupMonitorSize() {
		return new Dimension(popupMonitorWidth, popupMonitorHeight);
	}

	/**
	 * Sets the grid size of the monitor popup
	 * @param size The size
	 * @see #setPopupEnabled(boolean)
	 */
	public void setPopupMonitorGridSize(Integer size) {
		popupMonitorGridSize = size;
	}

	/**
	 * Returns grid size of the monitor popup
	 * @return The grid size
	 */
	public int getPopupMonitorGridSize() {
		// null: the popup monitor uses the look-and-feel grid size
		return popupMonitorGridSize != null ? popupMonitorGridSize : SyntheticaLookAndFeel.getInt("Synthetica.systemMonitor.grid.size", this);
	}

	@Override
	public void modelChanged(ModelChangedEvent<?> evt) {
		final JLabel label = getValueLabels().get(evt.getId());
		// Only ids with a caption react to model events.
		if (label == null) {
			return;
		}

		Object value = evt.getValue();

		switch (evt.getType()) {
			// The value is a Boolean for visibility events.
			case ModelChangedEvent.VISIBILITY_TYPE:
				label.setVisible((Boolean) value);
				((JLabel) label.getClientProperty("captionLabel")).setVisible((Boolean) value);
				repaint();
				break;
			case ModelChangedEvent.COLOR_TYPE:
				// The value is a Color for colour events.
				Color color = (Color) value;
				label.setForeground(color);
				((JLabel) label.getClientProperty("captionLabel")).setForeground(color);
				repaint();
				break;
		}
	}

	@Override
	public JToolTip createToolTip() {
		return new MonitorPopup(this);
	}

	protected SystemMonitor createPopupMonitor() {
		// The default constructor gives the popup autoStop and its own model; the shared model
		// replaces that model below.
		SystemMonitor monitor = new SystemMonitor();
		// The popup monitor registers as a listener on the shared model; ancestorRemoved() removes
		// it again when the tooltip closes.
		monitor.setModel(getModel());

		monitor.setPreferredSize(new Dimension(popupMonitorWidth, popupMonitorHeight));
		monitor.setGridSize(popupMonitorGridSize);

		return monitor;
	}

	/**
	 * This class is the thread doing the repainting of the monitor. The repainting
	 * is started on the ancestorAdded event and will be stopped, if the component
	 * is removed from it's parent.
	 */
	private class RepaintThread extends Thread {
		{
			// Daemon status keeps the thread from holding the JVM open. The thread starts as soon
			// as it is constructed.
			setDaemon(true);
			setName("SystemMonitor RepaintThread " + refreshTime);
			start();
		}

		private void updateLabels() {
			for (String id : valueLabels.keySet()) {
				// a stop removed the collectors; their captions wait for new ones
				if (model.getIds().contains(id))
					updateLabel(id);
			}
		}

		private void updateLabel(String id) {
			final JLabel label = valueLabels.get(id);
			String format = (String) label.getClientProperty("format");
			// Placeholders become positional format indices. For example, "%{value}.0f of
			// %{maxValue}.0f" becomes "%1$.0f of %2$.0f", so the format must supply the leading %.
			final String fformat = format.replace("{value}", "1$").replace("{maxValue}", "2$").replace("{percentValue}",
					"3$");

			// Values are read on this thread and captured, and the label text is set on the event
			// dispatch thread.
			final double lastValue = model.getLastValue(id);
			final double lastMaxValue = model.getLastMaxValue(id);

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					label.setText(String.format(fformat, lastValue, lastMaxValue, (lastValue / lastMaxValue) * 100));
				}
			});
		}

		@Override
		public void run() {
			while (!isInterrupted()) {
				try {
					// repaint() only queues a request, so it may be called off the event dispatch
					// thread.
					repaint();
					updateLabels();
					// refreshTime is read on every cycle, so setRefreshTime() takes effect at the
					// next sleep.
					Thread.sleep(refreshTime);
				}
				catch (InterruptedException ignore) {
					// Catching the exception clears the interrupt flag, so it is set again here to
					// end the loop.
					interrupt();
				}
			}
		}
	}

	private class MonitorAncestorListener implements AncestorListener {
		private boolean moved = false;
		private boolean added = false;

		@Override
		public void ancestorAdded(AncestorEvent evt) {
			added = true;
			// At most one repaint thread is created per monitor.
			if (repaintThread == null) {
				// an auto-stop removed the monitor from its model's listeners
				getModel().removeModelChangedListener(SystemMonitor.this);
				getModel().addModelChangedListener(SystemMonitor.this);
				repaintThread = new RepaintThread();
			}
		}

		@Override
		public void ancestorRemoved(AncestorEvent evt) {
			// Without autoStop the monitor keeps running after removal.
			if (!autoStop) {
				return;
			}

			// The flags are reset so the delayed check below sees only events after this removal.
			added = false;
			moved = false;

			SystemMonitor monitor = (SystemMonitor) evt.getSource();
			// A tooltip popup monitor is stopped at once so the shared model does not keep
			// notifying it.
			if (monitor.getParent() instanceof MonitorPopup) {
				// A tooltip popup is removed, make sure the model changed listener is removed
				monitor.getModel().removeModelChangedListener(monitor);
				monitor.stopRepaintThread();
			}
			else {
				Container parent = evt.getAncestorParent();
				// Switching tabs removes the ancestor, so the monitor keeps running there.
				if (parent instanceof JTabbedPane) {
					// Inside a JTabbedPane the monitor is not stopped
				}
				else {
					// A one-second grace period lets a reparented monitor be re-added or moved
					// without being stopped.
					Thread t = new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(1000);
							}
							catch (InterruptedException e) {
							}

							if (!added && !moved) {
								// Only stop the monitor, if it's not moved and not added again
								getModel().removeModelChangedListener(SystemMonitor.this);
								SystemMonitor.this.stop();
							}
						}
					};

					t.setDaemon(true);
					t.start();
				}
			}
		}

		@Override
		public void ancestorMoved(AncestorEvent evt) {
			moved = true;
		}
	}

	/**
	 * The popup monitor that is shown if the mouse enters the monitor component
	 */
	public class MonitorPopup extends JToolTip {
		private static final long serialVersionUID = -3047512396032229021L;

		public MonitorPopup(SystemMonitor parent) {
			setName("SystemMonitor.monitorPopup");

			SystemMonitor popupMonitor = createPopupMonitor();

			// The ids come from the parent, so captions are copied only when createPopupMonitor()
			// keeps the shared model.
			if (popupMonitor.getModel() == parent.getModel()) {
				// Only if the monitors have the same model
				for (JLabel label : parent.getValueLabels().values()) {
					String id = (String) label.getClientProperty("id");
					String caption = (String) label.getClientProperty("caption");
					String format = (String) label.getClientProperty("format");
					popupMonitor.addCaption(id, caption, format, false);
					// A null caption makes VisibilityAction fall back to the id.
					popupMonitor.setPopupMenuCaption(id, popupMenuCaptions.get(id));
				}
			}

			setLayout(new BorderLayout());
			add(popupMonitor);
		}

		@Override
		public Dimension getPreferredSize() {
			// The size comes from the popup monitor's preferred size rather than from tooltip
			// text.
			return getLayout().preferredLayoutSize(this);
		}

		@Override
		public void setTipText(String tipText) {
		}

		/**
		 * @see JComponent#isManagingFocus
		 */
		@Override
		public boolean isManagingFocus() {
			return true;
		}

		/**
		 * @see JComponent#isFocusTraversable
		 */
		@Override
		public boolean isFocusTraversable() {
			return false;
		}
	}

	private class VisibilityAction extends AbstractAction {
		private static final long serialVersionUID = 3588456282246735885L;
		private String id = null;

		public VisibilityAction(String id) {
			this.id = id;
			// Without a popup caption the raw id names the menu item.
			String caption = popupMenuCaptions.get(id) == null ? id : popupMenuCaptions.get(id);
			putValue(Action.NAME, caption);
			putValue(Action.SMALL_ICON, new Icon() {
				@Override
				public void paintIcon(Component c, Graphics g, int x, int y) {
					Color oldColor = g.getColor();
					// getColor(), getForeground() and getBackground() here are the monitor's, not
					// the menu item's.
					Color color = getColor(id);

					if (color == null) {
						color = getForeground();
					}

					g.setColor(getBackground());
					// The icon is 16x8: a background fill, a coloured outline, then the colour at
					// alpha 128 of 255 over it.
					g.fillRect(x, y, getIconWidth() - 1, getIconHeight() - 1);

					g.setColor(color);
					g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
					color = new Color(color.getRed(), color.getGreen(), color.getBlue(), 128);
					g.setColor(color);
					g.fillRect(x, y, getIconWidth() - 1, getIconHeight() - 1);

					g.setColor(oldColor);
				}

				@Override
				public int getIconWidth() {
					return 16;
				}

				@Override
				public int getIconHeight() {
					return 8;
				}
			});
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			JCheckBoxMenuItem item = (JCheckBoxMenuItem) evt.getSource();
			// The model then fires a visibility event, which hides or shows the labels and
			// repaints.
			setVisible(id, item.isSelected());
		}
	}
}
