/*
 * Converts the library's immutable Size and Point into new, mutable AWT Dimension and Point
 * objects. Each coordinate is copied as it is, with no scaling or rounding.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Size;

import java.awt.Dimension;

/**
 * Converts the library's geometry to AWT's.
 */
public final class ToolkitConverters {

    private ToolkitConverters() {
    }

    public static Dimension toDimension(Size size) {
        return new Dimension(size.width(), size.height());
    }

    public static java.awt.Point toPoint(Point point) {
        return new java.awt.Point(point.x(), point.y());
    }
}
