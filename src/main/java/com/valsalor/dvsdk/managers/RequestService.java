/*
 * Queues measurement requests and sends them on a worker thread through a static callback, which
 * owns the SQLite database and the in-memory map of pending requests keyed by request id. Each
 * intent action either adds a request, runs a send pass, clears a request after a successful send
 * or resets it after a failure. A send pass first reads stored rows that are NotSent and have an
 * impression id, then walks the in-memory map. visitOfView and the cached row count are static, so
 * they are shared by every service instance for the life of the process. setManagerCallback must
 * run before any intent arrives, or every action does nothing.
 */
package com.valsalor.dvsdk.managers;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valsalor.dvsdk.requests.RequestData;
import com.valsalor.dvsdk.requests.RequestType;

import java.util.LinkedHashMap;

public class RequestService extends IntentService {

    /**
     * Action for an intent that carries a RequestData under EXTRA_REQUEST_DATA; the request joins
     * the pending map under its request id and a send pass follows at once.
     */
    public static final String ADD_REQUESTS_TO_QUEUE = "add_requests_to_que";

    /**
     * Action with no extras that only runs a send pass over stored and in-memory requests.
     */
    public static final String REFRESH_PENDING_REQUESTS = "refresh_pending_requests";

    /**
     * Action that carries the sent RequestData; its stored rows are deleted, and a visit with an
     * impression id first passes that id on to requests of the same view.
     */
    public static final String REQUEST_SENT_SUCCESSFULLY = "request_sent_successfully";

    /**
     * Action that carries only the request id under EXTRA_REQUEST_ID; an id of 0, which is also
     * what a missing extra yields, is ignored.
     */
    public static final String REQUEST_SENT_FAILED = "request_sent_failed";

    public static final String EXTRA_REQUEST_ID = "extra_request_id";

    /**
     * Key under which a serialized RequestData travels for the add and success actions.
     */
    public static final String EXTRA_REQUEST_DATA = "get_saved_requests_count";

    /**
     * Selects stored rows that already have an impression id and still hold the NotSent ordinal.
     * The send pass uses the same clause to read rows and then to mark them Sending, so both
     * statements match the same rows. Statuses are stored by ordinal, so reordering RequestStatus
     * constants would change what stored rows mean.
     */
    private static final String QUERY_REQUESTS_READY_NOT_SENT = "impressionId IS NOT NULL AND requestStatusColumn = " + RequestData.RequestStatus.NotSent.ordinal();

    private static String TAG = RequestService.class.getSimpleName();

    private static final int MAX_PENDING_REQUESTS = 10;

    /**
     * Maps a view id to the impression id returned by a successful visit request. updateVisit
     * fills it, and the send pass reads it for in-memory requests that still lack an impression
     * id.
     */
    private static LinkedHashMap<Integer, String> visitOfView = new LinkedHashMap<>();

    /**
     * Cached row count of the requests table; -1 means not loaded yet, so the first
     * getPendingSavedRequestsCount call queries the table, and the save and delete paths adjust it
     * afterwards.
     */
    private static int mPendingSavedRequestsCount = -1;

    /**
     * Supplies the database, the pending-request map, the bootstrap check and the send operation.
     * Until it is set, every handler returns without doing any work.
     */
    private static RequestManagerCallback mRequestManagerCallback;

    /**
     * Creates the service, using the class name as the worker thread name.
     */
    public RequestService() {
        super(TAG);
    }


    /**
     * Used to name the worker thread, important only for debugging.
     *
     * @param name
     */
    public RequestService(String name) {
        super(name);
    }

    /**
     * Returns the cached row count, querying the whole requests table only while the cache is
     * still negative. With no callback it returns 0 and leaves the cache untouched.
     */
    private int getPendingSavedRequestsCount() {
        if (mRequestManagerCallback == null) return 0;

        if (mPendingSavedRequestsCount < 0) {
            SQLiteDatabase db = mRequestManagerCallback.getDatabase();
            Cursor c = null;
            try {
                // Only the number of rows is needed, so a single column is selected.
                c =  db.query("requests", new String[]{"_Id"}, null, null, null, null, null);
                mPendingSavedRequestsCount = c.getCount();
            } finally {
                if (c != null) c.close();
            }

        }
        Log.d(TAG, " getPendingSavedRequestsCount " + mPendingSavedRequestsCount);
        return mPendingSavedRequestsCount;
    }

    /**
     * Copies every in-memory pending request into the requests table inside one transaction, then
     * empties the map. Returns false with no callback set, or when an SQLException reaches the
     * catch. In that case the transaction is never marked successful, so endTransaction rolls the
     * inserts back and the map keeps its entries.
     */
    private boolean savePendingRequests() {
        Log.d(TAG, " savePendingRequests still waiting " + mPendingSavedRequestsCount);

        if (mRequestManagerCallback == null) return false;

        SQLiteDatabase db = mRequestManagerCallback.getDatabase();
        LinkedHashMap<Integer, RequestData> requestsList = mRequestManagerCallback.getPendingRequests();
        try {
            db.beginTransaction();

            for (RequestData requestData : requestsList.values()) {
                ContentValues values = new ContentValues();

                values.put("apiKey", requestData.getApiKey());
                values.put("requestUrl", requestData.getRequestUrl());
                values.put("webViewUrl", requestData.getWebViewUrl());
                values.put("mainWindowName", requestData.getMainWindowName());
                values.put("viewsFoundCount", requestData.getViewsFoundCount());
                // Booleans are stored as 1 or 0, and the read path turns them back with == 1.
                values.put("javaScriptEnabled", requestData.isJavaScriptEnabled());
                values.put("requestId", requestData.getRequestId());
                values.put("adWidth", requestData.getAdWidth());
                values.put("adHeight", requestData.getAdHeight());
                values.put("measuredMilliseconds", requestData.getMeasuredMilliseconds());
                values.put("initTimeMilliseconds", requestData.getInitTimeMilliseconds());
                // Request types are stored by ordinal and read back through RequestType.fromInt.
                values.put("type", requestData.getRequestType().ordinal());
                values.put("errorMessage", requestData.getErrorMessage());

                // The thirteen bucket columns are written only when an array is present, and that
                // array needs at least 13 entries, or indexing throws
                // ArrayIndexOutOfBoundsException. Without an array, these columns are left unset
                // in the row.
                if (requestData.getBuckets() != null) {
                    values.put("buckets0", requestData.getBuckets()[0]);
                    values.put("buckets1", requestData.getBuckets()[1]);
                    values.put("buckets2", requestData.getBuckets()[2]);
                    values.put("buckets3", requestData.getBuckets()[3]);
                    values.put("buckets4", requestData.getBuckets()[4]);
                    values.put("buckets5", requestData.getBuckets()[5]);
                    values.put("buckets6", requestData.getBuckets()[6]);
                    values.put("buckets7", requestData.getBuckets()[7]);
                    values.put("buckets8", requestData.getBuckets()[8]);
                    values.put("buckets9", requestData.getBuckets()[9]);
                    values.put("buckets10", requestData.getBuckets()[10]);
                    values.put("buckets11", requestData.getBuckets()[11]);
                    values.put("buckets12", requestData.getBuckets()[12]);
                }

                values.put("impressionId", requestData.getImpressionId());
                // Holds the status ordinal that QUERY_REQUESTS_READY_NOT_SENT compares against.
                values.put("requestStatusColumn", requestData.getRequestStatus().ordinal());
                values.put("viewId", requestData.getViewId());
                values.put("longitude", requestData.getLongitude());
                values.put("latitude", requestData.getLatitude());
                values.put("orientation", requestData.getOrientation());
                values.put("audioBucket", requestData.getAudioBucket());
                // The videoRequestType column holds the quarter number, which the read path
                // converts back with BucketsManager.BucketsType.fromInteger.
                values.put("videoRequestType", requestData.getQuarterNumber());
                values.put("isNative", requestData.isNative());
                values.put("additionalParams", requestData.getAdditionalParams());

                db.insert("requests", null, values);
                ++mPendingSavedRequestsCount;
            }

            // The map is cleared only after every insert has run without an exception;
            // endTransaction in the finally block then commits.
            db.setTransactionSuccessful();
            requestsList.clear();
            Log.d(TAG, " savePendingRequests still waiting in DB " + mPendingSavedRequestsCount + " in list " + requestsList.size());

        } catch (SQLException e) {
            Log.e(TAG, " savePendingRequests error ", e);
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Runs one send pass: stored rows first, then in-memory requests. Returns false without
     * sending anything when no callback is set or the callback reports no bootstrap, and true
     * otherwise.
     */
    private boolean sendPendingRequests() {
        if ((mRequestManagerCallback == null) || !mRequestManagerCallback.isBootstrapExists()) {
            Log.d(TAG, " sendPendingRequests no bootstrap");
            return false;
        }

        SQLiteDatabase db = mRequestManagerCallback.getDatabase();

        Cursor c = null;
        try {
            // Grouping by requestId yields one row per distinct request id, so duplicate stored
            // rows for the same request are sent once.
            c = db.query("requests", null, QUERY_REQUESTS_READY_NOT_SENT, null, "requestId", null, null, null);

            while (c.moveToNext()) {
                RequestData requestData = new RequestData();
                requestData.setApiKey(c.getString(c.getColumnIndex("apiKey")));
                requestData.setWebViewUrl(c.getString(c.getColumnIndex("webViewUrl")));
                requestData.setMainWindowName(c.getString(c.getColumnIndex("mainWindowName")));
                requestData.setViewsFoundCount(c.getInt(c.getColumnIndex("viewsFoundCount")));
                requestData.setJavaScriptEnabled(c.getInt(c.getColumnIndex("javaScriptEnabled")) == 1);
                requestData.setAdWidth(c.getInt(c.getColumnIndex("adWidth")));
                requestData.setAdHeight(c.getInt(c.getColumnIndex("adHeight")));
                requestData.setMeasuredMilliseconds(c.getInt(c.getColumnIndex("measuredMilliseconds")));
                requestData.setInitTimeMilliseconds(c.getInt(c.getColumnIndex("initTimeMilliseconds")));
                requestData.setRequestType(RequestType.fromInt(c.getInt(c.getColumnIndex("type"))));
                requestData.setErrorMessage(c.getString(c.getColumnIndex("errorMessage")));
                requestData.setBuckets(new long[] { c.getLong(c.getColumnIndex("buckets0")),
                        c.getLong(c.getColumnIndex("buckets1")),
                        c.getLong(c.getColumnIndex("buckets2")),
                        c.getLong(c.getColumnIndex("buckets3")),
                        c.getLong(c.getColumnIndex("buckets4")),
                        c.getLong(c.getColumnIndex("buckets5")),
                        c.getLong(c.getColumnIndex("buckets6")),
                        c.getLong(c.getColumnIndex("buckets7")),
                        c.getLong(c.getColumnIndex("buckets8")),
                        c.getLong(c.getColumnIndex("buckets9")),
                        c.getLong(c.getColumnIndex("buckets10")),
                        c.getLong(c.getColumnIndex("buckets11")),
                        c.getLong(c.getColumnIndex("buckets12"))
                });
                requestData.setImpressionId(c.getString(c.getColumnIndex("impressionId")));
                requestData.setViewId(c.getInt(c.getColumnIndex("viewId")));
                requestData.setRequestUrl(c.getString(c.getColumnIndex("requestUrl")));
                requestData.setRequestType(RequestType.fromInt(c.getInt(c.getColumnIndex("type"))));
                requestData.setRequestId(c.getInt(c.getColumnIndex("requestId")));
                requestData.setLongitude(c.getDouble(c.getColumnIndex("longitude")));
                requestData.setLatitude(c.getDouble(c.getColumnIndex("latitude")));
                requestData.setOrientation(c.getInt(c.getColumnIndex("orientation")));
                requestData.setAudioBucket(c.getInt(c.getColumnIndex("audioBucket")));
                requestData.setQuarterNumber(BucketsManager.BucketsType.fromInteger(c.getInt(c.getColumnIndex("videoRequestType"))));
                requestData.setNative(c.getInt(c.getColumnIndex("isNative")) == 1);
                requestData.setAdditionalParams(c.getString(c.getColumnIndex("additionalParams")));

                // Each stored request is handed to the callback while the cursor is still open;
                // the status column changes only after the whole loop.
                mRequestManagerCallback.sendRequest(requestData);
            }

            // mark the queried requests as sending
            ContentValues values = new ContentValues();
            values.put("requestStatusColumn", RequestData.RequestStatus.Sending.ordinal());
            // Flipping these rows to Sending keeps later passes from sending them again;
            // REQUEST_SENT_FAILED puts a row back to NotSent.
            db.update("requests", values, QUERY_REQUESTS_READY_NOT_SENT, null);
        } finally {
            if (c != null) c.close();
        }

        // A request in memory is sent when it is NotSent and either has an impression id or is
        // itself a visit request. If not, but a visit for its view already produced an impression
        // id, that id is attached and the request is sent. Example: a NotSent request for view 7
        // with no impression id, after a visit for view 7 succeeded with id X, receives X and goes
        // out. Requests matching neither rule wait for a later pass.
        LinkedHashMap<Integer, RequestData> requestsList = mRequestManagerCallback.getPendingRequests();
        for (RequestData requestData : requestsList.values()) {
            if (((requestData.getImpressionId() != null) || (requestData.getRequestType() == RequestType.VisitRequest))
                    && (requestData.getRequestStatus() == RequestData.RequestStatus.NotSent)) {
                mRequestManagerCallback.sendRequest(requestData);
                // Setting Sending after the send keeps the next pass from sending this request
                // again.
                requestData.setRequestStatus(RequestData.RequestStatus.Sending);
            } else if ((requestData.getImpressionId() == null) && visitOfView.containsKey(requestData.getViewId())
                    && (requestData.getRequestStatus() == RequestData.RequestStatus.NotSent)) {
                requestData.setImpressionId(visitOfView.get(requestData.getViewId()));
                mRequestManagerCallback.sendRequest(requestData);
                requestData.setRequestStatus(RequestData.RequestStatus.Sending);
            }
        }

        return true;
    }

    /**
     * Holds the callback statically, so every service instance shares it; it must be set before
     * intents are delivered.
     */
    public static void setManagerCallback(RequestManagerCallback requestManagerCallback) {
        mRequestManagerCallback = requestManagerCallback;
    }

    /**
     * Records a visit's impression id for its view. The id is copied onto in-memory requests of
     * that view, written to every stored row with that view id, and remembered in visitOfView for
     * requests that arrive later.
     */
    private void updateVisit(int viewId, String impressionId) {
        if (mRequestManagerCallback == null) return;

        SQLiteDatabase db = mRequestManagerCallback.getDatabase();
        LinkedHashMap<Integer, RequestData> requestsList = mRequestManagerCallback.getPendingRequests();
        // Only the in-memory copy depends on a positive view id and a non-empty impression id; the
        // database update and the visitOfView entry below run whatever the input.
        if ((viewId > 0) && (impressionId != null) && !impressionId.isEmpty()) {
            for (RequestData requestData : requestsList.values())
                if (requestData.getViewId() == viewId)
                    requestData.setImpressionId(impressionId);
        }

        ContentValues values = new ContentValues();
        values.put("impressionId", impressionId);
        String whereClause = "viewId =? ";
        String[] whereArgs = {String.valueOf(viewId)};
        db.update("requests", values, whereClause, whereArgs);
        visitOfView.put(viewId, impressionId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing callback turns every action into a no-op.
        if ((intent == null) || (mRequestManagerCallback == null)) return;

        SQLiteDatabase db = mRequestManagerCallback.getDatabase();
        LinkedHashMap<Integer, RequestData> requestsList = mRequestManagerCallback.getPendingRequests();

        String action = intent.getAction();
        Log.d(TAG, " RequestService onHandleIntent " + action);
        // The action must be non-null, because switching on a null String throws
        // NullPointerException.
        switch(action) {
            case ADD_REQUESTS_TO_QUEUE:
                RequestData requestData = (RequestData) intent.getSerializableExtra(EXTRA_REQUEST_DATA);
                if (requestData != null) {
                    // put replaces any earlier request with the same id, so re-adding an id
                    // overwrites the entry in the map.
                    requestsList.put(requestData.getRequestId(), requestData);
                    sendPendingRequests();
                }
                break;

            case REFRESH_PENDING_REQUESTS:
                sendPendingRequests();
                break;

            case REQUEST_SENT_SUCCESSFULLY:
                RequestData successRequestData = (RequestData) intent.getSerializableExtra(EXTRA_REQUEST_DATA);

                if (successRequestData != null) {
                    // The impression id is passed on before the send pass at the end, so requests
                    // that were waiting for it can go out in that same pass.
                    if ((successRequestData.getRequestType() == RequestType.VisitRequest) && (successRequestData.getImpressionId() != null))
                        updateVisit(successRequestData.getViewId(), successRequestData.getImpressionId());

                    if (requestsList.containsKey(successRequestData.getRequestId())) {
                        requestsList.remove(successRequestData.getRequestId());
                    }

                    String whereClause = "requestId =? ";
                    String[] whereArgs = {String.valueOf(successRequestData.getRequestId())};
                    // Every stored row with this request id is deleted, and the cached count drops
                    // by the number removed; for example, two duplicate rows lower it by 2.
                    int deleteCount = db.delete("requests", whereClause, whereArgs);
                    mPendingSavedRequestsCount -= deleteCount;
                    sendPendingRequests();
                }
                break;

            case REQUEST_SENT_FAILED:
                // A missing extra yields 0, which the check below treats as no request.
                int requestId = intent.getIntExtra(EXTRA_REQUEST_ID, 0);

                if (requestId != 0) {
                    // A request held in memory is reset only in memory. Otherwise every stored row
                    // for the id goes back to NotSent, so a later send pass picks it up again if
                    // it has an impression id.
                    if (requestsList.containsKey(requestId)) {
                        requestsList.get(requestId).setRequestStatus(RequestData.RequestStatus.NotSent);
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("requestStatusColumn", RequestData.RequestStatus.NotSent.ordinal());

                        String whereClause = "requestId =? ";
                        String[] whereArgs = {String.valueOf(requestId)};
                        db.update("requests", values, whereClause, whereArgs);
                    }
                }
                break;

            default:
                break;
        }

        Log.d(TAG, " RequestService onHandleIntent " + action + " is finished ");
    }
}
