package de.javasoft.syntheticaaddons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.ui.MultiLevelBarUI;
import de.javasoft.syntheticaaddons.ui.addons.MultiLevelBarAddon;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 *  A multi-level bar component.
 *
 */
public class MultiLevelBar extends JPanel {

    private static final long serialVersionUID = 7397679706123802445L;
    public static final String uiClassID = "MultiLevelBarUI";
    private ArrayList<BarLevel> levels = new ArrayList<BarLevel>();
    private String text;
    private Insets textInsets = SyntheticaLookAndFeel.getInstance().scaleInsets(4, 4, 4, 4);
    private int verticalAlignment = SwingConstants.CENTER;
    private int horizontalAlignment = SwingConstants.CENTER;
    private boolean useTextDropShadow;
    protected static AbstractComponentAddon addon = new MultiLevelBarAddon();

    static {
        // This runs once, when the class loads, so the addon is contributed before the first
        // instance asks for its UI.
        SyntheticaAddons.contribute(addon);
    }

    /**
     *  Creates a new multi-level bar. The preferred size is set to (146,24).
     *
     * @param imagePath the image path used to draw the bar
     * @param imageClass the resource loading class for loading the image
     * @param insets the insets defining the non-stretchable area of the level image resource 
     */
    public MultiLevelBar(String text, String imagePath, Class<?> imageClass, Insets insets, int maxLevel, boolean useTextDropShadow) {
        this.text = text;
        this.useTextDropShadow = useTextDropShadow;

        // The initial bar is named after the runtime class, so
        // getLevelByName(getClass().getName()) finds it. A subclass gets its own class name here.
        addBar(getClass().getName(), imagePath, imageClass, insets, maxLevel);

        setPreferredSize(SyntheticaLookAndFeel.getInstance().scaleDimension(146, 24));
    }

    public String getUIClassID() {
        return uiClassID;
    }

    @Override
    public void updateUI() {
        setUI((MultiLevelBarUI) LookAndFeelAddons.getUI(this, MultiLevelBarUI.class));
        // JPanel's constructor calls updateUI before this class's field initializers run, so
        // levels is still null on that first call. Later calls re-register every level's image
        // base with the look-and-feel instance that is current then.
        if (getLevels() != null) {
            for (BarLevel level : getLevels()) {
                SyntheticaLookAndFeel.getInstance().registerImageResourceBase(level.getResourceBase(), level.getImagePath());
            }
        }
    }

    public void addBar(String name, String imagePath, Class<?> imageClass, Insets insets, int level) {
        levels.add(new BarLevel(name, imagePath, imageClass, insets, level));
    }

    public void setValue(String barName, int level) {
        // barName must match an added bar. An unknown name makes getLevelByName return null, and
        // this line then throws NullPointerException. Only the value is stored; nothing here
        // repaints.
        getLevelByName(barName).level = level;
    }

    /**
     * This is a linear search in insertion order, so with duplicate names the bar added first
     * wins. It returns null when no bar matches.
     */
    public BarLevel getLevelByName(String name) {
        for (BarLevel bl : levels) {
            if (bl.name.equals(name)) {
                return bl;
            }
        }

        return null;
    }

    /**
     * Returns the text of the label.
     *
     * @return the text.
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the text of the label.
     *
     * @param text the text.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the insets between the text and the image border.
     *
     * @return the text insets.
     */
    public Insets getTextInsets() {
        return textInsets;
    }

    /**
     * Sets the insets between the text and the image border.
     *
     * @param textInset the text insets. Is scaled according to the current size
     * factor.
     */
    public void setTextInsets(Insets textInset) {
        // The argument is scaled on every call, so passing back the already scaled value from
        // getTextInsets scales it a second time.
        this.textInsets = SyntheticaLookAndFeel.getInstance().scaleInsets(textInset);
    }

    /**
     * Returns the horizontal text alignment.
     *
     * @return the alignment.
     */
    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    /**
     * Sets the horizontal text alignment.
     *
     * @param alignment the alignment.
     */
    public void setHorizontalAlignment(int alignment) {
        this.horizontalAlignment = alignment;
    }

    /**
     * Returns the vertical text alignment.
     *
     * @return the alignment.
     */
    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    /**
     * Sets the vertical text alignment.
     *
     * @param alignment the alignment.
     */
    public void setVerticalAlignment(int alignment) {
        this.verticalAlignment = alignment;
    }

    /**
     * Returns the whether to use a drop shadow of the text or not.
     *
     * @return whether to use a drop shadow of the text or not.
     */
    public boolean getUseTextDropShadow() {
        return useTextDropShadow;
    }

    /**
     * Sets whether to use a drop shadow of the text or not.
     *
     * @param useTextDropShadow whether to use a drop shadow of the text or not.
     */
    public void setUseTextDropShadow(boolean useTextDropShadow) {
        this.useTextDropShadow = useTextDropShadow;
    }

    /**
     *  The bar levels.
     *
     * @return the levels
     */
    public List<BarLevel> getLevels() {
        // This returns the live list, so a caller's additions and removals change the bar
        // directly.
        return levels;
    }

    /**
     *  A bar level.
     *
     */
    public static class BarLevel {

        private String name;
        private String imagePath;
        Class<?> resourceBase;
        private Insets insets;
        private int level;

        BarLevel(String name, String imagePath, Class<?> resourceBase, Insets insets, int level) {
            this.name = name;
            this.imagePath = imagePath;
            this.resourceBase = resourceBase;
            this.insets = SyntheticaLookAndFeel.getInstance().scaleInsets(insets);
            this.level = level;

            // This registers with the instance that is current at construction, and updateUI
            // repeats it after a look-and-feel change. Changing imagePath or resourceBase later
            // does not re-register until then.
            SyntheticaLookAndFeel.getInstance().registerImageResourceBase(resourceBase, imagePath);
        }

        /**
         * Returns the image path.
         *
         * @return the image path.
         */
        public String getImagePath() {
            return imagePath;
        }

        /**
         * Sets the image path.
         *
         * @param imagePath the image path.
         */
        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        /**
         * Returns the resource base class for the image.
         *
         * @return the resource base class.
         */
        public Class<?> getResourceBase() {
            return resourceBase;
        }

        /**
         * Sets the resource base class for the image.
         *
         * @param imageClass the resource base class.
         */
        public void setResourceBase(Class<?> imageClass) {
            this.resourceBase = imageClass;
        }

        /**
         * Returns the border insets of the level image.
         *
         * @return the border insets.
         */
        public Insets getInsets() {
            return insets;
        }

        /**
         * Sets the border insets of the level image.
         *
         * @param insets the border insets. Is scaled according to the size
         * factor.
         */
        public void setInsets(Insets insets) {
            // As in the constructor, the argument is scaled, so feeding getInsets back in scales
            // it twice.
            this.insets = SyntheticaLookAndFeel.getInstance().scaleInsets(insets);
        }

        /**
         * Returns the level number.
         *
         * @return the level number.
         */
        public int getLevel() {
            return level;
        }

        /**
         * Set the level number. Determines the visibility of the level image.
         *
         * @param level the level number.
         */
        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Returns the name of the single image belonging to a level.
         *
         * @return the name of the single image belonging to a level.
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the name of the single image belonging to a level.
         *
         * @param name the name of the single image belonging to a level.
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
