package com.solrodor.library;

import java.util.HashMap;

/**
 * Bindings live in a static map, so every new ObjectGraph shares the same instances.
 */
public class ObjectGraph {
    private final static HashMap<Class, Object> instances = new HashMap<>();

    public synchronized void bindInstance(Class cls, Object instance) {
        if (!cls.isInstance(instance)) {
            String message = "Passed in class does not match the dependency instance's class.";
            throw new RuntimeException(message);
        }

        instances.put(cls, instance);
    }

    public synchronized <C> C getInstance(Class<C> cls) {
        // Returns null when nothing was bound for cls.
        return (C) instances.get(cls);
    }

}
