/*
 * Extends the formatted text field with a prompt, optional null commits for empty input, and
 * leading and trailing panels for embedded components. Prompt text, colour, alignment and strategy
 * are each held in a lazily created UIValue and changed through WidgetUtils.setUIProperty under
 * their property names. Both panels are created lazily by their getters, and their widths widen
 * the insets when a rectangle is scrolled into view. A margin is applied by wrapping the border in
 * a private compound border whose inner part is replaced each time the margin changes.
 */
package de.javasoft.textfield;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.SyntheticaAddons;
import de.javasoft.textfield.ui.JYTextFieldUI;
import de.javasoft.textfield.ui.addons.JYTextFieldAddon;
import de.javasoft.widgets.IUIPropertySupport;
import de.javasoft.widgets.ui.UIValue;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.BoundedRangeModel;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.text.Document;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYTextField
    extends JFormattedTextField
    implements IUIPropertySupport {

  private static final long serialVersionUID = -5577666471656177619L;

  static {
    // Registers the addon before any instance exists, so the JYTextFieldUI defaults are in place
    // by the time the first updateUI runs.
    SyntheticaAddons.contribute(new JYTextFieldAddon());
    if (UIManager.get("TextField.actionMap") == null) {
    }
    // Creating a throwaway JTextField makes Swing install the standard text field keyboard
    // actions, which this field then shares.
    new JTextField(); //load keyboard actions
  }

  /**
   * The UIClassID
   */
  public static final String uiClassID = "JYTextFieldUI";
  /** The text to be displayed when the text field is empty. */
  private UIValue<String> promptText;
  /** The font color of the prompt text. */
  private UIValue<Color> promptForeground;
  /** The alignment of the prompt text. */
  private UIValue<Integer> promptAlignment;
  /** The strategy to manage prompt showing. */
  private UIValue<PromptStrategy> promptStrategy;
  /** Whether emtpy field is committed as null value or not. Default is {@code false}. */
  private boolean emptyFieldCommittedAsNullValue;
  /** The panel for leading components. */
  private JPanel leadingPanel;
  /** The panel for trailing components. */
  private JPanel trailingPanel;

  public JYTextField() {
    this(null);
  }

  public JYTextField(String text) {
    this(text, 0);
  }

  public JYTextField(int columns) {
    this(null, columns);
  }

  /**
   * Every other constructor ends here; null text and zero columns are passed straight on to the
   * standard setters.
   */
  public JYTextField(String text, int columns) {
    super();
    setText(text);
    setColumns(columns);
  }

  public enum PromptStrategy {
    NO_TEXT_AND_NO_FOCUS, NO_TEXT
  }

  @Override
  public Font getFont() {
    Font f = super.getFont();
    // Falls back to the widget default font whenever no font has been set yet, for example before
    // a UI has installed one, so callers never receive null.
    return f != null ? f : WidgetUtils.getDefaultFont();
  }

  /**
   * For plain text fields, all property change listeners are detached while the superclass handles
   * the focus event and are re-attached afterwards in their original order. As a result, they
   * receive none of the property events fired during that handling. Formatted fields keep their
   * listeners throughout.
   */
  @Override
  protected void processFocusEvent(FocusEvent evt) {
    ArrayList<PropertyChangeListener> list = new ArrayList<PropertyChangeListener>();
    if (!isFormattedTextField()) { //Only text fields, no formatted text fields
      for (PropertyChangeListener l : getPropertyChangeListeners()) {
        removePropertyChangeListener(l); //remove listener while the focus event is processed (JTextField only!)
        list.add(l);
      }
    }
    super.processFocusEvent(evt);
    if (!isFormattedTextField()) {
      for (PropertyChangeListener l : list) {
        addPropertyChangeListener(l);
      }
    }
  }

  /** 
   * Returns whether this field has format support, i.e. a formatter is set or
   * this class implements {@link IFormattedField}.
   */
  private boolean isFormattedTextField() {
    // A field counts as formatted when its class implements IFormattedField or when a formatter is
    // currently set, so the result can change once a formatter is assigned.
    return this instanceof IFormattedField || getFormatter() != null;
  }

  /**
   * Each installed document, including the one set during construction, gets its own listener that
   * reports every insert, remove or attribute change as a documentLength property event.
   */
  @Override
  public void setDocument(Document doc) {
    super.setDocument(doc);
    doc.addDocumentListener(new DocumentListener() {

      public void changedUpdate(DocumentEvent evt) {
        update(evt);
      }

      public void insertUpdate(DocumentEvent evt) {
        update(evt);
      }

      public void removeUpdate(DocumentEvent evt) {
        update(evt);
      }

      private void update(DocumentEvent evt) {
        // The old value is always -1, which a length never equals, so the event fires even when
        // the length is unchanged, as it is for attribute changes.
        firePropertyChange("documentLength", -1, evt.getDocument().getLength());
      }
    });
  }

  /**
   * A null margin unwraps a MarginBorder back to its outer border. A non-null margin either
   * replaces the inner empty border or, under a Synth-based look and feel, wraps the current
   * border. For example, setMargin(new Insets(2,4,2,4)) on border B gives MarginBorder(B, empty
   * 2,4,2,4), and setMargin(null) then restores B.
   */
  @Override
  public void setMargin(Insets m) {
    super.setMargin(m);
    Border border = getBorder();
    if (border instanceof MarginBorder) { // manage margin
      if (m == null) {
        setBorder(((MarginBorder) border).getOutsideBorder());
      }
      else {
        ((MarginBorder) border).setInsideBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(m, false));
      }
    }
    else {
      if (m != null && UIManager.getLookAndFeel() instanceof SynthLookAndFeel) {
        setBorder(new MarginBorder(border, SyntheticaLookAndFeel.getInstance().createEmptyBorder(m, false)));
      }
    }
  }

  @Override
  public String getUIClassID() {
    return uiClassID;
  }

  public void updateUI() {
    setUI(LookAndFeelAddons.getUI(this, JYTextFieldUI.class));
  }

  @Override
  public void scrollRectToVisible(Rectangle r) {
    // The leading and trailing panels are read directly from their fields here, so both must
    // already have been created through their getters. In right-to-left orientation, their widths
    // are added to the opposite sides.
    Insets i = getInsets();
    boolean ltr = getComponentOrientation().isLeftToRight();
    i.left += ltr ? leadingPanel.getPreferredSize().width : trailingPanel.getPreferredSize().width;
    i.right += ltr ? trailingPanel.getPreferredSize().width : leadingPanel.getPreferredSize().width;


    BoundedRangeModel visibility = getHorizontalVisibility();
    // Converts r.x to the visibility model's coordinates. For example, with a value of 50, an
    // extent of 100, left insets of 3 plus a 20 wide leading panel, and r.x 10, x0 is 37; that is
    // below 50, so the value becomes 37.
    int x0 = r.x + visibility.getValue() - i.left;
    int x1 = x0 + r.width;

    if (x0 < visibility.getValue()) {
      visibility.setValue(x0);
    }
    else if (x1 > visibility.getValue() + visibility.getExtent()) {
      visibility.setValue(x1 - visibility.getExtent());
    }
  }

  @Override
  public void setLayout(LayoutManager mgr) {
    // Only BorderLayout is accepted. Any other manager, including null, is ignored silently and
    // the current layout stays in place.
    if (mgr instanceof BorderLayout) {
      super.setLayout(mgr);
    }
  }

  public JPanel getLeadingPanel() {
    if (leadingPanel == null) {
      leadingPanel = new JPanel();
      leadingPanel.setOpaque(false);
      leadingPanel.setLayout(new BoxLayout(leadingPanel, BoxLayout.LINE_AXIS));
    }
    return leadingPanel;
  }

  public JPanel getTrailingPanel() {
    if (trailingPanel == null) {
      trailingPanel = new JPanel();
      trailingPanel.setOpaque(false);
      trailingPanel.setLayout(new BoxLayout(trailingPanel, BoxLayout.LINE_AXIS));
    }
    return trailingPanel;
  }

  /**
   * Components are appended to the end of the leading panel, so they appear in the order they are
   * added.
   */
  public void addLeadingComponent(JComponent c) {
    getLeadingPanel().add(c);
    initComponent(c);
    revalidate();
  }

  public void addTrailingComponent(JComponent c) {
    // Inserting at index 0 places each newly added trailing component before the ones already
    // present.
    getTrailingPanel().add(c, null, 0);
    initComponent(c);
    revalidate();
  }

  protected void initComponent(JComponent c) {
    // Resets the cursor on an embedded component so it does not inherit the text cursor of the
    // field.
    c.setCursor(Cursor.getDefaultCursor());
  }

  /**
   * Set whether emtpy field is committed as null value or not (default is {@code false}).
   */
  public void setEmptyFieldCommittedAsNullValue(boolean b) {
    emptyFieldCommittedAsNullValue = b;
  }

  /**
   * Whether emtpy field is committed as null value or not (default is {@code false}).
   */
  public boolean isEmptyFieldCommittedAsNullValue() {
    return emptyFieldCommittedAsNullValue;
  }

  @Override
  public void commitEdit() throws ParseException {
    String text = getText();
    // With the flag set, empty text sets the value to null without calling the formatter. Any
    // other text goes through the normal commit, which may throw ParseException.
    if (isEmptyFieldCommittedAsNullValue() && text != null && text.length() == 0) {
      setValue(null);
    }
    else {
      super.commitEdit();
    }
  }

  @Override
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    // Overridden only to make the Object variant public, so code outside the component hierarchy
    // can fire property events on this field.
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  public void setPromptText(String prompt) {
    setPromptText(prompt, false);
  }

  public void setPromptText(String prompt, boolean isUIResource) {
    WidgetUtils.setUIProperty(this, "promptText", promptText, getPromptText(), prompt, isUIResource, false, false);
  }

  public boolean promptTextIsUIResource() {
    return getPromptTextUIValue().isUIResource();
  }

  public String getPromptText() {
    return getPromptTextUIValue().get();
  }

  private UIValue<String> getPromptTextUIValue() {
    if (promptText == null) {
      promptText = new UIValue<String>();
    }
    return promptText;
  }

  public void setPromptForeground(Color color) {
    setPromptForeground(color, false);
  }

  public void setPromptForeground(Color color, boolean isUIResource) {
    WidgetUtils.setUIProperty(this, "promptForeground", promptForeground, getPromptForeground(), color, isUIResource, false, false);
  }

  public boolean promptForegroundIsUIResource() {
    return getPromptForegroundUIValue().isUIResource();
  }

  public Color getPromptForeground() {
    return getPromptForegroundUIValue().get();
  }

  private UIValue<Color> getPromptForegroundUIValue() {
    if (promptForeground == null) {
      promptForeground = new UIValue<Color>();
    }
    return promptForeground;
  }

  public void setPromptAlignment(Integer alignment) {
    setPromptAlignment(alignment, false);
  }

  public void setPromptAlignment(Integer alignment, boolean isUIResource) {
    WidgetUtils.setUIProperty(this, "promptAlignment", promptAlignment, getPromptAlignment(), alignment, isUIResource, false, false);
  }

  public boolean promptAlignmentIsUIResource() {
    return getPromptAlignmentUIValue().isUIResource();
  }

  public Integer getPromptAlignment() {
    return getPromptAlignmentUIValue().get();
  }

  private UIValue<Integer> getPromptAlignmentUIValue() {
    if (promptAlignment == null) {
      promptAlignment = new UIValue<Integer>();
    }
    return promptAlignment;
  }

  public void setPromptStrategy(PromptStrategy strategy) {
    setPromptStrategy(strategy, false);
  }

  public void setPromptStrategy(PromptStrategy strategy, boolean isUIResource) {
    // Unlike the other prompt setters, this one passes true for the last two flags of
    // setUIProperty.
    WidgetUtils.setUIProperty(this, "promptStrategy", promptStrategy, getPromptStrategy(), strategy, isUIResource, true, true);
  }

  public boolean promptStrategyIsUIResource() {
    return getPromptStrategyUIValue().isUIResource();
  }

  public PromptStrategy getPromptStrategy() {
    return getPromptStrategyUIValue().get();
  }

  private UIValue<PromptStrategy> getPromptStrategyUIValue() {
    if (promptStrategy == null) {
      promptStrategy = new UIValue<PromptStrategy>();
    }
    return promptStrategy;
  }

  /**
   * A compound border whose inner border can be swapped in place, so margin changes keep the
   * original outer border.
   */
  private static class MarginBorder
      extends CompoundBorder {

    private static final long serialVersionUID = -5681276157290014600L;

    public MarginBorder(Border outside, Border inside) {
      super(outside, inside);
    }

    public void setInsideBorder(Border border) {
      insideBorder = border;
    }
  }

}
