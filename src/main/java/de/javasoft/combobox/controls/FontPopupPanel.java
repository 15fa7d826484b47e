/*
 * Builds the popup in which the user picks a font for a JYComboBox: a preview label, a family
 * combo, a style combo, a size spinner, and approve and cancel buttons. Each control's listener
 * derives a new font from the preview's current font, so the preview label's font is the only
 * selection state. Approve writes that font to the combo box and closes the popup; cancel calls
 * cancelPopup. initializePopupComponent loads the combo's current font into the controls. Static
 * helpers convert a font to comma-separated text and back, using style names taken from UIManager.
 */
package de.javasoft.combobox.controls;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerNumberModel;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class FontPopupPanel
		extends
			JPanel
		implements
			IPopupComponentInitializer {

	private JYComboBox comboBox;
	protected PreviewPanel previewPanel;
	private JComboBox<?> familyCombo, styleCombo;
	private JSpinner sizeSpinner;
	/**
	 * Field separator in font text. parseFont splits on it as a regular expression, and fontAsText
	 * adds a space after it, which parsing trims away.
	 */
	private static String delimiter=",";
	
	public FontPopupPanel(JYComboBox comboBox) {
		this.comboBox = comboBox;
		// comboBox may be null here; initializePopupComponent sets it before the popup is used.
		if (comboBox!=null)
			this.comboBox.setPopupResizable(true);
		// Layout rows: row 0 is the preview across three columns, taking all extra height; row 1
		// holds the labels; row 2 holds the controls, where the family combo (weight 1.0) takes
		// nearly all extra width against 0.05 each for style and size; row 3 is a separator; row 4
		// holds the buttons.
		setLayout(new GridBagLayout());
		previewPanel = new PreviewPanel();
		add(previewPanel, new GridBagConstraints(0, 0, 3, 1, 0.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, SyntheticaLookAndFeel.getInstance()
				.scaleInsets(0, 0, 4, 0), 0, 0));
		JLabel l = new JLabel(UIManager.getString("JYComboBox.fontPopup.family"));
		add(l, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SyntheticaLookAndFeel.getInstance().scaleInsets(0,
				0, 4, 5), 0, 0));
		l = new JLabel(UIManager.getString("JYComboBox.fontPopup.style"));
		add(l, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SyntheticaLookAndFeel.getInstance().scaleInsets(0,
				5, 4, 5), 0, 0));
		l = new JLabel(UIManager.getString("JYComboBox.fontPopup.size"));
		add(l, new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SyntheticaLookAndFeel.getInstance().scaleInsets(0,
				5, 4, 0), 0, 0));
		familyCombo = createFamilyCombo();
		add(familyCombo, new GridBagConstraints(0, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, SyntheticaLookAndFeel.getInstance()
				.scaleInsets(0, 0, 0, 5), 0, 0));
		styleCombo = createStyleCombo();
		add(styleCombo, new GridBagConstraints(1, 2, 1, 1, 0.050000000000000003D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, SyntheticaLookAndFeel
				.getInstance().scaleInsets(0, 5, 0, 5), 0, 0));
		sizeSpinner = createSizeSpinner();
		add(sizeSpinner, new GridBagConstraints(2, 2, 1, 1, 0.050000000000000003D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, SyntheticaLookAndFeel
				.getInstance().scaleInsets(0, 5, 0, 0), 0, 0));
		add(new JSeparator(), new GridBagConstraints(0, 3, 3, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, SyntheticaLookAndFeel.getInstance()
				.scaleInsets(10, 0, 0, 0), 0, 0));
		add(createButtonPanel(), new GridBagConstraints(0, 4, 3, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, SyntheticaLookAndFeel
				.getInstance().scaleInsets(10, 0, 0, 0), 0, 0));
		setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(10, 10, 5, 10, true));
	}

	public void initializePopupComponent(JYComboBox comboBox) {
		this.comboBox = comboBox;
		Object item = comboBox.getItem();
		// Without a current item, the look and feel's Label.font is shown; otherwise the item must
		// be a Font.
		setPreviewFont(item == null ? UIManager.getFont("Label.font") : (Font) item);
	}

	/**
	 * Sets the controls and the preview; the preview is set directly too, since a control already
	 * holding its value fires no change.
	 */
	public void setPreviewFont(Font font) {
		familyCombo.setSelectedItem(font.getFamily());
		// getStyle gives 0 to 3, which boxes to an Integer equal to one of the style combo's
		// items.
		styleCombo.setSelectedItem(font.getStyle());
		sizeSpinner.setValue(font.getSize());
		previewPanel.setPreviewFont(font);
	}

	private JComboBox<?> createFamilyCombo() {
		// Lists every font family name from the local graphics environment; choosing one keeps the
		// preview's style and size.
		JYComboBox c = new JYComboBox<String>(
				GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		c.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				// Only SELECTED events are handled; the DESELECTED event for the previous item is
				// ignored.
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					String family = (String) evt.getItem();
					Font f = previewPanel.getPreviewFont();
					previewPanel.setPreviewFont(new Font(family, f.getStyle(), f.getSize()));
				}
			}
		});
		return c;
	}

	private JComboBox<?> createStyleCombo() {
		JYComboBox c = new JYComboBox<Object>();
		// The items are the java.awt.Font style values: PLAIN 0, BOLD 1, ITALIC 2, and BOLD|ITALIC
		// 3. The renderer shows their localized names.
		c.addItem(Integer.valueOf(0));
		c.addItem(Integer.valueOf(1));
		c.addItem(Integer.valueOf(2));
		c.addItem(Integer.valueOf(3));
		final ListCellRenderer<Object> defaultRenderer = c.getRenderer();
		c.setRenderer(new ListCellRenderer<Object>() {
			public Component getListCellRendererComponent(JList<?> list, 
					Object value, int index, boolean isSelected, boolean cellHasFocus) {
				JLabel l = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				int style = ((Integer) value).intValue();
				l.setText(fontStyleAsText(style));
				return l;
			}
		});
		c.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					int style = ((Integer) evt.getItem()).intValue();
					// deriveFont(int) changes only the style and keeps family and size.
					previewPanel.setPreviewFont(previewPanel.getPreviewFont().deriveFont(style));
				}
			}
		});
		return c;
	}

	private JSpinner createSizeSpinner() {
		JSpinner spinner = new JSpinner();
		// Starts at 10 and steps by 1 within 4 to 256, the same range parseFont accepts.
		spinner.setModel(new SpinnerNumberModel(10, 4, 256, 1));
		spinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				JSpinner spinner = (JSpinner) evt.getSource();
				int size = ((Integer) spinner.getValue()).intValue();
				// The cast to float selects the size overload of deriveFont; an int argument would
				// set the style instead.
				previewPanel.setPreviewFont(previewPanel.getPreviewFont().deriveFont((float) size));
			}
		});
		return spinner;
	}

	private JPanel createButtonPanel() {
		JButton approveButton = new JButton(createApproveAction());
		JButton cancelButton = new JButton(createCancelAction());
		int xGap = 10;
		SpringLayout layout = new SpringLayout() {

			// The panel reports the preferred size of its first component, the approve button, as
			// its own preferred size.
			public Dimension preferredLayoutSize(Container parent) {
				return parent.getComponent(0).getPreferredSize();
			}
		};
		JPanel p = new JPanel(layout);
		p.setOpaque(false);
		p.add(approveButton);
		p.add(cancelButton);
		// Cancel is pinned to the right edge, and approve sits xGap pixels to its left.
		layout.putConstraint("East", cancelButton, 0, "East", p);
		layout.putConstraint("East", approveButton, -xGap, "West", cancelButton);
		// Collects the wider button's width, then gives that width to both buttons.
		Spring maxWidth = Spring.constant(0);
		Component c;
		Component components[] = p.getComponents();
		int length = components.length;
		for (int i = 0; i < length; i++) {
			c = components[i];
			maxWidth = Spring.max(maxWidth, layout.getConstraints(c).getWidth());
		}

		Component childComponents[] = p.getComponents();
		int childCount = childComponents.length;
		for (int i = 0; i < childCount; i++) {
			c = childComponents[i];
			SpringLayout.Constraints constraints = layout.getConstraints(c);
			constraints.setWidth(maxWidth);
		}

		return p;
	}

	protected Action createApproveAction() {
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				// comboBox must be set by now, either by the constructor or by
				// initializePopupComponent.
				JYComboBox combo = comboBox;
				combo.setItem(previewPanel.getPreviewFont());
				combo.closePopup();
			}
			{
				putValue("Name", UIManager.getString("JYComboBox.fontPopup.approve.text"));
				String mm = UIManager.getString("JYComboBox.fontPopup.approve.mnemonic");
				// Without a localized mnemonic, O is used; the cancel button falls back to C.
				putValue("MnemonicKey", Integer.valueOf(mm == null ? KeyEvent.VK_O : mm.charAt(0)));
			}
		};
		return action;
	}

	protected Action createCancelAction() {
		Action action = new AbstractAction() {

			public void actionPerformed(ActionEvent evt) {
				comboBox.cancelPopup();
			}
			{
				putValue("Name", UIManager.getString("JYComboBox.fontPopup.cancel.text"));
				String mm = UIManager.getString("JYComboBox.fontPopup.cancel.mnemonic");
				putValue("MnemonicKey", Integer.valueOf(mm == null ? KeyEvent.VK_C : mm.charAt(0)));
			}
		};
		return action;
	}
	
	/**
	 * Titled panel that holds the sample text; the font of that text is the popup's current
	 * choice.
	 */
	protected static class PreviewPanel extends JPanel {
		JLabel previewText;

		public PreviewPanel() {
			setLayout(new BorderLayout());
			setBorder(new TitledBorder(UIManager.getString("JYComboBox.fontPopup.preview.text")));
			previewText = new JLabel(UIManager.getString("JYComboBox.fontPopup.preview.string"));
			previewText.setHorizontalAlignment(JLabel.CENTER);
			setPreferredSize(SyntheticaLookAndFeel.getInstance().scaleDimension(200, 80));
			// A zero minimum size lets the preview shrink when the resizable popup is made small.
			setMinimumSize(SyntheticaLookAndFeel.getInstance().scaleDimension(0, 0));
			add(previewText);
		}

		public void setPreviewFont(Font font) {
			previewText.setFont(font);
		}

		public Font getPreviewFont() {
			return previewText.getFont();
		}
	}
	/**
	 * Maps 0 to 3 to localized names; any other value gives null.
	 */
	static String fontStyleAsText(int style) {
		String s = null;
		if (style == 0)
			s = UIManager.getString("JYComboBox.fontPopup.style.plain");
		else if (style == 1)
			s = UIManager.getString("JYComboBox.fontPopup.style.bold");
		else if (style == 2)
			s = UIManager.getString("JYComboBox.fontPopup.style.italic");
		else if (style == 3)
			s = UIManager.getString("JYComboBox.fontPopup.style.boldItalic");
		return s;
	}

	/**
	 * Matches without regard to case against the localized names; unmatched text gives plain (0),
	 * so a misspelt style still parses.
	 */
	static int parseFontStyle(String text) {
		int style = 0;
		text = text.toLowerCase();
		if (text.equals(UIManager.getString("JYComboBox.fontPopup.style.plain").toLowerCase()))
			style = 0;
		else if (text.equals(UIManager.getString("JYComboBox.fontPopup.style.bold").toLowerCase()))
			style = 1;
		else if (text.equals(UIManager.getString("JYComboBox.fontPopup.style.italic").toLowerCase()))
			style = 2;
		else if (text.equals(UIManager.getString("JYComboBox.fontPopup.style.boldItalic").toLowerCase()))
			style = 3;
		return style;
	}
	
	static String fontAsText(Font f) {
		// A null font gives empty text; otherwise the output is family, style name and size, each
		// joined by the delimiter and a space.
		return f==null?"":f.getFamily()+delimiter+" "+fontStyleAsText(f.getStyle())+delimiter+" "+f.getSize();
	}

	static Font parseFont(String text) throws ParseException {
		int numberOfValues = 3;
		// Text must split into exactly three fields, so a family name that contains a comma cannot
		// be parsed.
		String[] fields = text.split(delimiter);
		Object[] vals = new Object[numberOfValues];
		if (fields.length!=numberOfValues)
			throw new ParseException("Required number: "+numberOfValues, -1);
		for (int i=0; i<vals.length; i++) {
			if (i==0)
				vals[i]=fields[i].trim();
			else if (i==1)
				vals[i]=parseFontStyle(fields[i].trim());
			else if (i==2) {
				try {
					int val = Integer.parseInt(fields[i].trim());
					// Sizes outside 4 to 256 are rejected, like text that is not a number, and
					// both become ParseException.
					if (val<4||val>256)
						throw new NumberFormatException("Size has to be between 4 and 256");
					vals[i]=val;					
				} catch (NumberFormatException e) {
					throw new ParseException(e.getMessage(), -1);
				}
			}
		}
		Font f = null;
		try {
			// vals holds a String and then two Integers, matching these casts.
			f = new Font((String)vals[0], ((Integer)vals[1]).intValue(), ((Integer)vals[2]).intValue());
		} catch (RuntimeException e) {
			throw new ParseException(e.getMessage(), -1);
		}
		return f;
	}
}
