/*
 * Builds the search, search-popup and delete buttons embedded in the search field. Each button is
 * an anonymous subclass with a matching model whose enabled state is read live from the field, so
 * the buttons follow the field without listeners. The search and popup buttons re-dispatch their
 * clicks as SearchActionEvent, with the field as source and an initiator tag. Each create method
 * ends in a private defaults helper that the button's updateUI calls again, so the icon and border
 * survive a look-and-feel change. When no action icon is given, icons draw themselves in colors
 * chosen by state, and ButtonBorder flips its insets with the controls' position.
 */
package de.javasoft.searchfield.ui.controls;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.searchfield.JYSearchField;
import de.javasoft.syntheticaaddons.SimpleDropDownButton;
import de.javasoft.widgets.JYButtonIcon;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthContext;

/**
 * Factory that creates search, searchPopup, and delete button control components for the {@link de.javasoft.searchfield.JYSearchField}.
 */
public class ButtonFactory implements IButtonFactory, SwingConstants {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractButton createSearchButton(final JYSearchField searchField, Action action) {
		JButton button = new JButton(action) {
			private static final long serialVersionUID = 2285809691111940943L;

			// Returning the normal icon stops Swing from deriving a grey copy; the fallback
			// painting picks its own disabled color from the state.
			@Override
			public Icon getDisabledIcon() {
				return getIcon();
			}

			// The model override below answers the same way, so checks made on the button and on
			// its model agree.
			@Override
			public boolean isEnabled() {
				return searchField.isEnabled();
			}

			// The description is read from the action on every hover, so changing
			// SHORT_DESCRIPTION on the action updates the tooltip at once.
			@Override
			public String getToolTipText(MouseEvent evt) {
				return (String) getAction().getValue(Action.SHORT_DESCRIPTION);
			} 

			// The new delegate installed by super.updateUI may replace UIResource borders such as
			// ButtonBorder, so the icon and border are set again afterwards.
			@Override
			public void updateUI() {
				super.updateUI();
				setSearchButtonDefaults(this, searchField);
			}

			// Listener pairs are walked from last to first, and each ActionListener gets a
			// SearchActionEvent whose source is the field, not the button. With
			// [ActionListener.class, L1, ActionListener.class, L2], i=2 calls L2, then i=0 calls
			// L1.
			@Override
			protected void fireActionPerformed(ActionEvent event) {
				Object[] listeners = listenerList.getListenerList();
				for ( int i = listeners.length - 2; i >= 0; i-=2 ) {
					SearchActionEvent se = new SearchActionEvent(searchField, 
							ActionEvent.ACTION_PERFORMED, 
							event.getActionCommand(), event.getWhen(), event.getModifiers(), SearchActionEvent.Initiator.SEARCH_BUTTON);
					if ( listeners[i] == ActionListener.class ) {
						((ActionListener)listeners[i+1]).actionPerformed(se);
					}
				} 
			}
		};
		button.setModel(new DefaultButtonModel(){
			private static final long serialVersionUID = -777014533975461232L;

			@Override
			public boolean isEnabled() {
				return searchField.isEnabled();
			}
		});
		// A default tooltip from UIManager is written into the action itself, and only when it has
		// none, so a description set by the caller is kept.
		if ( action != null && action.getValue(Action.SHORT_DESCRIPTION) == null ) {
			action.putValue(Action.SHORT_DESCRIPTION, UIManager.get("JYSearchField.searchButton.toolTip"));
		} 
		// A null Boolean leaves the default visibility; otherwise it is unboxed.
		if ( searchField.getShowSearchButton() != null ) {
			button.setVisible(searchField.getShowSearchButton());
		}
		// Zero margin, no filled background and no focus make the button act as a glyph inside the
		// field; setting the default cursor stops it from taking the parent field's cursor.
		button.setMargin(new Insets(0,0,0,0));
		button.setContentAreaFilled(false);
		button.setFocusable(false);
		button.setCursor(Cursor.getDefaultCursor());
		button.setName("JYSearchField.SearchButton");
		setSearchButtonDefaults(button, searchField);
		return button;
	}

	private void setSearchButtonDefaults(AbstractButton button, JYSearchField searchField) {
		// An icon on the action wins; otherwise the drawn magnifier is used.
		if ( button.getAction()!=null && button.getAction().getValue(Action.SMALL_ICON) != null ) {
			button.setIcon((Icon) button.getAction().getValue(Action.SMALL_ICON));
		} else {
			button.setIcon(createSearchIcon(button, searchField));
		}
		// The key's insets are used when present, else (0,1,0,4), and are wrapped in ButtonBorder
		// so left and right can swap.
		Insets insets = SyntheticaLookAndFeel.getInsets("JYSearchField.searchButton.insets", button, 
				new Insets(0, 1, 0, 4), true);
		button.setBorder(new ButtonBorder(searchField, insets));
	}

	/**
	 * Creates the icon for the search button.
	 * The method can be overwritten to provide some custom icon.
	 * @param button the search button that uses the icon
	 * @param searchField the associated search field	
	 * @return an icon
	 */
	protected Icon createSearchIcon(AbstractButton button, final JYSearchField searchField) {
        return new JYButtonIcon(button,"JYSearchField.searchButton.icon", 14, 14) {
			@Override
			public void paintFallback2DIcon(SynthContext c, SyntheticaState state, Graphics2D g2, float x, float y, float w, float h) {
				g2.setPaint(getSearchPaintColor(state));
				Shape circle= new Ellipse2D.Float(4, 1, 8, 8);
				g2.setPaint(getSearchPaintColor(state));
				g2.draw(circle);
				g2.setStroke(new BasicStroke(1));
				GeneralPath path = new GeneralPath();
		        path.moveTo( 0, 13 );
		        path.lineTo( 4, 9 );
		        g2.draw(path);
		        g2.draw(path);
			}

			@Override
			protected BasicStroke createStroke(SynthContext context) {
				return new BasicStroke(1.2f);
			};
		};	
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractButton createSearchPopupButton(final JYSearchField searchField, Action action) {
		SimpleDropDownButton button = new SimpleDropDownButton(action) {
			private static final long serialVersionUID = -588740562435809693L;

			public Icon getDisabledIcon() {
				return getIcon();
			}

			@Override
			public String getToolTipText(MouseEvent evt) {
				return (String) getAction().getValue(Action.SHORT_DESCRIPTION);
			} 

			@Override
			public boolean isEnabled() {
				return searchField.isEnabled();
			}

			@Override
			public void updateUI() {
				super.updateUI();
				setSearchPopupButtonDefaults(this, searchField);
			}

			// Same dispatch as the search button, tagged SEARCH_POPUP_BUTTON.
			@Override
			protected void fireActionPerformed(ActionEvent event) {
				Object[] listeners = listenerList.getListenerList();
				for ( int i = listeners.length - 2; i >= 0; i-=2 ) {
					SearchActionEvent se = new SearchActionEvent(searchField, 
							ActionEvent.ACTION_PERFORMED, 
							event.getActionCommand(), event.getWhen(), event.getModifiers(), SearchActionEvent.Initiator.SEARCH_POPUP_BUTTON);
					if ( listeners[i] == ActionListener.class ) {
						((ActionListener)listeners[i+1]).actionPerformed(se);
					}
				} 
			}
		};
		// The menu is taken from the field once, at creation time.
		button.setPopupMenu(searchField.getSearchPopupMenu());
		button.setModel(new DefaultButtonModel(){
			private static final long serialVersionUID = -8516576038545240736L;

			@Override
			public boolean isEnabled() {
				return searchField.isEnabled();
			}
		});
		// Uses the same tooltip key as the search button.
		if ( action != null && action.getValue(Action.SHORT_DESCRIPTION) == null ) {
			action.putValue(Action.SHORT_DESCRIPTION, UIManager.get("JYSearchField.searchButton.toolTip"));
		} 
		if ( searchField.getShowSearchButton() != null ) {
			button.setVisible(searchField.getShowSearchButton());
		}
		// The arrow is hidden and the border is not painted, so only the icon shows; the border's
		// insets still space it.
		button.setArrowVisible(false);
		button.setMargin(new Insets(0,0,0,0));
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		button.setFocusable(false);
		button.setCursor(Cursor.getDefaultCursor());
		// Shares the component name of the search button.
		button.setName("JYSearchField.SearchButton");
		setSearchPopupButtonDefaults(button, searchField);
		return button;
	}

	private void setSearchPopupButtonDefaults(AbstractButton button, JYSearchField searchField) {
		if ( button.getAction()!=null && button.getAction().getValue(Action.SMALL_ICON) != null ) {
			button.setIcon((Icon) button.getAction().getValue(Action.SMALL_ICON));
		} else {
			button.setIcon(createPopupIcon(button, searchField));
		}
		Insets insets = SyntheticaLookAndFeel.getInsets("JYSearchField.searchPopupButton.insets", button, 
				new Insets(0, 1, 0, 4), true);
		button.setBorder(new ButtonBorder(searchField, insets));
	}

	/**
	 * Creates the icon for the search popup button.
	 * The method can be overwritten to provide some custom icon.
	 * @param button the search popup button that uses the icon
	 * @param searchField the associated search field	
	 * @return an icon
	 */
	protected Icon createPopupIcon(AbstractButton button,final JYSearchField searchField) {
        return new JYButtonIcon(button,"JYSearchField.searchPopupButton.icon", 14, 14) {
			@Override
			public void paintFallback2DIcon(SynthContext c, SyntheticaState state, Graphics2D g2, float x, float y, float w, float h) {
				g2.setPaint(getSearchPaintColor(state));
				Shape circle= new Ellipse2D.Float(4, 1, 8, 8);
				g2.setPaint(getSearchPaintColor(state));
				g2.draw(circle);
				g2.setStroke(new BasicStroke(1));
				GeneralPath path = new GeneralPath();
		        path.moveTo( 0, 13 );
		        path.lineTo( 4, 9 );
		        g2.draw(path);
		        g2.draw(path);
		        
		        path = new GeneralPath();
		        path.moveTo( w - 4.5f, h - 1.1f );
		        path.lineTo( w - 1.5f, h - 1.1f );
		        path.lineTo( w - 3f, h );
		        path.closePath();
		        g2.draw(path);			
			}

			@Override
			protected BasicStroke createStroke(SynthContext context) {
				return new BasicStroke(1.2f);
			};
		};		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractButton createDeleteButton(final JYSearchField searchField, Action action) {
		JButton button = new JButton(action) {
			private static final long serialVersionUID = -1350228247067269391L;

			@Override
			public Icon getDisabledIcon() {
				return getIcon();
			}

			@Override
			public boolean isEnabled() {
				// Also needs the field to be editable, since clearing changes the text; the model
				// override below matches.
				return searchField.isEnabled() && searchField.isEditable();
			}

			@Override
			public String getToolTipText(MouseEvent evt) {
				return (String) getAction().getValue(Action.SHORT_DESCRIPTION);
			} 

			@Override
			public void updateUI() {
				super.updateUI();
				setDeleteButtonDefaults(this, searchField);
			}
		};
		button.setModel(new DefaultButtonModel(){
			private static final long serialVersionUID = -8516576038545240736L;
										
			@Override
			public boolean isEnabled() {
				return searchField.isEnabled() && searchField.isEditable();
			}
		});
		// Unlike the other two buttons, this overwrites any description the action already has.
		action.putValue(Action.SHORT_DESCRIPTION, UIManager.get("JYSearchField.deleteButton.toolTip"));
		button.setMargin(new Insets(0,0,0,0));
		button.setContentAreaFilled(false);
		// Visibility reflects the document length only at this moment: an empty document hides the
		// button.
		button.setVisible(searchField.getDocument().getLength() > 0);
		button.setFocusable(false);
		button.setCursor(Cursor.getDefaultCursor());
		button.setName("JYSearchField.DeleteButton");
		setDeleteButtonDefaults(button, searchField);
		return button;
	}

	private void setDeleteButtonDefaults(AbstractButton button, JYSearchField searchField) {
		// Always uses the drawn icon; any SMALL_ICON on the action is not consulted here.
		button.setIcon(createDeleteIcon(button, searchField));
		// Fallback insets (0,2,0,0) leave a 2-pixel gap on the left only, before any swap by
		// ButtonBorder.
		Insets insets = SyntheticaLookAndFeel.getInsets("JYSearchField.deleteButton.insets", button, 
				new Insets(0, 2, 0, 0), true);
		button.setBorder(new ButtonBorder(searchField, insets));
	}

	/**
	 * Creates the icon for the delete button.
	 * The method can be overwritten to provide some custom icon.
	 * @param button the delete button that uses the icon
	 * @param searchField the associated search field	
	 * @return an icon
	 */
	protected Icon createDeleteIcon(AbstractButton button, final JYSearchField searchField) {
        return new JYButtonIcon(button,"JYSearchField.deleteButton.icon", 10, 10) {
			@Override
			public void paintFallback2DIcon(SynthContext c, SyntheticaState state, Graphics2D g2, float x, float y, float w, float h) {
				g2.setPaint(getDeletePaintColor(state));
		        GeneralPath path = new GeneralPath();
		        path.moveTo( 2f, 2f );
		        path.lineTo( 7f, 7f );
		        path.moveTo( 7f, 2f );
		        path.lineTo( 2f, 7f );
		        g2.draw(path);
			}
		};
	}

	/**
	 * Determines the draw color for the delete button.
	 * @param state	the state of the button	 
	 * @return the draw color
	 */
	protected Color getDeletePaintColor(SyntheticaState state) {
		Color color = null;
		// DISABLED and LOCKED are tested first, so a disabled button under the mouse stays grey;
		// then pressed, then hover (red), else black.
		if ( state.isSet(SyntheticaState.State.DISABLED) || state.isSet(SyntheticaState.State.LOCKED) ) {
			color = new Color(0xA0A0A0);
		} else if ( state.isSet(SyntheticaState.State.PRESSED) ) {
			color = new Color(0x606060);
		} else if ( state.isSet(SyntheticaState.State.HOVER) ) {
			color = new Color(0xE70000);
		} else {
			color = new Color(0x000000);
		}
		return color;
	}

	/**
	 * Determines the draw color for the search button and search popup button. 
	 * @param state	the state of the button	 
	 * @return the draw color
	 */
	protected Color getSearchPaintColor(SyntheticaState state) {
		Color color = null;
		// Only DISABLED is tested for grey here, not LOCKED; after it come pressed, hover, then
		// the near-black default.
		if ( state.isSet(SyntheticaState.State.DISABLED) ) {
			color = new Color(0xA0A0A0);
		} else if ( state.isSet(SyntheticaState.State.PRESSED) ) {
			color = new Color(0x555555);
		} else if ( state.isSet(SyntheticaState.State.HOVER) ) {
			color = new Color(0x808080);
		} else {
			color = new Color(0x222222);
		}
		return color;
	}

	/**
	 * An empty border whose insets come from the orientation-aware base class, with left and right
	 * swapped again when the clear control leads and search trails.
	 */
	private static class ButtonBorder extends WidgetUtils.OrientationAwareEmptyBorderUIResource {

		private static final long serialVersionUID = -4886609230446983952L;
		private JYSearchField searchField;

		public ButtonBorder(JYSearchField searchField, Insets insets) {
			super(insets);
			this.searchField = searchField;
		}

		@Override
		public Insets getBorderInsets(Component c, Insets insets) {
			// With insets (0,1,0,4) and CLEAR_LEADING_SEARCH_TRAILING, the result has left 4 and
			// right 1, so the wide gap stays between icon and text.
			Insets ins = super.getBorderInsets(c, insets);
			if ( searchField.getSearchControlsPosition() == JYSearchField.SearchControlsPosition.CLEAR_LEADING_SEARCH_TRAILING ) {
				int delta = ins.left;
				ins.left = ins.right;
				ins.right = delta;
			}
			return ins;
		}
	}
}
