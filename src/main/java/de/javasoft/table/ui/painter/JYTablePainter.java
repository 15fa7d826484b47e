/*
 * Paints table header and sub-header backgrounds from theme images looked up by key. When no image
 * is set, or the enclosing JYTableScrollPane shows no column sub-headers, it falls back to the
 * inherited TablePainter painting. Each sub-header method first falls back to its matching header
 * method, which may in turn fall back to the superclass. So a missing sub-header image still gives
 * the header's look. Callers get a shared instance through getInstance rather than constructing
 * one.
 */
package de.javasoft.table.ui.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.ImagePainter;
import de.javasoft.plaf.synthetica.painter.TablePainter;
import de.javasoft.table.JYTableScrollPane;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.plaf.synth.SynthContext;

public class JYTablePainter extends TablePainter
{
  public static final String JYTABLE_PAINTER = "Synthetica.JYTablePainter";
  /**
   * Indexed by sortOrder: 1 selects ".ascending" and 2 selects ".descending". A sortOrder outside
   * 0..2 throws ArrayIndexOutOfBoundsException in the cell painters.
   */
  private static String[] orderKeys = new String[]{"", ".ascending", ".descending"};
  
  public static JYTablePainter getInstance()
  {
    return getInstance(null);
  }
  /**
   * Looks up a cached painter under the class name resolved for this context. Only when none is
   * cached does it call the inherited factory, which is given this class and the JYTABLE_PAINTER
   * key.
   */
  public static JYTablePainter getInstance(SynthContext sc)
  {
    TablePainter instance = (TablePainter)instances.get(getPainterClassName(
                                            sc, JYTablePainter.class, JYTABLE_PAINTER));
    if(instance==null)
      instance = (TablePainter)getInstance(sc, JYTablePainter.class, JYTABLE_PAINTER);
    return (JYTablePainter)instance;
  }

  public void paintTableHeaderBackground(JTable table, SyntheticaState state,
                                          Graphics g, int x, int y, int w, int h)
  {
    String imagePath =
      resolveImagePath("JYTable.header.background.image", table);
    // The header image is used only while sub-headers are visible; a plain table keeps the
    // standard header look even if the image key is set.
    if(imagePath==null || !hasVisibleSubHeaders(table))
      super.paintTableHeaderBackground(table, state, g, x, y, w, h);
    else
    {
      Insets sInsets = getImageInsets(
                        "JYTable.header.background.image.insets", table);
      // Unlike the other image paints, this one passes the table header component to ImagePainter.
      // The same insets are given for both inset arguments.
      ImagePainter imagePainter = new ImagePainter(table.getTableHeader(), g, x, y,
        w, h, imagePath, sInsets, sInsets, 0, 0);
      imagePainter.draw();
    }
  }
  public void paintTableSubHeaderBackground(JTable table, SyntheticaState state,
                                            Graphics g, int x, int y, int w,int h)
  {
    String imagePath =
      resolveImagePath("JYTable.subHeader.background.image", table);
    // Delegates rather than calling super, so a missing sub-header image yields the header image
    // when sub-headers are shown.
    if(imagePath==null)
      paintTableHeaderBackground(table, state, g, x, y, w, h);
    else
    {
      Insets sInsets = getImageInsets(
                         "JYTable.subHeader.background.image.insets", table);
      ImagePainter imagePainter = new ImagePainter(g, x, y, w, h, imagePath,
                                                   sInsets, sInsets, 0, 0);
      imagePainter.draw();
    }
  }
  public void paintTableHeaderCellBackground(JTable table, SyntheticaState state,
                                             Graphics g,
                                             int x, int y, int w, int h,
                                             int sortOrder)
  {
    String imagePath =
      resolveImagePath("JYTable.header.cell"+orderKeys[sortOrder]+
                       ".background.image", table);
    if(imagePath==null || !hasVisibleSubHeaders(table))
      super.paintTableHeaderCellBackground(table, state, g, x, y, w, h,
                                           sortOrder);
    else
    {
      // The insets key carries no sort suffix, so ascending, descending and unsorted cell images
      // share one set of insets.
      Insets sInsets = getImageInsets(
                         "JYTable.header.cell.background.image.insets", table);
      ImagePainter imagePainter = new ImagePainter(g, x, y, w, h, imagePath,
                                                   sInsets, sInsets, 0, 0);
      imagePainter.draw();
    }
  }
  public void paintTableSubHeaderCellBackground(JTable table, SyntheticaState state,
                                             Graphics g,
                                             int x, int y, int w, int h,
                                             int sortOrder)
  {
    String imagePath =
      resolveImagePath("JYTable.subHeader.cell"+orderKeys[sortOrder]+
                                    ".background.image", table);
    // Falls back to the header cell painter with the same sortOrder, which may itself defer to the
    // superclass.
    if(imagePath==null)
      paintTableHeaderCellBackground(table, state, g, x, y, w, h, sortOrder);
    else
    {
      Insets sInsets = getImageInsets(
                        "JYTable.subHeader.cell.background.image.insets", table);
      ImagePainter imagePainter = new ImagePainter(g, x, y, w, h, imagePath,
                                                   sInsets, sInsets, 0, 0);
      imagePainter.draw();
    }
  }
  /**
   * Expects the table to sit in a viewport whose parent is a JYTableScrollPane. A table without a
   * parent, inside another container, or with zero sub-header rows reports false.
   */
  private boolean hasVisibleSubHeaders(JTable table)
  {
    if(table.getParent()!=null && 
       table.getParent().getParent() instanceof JYTableScrollPane)
    {
      JYTableScrollPane scroller = (JYTableScrollPane)table.getParent().getParent();
      if(scroller.getColumnSubHeaderCount()>0)
        return true;
      else
        return false;
    }
    else
      return false;
  }
}
