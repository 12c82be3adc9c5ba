/*
 * Turns an article's cached JSON content list into database rows, one per content item, on the job
 * queue's background thread. onRun first rebuilds the helpers that are not serialized. It then
 * reads the cached JSON for the article and clears the article's old content rows. Each array
 * element goes through processArticle and processContent, which pick a model by type and save it
 * with its position, all inside one SQLite transaction. Success deletes the cached JSON and
 * invalidates the article content store, failure marks the article as web content only, and both
 * paths then post a ContentJobProcessDoneEvent.
 */
package com.solrodor.library.data.jobs;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solrodor.library.AppDebug;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.ArticleContentDataStore;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.TacoArticlesDataStore;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.CompositeId;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.PhotoGalleryContentTypeHelper;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ContentType;
import com.solrodor.library.data.data.InstagramContentType;
import com.solrodor.library.data.data.Paragraph;
import com.solrodor.library.data.data.ServerEmbeddedContentType;
import com.solrodor.library.data.data.ServerImageContentType;
import com.solrodor.library.data.data.ServerPhotoGalleryContentType;
import com.solrodor.library.data.data.ServerVideoContentType;
import com.solrodor.library.data.data.TacoArticleKey;
import com.solrodor.library.data.data.TwitterContentType;
import com.solrodor.library.data.data.mapper.ContentMapper;
import com.solrodor.library.data.network.request.ArticleContentCache;
import com.solrodor.library.data.network.request.InstagramApiContentRequest;
import com.solrodor.library.event.ContentJobProcessDoneEvent;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.utils.TimingLogger;
import app.logging.AppLogger;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class ArticleContentProcessorJob extends Job implements Serializable {

    private static final String TAG = ArticleContentProcessorJob.class.getSimpleName();

    /**
     * One second, applied only when startWithDelay is true; otherwise the job can run at once.
     */
    private static final long JOB_START_DELAY = TimeUnit.SECONDS.toMillis(1);
    private static final String TAG_TYPE = "type";
    private static final String TAG_DATA = "data";

    /**
     * The transient helpers are not stored with the persisted job, so they are null on a restored
     * or freshly built job until initDependencies sets them at the start of onRun.
     */
    private transient ContentTypeHelper contentTypeHelper;
    private transient PhotoGalleryContentTypeHelper galleryContentTypeHelper;
    private transient ContentMapper contentMapper;
    private transient Gson gson;
    private transient ObjectGraph objectGraph;
    private final String tacoKey;
    private final String originServerArticleId;
    private CompositeId articleTableId;

    public ArticleContentProcessorJob(int priority, String tacoKey, String originServerArticleId, CompositeId articleId, boolean startWithDelay) {
        // The job is persisted by the queue and tagged with the prefixed article id and the taco
        // key. The null check below runs after the tags are set, because super must come first. It
        // only reports a null value to Crashlytics, and the job is still built.
        super(new Params(priority)
                .delayInMs(startWithDelay ? JOB_START_DELAY : 0)
                .addTags(articleId.prefixed_id, tacoKey)
                .persist());
        if (articleId.prefixed_id == null || tacoKey == null) {
            logNullTagException(priority, tacoKey, originServerArticleId, articleId, startWithDelay);
        }
        this.tacoKey = tacoKey;
        this.originServerArticleId = originServerArticleId;
        this.articleTableId = articleId;
    }

    private void initDependencies() {
        gson = new Gson();
        objectGraph = new ObjectGraph();
        galleryContentTypeHelper = objectGraph.getInstance(PhotoGalleryContentTypeHelper.class);
        contentTypeHelper = objectGraph.getInstance(ContentTypeHelper.class);
        contentMapper = objectGraph.getInstance(ContentMapper.class);
    }

    @Override
    public void onAdded() {

    }

    /**
     * Executes all the caching job: store full text article and previews of the contents.
     */
    @Override
    public void onRun()
            throws Throwable {
        Trace myTrace = FirebasePerformance.startTrace("ContentJob");
        long startJob = System.currentTimeMillis();

        // Must run before anything below touches the helpers or the object graph.
        initDependencies();
        SQLiteDatabase db;
        db = objectGraph.getInstance(MirrorDatabaseHelper.class).getWritableDatabase();
        // One transaction covers the delete of old rows, every insert and the cache cleanup.
        db.beginTransaction();
        boolean errorOnProcessing = false;

        try {
            try {
                String jsonData = ArticleContentCache.readContent(db, articleTableId.prefixed_id);
                // An empty or missing cache entry counts as already done. For example, a second
                // job for an article whose JSON an earlier run already deleted stops here and
                // reports no error.
                if (TextUtils.isEmpty(jsonData)) {
                    AppLogger.d("Job already processed, stopping now: " + originServerArticleId);
                    notifyUi(errorOnProcessing);
                    return;
                }
                // Old rows are removed first so re-processing does not leave items from a previous
                // version next to the new ones.
                contentTypeHelper.deleteAllContentFromArticleId(db, originServerArticleId, tacoKey);

                processArticle(db, jsonData);

                // Deleting the cached JSON makes any later job for this article stop at the empty
                // check above.
                ArticleContentCache.deleteContent(db, articleTableId.prefixed_id);
                // Drops the cached entry for this taco and article pair so readers load the new
                // rows.
                invalidateArticleContentCache();

            } catch (Exception e) {
                // Any Exception from reading, parsing or saving lands here. The article falls back
                // to web content, and the taco's article list is invalidated so that change is
                // seen. The cached JSON is not deleted on this path.
                errorOnProcessing = true;
                String errorMsg = "[" + TAG + "] Skipped article: taco=" + tacoKey
                        + ", originServerArticleId=" + originServerArticleId
                        + ", articleId.prefixed_id=" + articleTableId.prefixed_id
                        + ", error: " + e.getMessage();
                AppLogger.d(errorMsg);
                Crashlytics.logException(new Exception(errorMsg, e));
                markArticleAsWebContentOnly();
                invalidateTacoArticlesCache();
            } finally {
                // Marked successful on both paths, so rows written before an exception are
                // committed along with the rest.
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            if (AppDebug.isEnabled()) {
                TimingLogger.logElapsed(startJob, tacoKey + "/" + originServerArticleId
                        + " article job processed");
            }
            // Reached after both the success path and the failure path. A Throwable that is not an
            // Exception skips this line and leaves onRun, and shouldReRunOnThrowable then cancels
            // the job.
            notifyUi(errorOnProcessing);
        } finally {
            // The trace is stopped on every path, including the early return and rethrown errors
            myTrace.stop();
        }
    }

    private void processArticle(SQLiteDatabase db, String jsonData) {
        int totalContentsOnArticle;

        // getAsJsonArray throws IllegalStateException when the top-level value is not an array,
        // and onRun handles that like any other processing failure.
        JsonArray contentsDatasources = new JsonParser().parse(jsonData).getAsJsonArray();
        totalContentsOnArticle = contentsDatasources.size();

        // An empty array is treated as a failure, so the article is marked as web content only
        // instead of being left with no content.
        if (totalContentsOnArticle == 0) {
            throw new IllegalStateException("Article content array is empty");
        }

        // The array index becomes the position even for skipped elements, so saved positions can
        // have gaps: for [a, b without data, c], the rows get positions 0 and 2.
        for (int contentPosition = 0; contentPosition < totalContentsOnArticle; contentPosition++) {
            JsonElement jsonElement = contentsDatasources.get(contentPosition);
            processContent(db, jsonElement, articleTableId, contentPosition);
        }
    }

    /**
     * The type string is read from the element's data object. The matching Gson model is then
     * built from the whole element, not from data alone, mapped to Content and saved. A type that
     * matches no branch is dropped without a row.
     */
    private void processContent(SQLiteDatabase db, JsonElement jsonElement, CompositeId articleId, int contentPosition) {
        JsonElement dataElement = jsonElement.getAsJsonObject().get(TAG_DATA);
        // An element without a data field is skipped, but the caller's loop still uses up its
        // position.
        if (dataElement == null) {
            AppLogger.d("Skipped content[" + contentPosition + "] on article: " + originServerArticleId);
            return;
        }

        // A data object without a type makes get return null, and getAsString then throws
        // NullPointerException, which fails the whole article in onRun.
        String contentType = dataElement.getAsJsonObject().get(TAG_TYPE).getAsString();

        if (ContentType.PARAGRAPH.isContentType(contentType)) {
            Paragraph serverContent = gson.getAdapter(Paragraph.class).fromJsonTree(jsonElement);
            Content content = contentMapper.map(serverContent);
            saveLightWeightContentType(db, content, articleId, contentPosition);

        } else if (ContentType.IMAGE.isContentType(contentType)) {
            ServerImageContentType serverContent = gson.getAdapter(ServerImageContentType.class).fromJsonTree(jsonElement);
            Content content = contentMapper.map(serverContent);
            saveLightWeightContentType(db, content, articleId, contentPosition);

        } else if (ContentType.VIDEO.isContentType(contentType)) {
            ServerVideoContentType serverContent = gson.getAdapter(ServerVideoContentType.class).fromJsonTree(jsonElement);
            Content content = contentMapper.map(serverContent);
            saveLightWeightContentType(db, content, articleId, contentPosition);

        } else if (ContentType.PHOTO_GALLERY.isContentType(contentType)) {
            ServerPhotoGalleryContentType serverContent = gson.getAdapter(ServerPhotoGalleryContentType.class).fromJsonTree(jsonElement);

            Content content = contentMapper.map(serverContent);
            // The gallery items are saved under the returned content id, so they are stored only
            // when the parent row's save returns a non-null id.
            CompositeId contentId = saveLightWeightContentType(db, content, articleId, contentPosition);
            if (contentId != null) {
                galleryContentTypeHelper.save(db, serverContent, contentId, contentPosition);
            }

        } else if (ContentType.TWITTER.isContentType(contentType)) {
            TwitterContentType serverContent = gson.getAdapter(TwitterContentType.class).fromJsonTree(jsonElement);
            Content content = contentMapper.map(serverContent);
            saveLightWeightContentType(db, content, articleId, contentPosition);

        } else if (ContentType.INSTAGRAM.isContentType(contentType)) {
            InstagramContentType serverContent = gson.getAdapter(InstagramContentType.class).fromJsonTree(jsonElement);
            Content content = contentMapper.map(serverContent);
            saveLightWeightContentType(db, content, articleId, contentPosition);

            // The post fetch is added to the Volley queue and runs asynchronously; this job
            // neither waits for it nor checks its result.
            requestInstagramPostContent(content.getInstagramId());

        } else if (ContentType.EMBEDDED.isContentType(contentType)) {
            ServerEmbeddedContentType serverContent = gson.getAdapter(ServerEmbeddedContentType.class).fromJsonTree(jsonElement);
            Content content = contentMapper.map(serverContent);
            saveLightWeightContentType(db, content, articleId, contentPosition);
        }
    }

    private void requestInstagramPostContent(String instagramId) {
        InstagramApiContentRequest instagramApiContentRequest = new InstagramApiContentRequest(instagramId);
        objectGraph.getInstance(RequestQueue.class).add(instagramApiContentRequest);
    }

    /**
     * Adds the job's server article id and taco key to each save and returns the id the helper
     * gives back, which the gallery branch checks for null.
     */
    private CompositeId saveLightWeightContentType(SQLiteDatabase db, Content content, CompositeId articleId, int contentPosition) {
        return contentTypeHelper.save(db, content, originServerArticleId, tacoKey, articleId, contentPosition);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    /**
     * Any Throwable that escapes onRun is logged and the job is cancelled, never retried; ordinary
     * Exceptions are already handled inside onRun.
     */
    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        AppLogger.e(originServerArticleId + "@" + tacoKey + ": " + throwable.getMessage());
        return RetryConstraint.CANCEL;
    }

    /**
     * Posts on the shared MirrorBus with the server article id and the failure flag, for example
     * (id, true) after the catch path.
     */
    private void notifyUi(boolean errorOnProcessing) {
        MirrorBus bus = MirrorBus.INSTANCE;
        bus.getBus().post(new ContentJobProcessDoneEvent(originServerArticleId, errorOnProcessing));
    }

    /**
     * Uses the numeric raw_id as a string, not the prefixed id that keys the content cache.
     */
    private void markArticleAsWebContentOnly() {
        ArticleTypeHelper articleTypeHelper = objectGraph.getInstance(ArticleTypeHelper.class);
        String rawId = String.valueOf(articleTableId.raw_id);
        articleTypeHelper.setArticleAsWebContent(rawId, tacoKey);
    }

    private void invalidateArticleContentCache() {
        objectGraph.getInstance(ArticleContentDataStore.class).invalidate(TacoArticleKey.create(tacoKey, originServerArticleId));
    }

    private void invalidateTacoArticlesCache() {
        objectGraph.getInstance(TacoArticlesDataStore.class).invalidate(tacoKey);
    }

    /**
     * Reports only; the message carries every constructor argument so the caller that passed the
     * null can be traced.
     */
    private static void logNullTagException(int priority, String tacoKey, String originServerArticleId, CompositeId articleId, boolean startWithDelay) {
        String errorMsg = "[" + TAG + "] one of the job TAGs are null:"
                + " taco=" + tacoKey
                + " originServerArticleId=" + originServerArticleId
                + " articleId.prefixed_id=" + articleId.prefixed_id
                + " useDelay=" + startWithDelay
                + " priority=" + priority;

        Crashlytics.logException(new Exception(errorMsg));
    }

}
