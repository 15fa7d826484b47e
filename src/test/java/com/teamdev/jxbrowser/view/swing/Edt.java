package com.teamdev.jxbrowser.view.swing;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Dimension;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Runs test code on the event thread and waits there for what the engine's thread and the event
 * thread do in turn.
 */
public final class Edt {

    private Edt() {
    }

    /**
     * Runs the task on the event thread and waits for it. A checked exception from the task is
     * wrapped in IllegalStateException, and invokeAndWait rethrows that inside an
     * InvocationTargetException.
     */
    public static <T> T call(Callable<T> task) throws Exception {
        // Carries the value set on the event thread back to the calling thread.
        AtomicReference<T> result = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return result.get();
    }

    public static void run(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /**
     * Shows the component in a new frame whose content has the given size.
     */
    public static JFrame show(Component component, int width, int height) throws Exception {
        return call(() -> {
            JFrame frame = new JFrame();
            frame.add(component);
            // The content pane gets the size, not the frame, so decorations come on top of it.
            // pack then sizes the frame around the content pane.
            frame.getContentPane().setPreferredSize(new Dimension(width, height));
            frame.pack();
            frame.setVisible(true);
            return frame;
        });
    }

    /**
     * Reads the condition on the event thread every 10 ms and fails once about five seconds have
     * passed.
     */
    public static void await(String what, BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !call(condition::getAsBoolean); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting until " + what);
            }
        }
    }
}
