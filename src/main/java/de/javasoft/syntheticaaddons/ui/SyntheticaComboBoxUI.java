/*
 * Makes a combo box look like a hidden JComboBox whose UI comes from the current look and feel,
 * borrowing that delegate's border, renderer, arrow button, baseline and Synth style. Each update
 * copies opacity, enabled and editable state onto the delegate before its style and border are
 * read. It then paints the Synth combo background and the current value. The arrow button comes
 * from the delegate UI's createArrowButton through reflection, with a fallback to the delegate's
 * existing button.
 */
package de.javasoft.syntheticaaddons.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

public class SyntheticaComboBoxUI extends BasicComboBoxUI {
	
	public static ComponentUI createUI(JComponent c){
		return new SyntheticaComboBoxUI();
	}

	/**
	 * Each UI instance owns its own hidden combo, created together with the instance and never
	 * added to a visible container.
	 */
	protected JComboBox<Object> delegate = new JComboBox<Object>();
	private BasicComboBoxUI ui;

	public SyntheticaComboBoxUI(){
		// The cast requires the current look and feel to give a plain JComboBox a BasicComboBoxUI
		// subclass.
		ui = (BasicComboBoxUI)delegate.getUI();
	}
	
	@Override
	public void installUI(JComponent c) {
		SyntheticaLookAndFeel.getStyleFactory().getStyle(c, Region.COMBO_BOX);
		super.installUI(c);
		Border border = c.getBorder();
		// Only null or UIResource borders are replaced, so a border set by the application is
		// kept.
		if (border==null || border instanceof UIResource)
			c.setBorder(delegate.getBorder());
	}
	
	@Override
	protected JButton createArrowButton() {
		JButton button = null;
		try{
			// getDeclaredMethod searches only the delegate UI's own class.
			Method method = ui.getClass().getDeclaredMethod("createArrowButton");
			method.setAccessible(true);
			button = (JButton)method.invoke(ui);
		} catch (Exception e){
			// Java 9 and later keep that method of a JDK delegate closed: take over the arrow button
			// the delegate UI made for the hidden combo, without the listeners of its popup.
			button = SyntheticaLookAndFeel.findComponent(JButton.class, delegate);
			// If no button is found, the loop runs over an empty array and null is returned.
			for (MouseListener l : button == null ? new MouseListener[0] : button.getMouseListeners())
				if (!(l instanceof BasicButtonListener))
					button.removeMouseListener(l);
		}
		return button;
	}

	@Override
	public void update(Graphics g, JComponent c) {
		super.update(g, c);
		
		SynthStyle ss = SynthLookAndFeel.getStyle(delegate, Region.COMBO_BOX);
		delegate.setOpaque(c.isOpaque());
		delegate.putClientProperty("Synthetica.opaque", SyntheticaLookAndFeel.isOpaque(c));
		if (delegate.isEnabled()!=c.isEnabled())
			delegate.setEnabled(c.isEnabled());
		if (delegate.isEditable()!=((JComboBox<?>)c).isEditable())
			delegate.setEditable(((JComboBox<?>)c).isEditable());
		Boolean arrowButtonEnabled = (Boolean)c.getClientProperty("ComboBox.arrowButton.enabled");
		// Arrow enabling follows the combo and the client property together. For example, an
		// enabled combo with the property false gets a disabled arrow.
		if (arrowButtonEnabled!=null && arrowButtonEnabled!=arrowButton.isEnabled()){
			arrowButton.setEnabled(c.isEnabled() & arrowButtonEnabled);
		}
		Border border = c.getBorder();
		if (border==null || border instanceof UIResource)
			c.setBorder(delegate.getBorder());
		if (((JComboBox<?>)c).isEditable()){
			((JComponent)editor).setOpaque(c.isOpaque());
			((JComponent)editor).putClientProperty("Synthetica.opaque", c.getClientProperty("Synthetica.opaque"));
			((JComponent)editor).setBorder(((JComponent)delegate.getEditor().getEditorComponent()).getBorder());
		}

		// The state mask holds ENABLED or DISABLED, plus FOCUSED when the combo has focus.
		int state=0;
		if (c.isEnabled())
			state |= SynthConstants.ENABLED;
		else if (!c.isEnabled())
			state |= SynthConstants.DISABLED;
		if (c.hasFocus())
			state |= SynthConstants.FOCUSED;
		SynthContext sc = new SynthContext(c, Region.COMBO_BOX, ss, state);
		// Background and current value are painted only when Synthetica reports the combo as
		// opaque; otherwise only super.update runs.
		if (SyntheticaLookAndFeel.isOpaque(c)){
			ss.getPainter(sc).paintComboBoxBackground(sc, g, 0, 0, c.getWidth(), c.getHeight());
			paint(g, c);
		}
	}

	@Override
	protected ListCellRenderer<Object> createRenderer() {
		return (ListCellRenderer<Object>)delegate.getRenderer();
	}

	@Override
    public int getBaseline(JComponent c, int width, int height) {
		Font font = c.getFont();
		// The font is compared by identity and copied so the delegate measures the baseline with
		// the real combo's font.
		if (delegate.getFont()!=font)
			delegate.setFont(font);
		
		return delegate.getBaseline(width, height);
    }
	
	@Override
	public void paint(Graphics g, JComponent c) {
		hasFocus = comboBox.hasFocus();
		if (!comboBox.isEditable()) {
			// Only a UIResource foreground is replaced with the list's foreground, so a foreground
			// set by the application is kept.
			if(c.getForeground() instanceof ColorUIResource){
				c.setForeground(listBox.getForeground());
			}
			Rectangle r = rectangleForCurrentValue();
			paintCurrentValue(g,r,hasFocus);
		}
	}
}
