/*
 * Applies a taco's downloaded metadata, kept in temporary storage, to the database and then
 * reports the taco as processed. onRun checks that the stored request exists with its eTag and
 * charset and reads it as a JSON object. processMetadata then saves the article flags, parses the
 * metadata, records the request time and eTag, and reapplies the flags, all in one transaction.
 * The temporary copy is deleted only after success; on a read or parse failure the error goes to
 * TacoDataRequestManager and the copy is kept. runTacoMetadataJob calls processMetadata directly,
 * outside the queue.
 */
package com.solrodor.library.data.jobs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.solrodor.library.AppDebug;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleFlags;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.network.request.TacoDataRequest;
import com.solrodor.library.data.network.request.TacoDataRequestTempStorage;
import com.solrodor.library.data.network.request.TacoRequestDiskCache;
import com.solrodor.library.manager.TacoDataRequestManager;
import com.solrodor.library.parsers.MetadataParser;
import com.solrodor.library.utils.CollectionUtils;
import com.solrodor.library.utils.TimingLogger;
import app.logging.AppLogger;

import java.io.FileNotFoundException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;

public class TacoMetadataJob extends Job {

    public static final String TAG = TacoMetadataJob.class.getSimpleName();

    private final String tacoKey;
    private final ObjectGraph objectGraph;
    /**
     * eTag and charset are filled only by prepare; when processMetadata runs without prepare, the
     * eTag it persists is null.
     */
    private String eTag;
    private String charset;
    /**
     * Set by processMetadata when it catches an error, then checked by onRun and
     * runTacoMetadataJob to skip the processed notice.
     */
    private boolean metadataFailed;
    private TacoDataRequestTempStorage tacoDataRequestTempStorage;

    public TacoMetadataJob(Params params, String tacoKey) {
        super(params);
        this.tacoKey = tacoKey;
        // Each job creates its own object graph and disk-backed temporary storage.
        objectGraph = new ObjectGraph();
        tacoDataRequestTempStorage = new TacoRequestDiskCache();
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Trace myTrace = FirebasePerformance.startTrace("TacoMetadataJob");
        AppLogger.i("Processing " + tacoKey + " [priority=" + getPriority() + "]");

        // False when no stored request exists or its eTag or charset is missing, for example for a
        // duplicate job whose copy was already deleted.
        if (!this.prepare()) {
            AppLogger.i("Job " + tacoKey + " already processed, nevermind.");
            // The trace is stopped by hand before each return.
            myTrace.stop();
            return;
        }

        JsonObject jsonObject;
        try {
            // A read or parse failure is reported as an error, and the temporary copy is kept.
            jsonObject = readTemporaryTaco();
        } catch (Exception e) {
            notifyError(new Exception("Could not read " + tacoKey + " file."));
            e.printStackTrace();
            myTrace.stop();
            return;
        }

        processMetadata(jsonObject);
        // processMetadata has already reported the error, so the copy is kept and no processed
        // notice is sent.
        if (metadataFailed) {
            myTrace.stop();
            return;
        }

        notifyTacoProcessed(tacoKey);
        // Deleted only after the processed notice, so a failed run leaves the copy in place.
        deleteTemporaryTaco();
        myTrace.stop();
    }

    protected boolean prepare() {
        boolean ready = false;
        Context context = this.getApplicationContext();
        // Both the eTag and the charset must be present; charset is needed later to decode the
        // stored request.
        if (tacoDataRequestTempStorage.isRequestStored(context, tacoKey)) {
            this.eTag = tacoDataRequestTempStorage.getEtag(context, tacoKey);
            this.charset = tacoDataRequestTempStorage.getCharset(context, tacoKey);
            ready = (eTag != null && charset != null);
        }

        return ready;
    }

    /*
     The article flags of the taco are read before the new metadata is stored
     and applied again once the metadata and the persisted taco are updated.
    */
    public void processMetadata(JsonObject metadataJsonObject) {
        // All four steps below write through this transaction, which commits only if every step
        // finishes.
        SQLiteDatabase db = getMirrorDatabaseHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            //Get aux variables
            String tacoKey = this.tacoKey;
            long startTimeInMillis = System.currentTimeMillis();
            ArticleTypeHelper articleTypeHelper = getArticleTypeHelper();

            //Obtain the flags present on the articles of the taco in question at this time
            List<ArticleFlags> articlesFlags = articleTypeHelper.getArticlesFlagsByTaco(tacoKey);
            if (AppDebug.isEnabled()) {
                TimingLogger.logElapsed(startTimeInMillis, tacoKey + " get flags");
            }

            startTimeInMillis = System.currentTimeMillis();
            // Returns the request time that is persisted together with the eTag in the next step.
            Long lastRequestTime = MetadataParser.parse(db, metadataJsonObject, tacoKey, articleTypeHelper, articlesFlags);
            if (AppDebug.isEnabled()) {
                TimingLogger.logElapsed(startTimeInMillis, tacoKey + " metadata processed");
            }

            startTimeInMillis = System.currentTimeMillis();
            updatePersistedTacos(db, lastRequestTime, this.eTag);
            if (AppDebug.isEnabled()) {
                TimingLogger.logElapsed(startTimeInMillis, tacoKey + " update persisted tacos");
            }

            //Then, on the end of the processing the apply the flags and mark all those which are dirty
            startTimeInMillis = System.currentTimeMillis();
            articleTypeHelper.applyArticlesFlagsAndDirt(db, articlesFlags);
            if (AppDebug.isEnabled()) {
                TimingLogger.logElapsed(startTimeInMillis, tacoKey + " apply articles flags");
            }

            db.setTransactionSuccessful();

        } catch (JSONException | NullPointerException e) {
            AppLogger.e(e.getMessage());
            e.printStackTrace();
            metadataFailed = true;
            notifyError(e);
        } finally {
            db.endTransaction();
        }
    }

    protected void updatePersistedTacos(SQLiteDatabase db, Long lastRequestTime, String eTag) {
        getTacoHelper().updateLastRequestTimeAndETag(db, tacoKey, lastRequestTime, eTag);
    }

    protected void notifyTacoProcessed(String tacoKey) {
        getTacoRequestManager().handleTacoResponse(Taco.createEmptyTacoWithKey(tacoKey));
    }

    protected void notifyError(Throwable e) {
        // Wraps the throwable's message in a TacoDataRequest.Error for this taco before handing it
        // to the request manager.
        getTacoRequestManager().onErrorResponse(new TacoDataRequest.Error(tacoKey, e.getMessage()));
    }

    /**
     * The reader is closed in every case. getAsJsonObject throws IllegalStateException when the
     * stored JSON is valid but not an object.
     */
    protected JsonObject readTemporaryTaco() throws FileNotFoundException, UnsupportedEncodingException, JsonIOException, JsonSyntaxException, IllegalStateException {
        Reader tacoFileReader = null;
        Context context = this.getApplicationContext();
        try {
            tacoFileReader = tacoDataRequestTempStorage.readRequest(context, tacoKey, charset);
            JsonElement jsonElement = new Gson().fromJson(tacoFileReader, JsonElement.class);
            return jsonElement.getAsJsonObject();
        } finally {
            CollectionUtils.closeQuietly(tacoFileReader);
        }
    }

    protected void deleteTemporaryTaco() {
        Context context = this.getApplicationContext();
        tacoDataRequestTempStorage.deleteRequest(context, tacoKey);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    /**
     * Any Throwable that escapes onRun is logged and the job is cancelled, never retried.
     */
    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        AppLogger.e("@" + tacoKey + ": " + throwable.getMessage());
        return RetryConstraint.CANCEL;
    }

    private ArticleTypeHelper getArticleTypeHelper() {
        return objectGraph.getInstance(ArticleTypeHelper.class);
    }

    private MirrorDatabaseHelper getMirrorDatabaseHelper() {
        return objectGraph.getInstance(MirrorDatabaseHelper.class);
    }

    private TacoHelper getTacoHelper() {
        return objectGraph.getInstance(TacoHelper.class);
    }

    private TacoDataRequestManager getTacoRequestManager() {
        return objectGraph.getInstance(TacoDataRequestManager.class);
    }

    /**
     * Runs synchronously on the calling thread with priority 0, skipping the queue and prepare, so
     * the persisted eTag is null. No temporary copy is read or deleted. The processed notice is
     * sent only when requested and when processing did not fail.
     */
    public static void runTacoMetadataJob(String tacoKey, JsonObject json, boolean notifyTacoProcessed) {
        Params priority = new Params(0);
        TacoMetadataJob tacoMetadataJob = new TacoMetadataJob(priority, tacoKey);
        tacoMetadataJob.processMetadata(json);
        if (notifyTacoProcessed && !tacoMetadataJob.metadataFailed) tacoMetadataJob.notifyTacoProcessed(tacoKey);
    }
}
