package com.teamdev.jxbrowser.internal.reflect;

import java.lang.reflect.Constructor;

/**
 * Finds constructors of classes given by name.
 */
public final class Constructors {

    private Constructors() {
    }

    /**
     * Returns the public constructor with the given parameter types.
     *
     * @throws IllegalStateException if there is no such class or constructor
     */
    public static Constructor<?> getConstructor(String className, Class<?>... parameterTypes) {
        try {
            // Class.forName initializes the class; getConstructor finds only public constructors
            // whose parameter types match exactly.
            return Class.forName(className).getConstructor(parameterTypes);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }
}
