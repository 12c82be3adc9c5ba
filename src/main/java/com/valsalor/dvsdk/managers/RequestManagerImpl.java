/*
 * Sends visit and measurement HTTP GET requests through a Volley queue and hands queuing and
 * bookkeeping to RequestService through intents. addRequest does not send anything itself: it
 * passes the prepared RequestData to the service. sendRequest turns a RequestData into a Volley
 * request chosen by its type. Each Volley outcome goes back to the service as a
 * "request_sent_successfully" intent carrying the data or a "request_sent_failed" intent carrying
 * the request id. The constructor registers this object as the service's callback, listens for
 * in-process connectivity and bootstrap broadcasts, opens a writable database for getDatabase to
 * expose, and asks the service to replay pending requests.
 */
package com.valsalor.dvsdk.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.valsalor.dvsdk.DVCallback;
import com.valsalor.dvsdk.entities.LogLevel;
import com.valsalor.dvsdk.entities.Visit;
import com.valsalor.dvsdk.requests.BaseRequest;
import com.valsalor.dvsdk.requests.BootstrapRequest;
import com.valsalor.dvsdk.requests.RequestData;
import com.valsalor.dvsdk.requests.RequestType;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestManagerImpl implements RequestManager, RequestManagerCallback {

  /**
   * Sent as the "User-agent" header on every request built by getGenericVolleyRequest and
   * getVisitRequest; the bootstrap request keeps whatever headers it builds itself.
   */
  private final String userAgent;
  /**
   * Local broadcast action; receiving it sets bootstrapExists, the same effect as calling
   * setBootstrapReceived.
   */
  public static final String BOOTSTRAP_RECEIVED = "bootstrap_received";
  private final RequestUrlBuilder requestUrlBuilder;
  /**
   * Set together with adId by setDVCallback; while it is null, no ad lifecycle callbacks fire.
   */
  private DVCallback dvCallback;
  private String adId;
  //The RequestQueue which holds all the Request objects to be sent
  private RequestQueue queue;
  private final LogsDispatcher logsDispatcher;
  /**
   * Told about each Visit that parses and is delivered successfully, after the service has been
   * notified.
   */
  private VisitRequestCallback visitRequestCallback;
  private DBHelper mHelper;
  /**
   * Created empty; this class never adds to it and only hands the same instance out through
   * getPendingRequests.
   */
  private LinkedHashMap<Integer, RequestData> offlineRequestsQueue;
  /**
   * Opened once in the constructor and returned as is by getDatabase, so every caller shares this
   * one handle.
   */
  private SQLiteDatabase mDb;
  private Context mContext;
  /**
   * Starts false and is only ever set to true, by the broadcast receiver or setBootstrapReceived;
   * nothing here resets it.
   */
  private boolean bootstrapExists = false;

  //Constructor for RequestManager
  RequestManagerImpl(Context context,
      LogsDispatcher logsDispatcher,
      RequestUrlBuilder requestUrlBuilder,
      String userAgent) {
    this.logsDispatcher = logsDispatcher;
    //Instantiate the RequestQueue.
    queue = Volley.newRequestQueue(context);
    offlineRequestsQueue = new LinkedHashMap<Integer, RequestData>();

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("connectivity_status_changed");
    intentFilter.addAction(BOOTSTRAP_RECEIVED);

    // Registers this instance as the service's callback before either startService call below, so
    // the service's work runs after the hook is set.
    RequestService.setManagerCallback(this);

    BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A false or missing "connectivity_status" extra defaults to false and does nothing; only
        // a reported reconnect asks the service to replay pending requests.
        if ("connectivity_status_changed".equals(action)) {
          boolean connectivityStatus = intent.getBooleanExtra("connectivity_status", false);

          if (connectivityStatus) {
            Intent intentToStartService = new Intent(context, RequestService.class);
            intentToStartService.setAction("refresh_pending_requests");
            context.startService(intentToStartService);
          }
        } else if (BOOTSTRAP_RECEIVED.equals(action)) {
          bootstrapExists = true;
        }
      }
    };

    // LocalBroadcastManager only delivers broadcasts sent inside this app's process, so only
    // in-app senders reach this receiver.
    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);

    mContext = context;
    mHelper = new DBHelper(context);
    mDb = mHelper.getWritableDatabase();

    this.requestUrlBuilder = requestUrlBuilder;

    // Replays whatever the service still has pending as soon as the manager is built, not only
    // after a connectivity change.
    Intent intentToStartService = new Intent(context, RequestService.class);
    intentToStartService.setAction("refresh_pending_requests");
    context.startService(intentToStartService);

    this.userAgent = userAgent;
  }

  //preparing buckets request
  private Request getBucketsRequest(final RequestData requestData) {
    String url;

    // A stored URL wins over rebuilding, so a retried RequestData resends exactly the URL and
    // values captured the first time it was sent.
    if (requestData.getRequestUrl() != null) {
      url = requestData.getRequestUrl();
    } else {
      url = requestUrlBuilder.buildBucketsUrl(requestData.getImpressionId(),
          requestData.getMeasuredMilliseconds(),
          requestData.getBuckets(),
          requestData.getLongitude(),
          requestData.getLatitude(),
          requestData.getViewablePortraitAccumulation(),
          requestData.getViewableLandscapeAccumulation(),
          requestData.getPortraitAccumulation(),
          requestData.getLandscapeAccumulation());
    }
    // Writing the URL back is what makes the reuse check above hit on the next send of the same
    // RequestData.
    requestData.setRequestUrl(url);

    return getGenericVolleyRequest("BUCKETS", requestData, url);
  }

  //preparing video buckets request
  private Request getBucketsVideoRequest(final RequestData requestData) {
    String url;

    if (requestData.getRequestUrl() != null) {
      url = requestData.getRequestUrl();
    } else {
      url = requestUrlBuilder.buildVideoBucketsUrl(requestData.getImpressionId(),
          requestData.getQuarterNumber(),
          requestData.getMeasuredMilliseconds(),
          requestData.getBuckets(),
          requestData.getAudioBucket(),
          requestData.getAdditionalParams(),
          requestData.getLongitude(),
          requestData.getLatitude(),
          requestData.getViewablePortraitAccumulation(),
          requestData.getViewableLandscapeAccumulation(),
          requestData.getPortraitAccumulation(),
          requestData.getLandscapeAccumulation());
    }
    requestData.setRequestUrl(url);
    return getGenericVolleyRequest("BUCKETS", requestData, url);
  }

  private Request getErrorRequest(final RequestData requestData) {
    String url;

    if (requestData.getRequestUrl() != null) {
      url = requestData.getRequestUrl();
    } else {
      url = requestUrlBuilder.buildErrorUrl(requestData.getImpressionId(),
          requestData.getMeasuredMilliseconds(),
          requestData.getErrorMessage(),
          requestData.getLongitude(),
          requestData.getLatitude());
    }
    requestData.setRequestUrl(url);
    return getGenericVolleyRequest("ERROR", requestData, url);
  }

  /**
   * Shared builder for every type except visits: a GET whose body is never read, with success and
   * failure both reported to the service.
   */
  private Request getGenericVolleyRequest(final String type, final RequestData data, String url) {

    return new Request(Request.Method.GET, url, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        logsDispatcher.dispatchMessage(type + " FAILED", LogLevel.ERROR);
        // The service is notified before the error body is decoded and logged, so a decoding
        // problem cannot keep the failure from being reported.
        requestFailed(data.getRequestId(), error);
        try {
          // Volley leaves networkResponse null when no HTTP response arrived, for example on a
          // timeout or with no connection, so there is no body to log.
          if (error.networkResponse != null) {
            String body = new String(error.networkResponse.data, "UTF-8");
            logsDispatcher.dispatchMessage(type + " LOG:" + body, LogLevel.DEBUG);
          }
        } catch (UnsupportedEncodingException ioe) {
          ioe.printStackTrace();
        }
      }
    }) {
      protected void deliverResponse(Object response) {
        // The response object is ignored and no impression id is passed; for these types, reaching
        // delivery at all counts as success.
        requestSucceeded(data, null);
      }

      public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("User-agent", userAgent);
        return params;
      }

      protected Response parseNetworkResponse(NetworkResponse response) {
        // Hands the raw NetworkResponse through unparsed; any HTTP success counts, and cache
        // headers come from the response.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
      }
    };
  }

  private Request getMeasuredRequest(final RequestData requestData) {
    String url;

    if (requestData.getRequestUrl() != null) {
      url = requestData.getRequestUrl();
    } else {

      url = requestUrlBuilder.buildMeasuredUrl(requestData.getImpressionId(),
          requestData.getAdWidth(),
          requestData.getAdHeight(),
          requestData.getAdditionalParams(),
          requestData.getMeasuredMilliseconds(),
          requestData.getLongitude(),
          requestData.getLatitude(),
          requestData.getViewablePortraitAccumulation(),
          requestData.getViewableLandscapeAccumulation(),
          requestData.getPortraitAccumulation(),
          requestData.getLandscapeAccumulation());
    }
    requestData.setRequestUrl(url);
    return getGenericVolleyRequest("MEASURED", requestData, url);
  }

  private Request getMuteRequest(final RequestData requestData) {
    String url;
    if (requestData.getRequestUrl() != null) {
      url = requestData.getRequestUrl();
    } else {
      url = requestUrlBuilder.buildMuteUrl(requestData.getImpressionId(),
          requestData.getAdditionalParams(),
          requestData.getLongitude(),
          requestData.getLatitude(),
          requestData.getViewablePortraitAccumulation(),
          requestData.getViewableLandscapeAccumulation(),
          requestData.getPortraitAccumulation(),
          requestData.getLandscapeAccumulation());
    }
    requestData.setRequestUrl(url);
    return getGenericVolleyRequest("MUTE", requestData, url);
  }

  private Request getPauseRequest(final RequestData data) {
    String url;
    if (data.getRequestUrl() != null) {
      url = data.getRequestUrl();
    } else {
      url = requestUrlBuilder.buildPauseUrl(data.getImpressionId(),
          data.getAdditionalParams(),
          data.getLongitude(),
          data.getLatitude(),
          data.getViewablePortraitAccumulation(),
          data.getViewableLandscapeAccumulation(),
          data.getPortraitAccumulation(),
          data.getLandscapeAccumulation());
    }
    data.setRequestUrl(url);
    return getGenericVolleyRequest("PAUSE", data, url);
  }

  private Request getSyncRequest(final RequestData data) {

    // Logged on every send, including retries that reuse a stored URL.
    logsDispatcher.dispatchMessage("STARTING SYNC REQUEST", LogLevel.INFO);
    String url;
    if (data.getRequestUrl() != null) {
      url = data.getRequestUrl();
    } else {
      url = requestUrlBuilder.buildSyncUrl(data.getImpressionId(),
          data.getJsImpressionId(),
          data.getLongitude(),
          data.getLatitude());
    }

    data.setRequestUrl(url);
    return getGenericVolleyRequest("SYNC", data, url);

  }

  private Request getViewedQuartileRequest(final RequestData requestData) {
    String url;
    if (requestData.getRequestUrl() != null) {
      url = requestData.getRequestUrl();
    } else {
      url = requestUrlBuilder.buildViewedQuartileUrl(requestData.getImpressionId(),
          requestData.getInitTimeMilliseconds(),
          requestData.getMeasuredMilliseconds(),
          requestData.getLongitude(),
          requestData.getLatitude(),
          requestData.getViewablePortraitAccumulation(),
          requestData.getViewableLandscapeAccumulation(),
          requestData.getPortraitAccumulation(),
          requestData.getLandscapeAccumulation(),
          requestData.isNative(),
          requestData.getQuartile());
    }
    requestData.setRequestUrl(url);
    return getGenericVolleyRequest("VIEWED QUARTILE", requestData, url);
  }

  //preparing viewed request
  private Request getViewedRequest(final RequestData data) {
    String url;

    if (data.getRequestUrl() != null) {
      url = data.getRequestUrl();
    } else {
      url = requestUrlBuilder.buildViewedUrl(data.getImpressionId(),
          data.getInitTimeMilliseconds(),
          data.getMeasuredMilliseconds(),
          data.getLongitude(),
          data.getLatitude(),
          data.getViewablePortraitAccumulation(),
          data.getViewableLandscapeAccumulation(),
          data.getPortraitAccumulation(),
          data.getLandscapeAccumulation(),
          data.isNative());
    }
    data.setRequestUrl(url);

    return getGenericVolleyRequest("VIEWED", data, url);
  }

  //preparing visit request
  private Request getVisitRequest(final RequestData data) {
    String url;
    // On a resend the stored URL is kept, and the additional parameters are appended only if the
    // URL does not already contain them.
    if (data.getRequestUrl() != null) {
      String additionalParams = data.getAdditionalParams();

      if (additionalParams != null && !data.getRequestUrl().contains(additionalParams)) {
        // For example, a stored "…?k=1" with params "a=2" becomes "…?k=1&a=2"; on the next resend
        // the URL contains "a=2", so it stays unchanged.
        url = data.getRequestUrl() + "&" + additionalParams;
      } else {
        url = data.getRequestUrl();
      }
    } else {
      url = requestUrlBuilder.buildVisitUrl(data.getApiKey(),
          data.getWebViewUrl(),
          data.getMainWindowName(),
          data.getViewsFoundCount(),
          data.isJavaScriptEnabled(),
          data.getLongitude(),
          data.getLatitude(),
          data.getAdditionalParams());
    }
    data.setRequestUrl(url);

    // Unlike the other types, the visit body is parsed into a Visit, and its impression id is
    // copied onto the RequestData.
    return new Request<Visit>(Request.Method.GET, url, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        logsDispatcher.dispatchMessage("VISIT FAILED", LogLevel.ERROR);
        requestFailed(data.getRequestId(), error);
        try {
          if (error.networkResponse != null) {
            String body = new String(error.networkResponse.data, "UTF-8");
            logsDispatcher.dispatchMessage("VISIT LOG:" + body, LogLevel.DEBUG);
          }
        } catch (UnsupportedEncodingException ioe) {
          ioe.printStackTrace();
        }
      }
    }) {
      protected void deliverResponse(Visit visit) {

        if (visit != null) {
          // The impression id is stored on the data before requestSucceeded, so the RequestData
          // sent to the service already carries it.
          data.setImpressionId(visit.getImpressionId());
          requestSucceeded(data,visit.getImpressionId());
          logsDispatcher.dispatchMessage("VISIT SUCCEEDED " + data.getViewId(), LogLevel.INFO);
          logsDispatcher.dispatchMessage("(ID: " + visit.getImpressionId() + ")", LogLevel.DEBUG);

          if (visitRequestCallback != null) {
            // Runs after the service has been notified and only when a callback has been set.
            visitRequestCallback.visitRequestFinished(visit);
          }
        }
      }

      public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("User-agent", userAgent);
        return params;
      }

      protected Response<Visit> parseNetworkResponse(NetworkResponse response) {
        Visit visit = null;
        // Decoded with the platform default charset, unlike the error bodies, which are decoded
        // explicitly as UTF-8.
        String returnedJSON = new String(response.data);
        try {
          visit = new Visit(new JSONObject(returnedJSON));
        } catch (JSONException e) {
          e.printStackTrace();
          // Returning an error makes Volley call the error listener above, so a malformed body is
          // reported to the service as a failed request.
          return Response.error(new VolleyError(e.getMessage()));
        }
        return Response.success(visit, HttpHeaderParser.parseCacheHeaders(response));
      }
    };
  }

  @Override
  public boolean addRequest(BaseRequest baseRequest) {

    // The request object builds its own RequestData; from here on only that data travels to the
    // service.
    RequestData requestData = baseRequest.prepareRequestData();

    Intent intentToStartService = new Intent(mContext, RequestService.class);
    intentToStartService.setAction("add_requests_to_que");
    // The RequestData travels under the key "get_saved_requests_count", the same key
    // requestSucceeded uses for its data.
    intentToStartService.putExtra("get_saved_requests_count", requestData);
    mContext.startService(intentToStartService);

    logsDispatcher.dispatchMessage("ADDING REQUEST TYPE " + requestData.getRequestType(),
        LogLevel.DEBUG);
    // Always returns true, since the work is only handed to the service here and nothing has been
    // sent yet.
    return true;

  }

  @Override
  public SQLiteDatabase getDatabase() {
    return mDb;
  }

  @Override
  public LinkedHashMap<Integer, RequestData> getPendingRequests() {
    // Returns the live map, not a copy, so changes made by a caller are seen by everyone who holds
    // it.
    return offlineRequestsQueue;
  }

  @Override
  public boolean isBootstrapExists() {
    return bootstrapExists;
  }

  @Override
  public void requestFailed(Integer ID, VolleyError error) {
    Intent intentToStartService = new Intent(mContext, RequestService.class);
    intentToStartService.setAction("request_sent_failed");
    intentToStartService.putExtra("extra_request_id", ID);
    mContext.startService(intentToStartService);
  }

  @Override
  public void requestSucceeded(RequestData data, String impressionId) {
    RequestType requestType = data.getRequestType();
    logsDispatcher.dispatchMessage("REQUEST " + requestType + " SENT SUCCESSFULLY ",
        LogLevel.INFO);

    if (dvCallback != null) {
      // Among the request types, only a successful VisitRequest raises a callback here,
      // onAdVideoImpression; viewed and measured callbacks fire earlier, in sendRequest.
      switch (requestType) {
        case VisitRequest:
          dvCallback.onAdVideoImpression(adId);
          break;
        default:
          break;
      }
    }
    // Sent after any callback, whether or not dvCallback is set.
    Intent intentToStartService = new Intent(mContext, RequestService.class);
    intentToStartService.setAction("request_sent_successfully");
    intentToStartService.putExtra("get_saved_requests_count", data);
    mContext.startService(intentToStartService);
  }


  @Override
  public void sendBootstrapRequest(BootstrapRequest bootstrapRequest) {
    // Goes straight onto the Volley queue, bypassing the service, so this class neither stores the
    // request nor sends success or failure intents for it.
    queue.add(bootstrapRequest.getRequest());
  }

  @Override
  public void sendRequest(final RequestData data) {

    logsDispatcher.dispatchMessage("SENDING REQUEST " + data.getRequestType(), LogLevel.INFO);
    // Each case builds its Volley request and queues it; a type not listed hits the default case,
    // so nothing is queued and no success or failure intent is ever sent for it.
    switch (data.getRequestType()) {

      case VisitRequest:
        queue.add(getVisitRequest(data));

        break;
      case ViewedRequest:
        // Fires when the request is queued, before the network result is known, and only when both
        // the callback and adId are set.
        if (dvCallback != null && adId != null) {
          dvCallback.onAdVideoViewed(adId);
        }

        queue.add(getViewedRequest(data));

        break;
      case MeasureRequest:
        // Same rule as for viewed: fired when queued, not when the server answers, and needs both
        // dvCallback and adId.
        if (dvCallback != null && adId != null) {
          dvCallback.onAdVideoMeasured(adId);
        }

        queue.add(getMeasuredRequest(data));

        break;
      case MuteRequest:

        queue.add(getMuteRequest(data));
        break;
      case PauseRequest:

        queue.add(getPauseRequest(data));

        break;
      case BucketsRequest:

        queue.add(getBucketsRequest(data));

        break;
      case ErrorRequest:

        queue.add(getErrorRequest(data));

        break;
      case SyncOperation:

        queue.add(getSyncRequest(data));

        break;
      case BucketsVideoRequest:

        queue.add(getBucketsVideoRequest(data));

        break;
      case ViewedQuartileRequest:

        queue.add(getViewedQuartileRequest(data));

        break;
      default:
        break;
    }
  }

  @Override
  public void setBootstrapReceived() {
    // Sets the same flag as the BOOTSTRAP_RECEIVED broadcast; isBootstrapExists reports it.
    bootstrapExists = true;
  }

  @Override
  public void setDVCallback(String adId, DVCallback dvCallback) {
    // Both values are replaced together; a later call overrides the callback and adId for every
    // later request.
    this.dvCallback = dvCallback;
    this.adId = adId;
  }

  @Override
  public void setVisit(Integer requestId, String impressionId) {
    // Only logs the pair; no state in this class changes.
    logsDispatcher.dispatchMessage("VISIT RECEIVED " + requestId + " " + impressionId, LogLevel.DEBUG);
  }

  @Override
  public void setVisitRequestCallback(VisitRequestCallback callback) {
    visitRequestCallback = callback;
  }
}
