/*
 * Paints the SystemMonitor component: a nine-slice image border, an optional solid fill with a
 * grid anchored at the right and bottom edges, one gradient-filled area chart per visible data
 * series, and an optional spotlight image. Each tunable value is first read from the look-and-feel
 * defaults and then replaced by the component's own value when that is non-null. The chart gives
 * each sample a pixel column and scales it by the height, so a value of 0 lies on the bottom line
 * and 1 reaches the top. Instances come from the shared painter cache through getInstance.
 */
package de.javasoft.syntheticaaddons.ui.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.ImagePainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaAddonsPainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaComponentPainter;
import de.javasoft.syntheticaaddons.SystemMonitor;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthContext;

/**
 * Painter for <code>SystemMonitor</code>
 */
public class SystemMonitorPainter extends SyntheticaAddonsPainter {
	
	public static SystemMonitorPainter getInstance(){
		return getInstance(null);
	}
	
	/**
	 * Looks up the painter cached under the class name resolved for this context and the key
	 * Synthetica.SystemMonitorPainter, and creates it on a miss; the cast requires the configured
	 * class to be this one or a subclass.
	 */
	public static SystemMonitorPainter getInstance(SynthContext sc){
		SyntheticaComponentPainter instance = instances.get(SyntheticaComponentPainter.getPainterClassName(
				sc, SystemMonitorPainter.class, "Synthetica.SystemMonitorPainter"));
		if(instance == null){
			instance = getInstance(sc, SystemMonitorPainter.class, "Synthetica.SystemMonitorPainter");
		}
		return (SystemMonitorPainter)instance;
	}
	
	@Override
	public void paintSystemMonitorBorder(JComponent c, SyntheticaState state,
			Graphics g, int x, int y, int w, int h) {
		// Draws only the image's edges, with the same insets on source and target so the corners
		// keep their natural size.
		String imagePath = resolveImagePath("Synthetica.systemMonitor.border.image", c);
		Insets sInsets = getImageInsets("Synthetica.systemMonitor.border.insets", c);
		Insets dInsets = sInsets;
		ImagePainter imagePainter = new ImagePainter(g, x,y,w,h, imagePath, sInsets, dInsets, 0, 0);
		imagePainter.drawBorder();
	}
	
	@Override
	public void paintSystemMonitorBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
		SystemMonitor sm = (SystemMonitor)c;
		// Fills when the opaque client property is true, which is the default when it is unset, or
		// when the monitor sits in its popup, which therefore always gets a solid background.
		if(SyntheticaLookAndFeel.getClientProperty("Synthetica.opaque", sm, true) || 
				sm.getParent() instanceof SystemMonitor.MonitorPopup){
			g.setColor(sm.getBackground());
			g.fillRect(x, y, w, h);
		}
		int gridSize = SyntheticaLookAndFeel.getInt("Synthetica.systemMonitor.grid.size", sm);
		// A non-null grid size on the component overrides the default; zero or less draws no grid.
		if(sm.getGridSize()!=null){
			gridSize = sm.getGridSize();
		}
		if(gridSize>0){
			g.setColor(sm.getGridColor());
			// Lines step left from the last column, so the grid stays aligned to the right edge
			// and the left edge itself is never drawn; with x=0, w=50 and size 10, lines land at
			// 49, 39, 29, 19 and 9.
			for(int x_=x+w-1;x_>x;x_-=gridSize){
				g.drawLine(x_, y, x_, y+h-1);
			}
			for(int y_=y+h-1;y_>y;y_-=gridSize){
				g.drawLine(x, y_, x+w-1, y_);
			}
		}
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void paintSystemMonitorForeground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
		SystemMonitor sm = (SystemMonitor)c;
		Graphics2D g2 = (Graphics2D)g;
		/* SET THE RENDERING MODE FOR THIS GRAPHICS INSTANCE TO "ANIT-ALIASED" SO THAT 
		THE DIAGONAL LINES LOOK NICE AND SMOOTH */
		g2 .setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		//System monitor colors		
		int gradientStartAlpha = SyntheticaLookAndFeel.getInt("Synthetica.systemMonitor.gradient.start.alpha", sm);
		// Both alphas follow the same rule: the component value wins when non-null.
		if(sm.getGradientStartAlpha()!=null){
			gradientStartAlpha = sm.getGradientStartAlpha();
		}
		int gradientEndAlpha = SyntheticaLookAndFeel.getInt("Synthetica.systemMonitor.gradient.end.alpha", sm);
		if(sm.getGradientEndAlpha()!=null){
			gradientEndAlpha = sm.getGradientEndAlpha();
		}
		//Paint system monitor data
		for(String key : sm.getModel().getIds()){
			if(!sm.getVisible(key)){
				continue;
			}
			List<Float> values = sm.getModel().getValues(key);
			int size = values.size();
			int bufferSize = sm.getModel().getBufferSize(key);
			//arrays for polygon
			int[] xArr = new int[Math.min(size+2, w+2)];
			int[] yArr = new int[Math.min(size+2, w+2)];
			//set start and end point
			int xStart = x;
			int yStart = y+h-1;
			int xEnd = x+w-1;
			int yEnd = y+h-1;
			if(size<w){
				// Buffer not yet full: samples sit one pixel apart and end at the right edge, e.g.
				// x=0, w=100 and 30 samples give columns 70 to 99.
				if(size<bufferSize){
					xStart = x+w-(size);
					xArr[0] = xStart;
					xArr[size+1] = xEnd;
					for(int i=1; i<=size; i++){
						xArr[i] = xStart+i-1;
					}
				}else{
					// Buffer full but smaller than the width: samples are spread over the whole
					// width, e.g. w=100 and 20 samples give columns 4, 9, ... 99, and the first is
					// then pinned to the left edge so the area starts there.
					xArr[0] = xStart;
					xArr[size+1] = xEnd;
					for(int i=1; i<=size; i++){
						xArr[i] = x+(w*i)/size-1;
					}
					//seems we have problems with rounding errors.
					//Just check if there is a gap between start and the first value
					xArr[1] = xStart;
				}
				yArr[0] = yStart;
				yArr[size+1] = yEnd;
				int i = 1;
				for(float value : values){
					// Value 0 maps to the bottom line and 1 to y-1; anything that would rise above
					// y is clamped to y.
					yArr[i++] = Math.max(y+h-1-(int)(value*h), y);
				}
			}else{
				// More samples than columns: only the newest w samples are drawn, one per column
				// starting at x.
				xArr[0] = xStart;
				xArr[w+1] = xEnd;
				for(int i=1; i<=w; i++){
					xArr[i] = x+i-1;
				}

				yArr[0] = yEnd;
				yArr[w+1] = yEnd;
				int i = 1;
				for(int j=size-w; j<size; j++){
					yArr[i++] = Math.max(y+h-1-(int)(values.get(j)*h), y);
				}
			}

			Color color = sm.getModel().getColor(key);
			// A series without its own colour uses the component foreground.
			if(color == null){
				color = sm.getForeground();
			}
			Color gradientStart = new Color(color.getRed(), color.getGreen(), color.getBlue(), gradientStartAlpha);
			Color gradientEnd = new Color(color.getRed(), color.getGreen(), color.getBlue(), gradientEndAlpha);
			// Vertical gradient in the series hue, start alpha at the top and end alpha at the
			// bottom; the outline is then drawn over the same polygon in the series colour itself.
			g2.setPaint(new GradientPaint(x, y, gradientStart, x, y+h, gradientEnd));
			g2.fillPolygon(xArr, yArr, xArr.length);
			g2.setColor(color);
			g2.drawPolygon(xArr, yArr, xArr.length);
		}
	}
	
	@Override
	public void paintSystemMonitorSpotlight(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
		SystemMonitor sm = (SystemMonitor)c;
		if(sm.getSpotlightEnabled()){
			String imagePath = resolveImagePath("Synthetica.systemMonitor.spotlight.image", sm);
			Insets sInsets = getImageInsets("Synthetica.systemMonitor.spotlight.insets", sm);
			// Below 100 pixels in either direction the image becomes a square of the smaller side,
			// e.g. 300x80 becomes 80x80 at x,y, and zero insets let it scale as a whole.
			if(w<100 || h<100){
				w=h=Math.min(w, h);
				sInsets = new Insets(0, 0, 0, 0);
			}
			Insets dInsets = sInsets;

			ImagePainter imagePainter = new ImagePainter(g, x,y,w,h, imagePath, sInsets, dInsets, 0, 0);
			imagePainter.draw();
		}
	}
}
