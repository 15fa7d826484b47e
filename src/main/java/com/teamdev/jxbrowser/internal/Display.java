/*
 * A value type for displays. Two instances are equal only when both the id and the scale factor
 * match, so DisplayWatcher.changeDisplay reports a change of either one.
 */
package com.teamdev.jxbrowser.internal;

import java.util.Objects;

/**
 * A display by its id, with its scale factor.
 */
public final class Display {

    private final String id;
    private final double scaleFactor;

    public Display(String id, double scaleFactor) {
        this.id = id;
        this.scaleFactor = scaleFactor;
    }

    public String id() {
        return id;
    }

    public double scaleFactor() {
        return scaleFactor;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Display)) {
            return false;
        }
        Display other = (Display) o;
        // A null id throws here. The scale factors are compared with ==, so any difference at all
        // counts as another display.
        return id.equals(other.id) && scaleFactor == other.scaleFactor;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, scaleFactor);
    }
}
