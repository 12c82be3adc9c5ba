/*
 * A small service locator that binds classes either to ready instances or to suppliers that are
 * built lazily. Any provider runs once, on the first getInstance for its class, and its result
 * replaces it. Both maps are static, so every ObjectGraph made with new sees the same bindings,
 * and the shared lock is the providers map.
 */
package com.solrodor.library;

import java.util.HashMap;
import java.util.function.Supplier;

public class ObjectGraph {
    private final static HashMap<Class, Object> instances = new HashMap<>();
    private final static HashMap<Class, Supplier<?>> providers = new HashMap<>();

    public synchronized void bindInstance(Class cls, Object instance) {
        // isInstance is false for null, so a null instance is rejected as well as one of another
        // class.
        if (!cls.isInstance(instance)) {
            String message = "Passed in class does not match the dependency instance's class.";
            throw new RuntimeException(message);
        }

        synchronized (providers) {
            instances.put(cls, instance);
        }
    }

    /**
     * Binds what provider builds, built on the first getInstance of cls, in place of what cls had.
     */
    public void bindProvider(Class cls, Supplier<?> provider) {
        synchronized (providers) {
            instances.remove(cls);
            providers.put(cls, provider);
        }
    }

    public synchronized <C> C getInstance(Class<C> cls) {
        synchronized (providers) {
            // Removing the provider makes it run only once; later calls read the stored instance.
            // A class with neither binding yields null.
            Supplier<?> provider = providers.remove(cls);
            if (provider != null) {
                bindInstance(cls, provider.get());
            }
            return (C) instances.get(cls);
        }
    }

}
