/*
 * Downloads the full taco list and writes it to the local database instead of returning it. The
 * body is parsed once by TacosListJsonParser, and the prefetch configuration is saved first, which
 * may block on an icon font download. Then onboarding pages and tacos are written inside one
 * SQLite transaction, stale topic groups are removed and an empty user selection is reset to the
 * default. The response value is null on success, so listeners learn only that the refresh
 * finished.
 */
package com.solrodor.library.data.network.request;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.solrodor.library.AppDebug;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.config.Configuration;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.config.PrefetchConfiguration;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.data.articles.model.TacoServerObject;
import com.solrodor.library.data.data.tacos.Topic;
import com.solrodor.library.data.persistence.ConfigurationPersistance;
import com.solrodor.library.data.persistence.TacoListPersistence;
import com.solrodor.library.parsers.TacosListJsonParser;
import com.solrodor.library.utils.CollectionUtils;
import com.solrodor.library.utils.TimingLogger;

import app.logging.AppLogger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class TacoListRequest extends GzipSupportedRequest<List<Taco>> {

    public static final String TAG = TacoListRequest.class.getSimpleName();

    /**
     * Raw Listener type, since the result delivered is null.
     */
    public TacoListRequest(Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.GET, Configuration.getAllTacosUrl(), listener, errorListener);
    }

    @Override
    protected Response<List<Taco>> parseNetworkResponse(NetworkResponse response) {
        // An empty body ends the request before the parser or the database is touched.
        if (response.data == null || response.data.length == 0) {
            return Response.error(new VolleyError("Empty response."));
        }

        try {
            long start = System.currentTimeMillis();

            TacoHelper tacoHelper = objectGraph.getInstance(TacoHelper.class);
            MirrorDatabaseHelper mirrorDbHelper = objectGraph.getInstance(MirrorDatabaseHelper.class);

            TacosListJsonParser tacosParser = new TacosListJsonParser(response.data);

            // Runs before the transaction opens, so configuration and any font download are kept
            // even if the database writes later fail.
            processConfigurationData(tacosParser);

            SQLiteDatabase database = mirrorDbHelper.getWritableDatabase();
            // Both writers share this transaction. endTransaction in the finally block commits
            // only if setTransactionSuccessful was reached; otherwise it rolls back onboarding and
            // taco rows together.
            database.beginTransaction();

            try {

                processOnBoardingData(database, tacoHelper, tacosParser);

                processTacosData(database, tacoHelper, tacosParser);

                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            if (AppDebug.isDebug()) {
                TimingLogger.log(start, "Taco list parsed");
            }

        } catch (UnsupportedEncodingException | NullPointerException e) {
            // Only these two exception types become error responses; any other exception leaves
            // this method.
            AppLogger.error(e.getMessage());
            return Response.error(new VolleyError(e.getMessage()));
        }

        // Success carries no list; the data is in the database.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }

    public void processTacosData(SQLiteDatabase database, TacoHelper tacoHelper,
                                 TacosListJsonParser tacosJsonParser) {
        List<Topic> topics = tacosJsonParser.getTopics();

        // Distinct group keys of the incoming topics; stored groups outside this set are removed
        // below.
        Set<String> topicGroups = getUniqueTopicGroups(topics);

        Map<String, TacoServerObject> tacosMap = tacosJsonParser.getTacoServerObjects();

        List<TacoServerObject> tacoList = getOrderedTacosList(topics, tacosMap, tacosJsonParser);

        tacoHelper.persistTacos(database, tacoList);
        //remove deleted taco groups
        tacoHelper.removeTopicGroupsNotNeeded(database, topicGroups);
        //reset to the default selection if the user has no selected items
        if (CollectionUtils.isEmpty(tacoHelper.getUserSelectedTacos())) {
            tacoHelper.resetUsersSelectionToDefault(database);
        }
    }

    private Set<String> getUniqueTopicGroups(List<Topic> topics) {
        Set<String> uniqueTopicGroups = new HashSet<>();
        for (Topic topic : topics) {
            uniqueTopicGroups.add(topic.getTopicGroupKey());
        }
        return uniqueTopicGroups;
    }

    public void processOnBoardingData(SQLiteDatabase database, TacoHelper tacoHelper,
                                      TacosListJsonParser tacosJsonParser) {
        TacoListPersistence.persistOnBoarding(database, tacoHelper, tacosJsonParser.getOnBoardingPages());
    }

    public void processConfigurationData(TacosListJsonParser tacosParser) {
        PrefetchConfiguration prefetchConfiguration = tacosParser.getPrefetchConfiguration();
        ConfigurationManager cm = objectGraph.getInstance(ConfigurationManager.class);
        // A null prefetch config skips the font check but is still passed to persistPrefetchConfig
        // with the other parsed values.
        if (prefetchConfiguration != null) {
            processIconsFontFile(cm.getIconsFontUrl(),
                    prefetchConfiguration.getIconsFontFileUrl());
        }
        ConfigurationPersistance.persistPrefetchConfig(cm, prefetchConfiguration,
                tacosParser.getScreenDimensions(),
                tacosParser.getArticlesUrl(),
                tacosParser.getAuthorsProfileUrl(),
                tacosParser.getAuthorsListUrl());
    }

    /**
     * Fetches when no font URL is stored, or when the given URL is non-empty and differs: stored
     * "a.ttf" with given "b.ttf" triggers a download, while equal values or an empty given URL do
     * not.
     */
    private void processIconsFontFile(String iconsFontUrl, String fontFileUrl) {
        if (iconsFontUrl == null || isFontFileUpToDate(fontFileUrl, iconsFontUrl)) {
            RequestFuture future = RequestFuture.newFuture();
            IconFontFileRequest fontFileRequest = new IconFontFileRequest(fontFileUrl, future);
            RequestQueue rq = objectGraph.getInstance(RequestQueue.class);
            rq.add(fontFileRequest);
            try {
                // Blocks this network worker thread until the font request finishes; a failure is
                // only logged and the list is still processed.
                future.get();
            } catch (InterruptedException | ExecutionException e) {
                AppLogger.info("Exception fetching icon font file: " + e.getMessage());
            }
        }
    }

    // true when a font file url is given and differs from the stored one
    private boolean isFontFileUpToDate(String fileUrl, String url) {
        return !TextUtils.isEmpty(fileUrl) && !fileUrl.equals(url);
    }

    @Override
    boolean isGzipRequest() {
        // The list response is read without the gzip path that TacoDataRequest uses.
        return false;
    }

    /**
     * Keeps the order of topics and drops topics whose key has no server object. Each kept object
     * gets its topic group as category, which also changes the object held in tacosMap.
     */
    private List<TacoServerObject> getOrderedTacosList(List<Topic> topics,
                                                       Map<String, TacoServerObject> tacosMap,
                                                       TacosListJsonParser parser) {
        // Sized for the case where every topic has a match.
        List<TacoServerObject> sortedTacoList = new ArrayList<>(topics.size());
        for (Topic topic : topics) {
            String severTacoKey = parser.buildKey(topic.getTopicKey(),
                    topic.getTopicGroupKey());
            TacoServerObject tspo = tacosMap.get(severTacoKey);
            if (tspo != null) {
                tspo.setCategory(topic.getTopicGroupKey());
                sortedTacoList.add(tspo);
            }
        }
        return sortedTacoList;
    }
}
