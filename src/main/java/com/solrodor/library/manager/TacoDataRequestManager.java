/*
 * Starts per-taco data fetches on a Volley queue, keeps each taco key's fetch state in a map, and
 * reports progress on the main-thread bus. requestTaco marks the key as in flight, posts a loading
 * TacoUpdateEvent and queues a request that calls back into this object. On success the key is
 * marked finished, three data stores are invalidated and a non-loading update is posted. On error
 * the key is marked as no longer in flight and a TacoUpdateErrorEvent is posted. State entries are
 * never removed, so the queries show each key's latest fetch.
 */
package com.solrodor.library.manager;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solrodor.library.AppDebug;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.TacoArticlesDataStore;
import com.solrodor.library.data.cache.dbcache.TacoObjectDataStore;
import com.solrodor.library.data.cache.dbcache.TacosListDataStore;
import com.solrodor.library.data.clean_db.CleanDbJobReceiver;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.network.request.TacoDataRequest;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.event.TacoUpdateErrorEvent;
import com.solrodor.library.event.TacoUpdateEvent;
import com.solrodor.library.utils.TimingLogger;

import app.logging.AppLogger;

import java.util.HashMap;
import java.util.List;

public class TacoDataRequestManager implements Response.ErrorListener, Response.Listener {

    public static final String TAG = TacoDataRequestManager.class.getSimpleName();

    private Context context;

    private final RequestQueue requestQueue;
    /**
     * Keyed by taco key; each key that has been requested keeps one entry, which later fetches
     * reuse.
     */
    private HashMap<String, RequestState> cacheEntries;
    private final ObjectGraph graph = new ObjectGraph();

    public TacoDataRequestManager(Context context) {
        this.context = context;
        this.cacheEntries = new HashMap<String, RequestState>();
        this.requestQueue = graph.getInstance(RequestQueue.class);
    }

    public void requestTacos(List<Taco> topics) {
        // Each taco is requested in turn, and the clean-up alarm is then scheduled once per call,
        // even for an empty list.
        int sz = topics.size();
        for (int i = 0; i < sz; i++) {
            requestTaco(topics.get(i));
        }
        CleanDbJobReceiver.scheduleAlarm(context);
    }

    public void requestTaco(Taco taco) {
        final String tacoKey = taco.getKey();
        markStarted(tacoKey);
        // The loading event is posted before the request is queued.
        MirrorBus.INSTANCE.getBus().post(new TacoUpdateEvent(tacoKey, true));
        // This manager is both the success listener and the error listener, so results come back
        // to onResponse and onErrorResponse.
        final TacoDataRequest request = new TacoDataRequest(taco, this, this);
        requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Errors reaching this listener must be TacoDataRequest.Error, the type that carries the
        // taco key; any other type makes this cast throw.
        TacoDataRequest.Error error = (TacoDataRequest.Error) volleyError;
        final String tacoKey = error.getTacoKey();
        // Only inFlight is cleared, so finishedAt keeps the time of the last successful fetch.
        markFailed(tacoKey);
        MirrorBus.INSTANCE.getBus().post(new TacoUpdateErrorEvent(volleyError, tacoKey));
    }

    @Override
    public void onResponse(Object response) {
        handleTacoResponse((Taco) response);
    }

    /**
     * The state is marked finished and the caches are invalidated before the update event is
     * posted, so subscribers that read the stores see them already invalidated.
     */
    public void handleTacoResponse(Taco taco) {
        final String tacoKey = taco.getKey();
        AppLogger.debug("#onResponse: %s", tacoKey);
        markFinished(tacoKey);
        invalidateCaches(tacoKey);
        MirrorBus.INSTANCE.getBus().post(new TacoUpdateEvent(tacoKey, false));
    }

    public boolean isRequesting(String tacoKey) {
        // Returns false for unknown keys and for keys whose last fetch has ended, whether it
        // succeeded or failed.
        return cacheEntries.containsKey(tacoKey) && cacheEntries.get(tacoKey).inFlight;
    }

    protected long getLastFetchTime(String tacoKey) {
        RequestState state = cacheEntries.get(tacoKey);
        // Returns -1 if the key was never requested, and 0 if it was requested but no fetch has
        // finished yet, since finishedAt starts at zero.
        return state == null ? -1 : state.finishedAt;
    }

    private void markStarted(final String tacoKey) {
        // An existing entry is reused, so finishedAt from earlier fetches is kept while a new
        // fetch runs.
        if (!cacheEntries.containsKey(tacoKey)) {
            cacheEntries.put(tacoKey, new RequestState());
        }
        RequestState entry = cacheEntries.get(tacoKey);
        entry.inFlight = true;
        entry.startedAt = System.currentTimeMillis();
    }

    private void markFailed(final String tacoKey) {
        // Relies on markStarted having already created the entry for this key.
        RequestState entry = cacheEntries.get(tacoKey);
        entry.inFlight = false;
    }

    private void markFinished(final String tacoKey) {
        RequestState entry = cacheEntries.get(tacoKey);
        if (AppDebug.isEnabled()) {
            TimingLogger.log(entry.startedAt, "TacoDataRequest finished: " + tacoKey);
        }
        entry.inFlight = false;
        entry.finishedAt = System.currentTimeMillis();
    }

    private void invalidateCaches(final String tacoKey) {
        graph.getInstance(TacoArticlesDataStore.class).invalidate(tacoKey);
        // For the articles and object stores only this key's entry is invalidated, but the whole
        // list store is cleared.
        graph.getInstance(TacosListDataStore.class).invalidateAll();
        graph.getInstance(TacoObjectDataStore.class).invalidate(tacoKey);
    }

    /**
     * Holds per-key fetch timing in wall-clock milliseconds from System.currentTimeMillis.
     */
    private static class RequestState {
        boolean inFlight;    // is this item being fetched right now?
        long startedAt;      // when was the last fetch started?
        long finishedAt;     // when was the last fetch finished?
    }
}
