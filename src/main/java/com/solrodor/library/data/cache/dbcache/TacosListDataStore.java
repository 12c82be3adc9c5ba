/*
 * Caches two taco lists under fixed keys. KEY_SELECTED_TACO_LIST holds a flat list of Taco, and
 * KEY_FULL_TACO_LIST holds the onboarding tacos grouped as a list of lists. The raw List type lets
 * both shapes share one cache, so callers must cast according to the key they used. Entries never
 * expire, so a change in selection shows only after invalidate.
 */
package com.solrodor.library.data.cache.dbcache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Taco;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class TacosListDataStore extends CachedDataStore<Integer, List> {
    public static final Integer KEY_SELECTED_TACO_LIST = 1;
    public static final Integer KEY_FULL_TACO_LIST = 2;

    final ObjectGraph objectGraph = new ObjectGraph();

    @Override
    protected LoadingCache<Integer, List> buildCache() {
        return CacheBuilder.newBuilder().build(new CacheLoader<Integer, List>() {
            @Override
            public List load(Integer key) throws Exception {
                return getFromDb(key);
            }
        });
    }

    public List getFromDb(Integer key) throws ExecutionException {
        // Any key other than 1 or 2 throws IllegalArgumentException, which callers receive wrapped
        // by the cache.
        if (key.equals(KEY_FULL_TACO_LIST)) {
            return getAllOnboardingTacos();
        } else if (key.equals(KEY_SELECTED_TACO_LIST)) {
            return getSelectedTacos();
        } else throw new IllegalArgumentException("unknown " + key);
    }

    protected List<Taco> getSelectedTacos() {
        return getTacoHelper().getSelectedTacos();
    }

    protected List<List<Taco>> getAllOnboardingTacos() {
        TacoHelper tacoHelper = getTacoHelper();
        // Reads the onboarding record straight from TacoHelper, not through OnBoardingDataStore,
        // and then groups its tacos.
        return tacoHelper.getAllOnBoardingTacos(tacoHelper.getOnBoarding());
    }

    /**
     * The helper is looked up from the shared graph on each call, so a rebinding takes effect on
     * the next load.
     */
    private TacoHelper getTacoHelper() {
        return objectGraph.getInstance(TacoHelper.class);
    }

}
