/*
 * Caches the content lists of articles, keyed by TacoArticleKey (article id plus taco key). On a
 * miss, the list is read from the database through ContentTypeHelper and cached as an unmodifiable
 * list. The superclass calls buildCache while it is being constructed, before the fields here are
 * assigned. The loader only reads contentTypeHelper when a load actually runs, by which time it is
 * set.
 */
package com.solrodor.library.data.cache.dbcache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.solrodor.library.AppDebug;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.TacoArticleKey;
import com.solrodor.library.utils.TimingLogger;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ArticleContentDataStore extends CachedDataStore<TacoArticleKey, List<Content>> {

    final ObjectGraph objectGraph = new ObjectGraph();
    final ContentTypeHelper contentTypeHelper = objectGraph.getInstance(ContentTypeHelper.class);

    @Override
    protected LoadingCache<TacoArticleKey, List<Content>> buildCache() {
        // Keeps at most 10 articles, and drops each one 5 minutes after it was loaded. Database
        // changes therefore appear within that window even without invalidate.
        return CacheBuilder
                .newBuilder()
                .maximumSize(10L)
                .expireAfterWrite(5L, TimeUnit.MINUTES)
                .build(new CacheLoader<TacoArticleKey, List<Content>>() {
                    @Override
                    public List<Content> load(TacoArticleKey key) throws Exception {
                        // Callers share the cached list, so it is made read-only. A null from the
                        // helper would make unmodifiableList throw, failing the get.
                        return Collections.unmodifiableList(getArticleContentFromDb(key));
                    }
                });
    }

    private List<Content> getArticleContentFromDb(TacoArticleKey key) {
        final long time = System.currentTimeMillis();
        List<Content> justFetchedContent = contentTypeHelper.getContentFor(key.articleId, key.tacoKey);
        if (AppDebug.isEnabled()) {
            // Only when AppDebug is enabled, logs how long the read took, labelled
            // articleId@tacoKey.
            TimingLogger.logElapsed(time, key.articleId + "@" + key.tacoKey + " get taco content from db");
        }
        return justFetchedContent;
    }

}
