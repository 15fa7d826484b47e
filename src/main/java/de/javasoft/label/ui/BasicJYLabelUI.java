/*
 * Paints a JYLabel with its icon and text turned by the label's rotation. paint takes the area
 * inside the insets, layoutCL lays icon and text out with Swing's compound label layout in a
 * turned frame and maps both rectangles back, and then paintIcon and paintText rotate the Graphics
 * around each rectangle's centre, draw, and undo the transform. paintLabelText draws HTML through
 * the label's view and plain text through the enabled or disabled painter, and subclasses override
 * it. propertyChange reinstalls defaults when the style changes and relayouts on "rotation".
 */
package de.javasoft.label.ui;

import de.javasoft.label.JYLabel;
import de.javasoft.widgets.IRotatableComponent.Rotation;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.View;

public class BasicJYLabelUI extends JYLabelUI
{

    public static ComponentUI createUI(JComponent c)
    {
        return new BasicJYLabelUI();
    }

    protected void installDefaults(JLabel c)
    {
        super.installDefaults(c);
    }

    /*
     * Reinstalls the defaults when the style needs an update and
     * revalidates and repaints the label when its rotation has changed.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        super.propertyChange(evt);
        JComponent c = (JComponent) evt.getSource();
        String name = evt.getPropertyName();
        if (WidgetUtils.shouldUpdateStyle(evt))
        {
            installDefaults((JLabel) c);
        }
        if ("rotation".equals(name))
        {
            c.revalidate();
            c.repaint();
        }
    }

    public void paint(Graphics g, JComponent c)
    {
        JYLabel label = (JYLabel) c;
        Font f = label.getFont();
        FontMetrics fm = label.getFontMetrics(f);

        Insets insets = label.getInsets();

        int w = label.getWidth();
        int h = label.getHeight();

        String text = label.getText();
        Icon icon = (label.isEnabled()) ? label.getIcon() : label.getDisabledIcon();

        // Only a label with neither icon nor text is skipped; an empty string is still laid out.
        if ((icon == null) && (text == null))
        {
            return;
        }

        final Rotation rotation = label.getRotation();

        // The area inside the insets, e.g. a 100x30 label with insets of 2 gives (2, 2, 96, 26).
        Rectangle paintViewR = new Rectangle(insets.left, insets.top, w - (insets.left + insets.right), h - (insets.top + insets.bottom));

        Rectangle paintIconR = new Rectangle();
        Rectangle paintTextR = new Rectangle();

        // The returned text may be clipped by the compound layout, and that clipped form is what
        // gets painted.
        text = layoutCL(label, fm, text, icon, paintViewR, paintIconR, paintTextR);

        if (icon != null)
        {
            paintIcon(label, g, icon, paintIconR, rotation);
        }

        paintText(label, g, f, fm, text, paintTextR, rotation);
    }

    private void paintText(JLabel label, Graphics g, Font font, FontMetrics fm, String text, Rectangle textRect, Rotation rotation)
    {
        boolean isHtml = label.getClientProperty("html") != null;
        if (rotation == Rotation.LEFT || rotation == Rotation.RIGHT)
        {
            // Plain text is drawn from its baseline, so the ascent offset is applied along x here
            // because the text is turned, with the sign depending on the direction; HTML views
            // paint from the top and need no shift.
            if (!isHtml)
                textRect.x += rotation == Rotation.RIGHT ? -fm.getAscent() : fm.getAscent();
            Graphics2D g2 = (Graphics2D) g;
            // Integer division runs before widening to double, e.g. a 60x14 rectangle gives 23 for
            // RIGHT and -23 for LEFT.
            double origin = rotation == Rotation.RIGHT ? (textRect.width - textRect.height) / 2 : -(textRect.width - textRect.height) / 2;
            g2.translate(origin, origin);
            g2.rotate(Math.toRadians(rotation.toAngle()), textRect.x + textRect.width / 2, textRect.y + textRect.height / 2);
            paintLabelText(label, text, g, fm, textRect);
            // Undone in reverse order so whatever paints on g afterwards sees the original
            // transform.
            g2.rotate(-Math.toRadians(rotation.toAngle()), textRect.x + textRect.width / 2, textRect.y + textRect.height / 2);
            g2.translate(-origin, -origin);
        }
        else
        {
            // Unrotated plain text likewise moves down to its baseline.
            if (!isHtml)
                textRect.y += fm.getAscent();
            paintLabelText(label, text, g, fm, textRect);
        }

    }

    protected void paintLabelText(JLabel label, String text, Graphics g, FontMetrics fm, Rectangle textRect)
    {
        View v = (View) label.getClientProperty("html");
        if (v != null)
        {
            v.paint(g, textRect);
        }
        else
        {
            if (label.isEnabled())
            {
                paintEnabledText(label, g, text, textRect.x, textRect.y);
            }
            else
            {
                paintDisabledText(label, g, text, textRect.x, textRect.y);
            }
        }
    }

    private void paintIcon(JComponent c, Graphics g, Icon icon, Rectangle iconRect, Rotation rotation)
    {
        if (rotation == Rotation.LEFT || rotation == Rotation.RIGHT)
        {
            Graphics2D g2 = (Graphics2D) g;
            // Same centring as for text, but with the sign tied to LEFT.
            double origin = rotation == Rotation.LEFT ? -(iconRect.width - iconRect.height) / 2 : (iconRect.width - iconRect.height) / 2;
            g2.translate(origin, origin);
            g2.rotate(Math.toRadians(rotation.toAngle()), iconRect.x + iconRect.width / 2, iconRect.y + iconRect.height / 2);
            icon.paintIcon(c, g, iconRect.x, iconRect.y);
            g2.rotate(-Math.toRadians(rotation.toAngle()), iconRect.x + iconRect.width / 2, iconRect.y + iconRect.height / 2);
            g2.translate(-origin, -origin);
        }
        else
        {
            icon.paintIcon(c, g, iconRect.x, iconRect.y);
        }
    }

    /**
     * viewR, iconR and textR are in-out. The order matters: rotatePosition must run after viewR is
     * turned back and before each rectangle's own rotateRectangle, because it reads r.width or
     * r.height as the layout left them.
     */
    protected String layoutCL(JLabel label, FontMetrics fontMetrics, String text, Icon icon, Rectangle viewR, Rectangle iconR, Rectangle textR)
    {
        // 1. rotate the view rectangle
        final Rotation rotation = ((JYLabel) label).getRotation();
        WidgetUtils.rotateRectangle(viewR, rotation);
        // 2. layout the Label
        text = layoutLabel_(label, fontMetrics, text, icon, viewR, iconR, textR, rotation);
        // 3. rotate back the view rect
        WidgetUtils.rotateRectangle(viewR, rotation);
        // 4. rotate the bounds of the text & icon back to the normal
        rotatePosition(viewR, textR, rotation);
        WidgetUtils.rotateRectangle(textR, rotation);
        rotatePosition(viewR, iconR, rotation);
        WidgetUtils.rotateRectangle(iconR, rotation);
        return text;
    }

    private String layoutLabel_(JLabel label, FontMetrics fontMetrics, String text, Icon icon, Rectangle viewR, Rectangle iconR, Rectangle textR, Rotation rotation)
    {
        int vAlign = label.getVerticalAlignment();
        int hAlign = label.getHorizontalAlignment();
        int vPos = label.getVerticalTextPosition();
        int hPos = label.getHorizontalTextPosition();

        // Fills iconR and textR inside viewR using the label's alignments, text positions and
        // icon-text gap, and returns the text to paint.
        text = SwingUtilities.layoutCompoundLabel(label, fontMetrics, text, icon, vAlign, hAlign, vPos, hPos, viewR, iconR, textR, label.getIconTextGap());
        return text;
    }

    /**
     * Maps r's offset inside outerRect for a quarter turn. With outer (0,0,20,100) and r at offset
     * (10,3), 50 wide and 14 high, LEFT gives x = 3, y = 100 - 10 - 50 = 40, and RIGHT gives x =
     * 20 - 3 - 14 = 3, y = 10. Other rotations leave r unchanged.
     */
    private void rotatePosition(Rectangle outerRect, Rectangle r, Rotation rotation)
    {
        int x = r.x - outerRect.x;
        int y = r.y - outerRect.y;
        if (rotation == Rotation.LEFT)
        {
            r.x = outerRect.x + y;
            r.y = outerRect.y - x + outerRect.height - r.width;
        }
        else if (rotation == Rotation.RIGHT)
        {
            r.x = outerRect.x - y + outerRect.width - r.height;
            r.y = outerRect.y + x;
        }
    }

}
