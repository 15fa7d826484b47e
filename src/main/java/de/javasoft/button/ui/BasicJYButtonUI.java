/*
 * Paints a JYButton whose content can be turned by its rotation. The background goes to a shared
 * painter, with width and height swapped for non-zero angles. Text and icon are laid out in a
 * rotated view rectangle, mapped back to component space, and drawn under a turned Graphics2D. The
 * delegate listens to its own button: a style change reinstalls defaults, and a rotation change
 * forces relayout. getPreferredSize runs the same layout and applies the rotation to the measured
 * content.
 */
package de.javasoft.button.ui;

import de.javasoft.button.JYButton;
import de.javasoft.button.ui.painter.JYButtonPainter;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.widgets.IRotatableComponent;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

public class BasicJYButtonUI extends JYButtonUI implements PropertyChangeListener {
	/** How much the text should shift to indicate it is pressed. */
	protected int textShiftOffset;

	public BasicJYButtonUI() {
		super();
	}

	public static ComponentUI createUI(JComponent c) {
		return new BasicJYButtonUI();
	}

	protected void installListeners(AbstractButton b) {
		super.installListeners(b);
		b.addPropertyChangeListener(this);
	}

	protected void uninstallListeners(AbstractButton b) {
		super.uninstallListeners(b);
		b.removePropertyChangeListener(this);
	}

	protected void installDefaults(AbstractButton c) {
		super.installDefaults(c);
		c.setOpaque(false);

		// the look and feel's button margin keeps the text off the face's border; Synth keeps its
		// margins in the styles
		Insets lafMargin = UIManager.getInsets("Button.margin");
		// Falls back to a zero margin when the look and feel defines no Button.margin.
		Insets defaultMargin = lafMargin != null ? lafMargin : new Insets(0,0,0,0);
		Insets defaultInsets = new Insets(0,0,0,0);

		Insets margin = c.getMargin();
		// Only a missing or look-and-feel margin is replaced, so a margin the application set
		// survives the reinstall done on style changes.
		if (margin == null || margin instanceof UIResource) {
			c.setMargin(
					new InsetsUIResource(defaultMargin.top, defaultMargin.left,
							defaultMargin.bottom, defaultMargin.right));
		}
		Border border = c.getBorder();
		// Same UIResource rule as the margin: a border set by the caller is kept.
		if (border == null || border instanceof UIResource) {
			c.setBorder(WidgetUtils.createRotatableEmptyBorder(defaultInsets, true));
		}
		// installProperty leaves rolloverEnabled alone if the application set it explicitly.
		LookAndFeel.installProperty(c, "rolloverEnabled", Boolean.TRUE);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		JComponent c = (JComponent) evt.getSource();
		String name = evt.getPropertyName();
		// A style update re-runs installDefaults, so subclasses also re-read their style values
		// here.
		if (WidgetUtils.shouldUpdateStyle(evt)) {
			installDefaults((AbstractButton) c);
		}
		if("rotation".equals(name)) {
			// Preferred size depends on rotation through getPreferredSize, so layout must be
			// redone before repainting.
			c.revalidate();
			c.repaint();
		}
	}

	public void paint(Graphics g, JComponent c) {
		JYButton button = (JYButton) c;
		int angle = button.getRotation().toAngle();
		int w = c.getWidth(), h = c.getHeight();
		ButtonModel model = button.getModel();

		SyntheticaState state = new SyntheticaState();
		if (!model.isEnabled()) {
			state.setState(SyntheticaState.State.DISABLED);
		}
		if (model.isSelected()) {
			state.setState(SyntheticaState.State.SELECTED);
		}
		if (model.isPressed()) {
			state.setState(SyntheticaState.State.PRESSED);
		}
		if (model.isRollover()) {
			state.setState(SyntheticaState.State.HOVER);
		}
		if (button.hasFocus()) {
			state.setState(SyntheticaState.State.FOCUSED);
		}

		String segPos = (String) button.getClientProperty("JButton.segmentPosition");
		if (button.isContentAreaFilled()) {
			// At angle 0 the painter gets w by h; at any other angle the sides are swapped, e.g. a
			// 40x100 button paints into a 100x40 area.
			JYButtonPainter.getInstance().paintButtonBackground(c, state, segPos,
					angle, g, 0, 0, angle == 0 ? w : h, angle == 0 ? h : w);
		}

		Font f = button.getFont();
		FontMetrics fm = button.getFontMetrics(f);

		String text = button.getText();
		Icon icon = (button.isEnabled()) ? button.getIcon() : button
				.getDisabledIcon();
		// With neither text nor icon there is nothing to lay out; only the background was painted.
		if (icon == null && text == null) {
			return;
		}

		IRotatableComponent.Rotation rotation = button.getRotation();
		Insets i = button.getInsets();
		Rectangle viewRect = new Rectangle(i.left, i.top, w - (i.left + i.right),
				h - (i.top + i.bottom));
		Rectangle textRect = new Rectangle();
		Rectangle iconRect = new Rectangle();

		// Fills iconRect and textRect in component coordinates and may return text clipped with an
		// ellipsis by layoutCompoundLabel.
		text = layoutButton(button, fm, text, icon, viewRect, iconRect, textRect);

		// shift text and icon while the button is pressed
		if (model.isPressed()) {
			// textShiftOffset stays 0 here unless a subclass sets it, so this basic delegate does
			// not shift content.
			textRect.x += textShiftOffset;
			textRect.y += textShiftOffset;
			iconRect.x += textShiftOffset;
			iconRect.y += textShiftOffset;
		}

		// Paint the Icon
		if (icon != null) {
			paintIcon(button, g, icon, iconRect, rotation);
		}

		paintText(button, g, f, fm, text, textRect, rotation);
	}

	private void paintText(AbstractButton button, Graphics g, Font f,
			FontMetrics fm, String text, Rectangle textRect,
			IRotatableComponent.Rotation rotation) {
		// Only LEFT and RIGHT turn the Graphics; every other rotation draws the text straight.
		if (rotation == IRotatableComponent.Rotation.LEFT
				|| rotation == IRotatableComponent.Rotation.RIGHT) {
			Graphics2D g2 = (Graphics2D) g;
			// Translating both axes by half the side difference and rotating about the centre lays
			// the text inside the swapped rectangle, e.g. width 20, height 80 gives (20-80)/2 =
			// -30 for RIGHT and 30 for LEFT.
			double origin = rotation == IRotatableComponent.Rotation.RIGHT ? (textRect.width - textRect.height)/ 2
					: -(textRect.width - textRect.height) / 2;
			g2.translate(origin, origin);
			g2.rotate(Math.toRadians(rotation.toAngle()),
					textRect.x + textRect.width / 2, textRect.y + textRect.height / 2);
			paintButtonText(button, text, g, fm, textRect);
			// The rotation and translation are undone in reverse order so g is unchanged for later
			// painting.
			g2.rotate(-Math.toRadians(rotation.toAngle()),
					textRect.x + textRect.width / 2, textRect.y + textRect.height / 2);
			g2.translate(-origin, -origin);
		} else {
			paintButtonText(button, text, g, fm, textRect);
		}
	}

	protected void paintButtonText(AbstractButton button, String text, Graphics g,
			FontMetrics fm, Rectangle textRect) {
		// An HTML view stored by BasicHTML takes precedence over plain text.
		View v = (View) button.getClientProperty(BasicHTML.propertyKey);
		if (v != null) {
			v.paint(g, textRect);
		} else {
			paintText(g, button, textRect, text);
		}
	}

	private void paintIcon(JComponent c, Graphics g, Icon icon,
			Rectangle iconRect, IRotatableComponent.Rotation rotation) {
		if (rotation == IRotatableComponent.Rotation.LEFT
				|| rotation == IRotatableComponent.Rotation.RIGHT) {
			Graphics2D g2 = (Graphics2D) g;
			// Same scheme as paintText: the icon paints at its rectangle's corner and the
			// transform turns it into place.
			double origin = rotation == IRotatableComponent.Rotation.LEFT ? -(iconRect.width - iconRect.height) / 2
					: (iconRect.width - iconRect.height) / 2;
			g2.translate(origin, origin);
			g2.rotate(Math.toRadians(rotation.toAngle()),
					iconRect.x + iconRect.width / 2, iconRect.y + iconRect.height
							/ 2);
			icon.paintIcon(c, g, iconRect.x, iconRect.y);
			g2.rotate(-Math.toRadians(rotation.toAngle()), iconRect.x
					+ iconRect.width / 2, iconRect.y + iconRect.height / 2);
			g2.translate(-origin, -origin);
		} else {
			icon.paintIcon(c, g, iconRect.x, iconRect.y);
		}
	}

	private String layoutButton(AbstractButton button, FontMetrics fm,
			String text, Icon icon, Rectangle viewRect, Rectangle iconRect,
			Rectangle textRect) {
		IRotatableComponent.Rotation rotation = ((JYButton) button).getRotation();
		// Layout runs in the rotated view rectangle; viewRect is rotated again afterwards because
		// rotatePosition needs it as the outer frame.
		WidgetUtils.rotateRectangle(viewRect, rotation);
		text = layoutButton_(button, fm, text, icon, viewRect, iconRect, textRect);

		/*
		 * rotate viewRect back to unrotated state and rotate textRect and
		 * iconRect accordingly
		 */
		WidgetUtils.rotateRectangle(viewRect, rotation);
		// Each rectangle is repositioned before its own rotateRectangle call, since rotatePosition
		// reads width and height as they were laid out.
		rotatePosition(viewRect, textRect, rotation);
		WidgetUtils.rotateRectangle(textRect, rotation);
		rotatePosition(viewRect, iconRect, rotation);
		WidgetUtils.rotateRectangle(iconRect, rotation);
		return text;
	}

	private String layoutButton_(AbstractButton button, FontMetrics fm,
			String text, Icon icon, Rectangle viewRect, Rectangle iconRect,
			Rectangle textRect) {
		int vAlign = button.getVerticalAlignment();
		int hAlign = button.getHorizontalAlignment();
		int vPos = button.getVerticalTextPosition();
		int hPos = button.getHorizontalTextPosition();

		text = SwingUtilities.layoutCompoundLabel(button, fm, text, icon, vAlign,
				hAlign, vPos, hPos, viewRect, iconRect, textRect,
				button.getIconTextGap());
		return text;
	}

	/** {@inheritDoc} */
	public Dimension getPreferredSize(JComponent c) {
		// With child components it returns null, leaving the size to the layout manager.
		if (c.getComponentCount() > 0) {
			return null;
		} else {
			AbstractButton b = (AbstractButton) c;
			Icon icon = b.getIcon();
			String text = b.getText();

			Font font = b.getFont();
			FontMetrics fm = b.getFontMetrics(font);

			// A Short.MAX_VALUE square gives the layout room, so text is measured unclipped.
			Rectangle viewR = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);
			Rectangle textR = new Rectangle();
			Rectangle iconR = new Rectangle();

			// No gap is used without text, so an icon-only button gets no extra padding.
			SwingUtilities.layoutCompoundLabel(b, fm, text, icon, b
					.getVerticalAlignment(), b.getHorizontalAlignment(), b
					.getVerticalTextPosition(), b.getHorizontalTextPosition(), viewR,
					iconR, textR, text == null ? 0 : b.getIconTextGap());
			// Rotation stays null for buttons that are not rotatable.
			IRotatableComponent.Rotation rotation = null;
			if (b instanceof IRotatableComponent) {
				rotation = ((IRotatableComponent)c).getRotation();
			}
			// The union of icon and text bounds is the content size; it is rotated before insets
			// are added, so insets stay in component orientation.
			Rectangle r = WidgetUtils.rotateRectangle(iconR.union(textR), rotation);
			Insets i = b.getInsets();
			r.width += i.left + i.right;
			r.height += i.top + i.bottom;
			return r.getSize();
		}
	}
	
	/**
	 * Moves r by its offset from outerRect's corner, e.g. RIGHT with outer at (0,0) width 40 and r
	 * at (10,5) height 20 gives r.x = 0-5+40-20 = 15 and r.y = 10. Other rotations leave r
	 * untouched.
	 */
	private void rotatePosition(Rectangle outerRect, Rectangle r, IRotatableComponent.Rotation rotation) {
		int x = r.x - outerRect.x;
		int y = r.y - outerRect.y;
		if(rotation == IRotatableComponent.Rotation.LEFT) {
			r.x = outerRect.x + y;
			r.y = outerRect.y - x + outerRect.height - r.width;
		} else if(rotation == IRotatableComponent.Rotation.RIGHT) {
			r.x = outerRect.x - y + outerRect.width - r.height;
			r.y = outerRect.y + x;
		} 
	}
}
