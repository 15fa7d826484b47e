package de.javasoft.plaf.synthetica;

import de.javasoft.plaf.synthetica.painter.SyntheticaComponentPainter;
import de.javasoft.plaf.synthetica.painter.TreeCollapsedIconPainter;
import de.javasoft.plaf.synthetica.styles.*;
import de.javasoft.util.IVersion;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.plaf.synth.SynthStyleFactory;

/**
 * Base class of the look and feels of this library: a Synth look and feel loaded from the theme XML of
 * the subclass, with style-aware access to the theme values in UIDefaults and HiDPI scaling.
 * <p>
 * A component's style name is its client property <code>Synthetica.style</code>, else its name;
 * the static lookups try <code>key + "." + styleName</code> first, then <code>key</code>.
 */
public abstract class SyntheticaLookAndFeel extends SynthLookAndFeel {

	private static final IVersion VERSION = new Version(3, 0, 0, 0);
	/**
	 * Maps an exact image path string to the class it resolves through. ConcurrentHashMap takes no
	 * null keys or values, so a null path or base throws NullPointerException.
	 */
	private static final Map<String, Class<?>> imageResourceBases = new ConcurrentHashMap<String, Class<?>>();
	/**
	 * Keyed by image path. Cleared on initialize and uninitialize, and per path when a resource
	 * base is registered.
	 */
	private static final Map<String, Image> imageCache = new ConcurrentHashMap<String, Image>();
	/**
	 * Set by initialize and not cleared on uninstall; getInstance checks that it is still the
	 * active look and feel.
	 */
	private static SyntheticaLookAndFeel instance;
	private static SyntheticaLookAndFeel fallback;

	/**
	 * Fixed at initialize; a fallback instance reads the default on every call instead.
	 */
	private float scaleFactor = 1f;
	private final boolean fallbackInstance;

	/**
	 * Loads the theme file <code>xmlFile</code>, found relative to the runtime class; image paths of
	 * the theme resolve relative to that class too.
	 */
	public SyntheticaLookAndFeel(String xmlFile) throws ParseException {
		fallbackInstance = false;
		// getClass() is the concrete theme class, so the theme path is relative to the subclass's
		// package.
		InputStream in = getClass().getResourceAsStream(xmlFile);
		if (in == null)
			throw new IllegalArgumentException("Theme file '" + xmlFile + "' not found relative to " + getClass().getName());
		try {
			// The class passed here is the base against which the theme's image paths are
			// resolved.
			load(in, getClass());
		} finally {
			try {
				in.close();
			} catch (java.io.IOException e) {
				// ignore
			}
		}
	}

	/**
	 * Loads no theme; the fallback only serves scaling and the static helpers.
	 */
	private SyntheticaLookAndFeel() {
		fallbackInstance = true;
	}

	/**
	 * Returns the installed instance or, while another look and feel is active, a fallback whose
	 * scale factor comes from the <code>Synthetica.scaleFactor</code> default (percent, 100).
	 */
	public static SyntheticaLookAndFeel getInstance() {
		if (instance != null && UIManager.getLookAndFeel() == instance)
			return instance;
		if (fallback == null)
			fallback = new SyntheticaLookAndFeel() {};
		return fallback;
	}

	public IVersion getSyntheticaVersion() {
		return VERSION;
	}

	public IVersion getVersion() {
		return VERSION;
	}

	@Override
	public String getDescription() {
		return getName();
	}

	@Override
	public void initialize() {
		super.initialize();
		instance = this;
		// Read only here, so a Synthetica.scaleFactor put into UIManager afterwards has no effect
		// until the look and feel is installed again.
		scaleFactor = readScaleFactor();
		// After the new factor is set, so cached images and painters are rebuilt at that factor.
		clearCaches();
		// Wraps the factory that is current, so the theme's styles remain the base of every
		// wrapper.
		setStyleFactory(new StyleFactory(getStyleFactory()));
		PopupFactory.setSharedInstance(new PopupTypeFactory());
	}

	@Override
	public void uninitialize() {
		clearCaches();
		// Restores a plain PopupFactory, not the one that was shared before initialize.
		PopupFactory.setSharedInstance(new PopupFactory());
		super.uninitialize();
	}

	/** Honours the client property <code>Synthetica.popupType</code> of a popup's owner: 2 asks for a heavy weight popup. */
	private static class PopupTypeFactory extends PopupFactory {
		@Override
		public Popup getPopup(Component owner, Component contents, int x, int y) {
			Object type = owner instanceof JComponent ? ((JComponent) owner).getClientProperty("Synthetica.popupType") : null;
			// Any other value, or an owner that is not a JComponent, passes false and leaves the
			// popup type to PopupFactory.
			return getPopup(owner, contents, x, y, Integer.valueOf(2).equals(type));
		}
	}

	private static void clearCaches() {
		imageCache.clear();
		SyntheticaComponentPainter.clearCache();
	}

	/** Styles also depend on the client property <code>Synthetica.style</code> and on editability. */
	@Override
	protected boolean shouldUpdateStyleOnEvent(PropertyChangeEvent ev) {
		return super.shouldUpdateStyleOnEvent(ev) || "Synthetica.style".equals(ev.getPropertyName()) || "editable".equals(ev.getPropertyName());
	}

	@Override
	public UIDefaults getDefaults() {
		UIDefaults d = super.getDefaults();
		d.put("SliderUI", SyntheticaSliderUI.class.getName());
		d.put("RootPaneUI", SyntheticaRootPaneUI.class.getName());
		d.put("Tree.expandedIcon", new TreeExpandedIcon());
		d.put("Tree.collapsedIcon", new TreeCollapsedIconPainter());
		d.put("TitledBorder.border", new BorderUIResource(new SyntheticaTitledBorder()));
		// An ActiveValue creates a new corner on every lookup, because one component cannot sit in
		// several scroll panes.
		d.put("Table.scrollPaneCornerComponent", new UIDefaults.ActiveValue() {
			@Override
			public Object createValue(UIDefaults table) {
				return new SyntheticaScrollPaneCorner.UIResource(JScrollPane.UPPER_TRAILING_CORNER);
			}
		});
		// SwingX components: the addons' delegates under the SwingX UI class ids
		String ui = "de.javasoft.syntheticaaddons.ui.";
		// Alternating UI class id and delegate class name pairs.
		d.putDefaults(new Object[] { "HeaderUI", ui + "HeaderUI", "HyperlinkUI", ui + "HyperlinkUI", "LoginPaneUI", ui + "LoginPanelUI",
				"MonthViewUI", ui + "MonthViewUI", "StatusBarUI", ui + "StatusBarUI", "swingx/TaskPaneUI", ui + "TaskPaneUI",
				"swingx/TaskPaneContainerUI", ui + "TaskPaneContainerUI", "TitledPanelUI", ui + "TitledPanelUI" });
		return d;
	}

	/** Gives the regions that have a style class of their own their wrapper. */
	private static class StyleFactory extends SynthStyleFactory {
		private final SynthStyleFactory base;

		StyleFactory(SynthStyleFactory base) {
			this.base = base;
		}

		@Override
		public SynthStyle getStyle(JComponent c, Region r) {
			// The base style is fetched first in every case; regions not listed get it unchanged.
			// Region constants are compared by identity.
			SynthStyle s = base.getStyle(c, r);
			if (r == Region.MENU) return MenuStyle.getStyle(s, c, r);
			if (r == Region.OPTION_PANE) return OptionPaneStyle.getStyle(s, c, r);
			if (r == Region.PASSWORD_FIELD) return PasswordFieldStyle.getStyle(s, c, r);
			if (r == Region.POPUP_MENU) return PopupMenuStyle.getStyle(s, c, r);
			if (r == Region.POPUP_MENU_SEPARATOR) return PopupMenuSeparatorStyle.getStyle(s, c, r);
			if (r == Region.PROGRESS_BAR) return ProgressBarStyle.getStyle(s, c, r);
			if (r == Region.RADIO_BUTTON) return RadioButtonStyle.getStyle(s, c, r);
			if (r == Region.ROOT_PANE) return RootPaneStyle.getStyle(s, c, r);
			if (r == Region.SCROLL_BAR) return ScrollBarStyle.getStyle(s, c, r);
			if (r == Region.SEPARATOR) return SeparatorStyle.getStyle(s, c, r);
			if (r == Region.SLIDER) return SliderStyle.getStyle(s, c, r);
			if (r == Region.SLIDER_THUMB) return SliderThumbStyle.getStyle(s, c, r);
			if (r == Region.SLIDER_TRACK) return SliderTrackStyle.getStyle(s, c, r);
			if (r == Region.SPINNER) return SpinnerStyle.getStyle(s, c, r);
			if (r == Region.SPLIT_PANE) return SplitPaneStyle.getStyle(s, c, r);
			if (r == Region.SPLIT_PANE_DIVIDER) return SplitPaneDividerStyle.getStyle(s, c, r);
			return s;
		}
	}

	// ---------------------------------------------------------------- style-aware lookups

	/** The style name of the component: client property <code>Synthetica.style</code>, else its name. */
	public static String getStyleName(Component c) {
		if (c == null)
			return null;
		Object style = c instanceof JComponent ? ((JComponent) c).getClientProperty("Synthetica.style") : null;
		// A style client property wins over the name; any value works, as its toString() is used.
		return style != null ? style.toString() : c.getName();
	}

	/** The UIDefaults value of <code>key + "." + styleName</code>, else of <code>key</code>, or null. */
	public static Object get(String key, Component c) {
		String style = getStyleName(c);
		// E.g. key "Button.margin" with style "toolbar" tries "Button.margin.toolbar", then
		// "Button.margin".
		Object val = style == null ? null : UIManager.get(key + "." + style);
		return val != null ? val : UIManager.get(key);
	}

	public static boolean getBoolean(String key, Component c) {
		return getBoolean(key, c, false);
	}

	public static boolean getBoolean(String key, Component c, boolean def) {
		Object val = get(key, c);
		return val instanceof Boolean ? ((Boolean) val).booleanValue() : def;
	}

	public static int getInt(String key, Component c) {
		return getInt(key, c, 0, false, false);
	}

	public static int getInt(String key, Component c, boolean scale) {
		return getInt(key, c, 0, scale, scale);
	}

	public static int getInt(String key, Component c, int def) {
		return getInt(key, c, def, false, false);
	}

	public static int getInt(String key, Component c, int def, boolean scale) {
		return getInt(key, c, def, scale, scale);
	}

	/**
	 * @param scale scale a value found under the key
	 * @param scaleDefault scale the default when the key is missing
	 */
	public static int getInt(String key, Component c, int def, boolean scale, boolean scaleDefault) {
		Object val = get(key, c);
		if (val instanceof Number)
			return scale ? getInstance().scaleInteger(((Number) val).intValue()) : ((Number) val).intValue();
		return scaleDefault ? getInstance().scaleInteger(def) : def;
	}

	/**
	 * Reads <code>prefix.subKey.styleName</code>, and with <code>fallback</code> also
	 * <code>prefix.subKey</code>.
	 */
	public static int getInt(String prefix, String subKey, String styleName, boolean fallback, int def) {
		String key = prefix + "." + subKey;
		Object val = styleName == null ? null : UIManager.get(key + "." + styleName);
		// Without a style name the plain key is read even when fallback is false.
		if (val == null && (fallback || styleName == null))
			val = UIManager.get(key);
		return val instanceof Number ? ((Number) val).intValue() : def;
	}

	public static Color getColor(String key, Component c) {
		return getColor(key, c, null);
	}

	public static Color getColor(String key, Component c, Color def) {
		Object val = get(key, c);
		return val instanceof Color ? (Color) val : def;
	}

	public static String getString(String key, Component c) {
		Object val = get(key, c);
		return val instanceof String ? (String) val : null;
	}

	/** Unscaled insets, or null when the key is missing. */
	public static Insets getInsets(String key, Component c) {
		return getInsets(key, c, (Insets) null, false);
	}

	public static Insets getInsets(String key, Component c, boolean scale) {
		return getInsets(key, c, (Insets) null, scale);
	}

	public static Insets getInsets(String key, Component c, Insets def) {
		return getInsets(key, c, def, false);
	}

	/** A fresh copy of the insets or of the default (both scaled with <code>scale</code>), or null. */
	public static Insets getInsets(String key, Component c, Insets def, boolean scale) {
		Object val = get(key, c);
		Insets insets = val instanceof Insets ? (Insets) val : def;
		if (insets == null)
			return null;
		// A copy in both cases, so callers can change the result without touching the shared
		// UIDefaults value.
		return scale ? getInstance().scaleInsets(insets) : (Insets) insets.clone();
	}

	/**
	 * @param nullIfMissing return null for a missing key, else empty insets
	 */
	public static Insets getInsets(String key, Component c, boolean nullIfMissing, boolean scale) {
		return getInsets(key, c, nullIfMissing ? null : new Insets(0, 0, 0, 0), scale);
	}

	public static Dimension getDim(String key, Component c, Dimension def, boolean scale) {
		Object val = get(key, c);
		Dimension dim = val instanceof Dimension ? (Dimension) val : def;
		if (dim == null)
			return null;
		return scale ? getInstance().scaleDimension(dim) : new Dimension(dim);
	}

	/** The client property <code>key</code> of <code>c</code>, or <code>def</code> if unset. */
	@SuppressWarnings("unchecked")
	public static <T> T getClientProperty(String key, JComponent c, T def) {
		Object val = c == null ? null : c.getClientProperty(key);
		// Unchecked: a value of another type fails with ClassCastException where the caller uses
		// it as T.
		return val == null ? def : (T) val;
	}

	/**
	 * Loads the icon whose image path is the UIDefaults value of <code>key</code>, trying
	 * <code>key + ".@2x"</code> for a high resolution variant.
	 *
	 * @param scalable give an icon that paints at the scale factor
	 * @return a UIResource icon or null when the key or the image is missing
	 */
	public static Icon loadIcon(String key, Component c, boolean scalable) {
		Object path = get(key, c);
		// An Icon value is returned as it is, never wrapped or scaled, even with scalable set.
		if (path instanceof Icon)
			return (Icon) path;
		if (!(path instanceof String))
			return null;
		Image img = getImage((String) path);
		// Without the base image the key gives null, even if an @2x image exists.
		if (img == null)
			return null;
		Object path2x = get(key + ".@2x", c);
		Image img2x = path2x instanceof String ? getImage((String) path2x) : null;
		if (scalable)
			return new ScalableIcon.ScalableIconUIResource(img2x == null ? new Image[] { img } : new Image[] { img, img2x });
		// Without scaling the @2x image is not used.
		return new IconUIResource(img);
	}

	private static class IconUIResource extends ImageIcon implements UIResource {
		IconUIResource(Image img) {
			super(img);
		}
	}

	/**
	 * Resolves a theme image path: through the class registered with
	 * {@link #registerImageResourceBase(Class, String)}, else relative to the installed theme class.
	 */
	public static URL getResource(String path) {
		Class<?> base = imageResourceBases.get(path);
		if (base == null)
			base = instance != null ? instance.getClass() : SyntheticaLookAndFeel.class;
		URL url = base.getResource(path);
		// Last resort: relative to this class, so its own images also resolve for themes in other
		// packages.
		return url != null ? url : SyntheticaLookAndFeel.class.getResource(path);
	}

	/** The image of a theme image path, cached until the look and feel changes; null if missing. */
	public static Image getImage(String path) {
		if (path == null)
			return null;
		Image img = imageCache.get(path);
		if (img == null) {
			URL url = getResource(path);
			if (url == null)
				return null;
			img = new ImageIcon(url).getImage();
			// ImageIcon has finished loading here; a width of 0 or below means the image could not
			// be read. Such paths are not cached and are tried again on each call.
			if (img.getWidth(null) <= 0)
				return null;
			imageCache.put(path, img);
		}
		return img;
	}

	/** Image <code>path</code> will load through <code>base.getResource(path)</code>. */
	public void registerImageResourceBase(Class<?> base, String path) {
		imageResourceBases.put(path, base);
		// Drops the cached image so the next getImage loads it through the new base.
		imageCache.remove(path);
	}

	/** The first descendant of <code>root</code> named <code>name</code> (depth first), or null. */
	public static Component findComponent(String name, Container root) {
		// Only descendants are checked, not root itself; pre-order, so a match is returned before
		// its children are searched.
		for (Component c : root.getComponents()) {
			if (name.equals(c.getName()))
				return c;
			if (c instanceof Container) {
				Component found = findComponent(name, (Container) c);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** The first descendant of <code>root</code> of the given type (depth first), or null. */
	@SuppressWarnings("unchecked")
	public static <T extends Component> T findComponent(Class<T> type, Container root) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				return (T) c;
			if (c instanceof Container) {
				T found = findComponent(type, (Container) c);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Adds all descendants of <code>root</code> of the given type to the list, in tree order. */
	@SuppressWarnings("unchecked")
	public static <T> void findComponents(Class<T> type, Container root, List<T> list) {
		for (Component c : root.getComponents()) {
			// A matching container is still searched, so nested matches are added too.
			if (type.isInstance(c))
				list.add((T) c);
			if (c instanceof Container)
				findComponents(type, (Container) c, list);
		}
	}

	/** The client property <code>Synthetica.opaque</code>, true when unset. */
	public static boolean isOpaque(JComponent c) {
		// A value that is not a Boolean fails with ClassCastException.
		return getClientProperty("Synthetica.opaque", c, Boolean.TRUE).booleanValue();
	}

	/** True for a popup menu that is not the popup of a submenu. */
	public static boolean isToplevelPopupMenu(JPopupMenu popup) {
		Component invoker = popup.getInvoker();
		// A popup without an invoker counts as top level.
		return !(invoker instanceof JMenu) || ((JMenu) invoker).isTopLevelMenu();
	}

	/** Whether non-opaque (per-pixel translucent) windows can be used. */
	public static boolean isWindowOpacityEnabled(Window w) {
		// Checked first, because getDefaultScreenDevice throws HeadlessException in a headless
		// environment.
		if (GraphicsEnvironment.isHeadless())
			return false;
		// The window's own screen, where it has one; on several screens translucency support can
		// differ.
		GraphicsDevice gd = w != null && w.getGraphicsConfiguration() != null ? w.getGraphicsConfiguration().getDevice()
				: GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		return gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSLUCENT);
	}

	/** The theme's base font. */
	public static Font getFont() {
		return new FontUIResource(getFontName(), Font.PLAIN, getFontSize());
	}

	public static String getFontName() {
		String name = UIManager.getString("Synthetica.font.name");
		return name == null ? Font.SANS_SERIF : name;
	}

	public static int getFontSize() {
		// The default 12 is scaled as well, e.g. to 15 at factor 1.25.
		return getInt("Synthetica.font.size", null, 12, true);
	}

	// ---------------------------------------------------------------- scaling

	private static float readScaleFactor() {
		// Percent to factor, e.g. 150 gives 1.5. Read unscaled, since scaling would call
		// getScaleFactor and loop back here.
		return getInt("Synthetica.scaleFactor", null, 100, false, false) / 100f;
	}

	/** The scale factor, from <code>Synthetica.scaleFactor</code> (percent, default 100). */
	public float getScaleFactor() {
		return fallbackInstance ? readScaleFactor() : scaleFactor;
	}

	public boolean isUIScalingEnabled() {
		// Exact comparison; 100 percent gives exactly 1f.
		return getScaleFactor() != 1f;
	}

	/** Whether the JDK's own HiDPI scaling (Java 9 and above) is on. */
	public boolean isSwingUIScalingEnabled() {
		String spec = System.getProperty("java.specification.version", "1.8");
		// From Java 9 the specification version is e.g. "9" or "11", without "1."; the property
		// set to "false" turns the JDK scaling off.
		return !spec.startsWith("1.") && !"false".equals(System.getProperty("sun.java2d.uiScale.enabled"));
	}

	private int scale(int v) {
		// Rounds half up, e.g. 3 at factor 1.25 gives 4 (3.75), and 2 gives 3 (2.5).
		return Math.round(v * getScaleFactor());
	}

	public Integer scaleInteger(Integer v) {
		return v == null ? null : Integer.valueOf(scale(v.intValue()));
	}

	public Float scaleFloat(Float v) {
		return v == null ? null : Float.valueOf(v.floatValue() * getScaleFactor());
	}

	public float scaleFontSize(float size) {
		return size * getScaleFactor();
	}

	/** New scaled insets, a UIResource if the given ones are. */
	public Insets scaleInsets(Insets i) {
		return scaleInsets(i.top, i.left, i.bottom, i.right, i instanceof UIResource);
	}

	public Insets scaleInsets(int top, int left, int bottom, int right) {
		return scaleInsets(top, left, bottom, right, false);
	}

	public Insets scaleInsets(int top, int left, int bottom, int right, boolean asUIResource) {
		return asUIResource ? new InsetsUIResource(scale(top), scale(left), scale(bottom), scale(right))
				: new Insets(scale(top), scale(left), scale(bottom), scale(right));
	}

	public Dimension scaleDimension(Dimension d) {
		return scaleDimension(d.width, d.height, d instanceof UIResource);
	}

	public Dimension scaleDimension(int w, int h) {
		return scaleDimension(w, h, false);
	}

	public Dimension scaleDimension(int w, int h, boolean asUIResource) {
		return asUIResource ? new DimensionUIResource(scale(w), scale(h)) : new Dimension(scale(w), scale(h));
	}

	public Rectangle scaleBounds(Rectangle r) {
		return scaleBounds(r.x, r.y, r.width, r.height);
	}

	public Rectangle scaleBounds(int x, int y, int w, int h) {
		return scaleBounds(x, y, w, h, false);
	}

	public Rectangle scaleBounds(int x, int y, int w, int h, boolean asUIResource) {
		// Position and size are scaled separately, so the right edge may differ by one pixel from
		// scaling x + w. E.g. at 1.5, x = 1 and w = 1 give 2 and 2 (edge 4), while 2 alone gives
		// 3.
		return asUIResource ? new RectangleUIResource(scale(x), scale(y), scale(w), scale(h))
				: new Rectangle(scale(x), scale(y), scale(w), scale(h));
	}

	private static class RectangleUIResource extends Rectangle implements UIResource {
		RectangleUIResource(int x, int y, int w, int h) {
			super(x, y, w, h);
		}
	}

	public Point scalePoint(Point p) {
		return scalePoint(p.x, p.y);
	}

	public Point scalePoint(int x, int y) {
		return new Point(scale(x), scale(y));
	}

	public Border createEmptyBorder(int top, int left, int bottom, int right, boolean scaled) {
		return scaled ? new EmptyBorder(scaleInsets(top, left, bottom, right)) : new EmptyBorder(top, left, bottom, right);
	}

	public Border createEmptyBorder(Insets insets, boolean scaled) {
		return createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right, scaled);
	}

	public Border createLineBorder(Color color, boolean scaled) {
		return createLineBorder(color, 1, scaled);
	}

	public Border createLineBorder(Color color, int thickness, boolean scaled) {
		// At least one pixel, so a line does not vanish at small factors, e.g. 1 at 0.4 rounds to
		// 0 and is raised to 1.
		return new LineBorder(color, scaled ? Math.max(1, scale(thickness)) : thickness);
	}

	public Border createMatteBorder(int top, int left, int bottom, int right, Color color, boolean scaled) {
		return scaled ? new MatteBorder(scaleInsets(top, left, bottom, right), color) : new MatteBorder(top, left, bottom, right, color);
	}

	public Border createMatteBorder(Insets insets, Color color, boolean scaled) {
		return createMatteBorder(insets.top, insets.left, insets.bottom, insets.right, color, scaled);
	}

	private static class Version implements IVersion {
		private final int major, minor, revision, build;

		Version(int major, int minor, int revision, int build) {
			this.major = major;
			this.minor = minor;
			this.revision = revision;
			this.build = build;
		}

		public int getMajor() {
			return major;
		}

		public int getMinor() {
			return minor;
		}

		public int getRevision() {
			return revision;
		}

		public int getBuild() {
			return build;
		}

		@Override
		public String toString() {
			return major + "." + minor + "." + revision + " (build " + build + ")";
		}
	}
}
