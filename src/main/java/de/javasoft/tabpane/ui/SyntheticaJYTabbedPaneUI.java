/*
 * Synth-based UI delegate for JYTabbedPane that takes its border, tab text colours and insets from
 * the current SynthStyle regions. createUI keeps one delegate per component in the inherited uis
 * map through weak references. A pane therefore reuses its delegate until that delegate is garbage
 * collected. installDefaults and updateTabbedPaneBorder both replace only a null or UIResource
 * border, sized by the tabbed-pane style insets, so a border set by client code survives. Tab
 * insets start from the tab region's insets and are then shifted by fixed pixel amounts and
 * optional text-inset keys.
 */
package de.javasoft.tabpane.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.tabpane.JYTabbedPane;

import java.awt.Color;
import java.awt.Insets;
import java.lang.ref.WeakReference;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

public class SyntheticaJYTabbedPaneUI extends BasicJYTabbedPaneUI
{
  
  public static ComponentUI createUI(JComponent c)
  {
    // Only unnamed components are renamed, so a name set by client code is kept.
    if(c.getName()==null)
      c.setName("JYTabbedPane");
    WeakReference<ComponentUI> reference = uis.get(c);
    // The reference is null when this component was never cached, and its target is null when the
    // delegate was collected; both cases build a new delegate.
    ComponentUI ui = reference == null ? null : reference.get();
    if(ui==null)
    {
      ui = new SyntheticaJYTabbedPaneUI();
      uis.put(c, new WeakReference<ComponentUI>(ui));
    }
    return ui;
  }

  @Override
  protected void installDefaults(JComponent c)
  {
    super.installDefaults(c);
    JYTabbedPane tabbedPane = (JYTabbedPane)c;
    Border border = tabbedPane.getBorder();
    if(border==null || border instanceof UIResource)
    {
      SynthStyle ss = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE);
      SynthContext sc = new SynthContext(tabPane, Region.TABBED_PANE,
                                         ss, 0);
      tabbedPane.setBorder(
        new BorderUIResource.EmptyBorderUIResource(ss.getInsets(sc, null)));
    }
    // The bold setting is overwritten only while it still holds a UI-resource value, leaving an
    // explicit client choice untouched.
    if(tabbedPane.paintSelectedTabBoldIsUIResource())
      tabbedPane.setPaintSelectedTabBold(SyntheticaLookAndFeel.
        getBoolean("JYTabbedPane.tab.selectedBold",  c), true);
  }
  protected void updateTabbedPaneBorder()
  {
    SynthStyle ss = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE);
    SynthContext sc = new SynthContext(tabPane, Region.TABBED_PANE,
                                       ss, 0);
    Border border = tabPane.getBorder();
    // Only set the border if it is a UIResource to allow clients to reset the border.
    if (border == null || border instanceof UIResource)
      tabPane.setBorder(
        new BorderUIResource.EmptyBorderUIResource(ss.getInsets(sc, null)));
  }

  protected Color getDefaultTabForeground(int tabIndex)
  {
    boolean selected = tabPane.getSelectedIndex()==tabIndex;
    // Indices outside 0..tabCount-1, such as -1, are treated as enabled so isEnabledAt is never
    // called with an invalid index.
    boolean disabled = tabIndex>=0 && tabIndex<tabPane.getTabCount() ? 
        !tabPane.isEnabledAt(tabIndex) : false;
    // Integer.MIN_VALUE stands for no hovered tab, which can never equal a real tab index.
    boolean hover = 
      SyntheticaLookAndFeel.getClientProperty(
        "Synthetica.MOUSE_OVER", tabPane, Integer.MIN_VALUE)==tabIndex;
    SynthStyle ss = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE_TAB);
    // State priority is selected, then disabled, then hover. A tab that is both selected and
    // disabled gets the SELECTED colour.
    SynthContext sc = new SynthContext(tabPane, Region.TABBED_PANE_TAB,
                                       ss,selected ? 
                                          SynthConstants.SELECTED : disabled ? 
                                            SynthConstants.DISABLED : hover ?
                                              SynthConstants.MOUSE_OVER :
                                                0);
    return ss.getColor(sc, ColorType.TEXT_FOREGROUND);
  }
  protected Insets getTabInsets(boolean selected)
  {
    SynthStyle ss = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE_TAB);
    SynthContext sc = new SynthContext(tabPane, Region.TABBED_PANE_TAB,
                                       ss, 0);
    // Example: style insets (2,4,2,4) become (4,5,2,5) for an unselected tab. A selected tab gets
    // (2,5,4,5), and selected text insets with top 1 then give (3,5,3,5).
    Insets tabInsets = ss.getInsets(sc, null);
    tabInsets.top+=2;
    tabInsets.left++;
    tabInsets.bottom+=0;
    tabInsets.right++;
    if(selected)
    {
      //move 2px from top to bottom, then shift by the selected text insets
      //(if set)
      tabInsets.top-=2;
      tabInsets.bottom+=2;
      if(SyntheticaLookAndFeel.get(
           "Synthetica.tabbedPane.tab.selected.text.insets", tabPane)!=null)
      {
        Insets insets = 
          SyntheticaLookAndFeel.getInsets(
            "Synthetica.tabbedPane.tab.selected.text.insets", tabPane, false, true);
        tabInsets.top+=insets.top;
        // Only insets.top is used, subtracted from bottom by the same amount, so the tab's total
        // vertical inset stays unchanged.
        tabInsets.bottom-=insets.top;
      }
    }
    else if(SyntheticaLookAndFeel.get(
            "Synthetica.tabbedPane.tab.text.insets", tabPane)!=null)
    {
      Insets insets = 
        SyntheticaLookAndFeel.getInsets(
          "Synthetica.tabbedPane.tab.text.insets", tabPane, false, true);
      tabInsets.top+=insets.top;
      tabInsets.bottom-=insets.top;
    }
    return tabInsets;
  }
  protected Insets getTabAreaPanelInsets()
  {
    Insets insets = tabAreaInsets;
    SynthStyle ss = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE_TAB_AREA);
    SynthContext sc = new SynthContext(tabPane, Region.TABBED_PANE_TAB_AREA,
                                       ss, 0);
    // The result comes solely from the tab-area region's style insets with state 0.
    insets = ss.getInsets(sc, null);
    return insets;
  }

}
