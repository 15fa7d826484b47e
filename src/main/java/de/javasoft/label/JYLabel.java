/*
 * A JLabel subclass that can be edited in place and carries a rotation. Turning editable on
 * attaches a mouse listener, and a double-click on an enabled label calls startEdit, which lays a
 * JTextField over the label in the root pane's layered pane. Escape or loss of focus removes it
 * through stopEdit. Enter first checks the text with the label's InputVerifier, or with a default
 * one that rejects blank text, and then commitEdit copies the text into the label. Each step fires
 * a property change ("editorStart", "editorStop", "editorCommit"), and a non-null editor field
 * marks an edit in progress.
 */
package de.javasoft.label;

import de.javasoft.label.ui.JYLabelUI;
import de.javasoft.label.ui.addons.JYLabelAddon;
import de.javasoft.syntheticaaddons.SyntheticaAddons;
import de.javasoft.widgets.IRotatableComponent;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.FocusManager;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYLabel extends JLabel implements IRotatableComponent
{
    private static final long serialVersionUID = -5848260115739353584L;

    /**
     * See readObject() and writeObject() in JComponent for more information
     */
    public static final String uiClassID = "JYLabelUI";
    /**
     * Non-null only while an edit is open; startEdit and stopEdit test it, so a second start or
     * stop does nothing.
     */
    protected JTextField editor;

    private MouseListener editMouseListener;

    /**
     * Column count handed to the JTextField; its preferred width becomes the lower bound for the
     * editor width in startEdit.
     */
    private int minimumEditorColumns = 8;

    private IRotatableComponent.Rotation rotation = IRotatableComponent.Rotation.NONE;
    private boolean editable;
    
    /**
     * Runs once, when the class is initialized, so the addon is contributed before the first label
     * is built.
     */
    static
    {
        SyntheticaAddons.contribute(new JYLabelAddon());
    }

    public JYLabel()
    {
        this(null);
    }

    public JYLabel(String text)
    {
        super(text);
        // Built once here so setEditable can add and remove the same instance; it reacts only to
        // double-clicks while the label is still editable and enabled.
        this.editMouseListener = new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                if (evt.getClickCount() == 2 && isEditable() && isEnabled())
                {
                    JYLabel.this.startEdit();
                    firePropertyChange("editorStart", null, editor.getText());
                }
            }
        };
    }

    public String getUIClassID()
	{
		return uiClassID;
	}

    public void updateUI()
    {
        setUI(LookAndFeelAddons.getUI(this, JYLabelUI.class));
    }

    /*
     * With a Synth LookAndFeel and no custom foreground, the disabled state
     * returns the text foreground color of the Synth label style.
     */
    @Override
    public Color getForeground()
    {
        Color color = super.getForeground();
        // The default is replaced only when no custom colour was set (null or UIResource) and the
        // current look and feel is Synth.
        if ( ( color == null || color instanceof UIResource) && (UIManager.getLookAndFeel() instanceof SynthLookAndFeel) )
        {
            SynthStyle ss = SynthLookAndFeel.getStyle(this, Region.LABEL);
            SynthContext sc = new SynthContext(this, Region.LABEL, ss, isEnabled() ? 0 : SynthConstants.DISABLED);
            // An enabled label keeps its inherited colour; only the disabled state takes the
            // style's text colour.
            color = isEnabled() ? color : ss.getColor(sc, ColorType.TEXT_FOREGROUND);
        }
        return color;
    }

    public void startEdit()
    {
        if (editor != null)
            return;

        editor = createEditor();

        // The editor goes one layer above the default layer so it floats over the label; this
        // needs the label to sit in a root pane.
        JLayeredPane layerPane = getRootPane().getLayeredPane();
        layerPane.setLayer(editor, JLayeredPane.DEFAULT_LAYER.intValue() + 1);
        layerPane.add(editor);

        Insets ins = editor.getInsets();
        Rectangle r = getBounds();
        // determine the bounds
        if (getRotation() == IRotatableComponent.Rotation.LEFT || getRotation() == IRotatableComponent.Rotation.RIGHT)
        {
            int w = r.width;
            r.width = r.height;
            r.height = w;
        }

        // getBounds is relative to the parent, so the rectangle is moved into the layered pane's
        // coordinates.
        r = SwingUtilities.convertRectangle(getParent(), r, layerPane);
        r.x -= ins.left;
        r.y -= ins.top;
        r.height += ins.top + ins.bottom;
        // The rectangle grows by the editor insets so its text lines up with the label; the width
        // is at least the preferred width, e.g. max(90, 60 + 2 + 2 + 10) = 90.
        r.width = Math.max(editor.getPreferredSize().width, r.width + ins.left + ins.right + 10);
        editor.setBounds(r);
        editor.setText(getText());
        editor.requestFocus();
    }

    protected JTextField createEditor()
    {
        JTextField textField = new JTextField(minimumEditorColumns);
        textField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelEdit");
        textField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "commitEdit");
        textField.getActionMap().put("cancelEdit", new AbstractAction()
        {
            private static final long serialVersionUID = 6493436037599401405L;

            public void actionPerformed(ActionEvent evt)
            {
                stopEdit();
                // Cancelling keeps the label text, so the event reports it as the old value with
                // null as the new one.
                JYLabel.this.firePropertyChange("editorStop", getText(), null);
            }
        });
        textField.getActionMap().put("commitEdit", new AbstractAction()
        {
            private static final long serialVersionUID = -6358104323591921133L;

            public void actionPerformed(ActionEvent evt)
            {
                InputVerifier verifier;
                // Without a label verifier the default must accept; with one, that verifier must
                // accept. On a rejection Enter does nothing and the editor stays open.
                if ((verifier = getInputVerifier()) == null && !getDefaultInputVerifier().verify(editor) || verifier != null && !verifier.verify(editor))
                    return;
                // Captured before commitEdit so the event carries both the old and the new text.
                Object oldValue = getText();
                commitEdit();
                JYLabel.this.firePropertyChange("editorCommit", oldValue, JYLabel.this.getText());

            }
        });

        // Leaving the field cancels the edit and discards typed text; stopEdit's null check makes
        // a repeat call after a commit harmless.
        textField.addFocusListener(new FocusListener()
        {
            public void focusLost(FocusEvent evt)
            {
                stopEdit();
                firePropertyChange("editorStop", JYLabel.this.getText(), null);
            }

            @Override
            public void focusGained(FocusEvent evt)
            {
            }
        });
        return textField;
    }

    /**
     * A new verifier per call; it rejects null, empty or whitespace-only text, e.g. "  " trims to
     * length 0 and fails.
     */
    private InputVerifier getDefaultInputVerifier()
    {
        return new InputVerifier()
        {
            @Override
            public boolean verify(JComponent input)
            {
                String text = ((JTextField) input).getText();
                boolean empty = text == null || text.trim().length() == 0;
                return !empty;
            }
        };
    }

    public void stopEdit()
    {
        if (editor == null)
            return;

        // If the label has left its root pane, the active window's root pane is used when that
        // window is a JFrame or JDialog.
        JRootPane rootPane = getRootPane();
        if (rootPane == null)
        {
            Window w = FocusManager.getCurrentManager().getActiveWindow();
            if(w instanceof JFrame){
                rootPane = ((JFrame) w).getRootPane();
            }
            else if(w instanceof JDialog){
                rootPane = ((JDialog) w).getRootPane();
            }
        }

        rootPane.getLayeredPane().remove(editor);
        rootPane.getLayeredPane().repaint();
        // Clearing the field ends the edit so a later startEdit builds a fresh editor.
        editor = null;
    }

    public void commitEdit()
    {
        if (editor == null)
            return;
        // The text is copied before stopEdit, which sets editor to null.
        setText(editor.getText());
        stopEdit();
    }

    // ///////////////////// IRotatableComponent Methods /////////////////////

    @Override
    public Rotation getRotation()
    {
        return this.rotation;
    }

    @Override
    public void setRotation(Rotation rotation)
    {
        Rotation oldValue = this.rotation;
        this.rotation = rotation;
        // BasicJYLabelUI reacts to this "rotation" event by revalidating and repainting.
        firePropertyChange("rotation", oldValue, rotation);
    }

    // ///////////////////// END IRotatableComponent Methods /////////////////////

    // ///////////////////// Getter/Setter /////////////////////

    /**
     * @return the editable
     */
    public boolean isEditable()
    {
        return editable;
    }

    /**
     * @param editable
     *            the editable to set
     */
    public void setEditable(boolean editable)
    {
        this.editable = editable;
        if (editable)
            addMouseListener(editMouseListener);
        else
            removeMouseListener(editMouseListener);
    }
    // ///////////////////// END Getter/Setter /////////////////////
}
