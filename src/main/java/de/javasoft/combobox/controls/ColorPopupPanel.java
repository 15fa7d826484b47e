/*
 * Builds a combo-box popup that shows a grid of colour swatches plus optional "no colour" and
 * "other colour" buttons, and writes the chosen colour back into the JYComboBox. Hovering a swatch
 * selects it in the list, and releasing the mouse or pressing Enter copies that selection into the
 * combo box and closes the popup. The palette builders size their output from the current row
 * count, which the wrapping list also uses, so palette rows line up with list rows. The static
 * parse and format helpers share one delimiter so text written by colorAsText reads back through
 * parseColor, and ColorIcon paints one swatch for the list and for ColorComboBoxRenderer.
 */
package de.javasoft.combobox.controls;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ColorPopupPanel extends JPanel implements MouseListener, MouseMotionListener, ListSelectionListener {

	private JYComboBox comboBox;
	private JList<Color> list;
	private JSeparator separator;
	private AbstractButton nonColorButton, otherColorButton;
	private Dimension colorCellDimension;

	/**
	 * Shared by parseColor and colorAsText; the formatter writes the delimiter plus a space, and
	 * parseColor trims each part, so formatted text parses back.
	 */
	private static String delimiter = ",";

	public ColorPopupPanel(JYComboBox comboBox) {
		super();

		this.comboBox = comboBox;

		// Bound in the focused-window map, so Enter commits the highlighted swatch whenever any
		// component of this window has focus, not only the list.
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterPressed");
		getActionMap().put("enterPressed", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				setSelectedListItemAsComboBoxItem();
			}
		});

		setLayout(new GridBagLayout());

		/* create the list */
		list = new JList<Color>();
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		list.addListSelectionListener(this);
		list.addMouseListener(this);
		list.addMouseMotionListener(this);

		// Set before the renderer below runs, since the renderer reads colorCellDimension at paint
		// time for the swatch icon size.
		setColorCellDimension(SyntheticaLookAndFeel.getInstance().scaleDimension(14, 14));

		// Set before building the palette: createNaturalColorPalette reads getColorRows, and with
		// HORIZONTAL_WRAP the list wraps the 14 × 7 = 98 colours into 14 columns, so each visible
		// row holds one shade of every base colour.
		setColorRows(7);

		setColors(createNaturalColorPalette());

		list.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				Color color = (Color) value;
				setIcon(new ColorIcon(color, colorCellDimension.width, colorCellDimension.height));
				setText("");
				ListCellRenderer<?> r = ColorPopupPanel.this.comboBox.getRenderer();

				// The tooltip follows the combo box renderer's alpha setting: with alpha the full
				// ARGB hex is shown, otherwise substring(2) drops the alpha byte, e.g. opaque red
				// 0xFFFF0000 becomes "FF0000".
				if (r instanceof ColorComboBoxRenderer && ((ColorComboBoxRenderer) r).isAlphaValueIncluded()) {
					setToolTipText(color == null ? null
							: Integer.toHexString(color.getRGB()).substring(0).toUpperCase());
				} else {
					setToolTipText(color == null ? null
							: Integer.toHexString(color.getRGB()).substring(2).toUpperCase());
				}

				return this;
			}
		});

		add(list, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				SyntheticaLookAndFeel.getInstance().scaleInsets(0, 0, 0, 0), 0, 0));

		/* create the separator */
		separator = new JSeparator(JSeparator.HORIZONTAL);
		add(separator, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, SyntheticaLookAndFeel.getInstance().scaleInsets(4, 0, 4, 0), 0, 0));

		/* create the non-color button */
		nonColorButton = new JButton(new AbstractAction(UIManager.getString("JYComboBox.colorPopup.noColor")) {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Selecting null stores no colour, which ColorIcon and ColorComboBoxRenderer show
				// as a cross and the noColor text.
				comboBox.closePopup();
				setSelectedComboBoxItem(null);
			}
		});
		nonColorButton.setName("ColorPopupPanel.NonColorButton");
		// Rows 0 and 1 hold the list and separator, so the buttons go to rows 2 and 3; nothing
		// sits at or below those rows yet, so no component is shifted.
		insertComponentAt(nonColorButton, 2);

		/* create the other-color button */
		otherColorButton = new JButton(new AbstractAction(UIManager.getString("JYComboBox.colorPopup.otherColor")) {
			private static final long serialVersionUID = -5960946612368469089L;

			@Override
			public void actionPerformed(ActionEvent evt) {
				comboBox.closePopup();
				Color selectedColor = (Color) comboBox.getSelectedItem();
				Window w = SwingUtilities.getWindowAncestor(comboBox);
				// The dialog starts from the current combo box colour; showDialog returns null on
				// cancel, and the check below then leaves the current item unchanged.
				Color color = JColorChooser.showDialog(w, "Select a color...", selectedColor);

				if (color != null) {
					setSelectedComboBoxItem(color);
				}
			}
		});
		otherColorButton.setName("ColorPopupPanel.OtherColorButton");
		insertComponentAt(otherColorButton, 3);

		setNonColorButtonVisible(true);
		setOtherColorButtonVisible(true);
	}

	/**
	 * Inserts a full-width component at grid row index and pushes every component already at or
	 * below that row down by one. The loop treats a component's index as its row, which holds
	 * while components were added in row order as here; only row 0 gets a top inset of 4 scaled
	 * pixels.
	 */
	public void insertComponentAt(Component component, int index) {
		GridBagConstraints gbc = new GridBagConstraints(0, index, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL,
				SyntheticaLookAndFeel.getInstance().scaleInsets(index == 0 ? 4 : 0, 4, 4, 4), 0, 0);

		GridBagLayout layout = (GridBagLayout) getLayout();

		for (int i = gbc.gridy; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			GridBagConstraints gbc_ = layout.getConstraints(c);
			gbc_.gridy++;
			layout.setConstraints(c, gbc_);
		}

		add(component, gbc);
	}

	private void updateSeparatorVisibility() {
		// The separator divides the list from the buttons, so it is hidden once both buttons are
		// hidden.
		separator.setVisible(otherColorButton.isVisible() || nonColorButton.isVisible());
	}

	public void setColorRows(int rows) {
		// Palettes built afterwards take their row count from this value, so change it before
		// calling a palette builder and setColors, or the colours will not line up with list rows.
		list.setVisibleRowCount(rows);
	}

	public int getColorRows() {
		return list.getVisibleRowCount();
	}

	public void setColorCellDimension(Dimension d) {
		colorCellDimension = d;
	}

	public Dimension getColorCellDimension() {
		return colorCellDimension;
	}

	public void setNonColorButtonVisible(boolean b) {
		nonColorButton.setVisible(b);
		updateSeparatorVisibility();
	}

	public boolean isNonColorButtonVisible() {
		return nonColorButton.isVisible();
	}

	public void setOtherColorButtonVisible(boolean b) {
		otherColorButton.setVisible(b);
		updateSeparatorVisibility();
	}

	public boolean isOtherColorButtonVisible() {
		return otherColorButton.isVisible();
	}

	/**
	 * Replaces the model with a fresh DefaultListModel; getColors casts to that type and relies on
	 * the model always being set here.
	 */
	public void setColors(Color[] colors) {
		DefaultListModel<Color> model = new DefaultListModel<Color>();

		for (Color color : colors) {
			model.addElement(color);
		}

		list.setModel(model);
	}

	public Color[] getColors() {
		@SuppressWarnings("unchecked")
		DefaultListModel<Color> model = (DefaultListModel<Color>) list.getModel();
		Color[] colors = new Color[model.getSize()];

		for (int i = 0; i < colors.length; i++) {
			colors[i] = model.get(i);
		}

		return colors;
	}

	/**
	 * Builds rows × (256/distance + 1) colours, one channel combination per row, each row ramping
	 * from 0 to 255. With distance 32 the steps are 0, 32, …, 224, 256, and the last is lowered to
	 * 255; distance must be positive or the array size computation fails.
	 */
	public Color[] createLinearColorPalette(int distance) {
		int rows = getColorRows();

		int[] values = new int[(256 / distance) + 1];

		for (int i = 0; i < values.length; i++) {
			values[i] = i * distance;
		}

		/* lower the last value by one, so that 256 becomes 255 */
		values[values.length - 1]--;

		Color[] colors = new Color[values.length * rows];

		for (int row = 0; row < rows; row++) {
			for (int j = 0; j < values.length; j++) {
				/* the bits of (rows - row) select the channels: 0x4 red, 0x2 green, 0x1 blue */

				/* red */
				int r = ((rows - row) & 0x4) == 0 ? 0 : (values[j] << 16);

				/* green */
				int g = ((rows - row) & 0x2) == 0 ? 0 : (values[j] << 8);

				/* blue */
				int b = ((rows - row) & 0x1) == 0 ? 0 : (values[j]);

				// With 7 rows, row 0 gives rows - row = 7 (all channels, a grey ramp), row 1 gives
				// 6 (red and green, yellows), down to row 6 giving 1 (blue only); each colour
				// lands at row × values.length + j, so each row is contiguous.
				colors[(row * values.length) + j] = new Color(r | g | b);
			}
		}

		return colors;
	}

	/**
	 * Returns the 6 × 6 × 6 = 216 colours from every combination of the six channel steps,
	 * independent of the row count.
	 */
	public Color[] createWebColorPalette() {
		/*
		 * create the palette. 0x00:, 0x33:, 0x66:, 0x99:, 0xCC:, 0xFF:
		 */
		int[] vals = { 0x00, 0x33, 0x66, 0x99, 0xCC, 0xFF };

		int len = vals.length;

		Color[] colors = new Color[len * len * len];

		for (int i = 0; i < vals.length; i++) {
			for (int j = 0; j < vals.length; j++) {
				for (int k = 0; k < vals.length; k++) {
					int rgb = (vals[i] << 16) | (vals[j] << 8) | vals[k];
					// Index i × 36 + j × 6 + k makes red vary slowest and blue fastest, e.g.
					// (0x33, 0x00, 0xFF) lands at 36 + 5 = 41.
					colors[(i * len * len) + (j * len) + k] = new Color(rgb);
				}
			}
		}

		return colors;
	}

	/**
	 * Fourteen base colours, white, black and twelve hues, each expanded into getColorRows shades
	 * by createColorVariants.
	 */
	public Color[] createNaturalColorPalette() {
		Color[] colors = new Color[] { new Color(0xFFFFFF),
				new Color(0x000000),
				new Color(0xFF0000),
				new Color(0xFF0099),
				new Color(0xFF00FF),
				new Color(0x9900FF),
				new Color(0x0000FF),
				new Color(0x0099FF),
				new Color(0x00FFFF),
				new Color(0x00FF99),
				new Color(0x00FF00),
				new Color(0x99FF00),
				new Color(0xFFFF00),
				new Color(0xFF9900) };

		return createColorVariants(colors);
	}

	/**
	 * Returns baseColors.length × rows colours laid out row by row: row 0 is the base colours
	 * themselves, and row r holds variant r of base i at i + r × baseColors.length, so the
	 * wrapping list shows one shade level per row.
	 */
	public Color[] createColorVariants(Color[] baseColors) {
		/* the 'power' used for brightness */
		float bPower = 1.4f;

		int rows = getColorRows();

		Color[] colors = new Color[baseColors.length * rows];

		for (int i = 0; i < baseColors.length; i++) {
			Color color = baseColors[i];

			float[] hsb = new float[3];
			Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsb);

			colors[i] = baseColors[i];

			for (int row = 1; row < rows; row++) {
				// Brightness falls and saturation rises from row to row. With 7 rows, row 1 has
				// bFactor 0, brightness 1.0 and 2/8 of the base saturation; row 6 has (5/7)^1.4 ≈
				// 0.62, brightness ≈ 0.38 and 7/8 of the saturation.
				float bFactor = (float) (row - 1) / rows;
				bFactor = (float) Math.pow(bFactor, bPower);
				float brightness = 1.0f - bFactor;

				/*
				 * if the color is a 'gray', it has no saturation nad no hue - we only vary
				 * brightness
				 */
				if (hsb[1] == 0f) {
					// Greys keep zero saturation, so only brightness changes, stepping down
					// linearly from a maximum of 0.5 plus half the base brightness. For white with
					// 7 rows, row 1 gives 1.0 and row 6 gives 2/7 ≈ 0.29; for black the maximum is
					// 0.5, so row 1 gives 0.5.
					float max = 0.5f + (0.5f * hsb[2]);
					brightness = max * (rows - row + 1) / (rows);
				}

				colors[i + (row * baseColors.length)] = new Color(
						Color.HSBtoRGB(hsb[0], hsb[1] * (row + 1) / (rows + 1), brightness));
			}
		}

		return colors;
	}

	/**
	 * Sets the selected list item element as the selected item for the combo box.
	 */
	private void setSelectedListItemAsComboBoxItem() {
		// Nothing is committed when no swatch is selected, e.g. Enter pressed before the mouse has
		// moved over the list.
		if (list.getSelectedIndex() < 0) {
			return;
		}

		setSelectedComboBoxItem(list.getModel().getElementAt(list.getSelectedIndex()));
	}

	private void setSelectedComboBoxItem(Object item) {
		comboBox.setItem(item);
		comboBox.closePopup();
	}

	@Override
	public void valueChanged(ListSelectionEvent evt) {
	}

	@Override
	public void mouseDragged(MouseEvent evt) {
	}

	@Override
	public void mouseMoved(MouseEvent evt) {
		// Hovering moves the selection, so the highlighted swatch is the one mouseReleased or
		// Enter commits; locationToIndex returns the nearest cell, so a point beside the cells
		// still selects one.
		list.setSelectedIndex(list.locationToIndex(evt.getPoint()));
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
	}

	@Override
	public void mousePressed(MouseEvent evt) {
	}

	@Override
	public void mouseReleased(MouseEvent evt) {
		// Commits whatever swatch is selected at the moment the button is released.
		setSelectedListItemAsComboBoxItem();
	}

	@Override
	public void mouseEntered(MouseEvent evt) {
	}

	@Override
	public void mouseExited(MouseEvent evt) {
	}

	/**
	 * Swatch icon that is itself a Color: the alpha-preserving constructor keeps translucent
	 * colours, and a null colour is stored as transparent black with nullColor set, so paint can
	 * tell no colour apart from a fully transparent one.
	 */
	public static class ColorIcon extends Color implements Icon {

		private boolean nullColor;
		private int width, height;

		public ColorIcon(Color color, int width, int height) {
			super(color == null ? 0 : color.getRGB(), true);
			nullColor = color == null;
			this.width = width;
			this.height = height;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			paint(c, g, x, y, getIconWidth(), getIconHeight());
		}

		private void paint(Component c, Graphics g, int x, int y, int w, int h) {
			Graphics2D g2 = (Graphics2D) g;

			/* show a checkerboard if the color is not opaque */
			{
				g2.setColor(this);

				if (nullColor == false) {
					// A translucent colour is drawn over a white square with grey top-left and
					// bottom-right quarters, so its transparency shows as a checkerboard.
					if (getAlpha() < 255) {
						g2.setColor(Color.WHITE);
						g2.fillRect(x, y, w, h);

						g2.setColor(new Color(0x808080));
						g2.fillRect(x, y, w / 2, h / 2);
						g2.fillRect(x + (w / 2), y + (h / 2), w / 2, h / 2);

						g2.setColor(this);
					}

					g2.fillRect(x, y, w, h);
				}
			}

			if (nullColor == true) {
				/* show a transparent cross if no color is set */
				{
					Object hint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

					g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

					{
						// Requires the icon's component to have a grandparent; the cross uses the
						// focused or locked text colour depending on whether that grandparent has
						// focus, falls back to the component's foreground, and is then drawn at
						// alpha 0xC0.
						Color foreground = c.getParent().getParent().hasFocus()
								? UIManager.getColor("Synthetica.comboBox.focused.textColor")
								: UIManager.getColor("Synthetica.comboBox.locked.textColor");

						if (foreground == null) {
							foreground = c.getForeground();
						}

						foreground = new Color(foreground.getRed(), foreground.getGreen(), foreground.getBlue(), 0xC0);

						g2.setColor(foreground);
					}

					g2.drawLine(x, y, x + w - 1, y + h - 1);
					g2.drawLine(x, y + h - 1, x + w - 1, y);

					// Restores the previous antialiasing hint so later painting with the same
					// Graphics is unaffected.
					g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
				}
			} else {
				// Non-null swatches get a translucent black border; for a null colour the border
				// below is drawn in the cross colour.
				g2.setColor(new Color(0x40000000, true));
			}

			g2.drawRect(x, y, w - 1, h - 1);
		}

		@Override
		public int getIconWidth() {
			return width;
		}

		@Override
		public int getIconHeight() {
			return height;
		}
	}

	/**
	 * Expects exactly 3, or 4 with alpha, comma-separated integers, each trimmed, so "255, 128, 0"
	 * gives (255, 128, 0). A wrong count, a non-number or a value outside 0–255, which the Color
	 * constructor rejects, becomes a ParseException with offset -1; "1,2,3,4" without alpha fails
	 * with "Required number: 3".
	 */
	static Color parseColor(String text, boolean includeAlphaValue) throws ParseException {
		int numberOfNumbers = includeAlphaValue ? 4 : 3;

		String[] numbers = text.split(delimiter);
		int[] vals = new int[numberOfNumbers];

		if (numbers.length != numberOfNumbers) {
			throw new ParseException("Required number: " + numberOfNumbers, -1);
		} else {
			for (int i = 0; i < vals.length; i++) {
				try {
					vals[i] = Integer.parseInt(numbers[i].trim());
				} catch (NumberFormatException e) {
					throw new ParseException(e.getMessage(), -1);
				}
			}
		}

		Color color = null;

		try {
			if (vals.length == 3) {
				color = new Color(vals[0], vals[1], vals[2]);
			} else {
				color = new Color(vals[0], vals[1], vals[2], vals[3]);
			}

			return color;
		} catch (IllegalArgumentException e) {
			throw new ParseException(e.getMessage(), -1);
		}
	}

	/**
	 * Decimal output is "r, g, b" plus ", a" with alpha and parses back through parseColor; hex
	 * output is the uppercase ARGB string, with the first two digits, the alpha byte, dropped when
	 * alpha is not included.
	 */
	static String colorAsText(Color color, boolean hexadecimal, boolean includeAlphaValue) {
		String s = null;

		if (hexadecimal) {
			s = includeAlphaValue ? Integer.toHexString(color.getRGB()).toUpperCase()
					: Integer.toHexString(color.getRGB()).substring(2).toUpperCase();
		} else {
			s = color.getRed() + delimiter + " " + color.getGreen() + delimiter + " " + color.getBlue();

			if (includeAlphaValue) {
				s += delimiter + " " + color.getAlpha();
			}
		}

		return s;
	}
}
