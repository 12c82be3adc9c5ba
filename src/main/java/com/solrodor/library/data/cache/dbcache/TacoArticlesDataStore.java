/*
 * Caches the article list shown for each taco, keyed by taco key. It loads through TacoHelper,
 * which is given the ArticleTypeHelper to build the ArticleUi items. Up to 10 taco keys are kept,
 * each for 5 minutes after it was loaded.
 */
package com.solrodor.library.data.cache.dbcache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.solrodor.library.AppDebug;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.utils.TimingLogger;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TacoArticlesDataStore extends CachedDataStore<String, List<ArticleUi>> {
    /**
     * This shadows the inherited objectGraph. Both read the same static bindings, so they resolve
     * the same helpers.
     */
    final ObjectGraph objectGraph = new ObjectGraph();
    /**
     * These helpers are assigned after the superclass built the cache, and are read only when the
     * loader runs.
     */
    final TacoHelper tacoHelper = objectGraph.getInstance(TacoHelper.class);
    final ArticleTypeHelper articleHelper = objectGraph.getInstance(ArticleTypeHelper.class);

    @Override
    protected LoadingCache<String, List<ArticleUi>> buildCache() {
        return CacheBuilder
                .newBuilder()
                .maximumSize(10L)
                .expireAfterWrite(5L, TimeUnit.MINUTES)
                .build(new CacheLoader<String, List<ArticleUi>>() {
                    @Override
                    public List<ArticleUi> load(String tacoKey) throws Exception {
                        return getTacoArticlesFromDb(tacoKey);
                    }
                });
    }

    /**
     * Protected, so a subclass can replace the database read that the cache loader uses.
     */
    protected List<ArticleUi> getTacoArticlesFromDb(String tacoKey) {
        final long time = System.currentTimeMillis();
        // The list is cached as returned, so changes a caller makes to it are seen by later gets.
        // A null result fails the get and is not cached.
        List<ArticleUi> justFetchedContent = tacoHelper.getTacoArticles(articleHelper, tacoKey);
        if (AppDebug.isEnabled()) {
            TimingLogger.logElapsed(time, tacoKey + " get taco content from db");
        }
        return justFetchedContent;
    }

}
