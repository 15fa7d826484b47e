package de.javasoft.plaf.synthetica.styles;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

/**
 * Gives a top-level menu no submenu arrow: Synth lays a top-level menu out without room for the
 * arrow, yet paints the arrow icon of the style, clipped at the menu's right edge.
 */
public class MenuStyle extends StyleWrapper {

	private static MenuStyle instance = new MenuStyle();

	private MenuStyle() {
	}

	/**
	 * A shared wrapper serves components with no style name. Named components get their own
	 * wrapper so their style is not overwritten.
	 */
	public static SynthStyle getStyle(SynthStyle style, JComponent c, Region region) {
		// The shared instance is rewrapped on every call, so a caller holding it sees the style of
		// the latest call, not the one it was returned with.
		if (SyntheticaLookAndFeel.getStyleName(c) == null) {
			instance.setStyle(style);
			return instance;
		}
		StyleWrapper sw = new MenuStyle();
		sw.setStyle(style);
		return sw;
	}

	@Override
	public Object get(SynthContext sc, Object key) {
		// The cast requires this wrapper to serve only JMenu components; any other component
		// throws ClassCastException on this key.
		if ("Menu.arrowIcon".equals(key) && ((JMenu) sc.getComponent()).isTopLevelMenu())
			return null;
		return super.get(sc, key);
	}
}
