package de.javasoft.combobox.ui.controls;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.controls.IPopupComponentInitializer;
import de.javasoft.combobox.ui.painter.JYComboBoxPainter;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.FocusManager;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

/**
 * This class implements a popup menu for use with
 * {@link BasicComboBoxUI}. It is used internally
 * to provide functionality to combo boxes. There
 * is most often no need to use these classes directly.
 */
public class ComponentPopup extends BasicComboPopup implements AWTEventListener,
		WindowListener {

	private static final long serialVersionUID = 7196620101607920884L;

	private int preferredWidth, preferredHeight;
	private boolean resizable, sizeRestorable;
	private int dragStartX, dragStartY;
	private Rectangle dragBounds;

	private boolean openLocked;

	// static popup list allows to detect nested popups
	private static ArrayList<ComponentPopup> popupList = new ArrayList<ComponentPopup>();

	private static String ANCESTOR_CHANGED_KEY = "JYComboBox.ancestorChanged";

	/**
	 * Constructor for a new <code>ComponentPopup</code>
	 * 
	 * @param combo
	 *            Combo box to attach the popup to
	 */
	public ComponentPopup(JComboBox<Object> combo) {
		super(combo);
	}

	/**
	 * True when the viewport shows the combo's own list rather than a popup component.
	 */
	private boolean isComboListPopup() {
		if (scroller.getViewport().getView() == list)
			return true;
		return false;
	}

	/**
	 * A list popup is never focusable, so focus stays with the combo box and Enter or Tab close it
	 * in eventDispatched.
	 */
	private boolean isPopupFocusable() {
		return !isComboListPopup();
	}

	/**
	 * @param width
	 *            Preferred width of popup
	 */
	public void setPreferredWidth(int width) {
		preferredWidth = width;
	}

	/**
	 * @param height
	 *            Preferred height of popup
	 */
	public void setPreferredHeight(int height) {
		preferredHeight = height;
	}

	/**
	 * Sets the popup component.
	 * 
	 * @param c
	 *            New popup component to use
	 */
	public void setPopupComponent(JComponent c) {
		// Rebuilds the viewport from the combo's current popup component.
		configureScroller();
	}

	/**
	 * @param resizable
	 *            Determines whether the popup shall be resizable or not. The
	 *            resize handle is shown if resizable is set to
	 *            <code>true</code>
	 */
	public void setResizable(boolean resizable) {
		this.resizable = resizable;

		// search handle and set visibility
		SyntheticaLookAndFeel.findComponent("JYComboBox.ResizeHandle", this)
				.setVisible(resizable);
	}

	/**
	 * @return Returns whether the popup is resizable or not.
	 */
	public boolean isResizable() {
		return resizable;
	}

	public void setSizeRestorable(boolean restorable) {
		this.sizeRestorable = restorable;
	}

	public boolean isSizeRestorable() {
		return sizeRestorable;
	}

	@Override
	public Dimension getPreferredSize() {
		// Width and height start at minus the style's popup insets, matching the shift in show;
		// e.g. insets of 2 left and 2 right with a content width of 120 give 116.
		int w = 0, h = 0;

		// get popupInsets
		if (UIManager.getLookAndFeel() instanceof SynthLookAndFeel
				&& !SyntheticaLookAndFeel.getClientProperty(
						"JComboBox.isTableCellEditor", comboBox, false)) {
			SynthStyle ss = SynthLookAndFeel.getStyle(comboBox, Region.COMBO_BOX);
			SynthContext sc = new SynthContext(comboBox, Region.COMBO_BOX, ss, 0);
			Insets insets = (Insets) ss.get(sc, "ComboBox.popupInsets");
			if (insets != null) {
				w -= insets.left + insets.right;
				h -= insets.top + insets.bottom;
			}
		}

		// preferred width
		int popupWidth = ((JYComboBox) comboBox).getPopupWidth();
		// An explicit popup width wins unless the size is restorable; a restorable popup keeps any
		// positive stored width, such as one left by a drag, and computes a new one only when none
		// is stored.
		if (popupWidth > 0 && !sizeRestorable)
			preferredWidth = popupWidth;
		else if (preferredWidth <= 0
				|| !sizeRestorable)
			preferredWidth = w
					+ (isComboListPopup() ? super.getPreferredSize().width
							: scroller.getViewport().getView()
									.getPreferredSize().width + getInsets().left
									+ getInsets().right);

		// preferred height
		int popupHeight = ((JYComboBox) comboBox).getPopupHeight();
		if (popupHeight > 0 && !sizeRestorable)
			preferredHeight = popupHeight;
		else if (preferredHeight <= 0
				|| !sizeRestorable) {
			preferredHeight = h
					+ (isComboListPopup() ? super.getPreferredSize().height
							: scroller.getViewport().getView()
									.getPreferredSize().height
									+ getInsets().top + getInsets().bottom);

			// Only a component popup reserves room for the resize handle below its content.
			if (resizable && !isComboListPopup())
				preferredHeight += SyntheticaLookAndFeel.findComponent(
						"JYComboBox.ResizeHandle", this).getPreferredSize().height;
		}

		return new Dimension(preferredWidth, preferredHeight);
	}

	@Override
	protected void configureList() {
		list.setFont(comboBox.getFont());
		list.setCellRenderer(comboBox.getRenderer());
		// Not focusable so keyboard focus stays on the combo box.
		list.setFocusable(false);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		int selectedIndex = comboBox.getSelectedIndex();

		// Index -1 means nothing is selected.
		if (selectedIndex == -1) {
			list.clearSelection();
		} else {
			list.setSelectedIndex(selectedIndex);
			list.ensureIndexIsVisible(selectedIndex);
		}

		installListListeners();
	}

	@Override
	protected void configurePopup() {
		super.configurePopup();

		// Scroller in the centre, resize handle at the south edge; the handle must exist before
		// setResizable below.
		removeAll();
		setLayout(new BorderLayout());
		add(scroller);
		add(createResizeHandle(), BorderLayout.SOUTH);

		// get provided values from JYComboBox
		JYComboBox combo = (JYComboBox) comboBox;
		setPreferredWidth(combo.getPopupWidth());
		setPreferredHeight(combo.getPopupHeight());
		setResizable(combo.isPopupResizable());
		setSizeRestorable(combo.isPopupSizeRestorable());
	}

	@Override
	public void show(Component invoker, int x, int y) {
		// Shifts the popup by the left and top popup insets; getPreferredSize subtracts the same
		// insets. Table cell editors skip both.
		if (UIManager.getLookAndFeel() instanceof SynthLookAndFeel
				&& !SyntheticaLookAndFeel.getClientProperty(
						"JComboBox.isTableCellEditor", (JComponent) invoker,
						false)) {
			SynthStyle ss = SynthLookAndFeel.getStyle((JComponent) invoker,
					Region.COMBO_BOX);
			SynthContext sc = new SynthContext((JComponent) invoker,
					Region.COMBO_BOX, ss, 0);
			Insets insets = (Insets) ss.get(sc, "ComboBox.popupInsets");
			if (insets != null) {
				x += insets.left;
				y += insets.top;
			}
		}
		super.show(invoker, x, y);
	}

	/**
	 * Creates a handle at the bottom of the popup to enable resizing of the
	 * component.
	 * 
	 * @return Returns resize handle that the user can drag to change the size
	 *         of the popup.
	 */
	protected JComponent createResizeHandle() {
		JPanel p = new JPanel(new BorderLayout()) {
			private static final long serialVersionUID = -6512380715333168624L;

			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				// Fallback draws two grey lines 2 px apart, inset 1 px each side; for a width of
				// 50 they run from x 1 to 48.
				if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel)
					JYComboBoxPainter.getInstance().paintResizeHandle(
							comboBox, new SyntheticaState(0), g, 0, 0,
							getWidth(), getHeight());
				else {
					// two horizontal lines
					int x = 1;
					int y = 2;
					int w = getWidth();
					g.setColor(new Color(0xc0c0c0));
					g.drawLine(x, y, x + w - 2 * x - 1, y);
					g.drawLine(x, y + 2, x + w - 2 * x - 1, y + 2);
				}
			}
		};

		int size = SyntheticaLookAndFeel.getInt(
				"JYComboBox.resizeHandle.size", comboBox, 7, true);
		// Width 0 because the south slot of BorderLayout stretches it; height defaults to 7.
		p.setPreferredSize(new Dimension(0, size));
		p.setName("JYComboBox.ResizeHandle");
		p.setOpaque(SyntheticaLookAndFeel.getBoolean(
				"JYComboBox.resizeHandle.opaque", comboBox, true));

		MouseAdapter mouseListener = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				// Screen coordinates are needed because the handle moves with the window's bottom
				// edge while dragging.
				Point mouseOnScreen = evt.getPoint();
				SwingUtilities.convertPointToScreen(mouseOnScreen,
						evt.getComponent());
				dragStartX = mouseOnScreen.x;
				dragStartY = mouseOnScreen.y;
				// remember the window bounds at drag start
				Window w = SwingUtilities.getWindowAncestor(evt.getComponent());
				// Drag deltas are applied to these start bounds, not accumulated per event.
				dragBounds = w.getBounds();
			}

			@Override
			public void mouseReleased(MouseEvent evt) {
				evt.getComponent().setCursor(Cursor.getDefaultCursor());
			}
		};
		p.addMouseListener(mouseListener);

		MouseMotionListener mouseMotionListener = new MouseMotionListener() {
			@Override
			public void mouseMoved(MouseEvent evt) {
				Component c = evt.getComponent();
				Rectangle bounds = c.getBounds();

				// area of the handle without the edge on the right side
				bounds.x = 0;
				bounds.y = 0;
				bounds.width -= SyntheticaLookAndFeel.getInt(
						"JYComboBox.resizeHandle.edgeSize", comboBox, 16, true);

				// indicate the appropriate mouse cursor type.
				boolean vResize = bounds.contains(evt.getPoint());
				c.setCursor(new Cursor(vResize ? Cursor.S_RESIZE_CURSOR
						: Cursor.SE_RESIZE_CURSOR));
			}

			@Override
			public void mouseDragged(MouseEvent evt) {
				Component c = evt.getComponent();
				// The mode comes from the cursor set in mouseMoved; vertical mode forces dx to 0.
				boolean vResize = c.getCursor().getType() == Cursor.S_RESIZE_CURSOR;

				// compute the difference of mouse location.
				Point mouseOnScreen = evt.getPoint();
				SwingUtilities.convertPointToScreen(mouseOnScreen, c);
				int dx = vResize ? 0 : mouseOnScreen.x - dragStartX;
				int dy = mouseOnScreen.y - dragStartY;

				// resize the window
				Window w = SwingUtilities.getWindowAncestor(evt.getComponent());
				// E.g. start bounds 200 x 150 and a diagonal drag 20 right and 30 down give 220 x
				// 180.
				w.setBounds(dragBounds.x, dragBounds.y, dragBounds.width + dx,
						dragBounds.height + dy);

				// finally combo box popup has to change its preferred size
				// instantly.
				preferredWidth = dragBounds.width + dx;
				preferredHeight = dragBounds.height + dy;
			}
		};
		p.addMouseMotionListener(mouseMotionListener);

		return p;
	}

	@Override
	protected JScrollPane createScroller() {
		return new JScrollPane();
	}

	@Override
	protected void configureScroller() {
		super.configureScroller();
		// Keeps a name already set on the scroller.
		if (scroller.getName() == null)
			scroller.setName("ComboBox.scrollPane");

		JComponent c = ((JYComboBox) comboBox).getPopupComponent();
		// Without a popup component the combo's own list is shown.
		if (c == null)
			c = list;

		// enable horizontal bar if component is not the combo list
		scroller.setHorizontalScrollBarPolicy(c == list ? JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
				: JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// set component to be displayed
		scroller.setViewportView(c);
		// disable focus for horizontal bar
		if (c != list)
			scroller.getHorizontalScrollBar().setFocusable(false);

		// empty border for the scroll pane
		scroller.setBorder(SyntheticaLookAndFeel.getInstance()
				.createEmptyBorder(0, 0, 0, 0, true));

		// Opacity comes from the shown component's client property, default true.
		boolean opaque = SyntheticaLookAndFeel.getClientProperty(
				"JYComboBox.scrollPane.opaque", c, true);

		scroller.setOpaque(opaque);
		scroller.getViewport().setOpaque(opaque);
	}

	/**
	 * Ignored so MenuSelectionManager cannot close the popup; eventDispatched and
	 * windowDeactivated do it.
	 */
	@Override
	public void menuSelectionChanged(boolean isIncluded) {
		// ignore (handled internally and by window handler)
	}

	@Override
	public void setVisible(boolean b) {
		// All showing and hiding goes through the handlers, which alone call super.setVisible.
		if (b)
			installHandler();
		else
			uninstallHandler();
	}

	private boolean isPressedWithinPopup(ComponentPopup popup, MouseEvent me) {
		// Hidden popups never contain a press; bounds are compared in screen coordinates.
		if (!popup.isShowing())
			return false;

		Point loc = popup.getLocationOnScreen();
		Rectangle screenBounds = new Rectangle(loc.x, loc.y, popup.getWidth(),
				popup.getHeight());

		Point p = me.getPoint();
		SwingUtilities.convertPointToScreen(p, me.getComponent());

		return screenBounds.contains(p);
	}

	private void installHandler() {
		// if the popup was just closed it shall not be reopened instantly;
		// this enables use of the arrow button to close the popup
		if (openLocked && !(comboBox.getParent() instanceof JTable))
			return;

		// let the component in the viewport do special initialization
		// if it implements IPopupComponentInitializer
		Component view = scroller.getViewport().getView();
		if (view instanceof IPopupComponentInitializer)
			((IPopupComponentInitializer) view)
					.initializePopupComponent((JYComboBox) comboBox);

		// add this popup to static list
		popupList.add(this);

		// register this class as a global AWTListener for mouse & key events
		Toolkit.getDefaultToolkit().addAWTEventListener(this,
				AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);

		// register as window handler if necessary
		if (popupList.size() == 1)
			SwingUtilities.getWindowAncestor(comboBox).addWindowListener(this);

		super.setVisible(true);

		// make the popup window focusable so the displayed component can
		// receive the focus
		if (isPopupFocusable()) {
			Window w = SwingUtilities.getWindowAncestor(this);
			w.setName("###focusableSwingPopup###");
			w.setFocusableWindowState(true);
		}

		// focus the default component of the popup later, once it is shown
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Component defaultFocusComponent = FocusManager
						.getCurrentManager().getDefaultFocusTraversalPolicy()
						.getDefaultComponent(ComponentPopup.this);
				// focus only if popup is allowed to be focusable
				if (isPopupFocusable() && defaultFocusComponent != null) {
					defaultFocusComponent.requestFocus();
				}
			}
		});
	}

	private void uninstallHandler() {
		// Listeners go first so no further global events reach this popup while it hides.
		Toolkit.getDefaultToolkit().removeAWTEventListener(this);
		Window w = SwingUtilities.getWindowAncestor(comboBox);
		if (w != null)
			w.removeWindowListener(this);

		// if the ancestor was changed, the menu selection is kept unless the
		// combo box demands clearing it; the flag is reset in this case
		boolean ancestorChanged = SyntheticaLookAndFeel.getClientProperty(
				ANCESTOR_CHANGED_KEY, comboBox, false);

		// After an ancestor change the menu selection is kept and the flag reset, unless the combo
		// asks to clear it.
		if (ancestorChanged
				&& !(((JYComboBox) comboBox).getClearMenuSelectionOnAncestorChange())) {
			comboBox.putClientProperty(ANCESTOR_CHANGED_KEY, false);
		} else {
			MenuSelectionManager.defaultManager().clearSelectedPath();
		}

		super.setVisible(false);

		// remove popup from internal list
		popupList.remove(this);
	}

	@Override
	public void eventDispatched(AWTEvent evt) {
		if (evt.getID() == KeyEvent.KEY_PRESSED) {
			KeyEvent ke = (KeyEvent) evt;

			// we want to process the event only for the latest popup
			if (popupList.get(popupList.size() - 1) != this)
				return;

			// close on escape, and on enter or tab if the popup is not focusable
			int code = ke.getKeyCode();
			if (code == KeyEvent.VK_ESCAPE
					|| !isPopupFocusable() && code == KeyEvent.VK_ENTER
					|| !isPopupFocusable() && code == KeyEvent.VK_TAB) {
				// Escape and Tab report a cancel, Enter on a list popup closes without one; hiding
				// waits until the key event has been dispatched.
				if (code == KeyEvent.VK_ESCAPE || code == KeyEvent.VK_TAB) {
					firePopupMenuCanceled();
				}

				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						setVisible(false);
					}
				});
			}
		}

		if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
			MouseEvent me = (MouseEvent) evt;
			Component c = me.getComponent();

			if (isShowing()) {
				boolean inAnyPopup = false;

				// Tests every popup, so a press inside a nested popup does not close its parent.
				for (ComponentPopup popup : popupList)
					inAnyPopup |= isPressedWithinPopup(popup, me);

				if (inAnyPopup) {
					// only the latest popup handles the event
					if (popupList.get(popupList.size() - 1) != this)
						return;

					// pressed within a component popup: keep it open
					if (isPressedWithinPopup(this, me) && !isComboListPopup())
						return;

					// combo list popup: a click on the list selects the item
					if (isComboListPopup()) {
						if (SwingUtilities.isDescendingFrom(c, this)) {
							// return if event not generated by the list itself
							if (c != list)
								return;

							// otherwise we change the selection and close the popup
							comboBox.setSelectedIndex(list.getSelectedIndex());
						}
					}
				} else {
					// Presses outside all popups cancel, except a press on the combo box or its
					// arrow button inside a JTable, which closes later and returns without setting
					// openLocked.
					if (c != comboBox && !"ComboBox.arrowButton".equals(c.getName())
							|| !(comboBox.getParent() instanceof JTable)) {
						// pressed outside of any popup
						firePopupMenuCanceled();
					} else {
						// combo box or arrow button within a JTable: close later
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								setVisible(false);
							}
						});
						return;
					}
				}

			}
			// close the popup and keep it from reopening by the same click
			openLocked = true;
			setVisible(false);

			boolean closeByArrowButton = SyntheticaLookAndFeel.getClientProperty(
					"JYComboBox.closePopupByArrowButton", comboBox, true);

			// Releasing the lock later lets the current press finish dispatching while still
			// locked, so the arrow button closes the popup instead of opening it again; otherwise
			// the lock is released at once.
			if (closeByArrowButton) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						openLocked = false;
					}
				});
			} else
				openLocked = false;
		}
	}

	@Override
	public void windowOpened(WindowEvent evt) {
		// ignore
	}

	@Override
	public void windowClosing(WindowEvent evt) {
		// ignore
	}

	@Override
	public void windowClosed(WindowEvent evt) {
		// ignore
	}

	@Override
	public void windowIconified(WindowEvent evt) {
		// ignore
	}

	@Override
	public void windowDeiconified(WindowEvent evt) {
		// ignore
	}

	@Override
	public void windowActivated(WindowEvent evt) {
		// ignore
	}

	@Override
	public void windowDeactivated(WindowEvent evt) {
		// Closes the popup when the combo's window loses activation.
		setVisible(false);
	}
}
