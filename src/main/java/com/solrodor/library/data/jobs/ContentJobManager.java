/*
 * Wraps a JobManager so that a UI article can be queued at once as a high-priority
 * ArticleContentProcessorJob without blocking the caller.
 */
package com.solrodor.library.data.jobs;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.solrodor.library.data.cache.dbcache.dbhelper.CompositeId;
import com.solrodor.library.data.data.ArticleUi;

public class ContentJobManager extends JobManager {

    private final static String TAG = ContentJobManager.class.getSimpleName();

    public ContentJobManager(Configuration configuration) {
        super(configuration);
    }

    public void requestContentJobAsap(ArticleUi article, String tacoKey) {
        // Pre-increments a shared counter, so each call gets a larger priority value than the call
        // before it.
        int priority = ++Priority.dynamicVeryHigh;
        CompositeId articleTableId = new CompositeId(Long.parseLong(article.getTableId()), "ARTICLE_");
        // Queued with no start delay; addJobInBackground returns before the job is stored.
        addJobInBackground(new ArticleContentProcessorJob(priority, tacoKey, article.getArticleId(), articleTableId, false));
    }
}
