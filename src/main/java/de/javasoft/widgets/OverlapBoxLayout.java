package de.javasoft.widgets;

import java.awt.AWTError;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SizeRequirements;
import javax.swing.SwingConstants;

/**
 * A overlapping layout which arranges the components either along
 * their natural flow.  It is very similar to the <code>BoxLayout</code>
 * but allows child overlapping.
 */
public class OverlapBoxLayout<T extends Component> implements LayoutManager2 {

	/**
	 * Specifies the axis to be used for laying out components.
	 */
	public enum Axis {
		/**
		 * Arranges components horizontally
		 */
		X,
		
		/**
		 * Arranges components vertically
		 */
		Y,
		
		/**
		 * Arranges components perpendicular to the way text flows (top to bottom).
		 */
		PAGE,
		
		/**
		 * Arranges components parallel to the way text flows (left to right).
		 */
		LINE;
	}
	
	private Container container;
	private Axis axis;
	private Class<T> childClass;
	private ComponentFilter filter;
	private int overlapSize;
	private boolean spaceForInvisibleComponentsRetained;
	private ArrayList<T> components;
	private int hAlign;
	private int vAlign;
	
	// The following are transient because they are lazily computed.
	private transient SizeRequirements[] xChildren;
	private transient SizeRequirements[] yChildren;
	private transient SizeRequirements xTotal;
	private transient SizeRequirements yTotal;

	/**
	 * Creates a layout which does not overlap the components.
	 * @param container the container which will be laid out.
	 * @param axis the {@link Axis} used for laying out the components.
	 * @param childClass the base class of the components which will
	 *        be considered for the layout.
	 */
	public OverlapBoxLayout(Container container, Axis axis, Class<T> childClass) {
		this(container, axis, childClass, new ComponentFilter());
	}
	
	/**
	 * Creates a layout which does not overlap the components.
	 * @param container the container which will be laid out.
	 * @param axis the {@link Axis} used for laying out the components.
	 * @param childClass the base class of the components which will
	 *        be considered for the layout.
	 * @param filter the filter to be used for deciding which components
	 *        in the given container will be considered for the layout.
	 */
	public OverlapBoxLayout(Container container, Axis axis, Class<T> childClass, ComponentFilter filter) {
		this.container = container;
		this.childClass = childClass;
		this.axis = axis;
		this.filter = filter;
		this.components = new ArrayList<T>();
		// The defaults are LEFT and TOP, which add no alignment offset.
		this.hAlign = SwingConstants.LEFT;
		this.vAlign = SwingConstants.TOP;
	}
	
	/**
	 * Returns the container that is using this layout manager.
	 * @return the container
	 */
	public final Container getContainer() {
		return container;
	}

	/**
	 * Returns the list containing the components being managed by this layout manager.
	 * @return list of components
	 */
	public List<T> getComponents() {
		return components;
	}
	
	/**
	 * Returns the axis to be used while laying out components.
	 * @return the axis to be used while laying out components.
	 */
	public Axis getAxis() {
		return axis;
	}

	/**
	 * Sets the axis to be used while laying out components.
	 * @param axis the axis to set
	 */
	public void setAxis(Axis axis) {
		this.axis = axis;
	}

	/**
	 * Determines the size of the overlap in pixels for all components.
	 * @param size the overlap size. Use negative values for
	 *         increasing the distance between the components.
	 */
	public void setOverlapSize(int size) {
		this.overlapSize = size;
	}
	
	/**
	 * Returns the size of the overlap in pixels for all components.
	 * @return the overlap size
	 */
	public int getOverlapSize() {
		return overlapSize;
	}

	/**
	 * When {@link #isSpaceForInvisibleComponentsRetained() spaceForInvisibleComponentsRetained} is disabled,
	 * the first visible component does not overlap the previous (invisible) component. All other components overlap as usual.
	 * @param b New value of property spaceForInvisibleComponentsRetained.
	 */
	public void setSpaceForInvisibleComponentsRetained(boolean b) {
		spaceForInvisibleComponentsRetained = b;
	}
	/**
	 * Getter for property spaceForInvisibleComponentsRetained.
	 * @see #setSpaceForInvisibleComponentsRetained(boolean)
	 * @return Value of property spaceForInvisibleComponentsRetained.
	 */
	public boolean isSpaceForInvisibleComponentsRetained() {
		return spaceForInvisibleComponentsRetained;
	}
	
	/**
	 * Called when the layout is invalidated.
	 */
	public void invalidateLayout(Container target) {
		checkContainer(target);
		xChildren = null;
		yChildren = null;
		xTotal = null;
		yTotal = null;
	}
	
	/**
	 * Adds a component to the layout.
	 * This method is called when a component is being 
	 * added to a container by way of a String.
	 * 
	 * @param name Component name.
	 * @param comp Actual component.
	 * 
	 */
	public void addLayoutComponent(String name, Component comp) {
		if (filter.accept(comp, childClass, null))
			components.add((T) comp);
		// This invalidates even when the filter rejects the component. The component's parent must
		// be this layout's container, otherwise checkContainer throws.
		invalidateLayout(comp.getParent());
	}
	
	/**
	 * Removes a component from the layout.
	 * 
	 * @param comp Component to be removed.
	 */
	public void removeLayoutComponent(Component comp) {
		// Removal of a component that was never accepted leaves the list unchanged but still
		// invalidates.
		components.remove(comp);
		invalidateLayout(comp.getParent());
	}
	
	/**
	 * Adds a component to the layout with the provided 
	 * constraints. An Integer constraint is used as the
	 * index at which the component is inserted.
	 * 
	 * @param comp Component to be added.
	 * @param constraints Constraints for this component.
	 */
	public void addLayoutComponent(Component comp, Object constraints) {
		if (filter.accept(comp, childClass, constraints)) {
			if (constraints instanceof Integer) {
				// An Integer constraint is the list index. A value outside 0..size throws
				// IndexOutOfBoundsException.
				components.add((Integer) constraints, (T) comp);
			}
			else {
				components.add((T) comp);
			}
		}
		invalidateLayout(comp.getParent());
	}
	
	/**
	 * Returns the preferred dimensions for any container 
	 * using this layout.
	 * 
	 * @param target Target container.
	 * 
	 * @return  A Dimension instance.
	 */
	public Dimension preferredLayoutSize(Container target) {
		checkContainer(target);
		checkRequests();
        Dimension dim = new Dimension(xTotal.preferred, yTotal.preferred);
        Insets insets = target.getInsets();
        // The sum is done in long and clamped, because maximum spans near Integer.MAX_VALUE plus
        // insets would otherwise overflow.
        dim.width = (int)Math.min((long)dim.width + (long)insets.left + (long)insets.right, Integer.MAX_VALUE);
        dim.height = (int)Math.min((long)dim.height + (long)insets.top + (long)insets.bottom, Integer.MAX_VALUE);
        return dim;
	}
	
	/**
	 * Returns the minimum dimensions needed to 
	 * layout the components contained in the given target
	 * container.
	 * @param target  Target container.
	 * @return  A Dimension instance.
	 */
	public Dimension minimumLayoutSize(Container target) {
		checkContainer(target);
		checkRequests();
        Dimension dim = new Dimension(xTotal.minimum, yTotal.minimum);
        Insets insets = target.getInsets();
        dim.width = (int)Math.min((long)dim.width + (long)insets.left + (long)insets.right, Integer.MAX_VALUE);
        dim.height = (int)Math.min((long)dim.height + (long)insets.top + (long)insets.bottom, Integer.MAX_VALUE);
        return dim;
	}
	
	/**
	 * Returns the maximum dimensions the target 
	 * container can use to lay out the components
	 * it contains.
	 * @param target  Target component.
	 * @return  A Dimension instance.
	 */
	public Dimension maximumLayoutSize(Container target) {
		checkContainer(target);
		checkRequests();
        Dimension dim = new Dimension(xTotal.maximum, yTotal.maximum);
        Insets insets = target.getInsets();
        dim.width = (int)Math.min((long)dim.width + (long)insets.left + (long)insets.right, Integer.MAX_VALUE);
        dim.height = (int)Math.min((long)dim.height + (long)insets.top + (long)insets.bottom, Integer.MAX_VALUE);
        return dim;
	}
	
	/**
	 * Returns the alignment along the X direction.
	 * 
	 * @return  the x alignment
	 */
	public float getLayoutAlignmentX(Container target) {
		checkContainer(target);
		checkRequests();
		return xTotal.alignment;
	}
	
	/**
	 * Returns the alignment along the Y direction
	 * @return  The y alignment.
	 */
	public float getLayoutAlignmentY(Container target) {
		checkContainer(target);
		checkRequests();
        return yTotal.alignment;
	}
	
	/**
	 * Lays out the container by reshaping the managed components
	 * in the target container according to the constraints of
	 * this OverlapBoxLayout object. Components not managed by
	 * this layout get empty bounds.
	 * 
	 * @param target  The specified component being laid out.
	 */
	public void layoutContainer(Container target) {
		checkContainer(target);
		checkRequests();
		int n = components.size();
        int[] xOffsets = new int[n];
        int[] xSpans = new int[n];
        int[] yOffsets = new int[n];
        int[] ySpans = new int[n];

        // determine the child placements
        Dimension alloc = target.getSize();
        Insets in = target.getInsets();
        // Children are placed inside the insets. The allocation can go negative when the container
        // is smaller than its insets.
        alloc.width -= in.left + in.right;
        alloc.height -= in.top + in.bottom;

        ComponentOrientation o = target.getComponentOrientation();
        // LINE and PAGE are mapped to X or Y through the container's orientation. This must use
        // the same rule as checkRequests.
        Axis axisResolved = resolveAxis(axis, o.isHorizontal());
        boolean xAxis = axisResolved == Axis.X;
        boolean ltr = (!xAxis || xAxis && o.isLeftToRight());
        // ltr can only be false when LINE or PAGE resolves to X on a right-to-left container. An
        // explicit X or Y is always laid out left to right.
        ltr = axisResolved != axis ? ltr : true;
        if (xAxis) {
            SizeRequirements.calculateTiledPositions(alloc.width, xTotal,
                                                     xChildren, xOffsets,
                                                     xSpans, ltr);
            SizeRequirements.calculateAlignedPositions(alloc.height, yTotal,
                                                       yChildren, yOffsets,
                                                       ySpans);
        } else {
            SizeRequirements.calculateAlignedPositions(alloc.width, xTotal,
                                                       xChildren, xOffsets,
                                                       xSpans, ltr);
            SizeRequirements.calculateTiledPositions(alloc.height, yTotal,
                                                     yChildren, yOffsets,
                                                     ySpans);
        }

        //align according to Alignments
		int xAlignOffset = xAxis && hAlign != SwingConstants.LEFT ? (alloc.width-xTotal.preferred) / (hAlign == SwingConstants.CENTER ? 2 : 1) : 0;
		int yAlignOffset = !xAxis && vAlign != SwingConstants.TOP ? (alloc.height-yTotal.preferred) / (vAlign == SwingConstants.CENTER ? 2 : 1) : 0;
        // The offset is mirrored for right-to-left placement.
        xAlignOffset *= (ltr ? 1 : -1);

        // reshape the components
        for (int i = 0; i < n; i++) {
			T c = components.get(i);

			int overlap = getOverlap(n, i, ltr);
			int ow = xAxis ? overlap : 0;
			int oh = xAxis ? 0 : overlap;

			// The start is moved back by the overlap and the size is increased by it. A span of 35
			// with overlap 5 gives x = offset - 5 and width 40.
			setComponentBounds(c
			              , (int)Math.min((long)in.left + (long)xOffsets[i] - ow + xAlignOffset, Integer.MAX_VALUE)
			              , (int)Math.min((long)in.top + (long)yOffsets[i] - oh + yAlignOffset, Integer.MAX_VALUE)
			              , xSpans[i]+ow
			              , ySpans[i]+oh
						);
        }

        // set bounds of all non-managed components to empty
		for (Component c : target.getComponents()) {
			// Children that were rejected by the filter or removed get zero bounds, so they are
			// neither shown nor hit. contains is a linear search for each child.
			if (!components.contains(c))
				c.setBounds(new Rectangle()); // no dimension, no location
		}
	}
	
	/**
	 * Allows SubClasses to modify the default bounds of each component added
	 * @param c the {@link Component}
	 * @param x the calculated x coordinate
	 * @param y the calculated y coordinate
	 * @param w the calculated width
	 * @param h the calculated heigth
	 */
	protected void setComponentBounds(T c
            , int x, int y, int w, int h) {
		c.setBounds(x, y, w, h);
	}
	
	/**
	 * Checks whether the given container is the one, which
	 * was used in the constructor.
	 * @param target the given container
	 */
	void checkContainer(Container target) {
        if (this.container != target) {
            // One instance is bound to the container given in the constructor. Any other target is
            // rejected.
            throw new AWTError("OverlapBoxLayout can't be shared");
        }
    }
	
	/**
	 * Computes the size requirements of the managed components
	 * if they have not been computed yet.
	 */
	void checkRequests() {
		// The cache is valid until invalidateLayout nulls it. The arrays must match the components
		// list, which is why every add and remove invalidates.
		if ((xChildren == null) || (yChildren == null)) {
            // The requests have not yet been initialized.
            ComponentOrientation o = container.getComponentOrientation();
            Axis axisResolved = resolveAxis(axis, o.isHorizontal());
            boolean xAxis = axisResolved == Axis.X;
            boolean ltr = (!xAxis || xAxis && o.isLeftToRight());
            ltr = (axisResolved != axis) ? ltr : true;
            int n = components.size();
            xChildren = new SizeRequirements[n];
            yChildren = new SizeRequirements[n];
    		for (int i = 0; i < n; i++) {
				T c = components.get(i);

				// Invisible children take no space unless space for them is retained. They still
				// get entries, so array indices stay aligned with the components list.
				if (c.isVisible() || spaceForInvisibleComponentsRetained) {
					Dimension min = c.getMinimumSize();
					Dimension pref = c.getPreferredSize();
					Dimension max = c.getMaximumSize();

					// The same overlap is used here and in layoutContainer. Both calls must agree,
					// or spans and bounds will differ.
					int overlap = getOverlap(n, i, ltr);
					int ow = xAxis ? overlap : 0;
					int oh = xAxis ? 0 : overlap;

					// The overlap is subtracted from min, preferred and max along the tiled axis, so
					// the tiled total excludes it. Example: preferred width 40 and overlap 5 request
					// 35.
					xChildren[i] = new SizeRequirements(  min.width-ow, pref.width-ow, max.width-ow, c.getAlignmentX());
					yChildren[i] = new SizeRequirements(min.height-oh, pref.height-oh, max.height-oh, c.getAlignmentY());
				}
				else {
					  xChildren[i] = new SizeRequirements(0, 0, 0, c.getAlignmentX());
					  yChildren[i] = new SizeRequirements(0, 0, 0, c.getAlignmentY());
				}
			}
    		
    		if (xAxis) {
    		    xTotal = SizeRequirements.getTiledSizeRequirements(xChildren);
    		    yTotal = SizeRequirements.getAlignedSizeRequirements(yChildren);
    		} else {
    		    xTotal = SizeRequirements.getAlignedSizeRequirements(xChildren);
    		    yTotal = SizeRequirements.getTiledSizeRequirements(yChildren);
    		}
        }
	}
	
	/**
	 * Overlap for child i. Left to right: every child after the first visible one gets overlapSize
	 * and that child gets 0. When invisible children keep their space, index 0 counts as first.
	 * Right to left: every child except the last gets overlapSize.
	 */
	private int getOverlap(int n, int i, boolean ltr) {
		if (ltr) {
			int firstVisible = 0;
			if (!isSpaceForInvisibleComponentsRetained()) {
				for (int j=0;j<n;j++) {
					Component c = components.get(j);
					if (c.isVisible()) {
						firstVisible = j;
						break;
					}
				}
			}
			// Example: overlapSize 5 with children 0 and 1 invisible and space not retained:
			// overlaps are 0, 0, 0, 5, 5.
			return i>firstVisible ? overlapSize : 0;
		}
		else {
			return i < n-1 ? overlapSize : 0;
		}
	}

	/**
	 * LINE follows text flow and PAGE is perpendicular to it. X and Y pass through unchanged.
	 */
	private Axis resolveAxis(Axis axis, boolean horizontal) {
		Axis absoluteAxis;
        if (axis == Axis.LINE) {
            absoluteAxis = horizontal ? Axis.X : Axis.Y;
        } else if (axis == Axis.PAGE) {
            absoluteAxis = horizontal ? Axis.Y : Axis.X;
        } else {
            absoluteAxis = axis;
        }
		return absoluteAxis;
	}
	
	/**
	 * Default {@link ComponentFilter} implementation which
	 * only accepts components of the given base class.
	 */
	public static class ComponentFilter {
		
		/**
		 * Returns whether the given component will be accepted
		 * or not. By default this method only accepts components
		 * which are instances of the given class parameter.
		 *
		 * @param c the given component
		 * @param childClass the base class of all accepted components
		 * @param constraints the constraints passed to
		 *        {@link LayoutManager2#addLayoutComponent(Component, Object)}.
		 * @return true if the given component is accepted
		 */
		public boolean accept(Component c, Class<?> childClass, Object constraints) {
			// Subclasses may also inspect the constraints. This default ignores them.
			return childClass.isInstance(c);
		}
	}

    public void setHorizontalAlignment(int hAlign) {
	this.hAlign = hAlign;
    }
    
    public int getHorizontalAlignment() {
	return hAlign;
    }

    public void setVerticalAlignment(int vAlign) {
	this.vAlign = vAlign;
    }
    
    public int getVerticalAlignment() {
	return vAlign;
    }
}
