package com.teamdev.jxbrowser.internal;

/**
 * Watches on which display a window is shown and tells the observer when the display or its
 * scale factor changes.
 *
 * @param <W> the type of the window
 */
public abstract class DisplayWatcher<W> {

    private final Observer observer;

    /**
     * The last display sent to the observer; null until the first one.
     */
    private Display display;

    protected DisplayWatcher(Observer observer) {
        this.observer = observer;
    }

    public abstract void attach(W window);

    public abstract void detach();

    /**
     * Notifies the observer if the display differs from the last one.
     */
    protected void changeDisplay(Display display) {
        // The first call always notifies, as the field starts null. Equal displays are skipped, so
        // repeats never reach the observer.
        if (!display.equals(this.display)) {
            this.display = display;
            observer.onDisplayChanged(display);
        }
    }

    /**
     * Learns the display of the watched window.
     */
    public interface Observer {

        void onDisplayChanged(Display display);
    }
}
