/*
 * Fetches bootstrap data over HTTP with Volley: getRequest builds a GET request for the URL
 * derived from the API key, parses the JSON body into BootstrapData, keeps it on this object and
 * hands it to the callback. Failures, whether network errors or unparsable JSON, are logged and
 * reported to the callback when one is set. prepareRequestData returns null, so this kind yields
 * no RequestData record.
 */
package com.valsalor.dvsdk.requests;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.entities.LogLevel;
import com.valsalor.dvsdk.managers.BootstrapRequestCallback;
import com.valsalor.dvsdk.utils.LogsDispatcher;
import com.valsalor.dvsdk.utils.RequestUrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class BootstrapRequest extends BaseRequest {

    private final BootstrapRequestCallback bootstrapRequestCallback;
    private final String apiKey;

    public BootstrapRequest(Context context, Integer requestId, String apiKey,
                            LogsDispatcher logsDispatcher, BootstrapRequestCallback bootstrapRequestCallback,
                            RequestUrlBuilder requestUrlBuilder) {
        super(context);
        this.requestUrlBuilder = requestUrlBuilder;
        this.logsDispatcher = logsDispatcher;
        this.bootstrapRequestCallback = bootstrapRequestCallback;
        this.apiKey = apiKey;
        this.requestId = requestId;
    }

    /**
     * The request is only built here; it runs once the caller adds it to a Volley queue.
     */
    public com.android.volley.Request getRequest() {

        String url = requestUrlBuilder.buildBootstrapUrl(apiKey);

        return new com.android.volley.Request<BootstrapData>(com.android.volley.Request.Method.GET, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logsDispatcher.dispatchMessage("BOOTSTRAP FAILED", LogLevel.ERROR);
                if (bootstrapRequestCallback != null) {
                    bootstrapRequestCallback.bootstrapRequestFailed(error.getMessage());
                }
            }
        }) {

            // Logging and the callback both sit behind the null check, so with no callback a
            // success is neither logged nor reported, unlike the failure path, which always logs.
            @Override
            protected void deliverResponse(BootstrapData response) {
                if (bootstrapRequestCallback != null) {
                    logsDispatcher.dispatchMessage("BOOTSTRAP SUCCEEDED", LogLevel.INFO);
                    bootstrapRequestCallback.bootstrapRequestFinished(response);
                }
            }

            // Volley runs this on its network thread before deliverResponse. The bytes are decoded
            // with the platform default charset, and a JSONException becomes Response.error, which
            // Volley routes to the error listener above.
            @Override
            protected Response<BootstrapData> parseNetworkResponse(NetworkResponse response) {
                String json = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    BootstrapRequest.this.setBootstrapData(new BootstrapData(jsonObject));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    return Response.error(new VolleyError(ex.getMessage()));
                }

                // Returns the field just set through setBootstrapData, so the delivered object is
                // the same instance kept on this request.
                return Response.success(bootstrapData, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.BootstrapRequest;
    }

    @Override
    public RequestData prepareRequestData() {
        return null;
    }
}
