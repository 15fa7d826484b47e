/*
 * Paints and lays out a JYTextField: it places the field's leading and trailing panels at the line
 * start and line end and adds a prompt label in the remaining space. The label shows the prompt
 * text only while the document is empty, and under NO_TEXT_AND_NO_FOCUS also only while the field
 * lacks focus. installUI runs the superclass install and then installDefaults(c), which reads
 * prompt defaults from the look and feel. propertyChange and a focus listener then keep the label
 * in step with the field; both share the promptLabel and focusListener fields of this UI instance.
 * Password fields get a view that draws one echo character per document character and maps
 * positions by the echo character's fixed width.
 */
package de.javasoft.textfield.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.textfield.JYFormattedTextField;
import de.javasoft.textfield.JYPasswordField;
import de.javasoft.textfield.JYTextField;
import de.javasoft.textfield.JYTextField.PromptStrategy;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.PasswordView;
import javax.swing.text.Position;
import javax.swing.text.View;

public class BasicJYTextFieldUI extends JYTextFieldUI {
    private JLabel           promptLabel;

    private FocusListener    focusListener;

    static char[]            ONE = new char[1];


    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicTextFieldUI#getPropertyPrefix()
     */
    protected String getPropertyPrefix() {
        // Formatted fields read their UI defaults under the "FormattedTextField" prefix; every
        // other field uses "TextField".
        return getComponent() instanceof JYFormattedTextField ? "FormattedTextField" : "TextField";
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicTextFieldUI#create(javax.swing.text.Element)
     */
    public View create(Element elem) {
        // Password fields get JYPasswordView, so their text is drawn as echo characters; other
        // fields keep the superclass view.
        return getComponent() instanceof JYPasswordField ? new JYPasswordView(elem) : super.create(elem);
    }

    /**
     * <p>createUI.</p>
     *
     * @param c a {@link javax.swing.JComponent} object.
     * @return a {@link javax.swing.plaf.ComponentUI} object.
     */
    public static ComponentUI createUI(JComponent c) {
        return new BasicJYTextFieldUI();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicTextFieldUI#installUI(javax.swing.JComponent)
     */
    public void installUI(JComponent c) {
        // The superclass install runs first; installDefaults(c) then casts c to JYTextField, so
        // any other component fails with a ClassCastException.
        super.installUI(c);
        installComponents(c);
        installDefaults(c);
    }

    /**
     * <p>installComponents.</p>
     *
     * @param c a {@link javax.swing.JComponent} object.
     */
    protected void installComponents(JComponent c) {
    }

    /**
     * <p>installDefaults.</p>
     *
     * @param c a {@link javax.swing.JComponent} object.
     */
    protected void installDefaults(JComponent c) {
        // BorderLayout puts the two panels at the line start and line end; the prompt label, added
        // without a constraint, takes the center.
        c.setLayout(new BorderLayout());
        // A name or style change runs this again: drop the label and listener of the last run.
        c.removeFocusListener(focusListener);
        if (promptLabel != null)
            c.remove(promptLabel);
        // The listener only acts under NO_TEXT_AND_NO_FOCUS with an empty document: it clears the
        // prompt on focus gain and restores it on focus loss. getComponent() is checked for null
        // because the listener can fire after the UI is detached.
        focusListener = new FocusListener() {

            @Override
            public void focusGained(FocusEvent evt) {
                JYTextField c = (JYTextField)getComponent();
                if (c != null && c.getPromptStrategy() == PromptStrategy.NO_TEXT_AND_NO_FOCUS
                        && c.getDocument().getLength() == 0) {
                    promptLabel.setText("");
                }
            }

            @Override
            public void focusLost(FocusEvent evt) {
                JYTextField c = (JYTextField)getComponent();
                if (c != null && c.getPromptStrategy() == PromptStrategy.NO_TEXT_AND_NO_FOCUS
                        && c.getDocument().getLength() == 0) {
                    promptLabel.setText(c.getPromptText());
                }
            }
        };
        c.addFocusListener(focusListener);
        JPanel leadingPanel = ((JYTextField)c).getLeadingPanel();
        c.add(leadingPanel, BorderLayout.LINE_START);
        JPanel trailingPanel = ((JYTextField)c).getTrailingPanel();
        c.add(trailingPanel, BorderLayout.LINE_END);
        JYTextField textField = (JYTextField)c;

        promptLabel = new JLabel();
        promptLabel.setFocusable(false);
        textField.add(promptLabel);
        // Each prompt setting is replaced from the look and feel only while the field reports it
        // as a UI resource, so a value the application set survives a reinstall; a missing prompt
        // key yields an empty prompt.
        if (textField.promptTextIsUIResource()) {
            String prompt = SyntheticaLookAndFeel.getString("JYTextField.promptText", c);
            if (prompt == null) {
                prompt = "";
            }
            textField.setPromptText(prompt, true);
        }
        // The initial text depends only on the document length; focus and strategy are first
        // applied on the next focus or length change.
        promptLabel.setText(textField.getDocument().getLength() == 0 ? textField.getPromptText() : "");
        if (textField.promptForegroundIsUIResource()) {
            // When no prompt foreground is configured, mid grey 0xa0a0a0 is used.
            Color color = SyntheticaLookAndFeel.getColor("JYTextField.promptForeground", c, new Color(0xa0a0a0));
            textField.setPromptForeground(color, true);
        }
        else {
            // A colour set by the application is copied onto the newly created label here, because
            // the label did not exist when that colour was set.
            promptLabel.setForeground(textField.getPromptForeground());
        }
        if (textField.promptAlignmentIsUIResource())
            textField.setPromptAlignment(Integer.valueOf(SyntheticaLookAndFeel.getInt("JYTextField.promptAlignment", c,
                    SwingConstants.LEFT)), true);
        promptLabel.setHorizontalAlignment(textField.getPromptAlignment());
        // A missing strategy key falls back to NO_TEXT_AND_NO_FOCUS; a configured string that
        // names no constant makes valueOf throw IllegalArgumentException.
        if (textField.promptStrategyIsUIResource()) {
            String strategy = SyntheticaLookAndFeel.getString("JYTextField.promptStrategy", c);
            if (strategy == null) {
                strategy = PromptStrategy.NO_TEXT_AND_NO_FOCUS.name();
            }
            textField.setPromptStrategy(PromptStrategy.valueOf(strategy), true);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicTextFieldUI#uninstallDefaults()
     */
    @Override
    protected void uninstallDefaults() {
        super.uninstallDefaults();
        getComponent().removeFocusListener(focusListener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicTextFieldUI#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        JYTextField c = (JYTextField)evt.getSource();
        String name = evt.getPropertyName();
        if (WidgetUtils.shouldUpdateStyle(evt)) {
            // The inherited no-argument installDefaults reloads the standard text defaults, and
            // installDefaults(c) then rebuilds the listener, the panels and the prompt label.
            installDefaults();
            installDefaults(c);
        }
        if ("documentLength".equals(name)) {
            // documentLength crossing to or from zero switches the prompt on or off; under
            // NO_TEXT_AND_NO_FOCUS it stays hidden while the field has focus.
            if (((Integer)evt.getNewValue()).intValue() == 0
                    && (c.getPromptStrategy() != PromptStrategy.NO_TEXT_AND_NO_FOCUS || !c.hasFocus())) {
                promptLabel.setText(c.getPromptText());
            }
            else {
                promptLabel.setText("");
            }
        }
        else if ("promptText".equals(name)) {
            // A new prompt text is shown only if the field is empty and the strategy does not hide
            // it while focused; otherwise the label keeps its current, empty text.
            if (c.getDocument().getLength() == 0) {
                if (c.getPromptStrategy() != PromptStrategy.NO_TEXT_AND_NO_FOCUS || c.hasFocus() == false) {
                    promptLabel.setText((String)evt.getNewValue());
                }
            }
        }
        else if ("promptForeground".equals(name)) {
            if (evt.getNewValue() != null)
                promptLabel.setForeground(new Color(((Color)evt.getNewValue()).getRGB()));
        }
        else if ("promptAlignment".equals(name)) {
            // The new value is unboxed, so a null alignment throws NullPointerException.
            promptLabel.setHorizontalAlignment((Integer)evt.getNewValue());
        }
        else if ("font".equals(name)) {
            promptLabel.setFont((Font)evt.getNewValue());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicTextFieldUI#update(java.awt.Graphics, javax.swing.JComponent)
     */
    @Override
    public void update(Graphics g, JComponent c) {
        // Calling paint directly skips ComponentUI.update's fill of opaque components, which
        // leaves all background painting to paint.
        paint(g, (JYTextField)c);
    }

    /**
     * <p>getVisibleEditorRect.</p>
     *
     * @return a {@link java.awt.Rectangle} object.
     */
    protected Rectangle getVisibleEditorRect() {
        // The editor area is the field's size at origin 0,0, minus the insets and the preferred
        // widths of both panels. For example, width 200, insets 3 and 3, leading 20, trailing 16,
        // left to right: x = 3 + 20 = 23, width = 200 − 6 − 36 = 158. The result is null while the
        // field has no size.
        JTextComponent editor = getComponent();
        Rectangle alloc = editor.getBounds();
        if ((alloc.width > 0) && (alloc.height > 0)) {
            alloc.y = 0;
            alloc.x = 0;
            Insets insets = editor.getInsets();
            alloc.x += insets.left;
            alloc.y += insets.top;
            alloc.width -= insets.left + insets.right;
            alloc.height -= insets.top + insets.bottom;
            Dimension leading = ((JYTextField)editor).getLeadingPanel().getPreferredSize();
            Dimension trailing = ((JYTextField)editor).getTrailingPanel().getPreferredSize();
            // In right-to-left orientation the trailing panel sits on the left, so its width
            // shifts x instead.
            alloc.x += editor.getComponentOrientation().isLeftToRight() ? leading.width : trailing.width;
            alloc.width -= leading.width + trailing.width;
            return alloc;
        }
        return null;
    }

    /**
     * <p>paint.</p>
     *
     * @param g a {@link java.awt.Graphics} object.
     * @param textField a {@link de.javasoft.textfield.JYTextField} object.
     */
    protected void paint(Graphics g, JYTextField textField) {
        super.paint(g, textField);
    }

    /**
     * Draws and measures password text as a row of equal-width echo characters, one per document
     * character.
     */
    private class JYPasswordView extends PasswordView {
        public JYPasswordView(Element elem) {
            super(elem);
        }

        @Override
        protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
            JYPasswordField pf = (JYPasswordField)getContainer();
            // Disabled fields draw their echo characters in the disabled text colour.
            g.setColor(pf.isEnabled() ? pf.getForeground() : pf.getDisabledTextColor());
            char echoChar = getEchoChar(pf);
            int n = p1 - p0;
            for (int i = 0; i < n; i++) {
                // drawEchoCharacter returns the x after the character it drew, so each pass
                // advances the pen; the float result is truncated to int.
                x = (int) drawEchoCharacter((Graphics2D)g, (float)x, (float)y, echoChar);
            }
            return x;
        }

        @Override
        protected int drawSelectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
            super.drawSelectedText((Graphics2D)g, (float)x, (float)y, p0, p1);
            JYPasswordField pf = (JYPasswordField)getContainer();
            char echoChar = getEchoChar(pf);
            int n = p1 - p0;
            for (int i = 0; i < n; i++) {
                x = (int) drawEchoCharacter((Graphics2D)g, (float)x, (float)y, echoChar);
            }
            return x;
        }

        @Override
        public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
            JYPasswordField pf = (JYPasswordField)getContainer();
            Rectangle alloc = adjustAllocation(a).getBounds();
            // The caret x is the offset from the view start times the echo character's width; for
            // example, position 5 with a start of 0 and a width of 7 gives 35 pixels.
            int dx = (pos - getStartOffset()) * getFontMetrics(pf).charWidth(getEchoChar(pf));
            alloc.x += dx;
            alloc.width = 1; // Aesthetic: Thin Cursor
            return alloc;
        }

        @Override
        public int viewToModel(float fx, float fy, Shape a, Position.Bias[] bias) {
            // The bias is always reported as Forward.
            bias[0] = Position.Bias.Forward;
            int n = 0;
            JYPasswordField pf = (JYPasswordField)getContainer();
            a = adjustAllocation(a);
            Rectangle alloc = (a instanceof Rectangle) ? (Rectangle)a : a.getBounds();
            // Integer division maps a click anywhere inside a character to that character's left
            // edge; for example, fx 30, alloc.x 2 and width 7 give 28 / 7 = 4. A click left of the
            // text clamps to 0.
            n = ((int)fx - alloc.x) / getFontMetrics(pf).charWidth(getEchoChar(pf));
            if (n < 0) {
                n = 0;
            }
            else if (n > getStartOffset() + getDocument().getLength()) {
                n = getDocument().getLength() - getStartOffset();
            }
            return getStartOffset() + n;
        }

        @Override
        public float getPreferredSpan(int axis) {

            switch (axis) {
                case View.X_AXIS:

                    JYPasswordField pf = (JYPasswordField)getContainer();
                    // The preferred width is the echo width times the document length; for
                    // example, 8 characters × 7 pixels = 56.
                    return getFontMetrics(pf).charWidth(getEchoChar(pf)) * getDocument().getLength();

                default:
                    return super.getPreferredSpan(axis);
            }
        }

        private FontMetrics getFontMetrics(JComponent c) {
            return c.getFontMetrics(c.getFont());
        }

        private char getEchoChar(JYPasswordField pf) {
            return pf.getEchoChar();
        }
    }
}
