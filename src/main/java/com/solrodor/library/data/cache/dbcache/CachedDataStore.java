/*
 * Base for the cached data stores: each subclass builds a Guava LoadingCache, and this class
 * exposes load, peek, invalidation and an rx Single over it. The cache field is initialised by
 * calling buildCache during this constructor, before subclass fields exist. So buildCache must not
 * read subclass fields; only its loader may, at load time.
 */
package com.solrodor.library.data.cache.dbcache;

import com.google.common.cache.LoadingCache;
import com.solrodor.library.ObjectGraph;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import rx.Single;

public abstract class CachedDataStore<K, V> implements DataStore<K, V> {
    protected final ObjectGraph objectGraph = new ObjectGraph();

    protected LoadingCache<K, V> cache = buildCache();

    @Override
    public V getObject(final K key) throws ExecutionException {
        // Runs the loader on a miss. Checked loader exceptions arrive as ExecutionException.
        return cache.get(key);
    }

    public V getIfPresent(K key) {
        // Returns null instead of loading when the key is absent.
        return cache.getIfPresent(key);
    }

    @Override
    public void invalidate(K key) {
        cache.invalidate(key);
    }

    public void invalidateAll() {
        cache.invalidateAll();
    }

    public Single<V> getObjectObservable(final K key) {
        // The lookup is deferred until subscription and runs on whatever scheduler the subscriber
        // uses.
        return Single.fromCallable(new Callable<V>() {
            @Override
            public V call() throws Exception {
                return getObject(key);
            }
        });
    }


    protected abstract LoadingCache<K, V> buildCache();
}
