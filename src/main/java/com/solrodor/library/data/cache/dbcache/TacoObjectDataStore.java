/*
 * Caches Taco objects by taco key, at most 15, reading each through TacoHelper on a miss. Entries
 * never expire by time, so a changed taco is seen only after invalidate or size eviction.
 */
package com.solrodor.library.data.cache.dbcache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.solrodor.library.AppDebug;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.utils.TimingLogger;

public class TacoObjectDataStore extends CachedDataStore<String, Taco> {
    final ObjectGraph objectGraph = new ObjectGraph();
    final TacoHelper tacoHelper = objectGraph.getInstance(TacoHelper.class);

    @Override
    protected LoadingCache<String, Taco> buildCache() {
        return CacheBuilder
                .newBuilder()
                .maximumSize(15L)
                .build(new CacheLoader<String, Taco>() {
                    @Override
                    public Taco load(String tacoKey) throws Exception {
                        return getTacoObjectFromDb(tacoKey);
                    }
                });
    }

    /**
     * Protected, so a subclass can supply tacos from another source.
     */
    protected Taco getTacoObjectFromDb(String tacoKey) {
        final long time = System.currentTimeMillis();
        // A null here fails the cache get instead of being stored, so an unknown key is looked up
        // again on every call.
        Taco tacoObject = tacoHelper.getTaco(tacoKey);
        if (AppDebug.isEnabled()) {
            TimingLogger.logElapsed(time, tacoKey + " get taco object from db");
        }
        return tacoObject;
    }
}
