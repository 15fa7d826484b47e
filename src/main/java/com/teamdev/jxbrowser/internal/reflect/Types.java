package com.teamdev.jxbrowser.internal.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Creates objects through reflection.
 */
public final class Types {

    private Types() {
    }

    /**
     * Calls the constructor with the arguments as they are.
     *
     * @throws IllegalAccessError if the constructor is not accessible
     * @throws IllegalStateException if the object cannot be created
     */
    public static <T> T newInstance(Constructor<T> constructor, Object... args) {
        try {
            return constructor.newInstance(args);
        } catch (IllegalAccessException e) {
            // IllegalAccessError takes no cause in its constructor, so the cause is attached with
            // initCause before throwing.
            IllegalAccessError error = new IllegalAccessError(e.getMessage());
            error.initCause(e);
            throw error;
        } catch (InstantiationException | InvocationTargetException e) {
            // An exception thrown by the constructor itself arrives wrapped in
            // InvocationTargetException.
            throw new IllegalStateException(e);
        }
    }
}
