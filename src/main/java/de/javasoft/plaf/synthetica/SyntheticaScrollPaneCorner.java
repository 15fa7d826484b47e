/*
 * Paints a scroll pane corner by passing its own size and a corner ID to the shared
 * ScrollPanePainter, drawing nothing itself and staying non-opaque. Subclasses fix the corner ID
 * or mark the corner as a look-and-feel resource.
 */
package de.javasoft.plaf.synthetica;

import de.javasoft.plaf.synthetica.painter.ScrollPanePainter;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class  SyntheticaScrollPaneCorner extends JComponent {
    
    /**
     * Corner key handed unchanged to the painter on every paint.
     */
    private String cornerID;
    
    public SyntheticaScrollPaneCorner(String cornerID){
        super();
        this.cornerID = cornerID;
        setOpaque(false);
    }
    
    
    @Override
    protected void paintComponent(Graphics g){
        // The corner must sit directly inside a JScrollPane, or this cast throws
        // ClassCastException.
        JScrollPane scroller = (JScrollPane)getParent();
        ScrollPanePainter.getInstance().paintScrollPaneCorner(scroller,g,0,0,getWidth(), getHeight(),cornerID);
    }
    
    
    /**
     * Implementing the UIResource marker lets Swing tell corners installed by the look and feel
     * from ones set by the application.
     */
    public static class UIResource extends SyntheticaScrollPaneCorner implements javax.swing.plaf.UIResource{

        public UIResource(String cornerID){
            super(cornerID);
        }
    }
    
    public static class TableUpperTrailingCorner extends SyntheticaScrollPaneCorner{
        
        public TableUpperTrailingCorner(){
            super(JScrollPane.UPPER_TRAILING_CORNER);
        }
        
    }
}
