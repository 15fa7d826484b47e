/*
 * A scroll-pane corner button that, while pressed, shows a popup holding a scaled snapshot of the
 * scrolled view, with everything outside the visible area shaded, and pans the view as the mouse
 * is dragged. A press runs showPopup, which computes scaleFactor, the preview image and
 * previewRect, then warps the cursor to the centre of that rectangle and records startPoint and
 * oldPoint. Each drag divides the screen movement by scaleFactor, scrolls the view and redraws the
 * rectangle through syncRectangle, and release hides the popup. Listeners on the scroll pane move
 * the button to the trailing corner on orientation changes and detach it once another component
 * takes its corner.
 */
package de.javasoft.widgets;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.synth.SynthContext;

/**
 *
 * A map based navigation scroll panel.
 * It has to be used as scroll pane's <code>LOWER_RIGHT_CORNER</code>
 * or <code>LOWER_LEFT_CORNER</code> in case the scroll pane's
 * <code>componentOrientation</code> is left-to-right or right-to-left
 * respectively.
 * <pre><code>
 * JScrollPane scroller = ...;
 * scroller.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
 * scroller.setCorner(JScrollPane.LOWER_RIGHT_CORNER, new JYScrollPaneMap(scroller));
 * </code></pre>
 * <p/>
 * The control is a button which, if clicked shows the current view
 * and the current visible area. Clicking/dragging in the map then
 * pans the view.
 * The initial position in the map and the movement are controlled by
 * the mouse but the cursor is wrapped to the map location.
 */

public class JYScrollPaneMap extends JButton {
	
	/**
	 * Replaced on orientation changes and set to null by uninstall.
	 */
	private JScrollPane scroller;	//Owned JScrollPane
	/**
	 * Null when the viewport's view is not a JComponent, which turns showPopup and scroll into
	 * no-ops; refreshed whenever the viewport gets a new child.
	 */
	private JComponent view;	//Current view component

	/**
	 * Rebuilt by setDefaults on every updateUI, so it follows look-and-feel changes.
	 */
	private Icon icon;
	
	private JPopupMenu popupMenu;
	private PopupContent popupContent;
	private BufferedImage previewImage;		//Buffered preview image
	private Rectangle startRect;			//Start rectangle on popup
	/**
	 * In popup coordinates, insets included; starts as the same object as startRect and is then
	 * replaced on each sync.
	 */
	private Rectangle previewRect;			//Current rectangle on popup
	private Point startPoint;			//Start point
	/**
	 * Screen coordinates, like startPoint, so drag deltas can be taken directly between them.
	 */
	private Point oldPoint;				//Old drag point
	/**
	 * Preview pixels per view pixel, e.g. 0.05 means one preview pixel stands for 20 view pixels.
	 */
	private double scaleFactor;			//Scale factor for view
	
	private MouseHandler mouseHandler;
	private PropertyChangeListener propertyChangeListener;
	private ContainerAdapter viewPortViewListener;
	
	public JYScrollPaneMap(JScrollPane aScroller) {
		super();
		
		scroller = aScroller;
		view = getView(scroller);
		
		setFocusable(false);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setName("JYScrollPaneMap");
		
		install();
	}
	
	private JComponent getView(JScrollPane aScroller) {
		Component c = aScroller.getViewport().getView();
		return (c instanceof JComponent) ? (JComponent) c : null;
	}
	
	public Icon getIcon() {
		return icon;
	}
	
	/** 
     * Returns the icon to be used as a <b>disabled</b> icon for the component.
     * 
     * @return an Icon
     */
	public Icon getDisabledIcon() {
		// The same icon serves as the disabled icon because getIconPaintColor already paints it
		// gray in the disabled state.
		return getIcon();
	}
	
    /** 
     * Resets the UI property to a value from the current look and feel.
     * 
     * @see JComponent#updateUI 
     */
	public void updateUI() {
		super.updateUI();
		// Runs after super.updateUI so insets and icon are read from the newly installed look and
		// feel.
		setDefaults();
	}
	
    /**
     * Installs and sets any default properties including look and feel
     * dependent properties.
     */
    protected void setDefaults() {
	
		Insets insets = SyntheticaLookAndFeel.getInsets("JYScrollPaneMap.insets", this, new Insets(2, 2, 0, 0), true);
		setBorder(new WidgetUtils.OrientationAwareEmptyBorderUIResource(insets));
	
		icon = createIcon();
    }
    
    /**
     * @return default icon
     */
    protected Icon createIcon() {
    	return new JYButtonIcon(this, "JYScrollPaneMap.icon", 12, 12) {
			public void paintFallback2DIcon(SynthContext sc, 
					SyntheticaState state, Graphics2D g2, float x, float y, float w, float h) {
				g2.setPaint(getIconPaintColor(state));
				// An outer square from (1,1) to (10,10) with an inner rectangle from (3,4) to
				// (8,7), a frame with a visible area inside it.
				GeneralPath path = new GeneralPath();
				path.moveTo(1, 1);
				path.lineTo(10, 1);
				path.lineTo(10, 10);
				path.lineTo(1, 10);
				path.lineTo(1, 1);
				path.moveTo(3, 4);
				path.lineTo(8, 4);
				path.lineTo(8, 7);
				path.lineTo(3, 7);
				path.closePath();
				g2.draw(path);
			}
			protected BasicStroke createStroke(SynthContext sc){
				return new BasicStroke(1.2f);
			}
    	};
    }

	private Color getIconPaintColor(SyntheticaState state) {
		Color color = UIManager.getColor("Label.foreground");
		// Disabled wins over every other state; hover only lightens when the button is not
		// pressed.
		if(state.isSet(SyntheticaState.State.DISABLED)){
			color = new Color(0x00aaaaaa);
		} else if(!state.isSet(SyntheticaState.State.PRESSED) && state.isSet(SyntheticaState.State.HOVER)){
			// Keeps the foreground RGB and sets alpha to 0xaa, e.g. opaque black 0xff000000
			// becomes 0xaa000000.
			int rgb = 0xaa000000 | color.getRGB() & 0xffffff;
            color = new Color(rgb, true);
		}     	
		return color;
	}

	private void install() {
		mouseHandler = new MouseHandler();
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
		
		propertyChangeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				String name = evt.getPropertyName();
				if ("componentOrientation".equals(name)) {
					// Once the orientation has flipped, the leading corner is the one the button
					// sat in, so clearing it fires a corner change that runs uninstall and nulls
					// scroller; that is why the pane is taken back from the event source before
					// install registers everything again.
					scroller.setCorner(JScrollPane.LOWER_LEADING_CORNER, null);
					scroller = (JScrollPane) evt.getSource();
					view = getView(scroller);
					install();
					scroller.setCorner(JScrollPane.LOWER_TRAILING_CORNER, JYScrollPaneMap.this);
				} else if (JScrollPane.LOWER_RIGHT_CORNER.equals(name) || JScrollPane.LOWER_LEFT_CORNER.equals(name)) {
					Object oldVal = evt.getOldValue();
					Object newVal = evt.getNewValue();
					// Only detaches when this button is the one being replaced, not when some
					// other corner component changes.
					if(oldVal == JYScrollPaneMap.this && newVal != JYScrollPaneMap.this) {
						uninstall();
					}
				}
			}
		};
		scroller.addPropertyChangeListener(propertyChangeListener);
		
		viewPortViewListener = new ContainerAdapter() {
			public void componentAdded(ContainerEvent evt) {
				// An open popup would show the old view's snapshot, so it is closed before the new
				// view is picked up.
				if(popupMenu.isVisible()) popupMenu.setVisible(false);
				view = getView(scroller);
			}
		};
		scroller.getViewport().addContainerListener(viewPortViewListener);
		
		popupMenu = new JPopupMenu();
		popupMenu.setName("JYScrollPaneMap.popup");
		popupMenu.setLayout(new BorderLayout());
		popupContent = new PopupContent();
		popupMenu.add(popupContent, BorderLayout.CENTER);
		popupMenu.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Undoes the move cursor that showPopup sets, whenever the popup closes.
				if ("visible".equals(evt.getPropertyName()) && !popupMenu.isVisible()) {
					popupMenu.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});
	}

	private void uninstall() {
		if(popupMenu.isVisible()) popupMenu.setVisible(false);
		removeMouseListener(mouseHandler);
		removeMouseMotionListener(mouseHandler);
		scroller.removePropertyChangeListener(propertyChangeListener);
		scroller.getViewport().removeContainerListener(viewPortViewListener);
		scroller = null;
		view = null;
	}
	
	private void showPopup(Point p) {
		if(view == null) return;
		
		// Bounding box for the preview; the image itself ends up smaller along one axis.
		Dimension pDimension = getPreviewSize(view.getParent());
		 
		double compWidth = view.getWidth();
	    double compHeight = view.getHeight();
	    		 
	    double scaleX = pDimension.getWidth() / compWidth;
	    double scaleY = pDimension.getHeight() / compHeight;
	    // Taking the smaller scale keeps the aspect ratio inside the box, e.g. a 2800x700 view in
	    // a 140x70 box gives 0.05 and 0.1, so 0.05 and a 140x35 image.
	    scaleFactor = Math.min(scaleX, scaleY);

	    previewImage = WidgetUtils.createPreviewImage(view, scaleFactor, true);
		
	    startRect = view.getVisibleRect();
		Insets insets = popupContent.getInsets();
		// Maps the visible rectangle into popup space, e.g. x 500 at scale 0.05 with a left inset
		// of 1 gives 26.
		startRect.x = (int) (scaleFactor * startRect.x + insets.left);
		startRect.y = (int) (scaleFactor * startRect.y + insets.top);
		startRect.width *= scaleFactor;
		startRect.height *= scaleFactor;
		previewRect = startRect;
		
		Dimension pref = popupMenu.getPreferredSize();
		Point buttonScreenLocation = getLocationOnScreen(); //screen coordinates
	    
	    //Initial popup location relative to the button
	    Point popupLocation = new Point((getWidth() - pref.width) / 2, (getHeight() - pref.height) / 2);
	    // The popup may be shifted to fit on screen, so its real position is read back below
	    // instead of trusting popupLocation.
	    popupMenu.show(this, popupLocation.x, popupLocation.y);
		
	    Window w = SwingUtilities.getWindowAncestor(popupMenu);
	    // A heavyweight popup lives in its own window whose location is already in screen
	    // coordinates; otherwise the popup sits in this window's hierarchy and can be converted
	    // directly.
	    if(w.getClass().getName().endsWith(".Popup$HeavyWeightWindow")) {
		    Point popupScreenLocation = w.getLocation(); //screen coordinates
	    	//popup location relative to button
		    popupLocation = new Point(popupScreenLocation.x - buttonScreenLocation.x, popupScreenLocation.y - buttonScreenLocation.y); 
		} else {
			popupLocation = SwingUtilities.convertPoint(popupMenu, new Point(0, 0), this);
		}

	    //Move mouse to view's center
	    Point centerPoint = new Point(
		    	buttonScreenLocation.x + popupLocation.x + previewRect.x + previewRect.width / 2, 
		    	buttonScreenLocation.y + popupLocation.y + previewRect.y + previewRect.height / 2);
	    try {
			// Warps the cursor onto the centre of the visible-area rectangle so that dragging
			// starts from that rectangle.
			new Robot().mouseMove(centerPoint.x, centerPoint.y);
			startPoint = centerPoint;
	    } catch(Exception e) {
    		// If the Robot cannot be created or used, the popup is moved instead, by the offset
    		// between the click and the rectangle centre, so the rectangle lands under the real
    		// cursor.
    		startPoint = p;
    		//if we cannot move the cursor then at least make sure that the cursor is close to the clicked location 
			popupLocation.x += startPoint.x - centerPoint.x;
			popupLocation.y += startPoint.y - centerPoint.y;
	        popupMenu.show(this, popupLocation.x, popupLocation.y);
	    }
	    // A copy, so later updates to oldPoint never alter startPoint.
	    oldPoint = new Point(startPoint);
	    popupMenu.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
	}
	
	private Dimension getPreviewSize(Container parent) {
		Dimension dim = SyntheticaLookAndFeel.getDim("JYScrollPaneMap.minPreviewSize", this, new Dimension(140, 70), true);
		if(parent instanceof JViewport) {
			Dimension maxSize = SyntheticaLookAndFeel.getDim("JYScrollPaneMap.maxPreviewSize", this, new Dimension(300, 200), true);
			Rectangle viewportRect = ((JViewport)parent).getViewRect();
			// One third of the viewport, capped at the maximum and raised to the minimum, e.g.
			// 600x300 gives 200x100 while 300x150 gives 100x50, raised to 140x70.
			int width = Math.max(Math.min(viewportRect.width / 3, maxSize.width), dim.width);
			int height = Math.max(Math.min(viewportRect.height / 3, maxSize.height), dim.height);
			return new Dimension(width, height);
		}
		return dim;
	}

	private void scroll(int aDeltaX, int aDeltaY) {
	    if(view == null) return;
	    Rectangle oldRectangle = view.getVisibleRect();
	    Rectangle newRectangle = new Rectangle(
	        oldRectangle.x + aDeltaX, oldRectangle.y + aDeltaY, oldRectangle.width, oldRectangle.height);
	    // The view may not be able to scroll as far as asked near its edges, so the preview is
	    // synced from the viewport's actual view rect, not from newRectangle.
	    view.scrollRectToVisible(newRectangle);
	    syncRectangle();
	}
	
	private void syncRectangle() {
    	// Same mapping as in showPopup, applied to wherever the viewport really ended up.
    	JViewport viewport = scroller.getViewport();
		Rectangle viewRect = viewport.getViewRect();
		
    	Insets insets = popupContent.getInsets();
		Rectangle newRect = new Rectangle();
		newRect.x = (int) (scaleFactor * viewRect.x + insets.left);
    	newRect.y = (int) (scaleFactor * viewRect.y + insets.top);
    	newRect.width = (int) (viewRect.width * scaleFactor);
    	newRect.height = (int) (viewRect.height * scaleFactor);

		//Repainted rectangle is union of old and new rectangles
		Rectangle clip = new Rectangle();
		Rectangle.union(previewRect, newRect, clip);
		// Grown by 2 so the outline stroke on the edges of the old rectangle is erased as well.
		clip.grow(2, 2);
		previewRect = newRect;
    	// Painted synchronously so the rectangle keeps up with the cursor during a drag.
    	popupContent.paintImmediately(clip);
		
	}

    private class PopupContent extends JComponent {

    	public Dimension getPreferredSize() {
			// Before the first press there is nothing to show, so the size is zero.
			if(previewImage == null || previewRect == null) return new Dimension();
			Insets insets = getInsets();
			return new Dimension(previewImage.getWidth(null) + insets.left + insets.right, 
					previewImage.getHeight(null) + insets.top + insets.bottom);
		}
    	
    	protected void paintComponent(Graphics g) {
			if(previewImage == null || previewRect == null) return;
			Graphics2D g2 = (Graphics2D) g.create();
			
			Insets insets = getInsets();
			int xOffset = insets.left;
			int yOffset = insets.top;
            int availableWidth = getWidth() - insets.left - insets.right;
            int availableHeight = getHeight() - insets.top - insets.bottom;
            
            g2.drawImage(previewImage, xOffset, yOffset, null);
            
			Area area = new Area(new Rectangle(xOffset, yOffset, availableWidth, availableHeight));
			// Everything except the visible-area rectangle is shaded, leaving that part of the
			// snapshot clear.
			area.subtract(new Area(previewRect));
			
			g2.setColor(SyntheticaLookAndFeel.getColor("JYScrollPaneMap.previewRect.background", JYScrollPaneMap.this, new Color(0x80cccccc, true)));
			g2.fill(area);
			g2.setColor(SyntheticaLookAndFeel.getColor("JYScrollPaneMap.previewRect.foreground", JYScrollPaneMap.this, UIManager.getColor("Label.foreground")));
			g2.draw(previewRect);
			g2.dispose();
		}
    	
    }

    private class MouseHandler extends MouseInputAdapter {
		public void mousePressed(MouseEvent evt) {
			Point p = evt.getPoint();
			// Converted to screen coordinates, since showPopup compares it with the screen
			// position of the rectangle centre.
			SwingUtilities.convertPointToScreen(p, JYScrollPaneMap.this);
			showPopup(p);
		}
		public void mouseReleased(MouseEvent evt) {
			if(!popupMenu.isVisible()) return;
			popupMenu.setVisible(false);
			startRect = previewRect;
		}
		public void mouseDragged(MouseEvent evt) {
			if(startPoint == null || !popupMenu.isShowing()) return;
			Point newPoint = evt.getPoint();
			
			SwingUtilities.convertPointToScreen(newPoint, (Component) evt.getSource());
			Rectangle popupScreenRect = new Rectangle(popupMenu.getLocationOnScreen(), popupMenu.getSize());
			// Movement outside the popup is ignored; oldPoint is left unchanged, so the next move
			// back inside is measured from the last accepted point.
			if(!popupScreenRect.contains(newPoint)) return;
			
			// Screen movement is divided by the scale, e.g. 5 pixels at 0.05 scrolls 100 view
			// pixels; fractions are truncated.
			int deltaX = (int) ((newPoint.x - oldPoint.x) / scaleFactor);
			int deltaY = (int) ((newPoint.y - oldPoint.y) / scaleFactor);
		
			scroll(deltaX, deltaY);
			oldPoint = newPoint;
		}
    }
    
    
}
