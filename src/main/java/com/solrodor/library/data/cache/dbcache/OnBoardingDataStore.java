/*
 * Caches the single onboarding record under KEY_ONBOARDING, loaded through TacoHelper. The cache
 * has no size or time limit, so the record stays until it is invalidated. get returns
 * OnBoarding.copy of the cached value, not the cached object itself.
 */
package com.solrodor.library.data.cache.dbcache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.tacos.OnBoarding;

import java.util.concurrent.ExecutionException;

public class OnBoardingDataStore extends CachedDataStore<Integer, OnBoarding> {

    public static final Integer KEY_ONBOARDING = 0;

    /**
     * This is assigned after the superclass has built the cache, but only the loader reads it, so
     * it is set before any load runs.
     */
    private final TacoHelper tacoHelper = objectGraph.getInstance(TacoHelper.class);

    @Override
    protected LoadingCache<Integer, OnBoarding> buildCache() {
        return CacheBuilder.newBuilder().build(new CacheLoader<Integer, OnBoarding>() {
            @Override
            public OnBoarding load(Integer key) throws Exception {
                return getFromDb(key);
            }
        });
    }

    private OnBoarding getFromDb(Integer key) throws OnboardingNotFoundException {
        // Any other key, for example 1, fails here. Guava surfaces this unchecked exception as
        // UncheckedExecutionException from getObject.
        if (!KEY_ONBOARDING.equals(key)) {
            throw new IllegalArgumentException("Wrong key: " + key);
        }

        final OnBoarding onBoarding = tacoHelper.getOnBoarding();
        if (onBoarding == null) {
            // A Guava loader may not return null, so a missing record throws instead. Callers get
            // an ExecutionException, nothing is cached, and the next get reads the database again.
            throw new OnboardingNotFoundException();
        }

        return onBoarding;
    }

    public OnBoarding get() throws ExecutionException {
        return OnBoarding.copy(getObject(KEY_ONBOARDING));
    }

    private static class OnboardingNotFoundException extends Exception {
        public OnboardingNotFoundException() {
        }
    }
}
