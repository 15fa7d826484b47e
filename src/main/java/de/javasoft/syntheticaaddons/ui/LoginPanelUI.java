/*
 * Supplies a JXLoginPane UI whose banner is built from Synthetica theme keys. A background image
 * is stretched to its scaled size and, when enabled, overlaid with the localized banner string
 * drawn with a drop shadow. createUI also publishes an error border into the UIManager defaults
 * before creating the UI for the given pane.
 */
package de.javasoft.syntheticaaddons.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.util.DropShadow;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;

import org.jdesktop.swingx.JXLoginPane;
import org.jdesktop.swingx.plaf.LoginPaneUI;
import org.jdesktop.swingx.plaf.UIManagerExt;

public class LoginPanelUI extends LoginPaneUI {

    /**
     * The pane this UI was created for; getBanner uses it for scaled lookups, font metrics and the
     * banner locale.
     */
    private JXLoginPane dlg;

    private LoginPanelUI(JXLoginPane dlg) {
        this.dlg = dlg;
    }

    public static ComponentUI createUI(JComponent c) {
        // Rebuilt on every createUI call and stored globally under JXLoginPane.errorBorder, so the
        // latest instance replaces the previous one; the matte strip uses
        // JXLoginPane.errorBackground as it is at that moment.
        Border errorBorder = BorderFactory.createCompoundBorder(
                SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 12, 10, 12, true),
                BorderFactory.createCompoundBorder(
                        SyntheticaLookAndFeel.getInstance().createLineBorder(Color.GRAY.darker(), true),
                        SyntheticaLookAndFeel.getInstance().createMatteBorder(5, 7, 5, 5, UIManager.getColor("JXLoginPane.errorBackground"), true)));

        UIManager.put("JXLoginPane.errorBorder", new BorderUIResource(errorBorder));
        // The cast is unchecked; any component other than a JXLoginPane throws ClassCastException.
        return new LoginPanelUI((JXLoginPane) c);
    }

    @Override
    public Image getBanner() {
        String imagePath = UIManager.getString("Synthetica.loginPanel.background");
        Image background = new ImageIcon(SyntheticaLookAndFeel.getResource(imagePath)).getImage();
        Color color = UIManager.getColor("Synthetica.loginPanel.title.color");
        float fontSize = SyntheticaLookAndFeel.getInstance().scaleFontSize(UIManager.getInt("Synthetica.loginPanel.title.size"));
        Font font = new JPanel().getFont().deriveFont(Font.BOLD, fontSize);
        int xPos = SyntheticaLookAndFeel.getInt("Synthetica.loginPanel.title.xPos", dlg, true);
        int yPos = SyntheticaLookAndFeel.getInt("Synthetica.loginPanel.title.yPos", dlg, true);
        boolean shadowEnabled = UIManager.getBoolean("Synthetica.loginPanel.title.shadow");
        boolean titleEnabled = UIManager.getBoolean("Synthetica.loginPanel.title.enabled");
        // The banner is the background's pixel size times the scale factor, and the background is
        // stretched to fill it; a new image is built on every call.
        int w = SyntheticaLookAndFeel.getInstance().scaleInteger(background.getWidth(null));
        int h = SyntheticaLookAndFeel.getInstance().scaleInteger(background.getHeight(null));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = image.createGraphics();

        g2.drawImage(background, 0, 0, w, h, null);
        if (titleEnabled) {
            g2.setFont(font);
            FontMetrics fm = dlg.getFontMetrics(font);
            int th = fm.getHeight();
            String bannerText = UIManagerExt.getString(JXLoginPane.class.getSimpleName() + ".bannerString", dlg.getLocale());
            int tw = fm.stringWidth(bannerText);
            int shadowSize = SyntheticaLookAndFeel.getInstance().scaleInteger(10);
            // The text is drawn into its own transparent image padded by the shadow size, e.g.
            // text of 200×20 at scale 1 gives 210×30.
            BufferedImage bi = new BufferedImage(tw + shadowSize, th + shadowSize, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = bi.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setFont(font);
            g.setColor(color);
            // Drawing at the ascent puts the top of the text at the image's top edge.
            g.drawString(bannerText, 0, fm.getAscent());
            g.dispose();

            DropShadow ds = new DropShadow(bi);
            ds.setShadowColor(new Color(128));
            // The shadowed text lands at the theme's xPos and yPos on the banner, and
            // shadowEnabled is passed on to DropShadow.paint.
            ds.paint(g2, xPos, yPos, shadowEnabled);
        }
        g2.dispose();
        return image;
    }
}
