package de.javasoft.switchbutton.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.switchbutton.JYSwitchButton;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * The base UI class for the {@link JYSwitchButton} component.
 * 
 * @see JYSwitchButtonUI
 */
public class BasicJYSwitchButtonUI extends JYSwitchButtonUI {
	
	/** the property-change listener */
	private PropertyChangeListener propertyChangeListener;
	
	/**
	 * Returns the UI for the specified toggle button.
	 * 
	 * @param c
	 *            toggle button
	 * @return the UI for the toggle button
	 */
	@SuppressWarnings("unused")
	public static ComponentUI createUI (JComponent c) {
		// A new instance per button, since each one keeps the listener it installed on that
		// button.
		return new BasicJYSwitchButtonUI();
	}
	
	/**
	 * Overridden to install the switch components and the defaults.
	 * 
	 * @see javax.swing.plaf.ComponentUI#installUI(javax.swing.JComponent)
	 */
	@Override
    public void installUI (JComponent c) {
        // Order matters. super.installUI runs installDefaults(AbstractButton), which sets the
        // BorderLayout, and installListeners. The panel needs that layout, and the JComponent
        // overload of installDefaults reads the labels through getSwitch.
        super.installUI(c);
        installComponents(c);
        installDefaults(c);
    }
    
	/**
	 * Overridden to remove and uninstall all components.
	 * 
     * @see javax.swing.plaf.basic.BasicCheckBoxUI#uninstallUI(javax.swing.JComponent)
	 */
    @Override
    public void uninstallUI (JComponent c) {
        super.uninstallUI(c);
        // Runs after super.uninstallUI has removed the listener. removeAll also drops any children
        // the application added.
        uninstallComponents(c);
    }
    
	/**
	 * Overridden to add {@link BorderLayout} layout manager.
	 * 
     * @see javax.swing.plaf.basic.BasicButtonUI#installDefaults(javax.swing.AbstractButton)
	 */
    @Override
    protected void installDefaults (AbstractButton b) {
        super.installDefaults(b);
		LookAndFeel.installProperty(b, "rolloverEnabled", Boolean.TRUE);
        // Required by getSwitch and by JYSwitchButton.getIconTextGap; the button's setLayout
        // accepts nothing else.
        b.setLayout(new BorderLayout());
    }

	/**
	 * Overridden to add the property-change listener.
	 * 
     * @see javax.swing.plaf.basic.BasicButtonUI#installListeners(javax.swing.AbstractButton)
	 */
	@Override
    protected void installListeners (AbstractButton b) {
        super.installListeners(b);
		propertyChangeListener = createPropertyChangeListener();
        b.addPropertyChangeListener(propertyChangeListener);
	}
	
	/**
	 * Installs the default settings. 
	 */
	protected void installDefaults (JComponent c) {
		JYSwitchButton b = (JYSwitchButton)c;
		
		JLabel onLabel = getSwitch(b, true);
		JLabel offLabel = getSwitch(b, false);
		
        // -- defaults ----------------------------------------------------//
        b.setOpaque(SyntheticaLookAndFeel.getBoolean("JYSwitchButton.opaque", b));
		// Only a border the UI installed is replaced; a border set by the application stays.
		if(b.getBorder() == null || b.getBorder() instanceof UIResource) {
			b.setBorder(WidgetUtils.createOrientationAwareEmptyBorder(SyntheticaLookAndFeel.getInsets("JYSwitchButton.insets", c, new Insets(4, 4, 4, 4), true), true));
		}
		// For each setting, a value still flagged as a UI resource is reloaded from the look and
		// feel and stored with isUIResource true. The label is then left to the property-change
		// listener. A user value passes through no setter here, so it is copied to the label
		// directly.
		if(b.onForegroundIsUIResource()) {
			// new Color(int) ignores the top byte, so this default is opaque white and the off
			// default below is opaque black.
			Color color = SyntheticaLookAndFeel.getColor("JYSwitchButton.switch.onForeground", b, new Color(0x00FFFFFF));
			b.setOnForeground(color, true);
		} else {
			onLabel.setForeground(getSwitchForeground(b, true));
		}
		if(b.onTextIsUIResource()) {
			String text = SyntheticaLookAndFeel.getString("JYSwitchButton.switch.onText", b);
			b.setOnText(text, true);
		} else {
			onLabel.setText(b.getOnText());
		}
		if(b.onFontSizeIsUIResource()) {
			int size = SyntheticaLookAndFeel.getInt("JYSwitchButton.switch.onFontSize", b, SyntheticaLookAndFeel.getFontSize());
			// A size of 0 falls back to the button font size minus one, e.g. 12 becomes 11.
			if(size == 0) size = b.getFont().getSize()-1;
			b.setOnFontSize(size, true);
		} else {
			onLabel.setFont(new Font(SyntheticaLookAndFeel.getFontName(), b.getOnFontStyle(), b.getOnFontSize()));	
		}
		if(b.onFontStyleIsUIResource()) {
			int style = SyntheticaLookAndFeel.getInt("JYSwitchButton.switch.onFontStyle", b, Font.PLAIN);
			b.setOnFontStyle(style, true);
		} else {
			onLabel.setFont(new Font(SyntheticaLookAndFeel.getFontName(), b.getOnFontStyle(), b.getOnFontSize()));	
		}
		if(b.offForegroundIsUIResource()) {
			Color color = SyntheticaLookAndFeel.getColor("JYSwitchButton.switch.offForeground", b, new Color(0x00000000));
			b.setOffForeground(color, true);
		} else {
			offLabel.setForeground(getSwitchForeground(b, false));
		}
		if(b.offTextIsUIResource()) {
			String text = SyntheticaLookAndFeel.getString("JYSwitchButton.switch.offText", b);
			b.setOffText(text, true);
		} else {
			offLabel.setText(b.getOffText());
		}
		if(b.offFontSizeIsUIResource()) {
			int size = SyntheticaLookAndFeel.getInt("JYSwitchButton.switch.offFontSize", b, SyntheticaLookAndFeel.getFontSize());
			if(size == 0) size = b.getFont().getSize()-1;
			b.setOffFontSize(size, true);
		} else {
			offLabel.setFont(new Font(SyntheticaLookAndFeel.getFontName(), b.getOffFontStyle(), b.getOffFontSize()));	
		}
		if(b.offFontStyleIsUIResource()) {
			int style = SyntheticaLookAndFeel.getInt("JYSwitchButton.switch.offFontStyle", b, Font.PLAIN);
			b.setOffFontStyle(style, true);
		} else {
			offLabel.setFont(new Font(SyntheticaLookAndFeel.getFontName(), b.getOffFontStyle(), b.getOffFontSize()));	
		}
		if(b.textGapIsUIResource()) {
			int gap = SyntheticaLookAndFeel.getInt("JYSwitchButton.textGap", b, 6, true);
			b.setTextGap(gap, true);
		}
		
        // -- paddings ----------------------------------------------------//
    	Insets onInsets = SyntheticaLookAndFeel.getInsets("JYSwitchButton.switch.onInsets", b, new Insets(1, 6, 1, 6), true);
        getSwitch(b, true).setBorder(WidgetUtils.createOrientationAwareEmptyBorder(onInsets, false));

    	Insets offInsets = SyntheticaLookAndFeel.getInsets("JYSwitchButton.switch.offInsets", b, new Insets(1, 6, 1, 6), true);
        getSwitch(b, false).setBorder(WidgetUtils.createOrientationAwareEmptyBorder(offInsets, false));
 	}

    /**
	 * Overridden to remove the property-change listener.
	 * 
     * @see javax.swing.plaf.basic.BasicButtonUI#uninstallListeners(javax.swing.AbstractButton)
	 */
	@Override
	protected void uninstallListeners (AbstractButton b) {
		super.uninstallListeners(b);
		b.removePropertyChangeListener(propertyChangeListener);
	}

	/**
	 * Create and install the switch component which is the first component.
	 */
    private void installComponents (JComponent c) {
		final AbstractButton b = (AbstractButton)c;
		JPanel p = new JPanel () {
			private static final long serialVersionUID = 5641577238552939577L;

            @Override
            protected void paintComponent (Graphics g) {
            	// Fills the whole panel behind both labels, following the button's selected state.
            	paintSwitchBackground(b, b.isSelected(), g, 0, 0, getWidth(), getHeight());
            }
            @Override
            public boolean hasFocus () {
                // Reports the button's focus, so focus-dependent painting of the switch follows
                // the button; the labels themselves are not focusable.
                Component parent = getParent();
                return parent == null ? false : parent.hasFocus();
            }
		};
        p.setName("JYSwitchButton.SwitchPanel");
		p.setOpaque(false);
		p.setLayout (new BoxLayout (p, BoxLayout.LINE_AXIS));
		// The order is fixed: getSwitch expects the on switch at index 0 and the off switch at
		// index 1.
		p.add(new OnOffSwitch(true));
		p.add(new OnOffSwitch(false));
		c.add(p, BorderLayout.BEFORE_LINE_BEGINS);
	}
	
	/**
	 * Uninstall and remove all components.
	 */
	private void uninstallComponents (JComponent c) {
		c.removeAll();
	}
	
	/** label used for on- and off-switch */
	private class OnOffSwitch extends JPanel {
	    
		private static final long serialVersionUID = -9102350711337593954L;
		/** on-  or off-state JLabel 	*/
		private boolean isOnSwitch;
		
	    public OnOffSwitch(boolean isOnSwitch) {
	        this.isOnSwitch = isOnSwitch;
	        setLayout(new BorderLayout());
			add(createLabel(isOnSwitch));
			setOpaque(false);
	    }
	    	    
	    private JYSwitchButton getSwitchButton() {
	        // Two levels up: first the switch panel, then the button. Valid only while the switch
	        // is installed.
	        return (JYSwitchButton)getParent().getParent();
	    }

	    private JLabel createLabel(final boolean isOnSwitch) {
	        // A single space gives the label a non-zero text height before any on or off text is
	        // set.
	        JLabel l = new JLabel (" ") {

				private static final long serialVersionUID = 4027249822886417331L;

				@Override
	            protected void paintComponent (Graphics g) {
					boolean dynamicForeground = SyntheticaLookAndFeel.getBoolean("JYSwitchButton.switch.dynamicForeground.enabled", getSwitchButton(), false);
			        Color oldForeground = getForeground();
	                // With dynamic foreground, the label takes the foreground of the label for the
	                // current state, e.g. the on-label uses the off-label's color while
	                // unselected. Its own color is restored after painting.
	                if(dynamicForeground) {
	                    setForeground(getSwitch(getSwitchButton(),
	                        isOnSwitch ? getSwitchButton().isSelected() : !getSwitchButton().isSelected()).getForeground());
	                }
	                super.paintComponent(g);
			        boolean onSwitch = OnOffSwitch.this.isOnSwitch;
			        boolean selected = getSwitchButton().isSelected();
					// The label for the current state stays uncovered. The other label has the
					// switch painted after its text, so that text is hidden beneath it.
					if ((onSwitch && selected) || (!onSwitch && !selected)) {
						// no background for pressed on- or off-state 
					} else {
						// paint background
						paintSwitch(getSwitchButton(), selected, g, 0, 0, getWidth(), getHeight());
					}
	                if(dynamicForeground) {
	                    setForeground(oldForeground);
	                }
	            }
	            
	        };
	        l.setHorizontalAlignment(JLabel.CENTER);
	        l.setFocusable(false);
            l.setName(isOnSwitch ? "JYSwitchButton.OnSwitch" : "JYSwitchButton.OffSwitch");
	        return l;
	    }
	    
	    @Override
	    public Dimension getPreferredSize() {
	        JYSwitchButton b = getSwitchButton();
	        // Both halves get the wider label's width, e.g. 30 and 38 give 38 each, so the switch
	        // covers either label completely.
	        int width = Math.max(getSwitch(b, true).getPreferredSize().width, getSwitch(b, false).getPreferredSize().width);
	        return new Dimension(width, super.getPreferredSize().height);
	    }
	    
	}
	
	/**
     * Returns the foreground color of the on- or off-switch, faded when the
     * button is disabled.
	 */
	private Color getSwitchForeground(JYSwitchButton b, boolean onColor) {
		Color color = onColor ? b.getOnForeground() : b.getOffForeground();
		boolean disabledForegroundSupport = SyntheticaLookAndFeel.getBoolean("JYSwitchButton.switch.disabledForegroundSupport.enabled", b, true);
		if(!b.isEnabled() && disabledForegroundSupport) {
			// The default alpha of 128 turns 0xFF336699 into 0x80336699; any alpha the stored
			// color had is discarded.
			int alpha = SyntheticaLookAndFeel.getInt("JYSwitchButton.switch.disabledForegroundAlpha", b, 128);
			// replace the alpha channel by the disabled alpha
			color = new Color(alpha<<24|(0x00FFFFFF & color.getRGB()), true);
		} else {
			// add transparency to foreground if user specifys a not opaque color
			color = new Color(color.getRGB(), color.getAlpha()<255);
		}
		return color;
	}

	/**
	 * Creates a property-change listener for the button which updates the
	 * switch labels when bound properties have changed.
	 * <p>
	 * Subclasses can override and install an extension of
	 * <code>PropertyChangeListener</code>.
	 * 
	 * @return a PropertyChangeListener, never null
	 */
	protected PropertyChangeListener createPropertyChangeListener () {
		return new PropertyChangeListener() {
			public void propertyChange (PropertyChangeEvent evt) {
				JYSwitchButton b = (JYSwitchButton) evt.getSource();
				String name = evt.getPropertyName();
				if("onForeground".equals(name)) {
				    getSwitch(b, true).setForeground(getSwitchForeground(b, true));
				} else if ("onText".equals(name)) {
                    getSwitch(b, true).setText((String)evt.getNewValue());
                } else if("offForeground".equals(name)) {
                    getSwitch(b, false).setForeground(getSwitchForeground(b, false));
                } else if ("offText".equals(name)) {
                    getSwitch(b, false).setText((String)evt.getNewValue());
                } else if ("enabled".equals(name)) {
				    // Both foregrounds depend on isEnabled, so a change of enabled refreshes both
				    // labels.
				    getSwitch(b, true).setForeground(getSwitchForeground(b, true));
				    getSwitch(b, false).setForeground(getSwitchForeground(b, false));
				} else if ("textGap".equals(name)) {
				    b.setIconTextGap((Integer)evt.getNewValue());
				} else if ("onFontSize".equals(name) || "onFontStyle".equals(name)) {
				    int size = b.getOnFontSize();
				    Integer style = b.getOnFontStyle();
				    // A null style falls back to 0, which is Font.PLAIN.
				    Font f = new Font(SyntheticaLookAndFeel.getFontName(), style == null ? Font.PLAIN : style, size);
				    getSwitch(b, true).setFont(f);
				} else if ("offFontSize".equals(name) || "offFontStyle".equals(name)) {
                    int size = b.getOffFontSize();
                    Integer style = b.getOffFontStyle();
                    Font f = new Font(SyntheticaLookAndFeel.getFontName(), style == null ? Font.PLAIN : style, size);
                    getSwitch(b, false).setFont(f);
                }
			}
		};
	}
	
	/**
	 * Returns the on- or off-switch.
	 */
	private JLabel getSwitch (JYSwitchButton b, boolean onState) {
	    // Requires the installed layout and panel. Index 0 holds the on-label and index 1 the
	    // off-label, each the sole child of its OnOffSwitch.
	    Component c = ((BorderLayout)b.getLayout()).getLayoutComponent(BorderLayout.BEFORE_LINE_BEGINS);
	    OnOffSwitch onOffSwitch = (OnOffSwitch)((Container)c).getComponent(onState ? 0 : 1);
        return (JLabel)onOffSwitch.getComponent(0);
    }
	
	/**
	 * Overridden to paint the background before the button.
	 */
	@Override
	public synchronized void paint (Graphics g, JComponent c) {
		// The background is painted first, so the standard button painting draws on top of it.
		paintBackground(c, g, 0, 0, c.getWidth(), c.getHeight());
		super.paint(g, c);
	}
	
	/**
	 * Paints the background of the button. Empty by default.
	 * 
	 * @param c
	 *            Button
	 * @param g
	 *            a Graphics, never null
	 * @param x
	 *            background x
	 * @param y
	 *            background y
	 * @param w
	 *            background width
	 * @param h
	 *            background height
	 */
	protected void paintBackground(JComponent c, Graphics g, int x, int y, int w, int h) {}
	protected void paintSwitchBackground(JComponent c, boolean selected, Graphics g, int x, int y, int w, int h) {
		g.setColor(selected ? new Color(0x0088CC) : new Color(0xCCCCCC));
		g.fillRect(x, y, w, h);
	}

	/**
	 * Paints the switch of the button.
	 * 
	 * @param c
	 *            Button
	 * @param selected
	 *            the toggle button pressed state
	 * @param g
	 *            a Graphics, never null
	 * @param x
	 *            switch x
	 * @param y
	 *            switch y
	 * @param w
	 *            switch width
	 * @param h
	 *            switch height
	 */
	protected void paintSwitch (JComponent c, boolean selected, Graphics g, int x, int y, int w, int h) {
		// The basic switch is a plain grey block over the label that does not match the current
		// state.
		g.setColor(Color.GRAY);
		g.fillRect(x, y, w, h);
	}
}
