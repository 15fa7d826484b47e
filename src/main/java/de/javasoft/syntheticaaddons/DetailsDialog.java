/*
 * Wraps a JDialog that shows a message next to a type icon, with a details area the user can open
 * and close and with OK and Details buttons. The constructor creates the dialog, installs the UI
 * and calls init, which builds the two text scroll panes, binds Escape and registers a resize
 * listener. addComponents clears and rebuilds the whole content pane on init, on resize, when
 * details are toggled and in showDialog before pack, so it reflects the current state of details
 * and lineWrap each time. The static showDialog helpers create a modal instance, fill in title,
 * message, details and type, and show it. The Throwable helper turns the stack trace into the
 * details text.
 */
package de.javasoft.syntheticaaddons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.ui.DetailsDialogUI;
import de.javasoft.syntheticaaddons.ui.addons.DetailsDialogAddon;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

import org.jdesktop.swingx.JXTitledSeparator;
import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Detailled error dialog.
 */
public class DetailsDialog extends JComponent {

    private static final long serialVersionUID = 5226616259351485637L;
    /**
     * The UI class ID
     */
    public static final String uiClassID = "DetailsDialogUI";
    /**
     * Unknown type
     */
    public final static int UNKNOWN_TYPE = -1;
    /**
     * Info type
     */
    public final static int INFO_TYPE = 0;
    /**
     * Warning type
     */
    public final static int WARNING_TYPE = 1;
    /**
     * Error type
     */
    public final static int ERROR_TYPE = 2;
    /**
     * The icons are read from UIManager when each instance is created, so they come from the look
     * and feel active at that moment.
     */
    private final Icon INFO_ICON = UIManager.getIcon("OptionPane.informationIcon");
    private final Icon WARNING_ICON = UIManager.getIcon("OptionPane.warningIcon");
    private final Icon ERROR_ICON = UIManager.getIcon("OptionPane.errorIcon");
    /**
     * Holds the value last passed to setType; values other than the three type constants are
     * stored as given.
     */
    private int type = UNKNOWN_TYPE;
    private JLabel icon = new JLabel();
    private JScrollPane messagePane, detailsPane;
    private JButton detailsButton, okButton;
    /**
     * The sizes go through scaleInteger. messageWidth is the preferred width of the message and
     * details areas, messageHeight is the minimum height of the message row, and detailsHeight is
     * the preferred height of the details pane.
     */
    private int messageWidth = SyntheticaLookAndFeel.getInstance().scaleInteger(400),
            messageHeight = SyntheticaLookAndFeel.getInstance().scaleInteger(55),
            detailsHeight = SyntheticaLookAndFeel.getInstance().scaleInteger(250);
    /**
     * details tells whether the details area is open and is flipped by the Details button.
     * lineWrap chooses how the details text pane is held: when false it sits inside a BorderLayout
     * panel, which does not track the viewport width, so long lines scroll sideways instead of
     * wrapping.
     */
    private boolean details = false,
            lineWrap = false;
    /**
     * xGap is used for horizontal spacing and yGap for vertical spacing, both in insets and in the
     * outer border of the content pane.
     */
    private int xGap = SyntheticaLookAndFeel.getInstance().scaleInteger(5),
            yGap = SyntheticaLookAndFeel.getInstance().scaleInteger(8);
    private JDialog dialog = null;
    protected static AbstractComponentAddon addon = new DetailsDialogAddon(); 

    /*
     * Static code block called on classloading. It contributes the addon to the LookAndFeelAddons
     */
    static{
        // Contributing the addon lets LookAndFeelAddons resolve the DetailsDialogUI class when
        // updateUI runs.
        SyntheticaAddons.contribute(addon);
    }

    
    /**
     * Constructor
     * 
     * @param owner
     *            owner dialog
     * @param modal
     *            flag for modal usage
     */
    public DetailsDialog(Window owner, boolean modal){
        this(owner, modal, null);
    }

    /**
     * Constructor
     * 
     * @param owner
     *            owner dialog
     * @param modal
     *            flag for modal usage
     * @param locale
     *            locale
     */
    public DetailsDialog(Window owner, boolean modal, Locale locale){
        super();
        // Any owner that is not a Frame is cast to Dialog; a null owner is not a Frame, so it
        // takes this branch and gives an ownerless dialog.
        if (owner instanceof Frame){
            dialog = new JDialog((Frame)owner, modal);
        }
        else{
            dialog = new JDialog((Dialog)owner, modal);
        }
        // The locale is applied only when one is given, and before the UI is installed and init
        // builds the panes.
        if (locale != null){
            setLocale(locale);
        }
        setUI(UIManager.getUI(this));
        init();
    }

    /**
     * Get the dialog
     * @return the dialog
     */
    public JDialog getDialog(){
        return dialog;
    }
    /**
     * @see javax.swing.JComponent#getUIClassID()
     */
    @Override
    public String getUIClassID(){
        return uiClassID;
    }
    @Override
    public void updateUI(){
        setUI(LookAndFeelAddons.getUI(this, DetailsDialogUI.class));
    }

    /**
     * The stack trace, written through a PrintWriter into a StringWriter, becomes the details
     * text. A null message falls back to e.getMessage(), and the type is always ERROR_TYPE.
     */
    public static void showDialog(Window owner, String title, String message,
            Throwable e, Locale locale){
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String stackTrace = sw.getBuffer().toString();
        if (message == null) {
            message = e.getMessage();
        }
        showDialog(owner, title, message, stackTrace, ERROR_TYPE, locale);
    }

    public static void showDialog(Window owner, String title, String message, Throwable e){
        showDialog(owner, title, message, e, null);
    }

    /**
     * setType runs after setTitle, so a default title is filled in only when the caller passed
     * null. For example, a null title with WARNING_TYPE gives the title from
     * "DetailsDialog.warningTitle".
     */
    public static void showDialog(Window owner, String title, String message,
            String details, int type, Locale locale){
        DetailsDialog dd = new DetailsDialog(owner, true, locale);
        dd.init();
        dd.setTitle(title);
        dd.setMessage(message);
        dd.setDetails(details);
        dd.setType(type);
        dd.showDialog();
    }
    
    public static void showDialog(Window owner, String title, String message,
            String details, int type){
        showDialog(owner, title, message, details, type, null);
    }

    /**
     * Rebuilds the components so the button text and layout match the current details flag, then
     * packs and centres the dialog over its owner. For a modal dialog, setVisible blocks until the
     * dialog is disposed.
     */
    public void showDialog(){
        addComponents();
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    private void init(){
        // close dialog when pressing ESCAPE
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeDialog");
        // Disposes the window that contains the event source, which is the dialog whose root pane
        // holds this binding.
        dialog.getRootPane().getActionMap().put("closeDialog", new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent evt){
                SwingUtilities.getWindowAncestor((Component)evt.getSource()).dispose();
            }
        });

        // The message text pane sits directly in the viewport, so it follows the viewport width
        // and wraps its text.
        messagePane = new JScrollPane(new JTextPane());
        messagePane.setOpaque(false);
        if (lineWrap){
            detailsPane = new JScrollPane(new JTextPane());
        }
        else{
            JPanel p = new JPanel(new BorderLayout());
            p.add(new JTextPane());
            detailsPane = new JScrollPane(p);
        }
        detailsPane.setOpaque(false);
        
        addComponents();

        // After a resize the layout is rebuilt, so createDetailsPanel checks again whether the
        // details viewport now fits its content. The rebuilt tree is then revalidated and
        // repainted.
        dialog.addComponentListener(new ComponentListener(){

            @Override
            public void componentResized(ComponentEvent evt){
                addComponents();
                JDialog d = (JDialog)evt.getComponent();
                d.getRootPane().revalidate();
                d.getRootPane().repaint();
            }

            @Override
            public void componentMoved(ComponentEvent evt){
            }

            @Override
            public void componentShown(ComponentEvent evt){
            }

            @Override
            public void componentHidden(ComponentEvent evt){
            }

        });
    }

    /**
     * Lays out up to three rows: message, details when open, and buttons. With details closed, the
     * message row takes all extra height and fills both ways. With details open, it fills only
     * horizontally with weighty 0, so extra height goes to the details row.
     */
    private void addComponents(){
        dialog.getContentPane().removeAll();
        dialog.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        if (details){
            gbc.weighty = 0;
        }
        else{
            gbc.weighty = 1;
        }
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        if (details){
            gbc.fill = GridBagConstraints.HORIZONTAL;
        }
        else{
            gbc.fill = GridBagConstraints.BOTH;
        }
        // The yGap bottom inset separates the message from the next row; the insets are reset to
        // zero before the button row.
        gbc.insets = new Insets(0, 0, yGap, 0);
        dialog.add(createMessagePanel(), gbc);

        if (details){
            gbc.gridy += 1;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.fill = GridBagConstraints.BOTH;
            dialog.add(createDetailsPanel(), gbc);
        }

        gbc.gridy += 1;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0,0,0,0);

        dialog.add(createButtonsPanel(), gbc);
        ((JPanel)dialog.getContentPane()).setBorder(
                new EmptyBorder(yGap, xGap, yGap, xGap));        
    }

    /**
     * The message text pane is made read-only and transparent, and its caret goes to 0 so the
     * scroll pane starts at the top of the text.
     */
    private JPanel createMessagePanel(){
        messagePane.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));

        JTextPane tp = (JTextPane)messagePane.getViewport().getView();
        tp.setEditable(false);
        tp.setOpaque(false);
        tp.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        tp.setCaretPosition(0);

        // Preferred width is messageWidth plus the icon width plus xGap. Height is the largest of
        // the icon height, messageHeight and the message pane height; with heights of 32, 55 and
        // 20, it is 55. icon.getSize() is the laid-out size, which is 0 before the first layout.
        JPanel panel = new JPanel(new GridBagLayout()){
            private static final long serialVersionUID = 8449172557508808235L;

            @Override
            public Dimension getPreferredSize(){
                return new Dimension(messageWidth + icon.getSize().width + xGap, Math
                        .max(icon.getPreferredSize().height, Math.max(messageHeight,
                                messagePane.getPreferredSize().height)));
            }
        };
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        panel.add(icon, gbc);
        gbc.gridx += 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        // Centres a short message against the icon. A 32-pixel icon and 16-pixel text give a top
        // inset of (32-16)/2 = 8, and text taller than the icon gives 0.
        int yMessage = Math.max(0, (icon.getPreferredSize().height - tp
                .getPreferredSize().height)/2);
        gbc.insets = new Insets(yMessage, xGap, 0, 0);
        panel.add(messagePane, gbc);
        return panel;
    }

    private JPanel createDetailsPanel(){
        detailsPane.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));
        JTextPane tp = null;
        if (lineWrap){
            // The same lineWrap rule as in init decides where the text pane is found.
            tp = (JTextPane)detailsPane.getViewport().getView();
        }
        else{
            tp = (JTextPane)((JPanel)detailsPane.getViewport().getView())
                    .getComponent(0);
        }
        tp.setEditable(false);
        tp.setOpaque(false);
        tp.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        tp.setCaretPosition(0);
        // Fixes the details pane at messageWidth by detailsHeight; longer content scrolls.
        detailsPane.setPreferredSize(new Dimension(messageWidth, detailsHeight));
        JPanel panel = new JPanel(new BorderLayout());
        JXTitledSeparator separator = new JXTitledSeparator();
        separator.setHorizontalAlignment(SwingConstants.CENTER);
        separator.setTitle(UIManager.getString("DetailsDialog.details"));
        panel.add(separator, BorderLayout.NORTH);
        panel.add(detailsPane);
        // The bottom separator is added when wrapping, or when the viewport is at least as wide as
        // its content, so no horizontal scrollbar is needed. The viewport width is 0 until laid
        // out, so the resize rebuild is what usually decides this.
        if (lineWrap || detailsPane.getViewport().getSize().width >= detailsPane.getViewport().getPreferredSize().width){
            panel.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.SOUTH);
        }
        return panel;
    }

    /**
     * Created once and reused by every rebuild, so its listener is attached only once.
     */
    private JButton getOkButton(){
        if (okButton == null){
            okButton = new JButton(UIManager.getString("DetailsDialog.okButton"));
            okButton.setName("DetailsDialog.OkButton");
            okButton.addActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent evt){
                    dialog.dispose();
                }
            });
        }
        return okButton;
    }

    /**
     * The listener flips details, rebuilds the rows and packs, so the dialog grows or shrinks. The
     * button text is refreshed on every call from the current flag.
     */
    private JButton getDetailsButton(){
        if (detailsButton == null){
            detailsButton = new JButton();
            detailsButton.setName("DetailsDialog.DetailsButton");
            detailsButton.addActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent evt){
                    details = !details;
                    addComponents();
                    dialog.pack();
                }
            });
        }
        if (details){
            detailsButton.setText(UIManager.getString("DetailsDialog.detailsButtonClose"));
        }
        else{
            detailsButton.setText(UIManager.getString("DetailsDialog.detailsButtonOpen"));
        }
        return detailsButton;
    }

    private JPanel createButtonsPanel(){
        SpringLayout layout = new SpringLayout();
        JPanel panel = new JPanel(layout);
        panel.setName("DetailsDialog.ButtonPanel");

        JButton okButton = getOkButton();
        panel.add(okButton);
        JButton detailsButton = getDetailsButton();
        panel.add(detailsButton);

        // The Details button is pinned to the right edge of the panel, and OK sits xGap to its
        // left.
        layout.putConstraint(SpringLayout.EAST, detailsButton, 0, SpringLayout.EAST,
                panel);
        layout.putConstraint(SpringLayout.EAST, okButton, -xGap, SpringLayout.WEST,
                detailsButton);

        // give all buttons the width of the widest one
        int totalWidth = 0;
        // Both buttons get the width of the wider one, and totalWidth adds that width plus xGap
        // for each. With widths 80 and 100 and xGap 5, that gives 210. With a border, the left and
        // right insets are added and one xGap is taken off.
        Spring maxWidth = Spring.constant(0);
        for (Component c: panel.getComponents()){
            maxWidth = Spring.max(maxWidth, layout.getConstraints(c).getWidth());
        }
        for (Component c: panel.getComponents()){
            SpringLayout.Constraints constraints = layout.getConstraints(c);
            constraints.setWidth(maxWidth);
            totalWidth += maxWidth.getMinimumValue() + xGap;
        }
        Border panelBorder = panel.getBorder();
        Dimension dim = null;
        if (panelBorder != null){
            totalWidth += panelBorder.getBorderInsets(panel).left + panelBorder.getBorderInsets(panel).right - xGap;
            dim = new Dimension(totalWidth, okButton.getPreferredSize().height
                    + panelBorder.getBorderInsets(panel).top + panelBorder.getBorderInsets(panel).bottom);
        }
        else{
            dim = new Dimension(totalWidth, okButton.getPreferredSize().height);
        }
        // Setting both preferred and minimum size keeps the button row from being squeezed below
        // this width by the GridBagLayout.
        panel.setPreferredSize(dim);
        panel.setMinimumSize(dim);
        return panel;
    }

    public void setTitle(String title){
        dialog.setTitle(title);
    }

    public String getTitle(){
        return dialog.getTitle();
    }

    public void setMessage(String message){
        JTextPane tp = (JTextPane)messagePane.getViewport().getView();
        // Text starting with <html>, in any case and after trimming, switches the pane to HTML and
        // makes links clickable.
        if (message != null && message.toUpperCase().trim().startsWith("<HTML>")){
            tp.setEditorKit(new HTMLEditorKit());
            tp.setContentType("text/html");
            // The listener is added only when none is present, so repeated HTML messages do not
            // stack listeners.
            if (tp.getHyperlinkListeners().length == 0) tp.addHyperlinkListener(createHyperlinkListener(false));
        }
        tp.setText(message);
    }
    protected HyperlinkListener createHyperlinkListener(boolean detailsPane){
        return new HyperlinkListener(){
            @Override
            public void hyperlinkUpdate(HyperlinkEvent evt){
                // Only clicks (ACTIVATED) open the link, using its URL's external form; hover
                // events are ignored.
                if(evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED){
                    SyntheticaAddonsUtilities.openInBrowser(evt.getURL().toExternalForm());
                }
            }
        };
    }
    
    public String getMessage(){
        // For HTML content this returns the markup produced from the document, which need not
        // match the string that was set.
        return ((JTextPane)messagePane.getViewport().getView()).getText();
    }

    public void setDetails(String details){        
        JTextPane tp = null;
        if (lineWrap){
            tp = (JTextPane)detailsPane.getViewport().getView();
        }
        else{
            tp = (JTextPane)((JPanel)detailsPane.getViewport().getView())
                    .getComponent(0);
        }
        // The same HTML rule as for the message applies.
        if (details != null && details.toUpperCase().trim().startsWith("<HTML>")){
            tp.setEditorKit(new HTMLEditorKit());
            tp.setContentType("text/html");
            // As for the message, a hyperlink listener is added only when the pane has none yet.
            if (tp.getHyperlinkListeners().length == 0) tp.addHyperlinkListener(createHyperlinkListener(true));
        }
        tp.setText(details);
    }

    public String getDetails(){
        if (lineWrap){
            return ((JTextPane)detailsPane.getViewport().getView()).getText();
        }
        else{
            return ((JTextPane)((JPanel)detailsPane.getViewport().getView())
                    .getComponent(0)).getText();
        }
    }

    public void setIcon(Icon icon){
        this.icon.setIcon(icon);
    }

    public Icon getIcon(){
        return icon.getIcon();
    }

    /**
     * For the three type constants, a default icon and title are filled in only where none is set
     * yet, so a setIcon or setTitle call made earlier wins. For any other value only the icon is
     * touched: it is set to null when there is none, and the title is left as it is.
     */
    public void setType(int type){
        this.type = type;
        if (type == INFO_TYPE){
            if (icon.getIcon() == null){
                setIcon(INFO_ICON);
            }
            if (getTitle() == null){
                setTitle(UIManager.getString("DetailsDialog.infoTitle"));
            }
        }
        else if (type == WARNING_TYPE){
            if (icon.getIcon() == null){
                setIcon(WARNING_ICON);
            }
            if (getTitle() == null){
                setTitle(UIManager.getString("DetailsDialog.warningTitle"));
            }
        }
        else if (type == ERROR_TYPE){
            if (icon.getIcon() == null){
                setIcon(ERROR_ICON);
            }
            if (getTitle() == null){
                setTitle(UIManager.getString("DetailsDialog.errorTitle"));
            }
        }
        else if (icon.getIcon() == null){
            setIcon(null);
        }
    }

    public int getType(){
        return type;
    }

}
