/*
 * Gives the task pane its Synthetica look. createUI hands Swing a new delegate for each component.
 * Each paint hook inherited from the basic delegate forwards its drawing to the shared
 * TaskPanePainter instance, passing the delegate's taskPane together with the state, flags and
 * bounds it receives. The hooks cover the title background, the focus mark and the arrow.
 */
package de.javasoft.taskpane.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.syntheticaaddons.ui.painter.TaskPanePainter;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Synthetica UI delegate for the task pane.
 *
 */

public class SyntheticaJYTaskPaneUI extends BasicJYTaskPaneUI {

  /**
   * Builds a fresh delegate on every call, so each task pane gets its own instance with its own
   * taskPane reference.
   */
  public static ComponentUI createUI(JComponent c) {
    return new SyntheticaJYTaskPaneUI();
  }

  @Override
  protected void paintTitlePaneBackground(Graphics g, SyntheticaState state, boolean special, boolean expanded, int x, int y, int w, int h) {
    TaskPanePainter.getInstance().paintTaskPaneTitleBackground(taskPane, state, special, expanded, g, x, y, w, h);
  }

  @Override
  protected void paintTitlePaneFocus(Graphics g, SyntheticaState state, boolean special, boolean expanded, int x, int y, int w, int h) {
    // The focus painter takes no special or expanded flags; they are dropped here.
    TaskPanePainter.getInstance().paintTaskPaneFocus(taskPane, state, g, x, y, w, h);
  }

  @Override
  protected void paintArrowIcon(Graphics g, SyntheticaState state, boolean special, boolean expanded, int x, int y, int w, int h) {
    // The arrow ignores the given w and h and is always drawn at a 14 by 12 size scaled by the
    // look and feel, anchored at x and y.
    TaskPanePainter.getInstance().paintTaskPaneExpandedControl(taskPane, state, special, expanded, g, x, y,
        SyntheticaLookAndFeel.getInstance().scaleInteger(14), SyntheticaLookAndFeel.getInstance().scaleInteger(12));
  }

}
