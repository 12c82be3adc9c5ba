package com.solrodor.library.data.clean_db;

import android.database.sqlite.SQLiteDatabase;

import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;
import com.google.common.collect.Lists;
import com.solrodor.library.AppDebug;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.AuthorHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Container;
import com.solrodor.library.data.data.TacoArticleKey;
import com.solrodor.library.data.jobs.ContentJobManager;
import com.solrodor.library.manager.TacoSelectionManager;
import com.solrodor.library.utils.MirrorActivityLifecycleCallbacks;
import com.solrodor.library.utils.TimingLogger;

import app.logging.AppLogger;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Deletes stale articles, unfollowed authors and unselected author tacos in one transaction, only
 * while the app is in the background and no content jobs are queued.
 */
public class CleanDbJob {
    public static final String TAG = CleanDbJob.class.getSimpleName();

    private static final Long RETRY_DELAY_MS = TimeUnit.MINUTES.toMillis(60);

    public void onAdded() {
    }

    public void onRun() throws Throwable {
        AppLogger.debug("#onRun");
        long t = System.currentTimeMillis();
        ObjectGraph objectGraph = new ObjectGraph();
        // The database is opened before the checks below, so it is opened even when the run is
        // refused.
        SQLiteDatabase db = objectGraph.getInstance(MirrorDatabaseHelper.class).getWritableDatabase();

        //Check if JobManager is working
        if (isJobManagerWorking(objectGraph)) {
            throw new JobManagerWorkingException();
        }

        //Check foreground state
        if (isApplicationInForeground(objectGraph)) {
            throw new AppInForegroundException();
        }

        // All three deletes commit together or not at all.
        db.beginTransaction();
        try {
            //Cleanup Article table
            int deletedArticles = deleteDirtyArticles(objectGraph, db);
            AppLogger.debug("Deleted articles: " + deletedArticles);
            //Cleanup Authors table
            int deletedAuthors = deleteAuthors(objectGraph, db);
            AppLogger.debug("Deleted authors: " + deletedAuthors);
            //Cleanup Authors Taco table
            int deletedTacos = deleteUnselectedAuthorTacos(objectGraph, db);

            AppLogger.debug("Deleted tacos: " + deletedTacos);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLogger.e(e.getMessage());
        }
        // Runs for both outcomes; without setTransactionSuccessful the deletes are rolled back.
        db.endTransaction();
        AppLogger.debug("Db cleaned up in " + (System.currentTimeMillis() - t) + "ms");
    }

    private int deleteUnselectedAuthorTacos(ObjectGraph objectGraph, SQLiteDatabase db) {
        return objectGraph
                .getInstance(TacoHelper.class)
                .removeUnselectedTacos(db, Container.Category.AUTHORS.toString());
    }

    private int deleteAuthors(ObjectGraph objectGraph, SQLiteDatabase db) {
        return objectGraph
                .getInstance(AuthorHelper.class)
                .deleteUnfollowed(db);
    }

    private int deleteContentDeprecated(ObjectGraph objectGraph, SQLiteDatabase db)
            throws QueryInterruptedException {
        ContentTypeHelper contentTypeHelper = objectGraph.getInstance(ContentTypeHelper.class);
        int deleted = 0;
        ArticleTypeHelper articleTypeHelper = objectGraph.getInstance(ArticleTypeHelper.class);
        List<TacoArticleKey> dirtyArticles = articleTypeHelper.getDirtyArticles(db);

        //Stop if got foreground.
        if (isApplicationInForeground(objectGraph)) {
            throw new QueryInterruptedException("After querying article taco keys.");
        }

        // Deletes in groups of 5 keys so the foreground check between groups can stop the work
        // early.
        for (List<TacoArticleKey> tacoArticleKeys : Lists.partition(dirtyArticles, 5)) {
            long start = System.currentTimeMillis();
            deleted += contentTypeHelper.deleteAllContentDeprecated(db, tacoArticleKeys);
            if (AppDebug.isDebug()) {
                TimingLogger.logSince(start, "Deleted " + deleted + " rows");
            }
            if (isApplicationInForeground(objectGraph)) {
                String message = "CleanDb interrupted by user after " + deleted + " deleted rows";
                QueryInterruptedException e = new QueryInterruptedException(message);
                // Rows deleted in earlier groups are already counted in the message; they stay
                // deleted or roll back with whatever transaction db is in.
                Crashlytics.logException(e);
                throw e;
            }
        }
        return deleted;
    }

    private int deleteDirtyArticles(ObjectGraph objectGraph, SQLiteDatabase database) {
        ArticleTypeHelper articleTypeHelper = objectGraph.getInstance(ArticleTypeHelper.class);
        TacoSelectionManager tacoSelectionManager = objectGraph.getInstance(TacoSelectionManager.class);
        return articleTypeHelper.deleteDirtyArticles(database, tacoSelectionManager.getSelectedTacos());
    }

    private boolean isJobManagerWorking(ObjectGraph objectGraph) {
        ContentJobManager contentJobManager = objectGraph.getInstance(ContentJobManager.class);
        // Waiting and ready jobs are both counted; any nonzero total blocks cleanup.
        return contentJobManager.count() + contentJobManager.countReadyJobs() > 0;
    }

    private boolean isApplicationInForeground(ObjectGraph objectGraph) {
        MirrorActivityLifecycleCallbacks mirrorActivityLifecycleCallbacks = objectGraph.getInstance(MirrorActivityLifecycleCallbacks.class);
        // Foreground means at least one started activity.
        return mirrorActivityLifecycleCallbacks.getStartedCount() > 0;
    }

    protected void onCancel(int cancelReason) {

    }

    /**
     * Decides whether the job should run again after the given throwable.
     * Recoverable exceptions are retried after {@link #RETRY_DELAY_MS}, anything else cancels.
     *
     * @param throwable The Throwable that occurred while your Job's onRun method was called
     * @param runCount  How many times this Job is run before this throw call
     * @param maxRunCount  Value declared by the job itself, of maximum times the job might be attempted
     * @return RetryConstraint object indicating whether you want to try running this Job again based
     * on Throwable
     */
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        RetryConstraint constraint;
        // Only the three RecoverableException subclasses are retried, after 60 minutes; any other
        // throwable cancels.
        if (throwable instanceof RecoverableException) {
            AppLogger.debug(throwable.getMessage());
            constraint = new RetryConstraint(true);
            constraint.setNewDelayInMs(RETRY_DELAY_MS);
        } else {
            throwable.printStackTrace();
            constraint = RetryConstraint.CANCEL;
        }
        return constraint;
    }

    /**
     * Abstract implementation of {@link Throwable}. CleanDbJob should re-run if these throwables occur.
     */
    private static abstract class RecoverableException extends Exception {
        public RecoverableException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Occurs if any asynchronous updates are running. JobManager is not empty.
     */
    private static class JobManagerWorkingException extends RecoverableException {
        public JobManagerWorkingException() {
            super(JobManagerWorkingException.class.getSimpleName());
        }
    }

    /**
     * Occurs if application is in foreground
     */
    private static class AppInForegroundException extends RecoverableException {
        public AppInForegroundException() {
            super(AppInForegroundException.class.getSimpleName());
        }
    }

    /**
     * Occurs if the application comes to the foreground while the cleanup is querying.
     */
    public static class QueryInterruptedException extends RecoverableException {
        public QueryInterruptedException(String detailMessage) {
            super("QueryInterruptedException: " + detailMessage);
        }
    }
}
