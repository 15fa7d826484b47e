// Stands in for the link between an object of the browser engine (a browser, its widget, a web
// dialog) and its Java side: the engine calls the callbacks and event observers registered on the
// object from its own thread, and renders frames into shared memory. This stand-in renders
// nothing itself: it writes the pixels it is given.
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.browser.internal.callback.PaintCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.Paint;
import com.teamdev.jxbrowser.browser.internal.rpc.PaintRequest;
import com.teamdev.jxbrowser.internal.memory.SharedMemory;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * An object of the engine with the callbacks and event observers registered on it.
 */
public class EngineObject {

    private static final Executor ENGINE_THREAD = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Engine");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<Class<?>, Object> callbacks = new ConcurrentHashMap<>();
    private final Map<Class<?>, List<Consumer<Object>>> observers = new ConcurrentHashMap<>();

    private long memoryId;

    public <C> void set(Class<C> callbackType, C callback) {
        callbacks.put(callbackType, callback);
    }

    public void remove(Class<?> callbackType) {
        callbacks.remove(callbackType);
    }

    @SuppressWarnings("unchecked")
    public <E> void on(Class<E> eventType, Consumer<E> observer) {
        observers.computeIfAbsent(eventType, type -> new CopyOnWriteArrayList<>()).add((Consumer<Object>) observer);
    }

    /**
     * Sends the event to the observers of its class from the engine's thread.
     */
    public CompletableFuture<Void> fire(Object event) {
        return CompletableFuture.runAsync(() -> observers.getOrDefault(event.getClass(), Collections.emptyList())
                .forEach(observer -> observer.accept(event)), ENGINE_THREAD);
    }

    /**
     * Calls the callback of the given type from the engine's thread. The result fails with
     * {@link IllegalStateException} when no such callback is registered.
     */
    public <C, R> CompletableFuture<R> call(Class<C> callbackType, Function<C, R> call) {
        return CompletableFuture.supplyAsync(() -> {
            C callback = callbackType.cast(callbacks.get(callbackType));
            if (callback == null) {
                throw new IllegalStateException("No " + callbackType.getSimpleName() + " is registered.");
            }
            return call.apply(callback);
        }, ENGINE_THREAD);
    }

    /**
     * Writes a frame into this object's shared memory and asks the paint callback to show its
     * dirty part.
     *
     * @param viewSize the size of the frame in device pixels
     * @param pixels the ARGB pixels of the whole frame, row by row
     */
    public CompletableFuture<Paint.Response> paint(Size viewSize, Rect dirtyRect, double scaleFactor, int[] pixels) {
        if (pixels.length != viewSize.width() * viewSize.height()) {
            throw new IllegalArgumentException("The frame needs " + viewSize.width() * viewSize.height() + " pixels.");
        }
        return call(PaintCallback.class, callback -> {
            if (memoryId == 0 || SharedMemory.pixels(memoryId).length != pixels.length) {
                if (memoryId != 0) {
                    SharedMemory.free(memoryId);
                }
                memoryId = SharedMemory.allocate(pixels.length);
            }
            System.arraycopy(pixels, 0, SharedMemory.pixels(memoryId), 0, pixels.length);
            return callback.on(new Paint.Request(new PaintRequest(viewSize, dirtyRect, memoryId, scaleFactor)));
        });
    }
}
