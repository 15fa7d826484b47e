/*
 * Fills BasicXMenuUI's empty paint hooks by building a SyntheticaState from the xMenu or its menu
 * button and handing it to the shared XMenuPainter. It also gives the xMenu a look-and-feel font
 * unless the application has set one.
 */
package de.javasoft.xmenu.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.xmenu.XMenu;
import de.javasoft.xmenu.ui.painter.XMenuPainter;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;

/**
 * 
 * @see BasicXMenuUI
 * @see SyntheticaLookAndFeel
 * 
 */
public class SyntheticaXMenuUI extends BasicXMenuUI {

	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaXMenuUI();
	}

	protected void installDefaults(JComponent c) {
		// The superclass runs first so that menuButton exists before its font is set below.
		super.installDefaults(c);
		Font f = c.getFont();
		if (f == null || f instanceof UIResource) {
			String style = SyntheticaLookAndFeel.getString("XMenu.fontStyle", c);
			// XMenu.fontStyle must name a FontStyle constant such as BOLD; other non-null text
			// makes valueOf throw IllegalArgumentException, and a missing key means plain.
			int fontStyle = style == null ? FontStyle.PLAIN.getStyleAsInt()
					: FontStyle.valueOf(style).getStyleAsInt();
			// Wrapping it as a FontUIResource lets the next installDefaults still treat it as a
			// look-and-feel font and replace it.
			c.setFont(new FontUIResource(SyntheticaLookAndFeel.getFontName(),
					fontStyle, SyntheticaLookAndFeel.getFontSize()));
			menuButton.setFont(c.getFont());
		}
	};

	protected void paintBackground(JComponent c, Graphics g, int x, int y,
			int w, int h) {
		SyntheticaState state = createState(c, ((AbstractButton) c)
				.isSelected());
		XMenuPainter.getInstance().paintBackground(c,
				state, g, x, y, w, h);
	}

	protected void paintContentPaneBackground(JComponent c, Graphics g, int x, int y, int w, int h) {

		XMenuPainter.getInstance().paintContentPaneBackground(c, new SyntheticaState(0), g, x, y, w, h);
	}

	protected void paintButtonBackground(JComponent c, boolean selected, Graphics g, int x, int y, int w, int h) {
		// The button's selected state comes from whether the xMenu is expanded, not from the
		// passed flag.
		SyntheticaState state = createState(c, !xMenu.isCollapsed());
		XMenuPainter.getInstance().paintButtonBackground(c, state, g, x, y, w, h);
	}

	private SyntheticaState createState(JComponent c, boolean selected) {
		AbstractButton b = (AbstractButton) c;
		SyntheticaState state = new SyntheticaState();
		// Mouse-sensitive mode reads the xMenu's model, otherwise the menu button's; pressed is
		// checked first, so hover is only set when not pressed.
		if (isMouseSensitive() ? b.getModel().isPressed (): (((XMenu) b).getMenuButton().getModel ().isPressed ())) {
				state.setState(SyntheticaState.State.PRESSED);
		} else if (isMouseSensitive() ? b.getModel().isRollover (): (((XMenu) b).getMenuButton().getModel ().isRollover ())) {
				state.setState(SyntheticaState.State.HOVER);
		}
		// Selected and disabled are applied after the mouse state.
		if (selected) {
			state.setState(SyntheticaState.State.SELECTED);
		}
		if (!b.isEnabled ()) {
			state.setState(SyntheticaState.State.DISABLED);
		}
		return state;
	}

	private static enum FontStyle {
		/**
		 * ITALIC_BOLD combines the bold and italic style bits.
		 */
		PLAIN(Font.PLAIN), BOLD(Font.BOLD), ITALIC(Font.ITALIC), ITALIC_BOLD(
				Font.BOLD | Font.ITALIC);

		private int fontStyle;

		private FontStyle(int fontStyle) {
			this.fontStyle = fontStyle;
		}

		private int getStyleAsInt() {
			return fontStyle;
		}
	}
    

	
}
