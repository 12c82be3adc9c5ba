package com.solrodor.library.data.cache.dbcache;

import java.util.concurrent.ExecutionException;

/**
 * A store that hands out values by key and can forget one.
 */
public interface DataStore<K, V> {
    V getObject(K key) throws ExecutionException;

    void invalidate(K key);
}
