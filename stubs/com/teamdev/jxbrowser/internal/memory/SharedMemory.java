// Stands in for the shared memory the native engine writes rendered frames into, which the Java
// side reads by memory id: here, pixel arrays in this process kept by id.
package com.teamdev.jxbrowser.internal.memory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Blocks of shared memory holding ARGB pixels.
 */
public final class SharedMemory {

    private static final Map<Long, int[]> BLOCKS = new ConcurrentHashMap<>();
    private static final AtomicLong LAST_ID = new AtomicLong();

    private SharedMemory() {
    }

    /**
     * Allocates a block of the given number of pixels and returns its id.
     */
    public static long allocate(int pixels) {
        long id = LAST_ID.incrementAndGet();
        BLOCKS.put(id, new int[pixels]);
        return id;
    }

    public static int[] pixels(long id) {
        int[] pixels = BLOCKS.get(id);
        if (pixels == null) {
            throw new IllegalArgumentException("No shared memory with id " + id + ".");
        }
        return pixels;
    }

    public static void free(long id) {
        BLOCKS.remove(id);
    }
}
