/*
 * Builds GET requests to the recommendation service and turns their JSON bytes into a
 * TaboolaResponse through Volley. Callers fill a TaboolaAPIRequestBuilder. Its build method
 * assembles the URL and passes it to the private constructor, so the builder is the only way to
 * create a request. The chosen endpoint constant is used as a format string whose %s receives the
 * publisher id, and the optional fields become query parameters. parseNetworkResponse parses the
 * body and reports parse failures to Crashlytics. deliverResponse then hands the parsed result to
 * the listener given at build time.
 */
package com.solrodor.library.data.network.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.crashlytics.android.Crashlytics;
import com.solrodor.library.data.data.TaboolaResponse;
import com.solrodor.library.parsers.TaboolaResponseParser;

import app.logging.AppLogger;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class TaboolaAPIRequest extends Request<TaboolaResponse> {
    private static final String TAG = TaboolaAPIRequest.class.getSimpleName();
    /**
     * Endpoint format strings; the %s is filled with the publisher id, and the trailing '?' lets
     * query pairs follow directly.
     */
    public static final String GET_RECOMMENDATIONS = "https://api.taboola.com/1.1/json/%s/recommendations.get?";
    public static final String NOTIFY_CLICK = "https://api.taboola.com/1.1/json/%s/recommendations.notify-click?";
    public static final String NOTIFY_VISIBILITY = "https://api.taboola.com/1.1/json/%s/recommendations.notify-visible?";
    private final Response.Listener<TaboolaResponse> listener;
    public static final String SourceTypeHome = "home";
    public static final String SourceTypeSearch = "search";
    public static final String SourceTypeSelection = "selection";
    public static final String SourceTypeText = "text";
    public static final String SourceTypeVideo = "video";
    public static final String SourceTypePhoto = "photo";
    public static final String RecommendationTypeText = "text";
    public static final String RecommendationTypeVideo = "video";
    public static final String RecommendationTypePhoto = "photo";
    public static final String RecommendationTypeMix = "mix";

    /**
     * Marker annotations with no values and source retention only; they document which constants a
     * setter expects but do not check the argument.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RecommendationType {
    }

    /**
     * Always a GET; the listener is null when the builder's no-argument build is used.
     */
    private TaboolaAPIRequest(String url, Response.Listener<TaboolaResponse> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<TaboolaResponse> parseNetworkResponse(NetworkResponse response) {
        // A missing or zero-length body is reported as an error before any parsing is attempted.
        if (response.data == null || response.data.length == 0) {
            return Response.error(new VolleyError("Empty response."));
        }
        TaboolaResponse result = null;
        // Any exception thrown by the parser, checked or not, becomes a "parse error" response
        // after the body has been logged.
        try {
            TaboolaResponseParser parser = new TaboolaResponseParser();
            result = parser.parse(response.data);
        } catch (Exception e) {
            logParseException(e, response);
            return Response.error(new VolleyError("parse error"));
        }

        // Cache metadata comes from the response headers, so Volley's usual cache rules apply to
        // these responses.
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }


    /**
     * Sends one non-fatal report whose message joins the exception text, the HTTP status and the
     * whole body decoded as UTF-8.
     */
    private void logParseException(Exception e, NetworkResponse response) {
        StringBuffer message = new StringBuffer(64);
        try {
            message.append(e.getMessage())
                    .append(", networkStatusCode: ")
                    .append(response.statusCode)
                    .append(", responseContent: ")
                    .append(new String(response.data, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            // If decoding fails, the report still goes out with whatever was appended before the
            // body.
            AppLogger.error(e1.getMessage());
        }

        Crashlytics.logException(new Exception(message.toString()));
    }

    @Override
    protected void deliverResponse(TaboolaResponse response) {
        // Requests made with build() have no listener, so their results are only logged here.
        if (listener != null) {
            listener.onResponse(response);
        } else {
            AppLogger.info("listener is null");
        }
    }

    /**
     * Collects query values for one request. requestType, apiKey and publisher_id are required;
     * every other string field is left out of the URL while it is null or empty.
     */
    public static class TaboolaAPIRequestBuilder {
        private static final String TAG = TaboolaAPIRequestBuilder.class.getSimpleName();
        private static final String APP_TYPE_MOBILE = "mobile";
        private static final String APP_TYPE = "app.type";
        private static final String SOURCE_PLACEMENT = "source.placement";
        private final String publisher_id;
        /**
         * Already percent-encoded, so it is appended as is.
         */
        private static final String PLACEMENT_ANDROID = "Android%20Below%20Article%20Thumbnails";
        private static final String API_KEY = "app.apikey";
        private String apiKey;
        private static final String USER_SESSION = "user.session";
        /**
         * Sent as "init" unless setUserSession replaces it; passing null or "" drops the
         * parameter.
         */
        private String userSession = "init";
        private static final String RECOMMENDATION_COUNT = "rec.count";
        private String recCount;
        private static final String RECOMMENDATION_TYPE = "rec.type";
        private String recommendationType;
        private static final String RECOMMENDATION_VISIBLE = "rec.visible";
        /**
         * Unlike the string fields, always emitted, as "true" or "false".
         */
        private boolean visible;
        private static final String SOURCE_TYPE = "source.type";
        private String sourceType;
        private static final String SOURCE_ID = "source.id";
        private String sourceId;
        private static final String SOURCE_URL = "source.url";
        private String sourceUrl;
        private static final String RESPONSE_SESSION = "response.session";
        private static final String RESPONSE_ID = "response.id";
        private String responseSession;
        private String responseId;
        private static final String DEVICE_ID = "device.id";
        private final String deviceId;
        private static final char AND = '&';
        private static final char EQUAL = '=';
        /**
         * Holds one of the endpoint format strings, e.g. GET_RECOMMENDATIONS, not a short name.
         */
        private String requestType;

        public TaboolaAPIRequestBuilder(String publisher_id, String deviceId) {
            this.publisher_id = publisher_id;
            this.deviceId = deviceId;
        }

        public TaboolaAPIRequestBuilder setRequestType(@RequestType String requestType) {
            this.requestType = requestType;
            return this;
        }

        public TaboolaAPIRequestBuilder setUserSession(String userSession) {
            this.userSession = userSession;
            return this;
        }

        public TaboolaAPIRequestBuilder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public TaboolaAPIRequestBuilder setRecommendationType(@RecommendationType String recommendationType) {
            this.recommendationType = recommendationType;
            return this;
        }

        public TaboolaAPIRequestBuilder setVisibility(boolean visibility) {
            this.visible = visibility;
            return this;
        }

        public TaboolaAPIRequestBuilder setSourceType(@SourceType String sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public TaboolaAPIRequestBuilder setSourceId(String sourceId) {
            if (TextUtils.isEmpty(sourceId)) {
                this.sourceId = null;
            } else {
                // Only the path part is kept, encoded by parseUrl; a value that is not a valid URL
                // makes parseUrl return null, and source.id is then omitted.
                this.sourceId = parseUrl(sourceId);
            }
            return this;
        }

        public TaboolaAPIRequestBuilder setSourceUrl(String sourceUrl) {
            if (TextUtils.isEmpty(sourceUrl)) {
                this.sourceUrl = null;
            } else {
                try {
                    this.sourceUrl = URLEncoder.encode(sourceUrl, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    AppLogger.error("unsupported encoding");
                }
            }
            return this;
        }

        public TaboolaAPIRequestBuilder setResponseSession(String responseSession) {
            this.responseSession = responseSession;
            return this;
        }

        public TaboolaAPIRequestBuilder setResponseId(String responseId) {
            if (TextUtils.isEmpty(responseId)) {
                this.responseId = null;
            } else {
                // Same path-only encoding as setSourceId.
                this.responseId = parseUrl(responseId);
            }
            return this;
        }

        public TaboolaAPIRequestBuilder setRecommendationCount(int count) {
            this.recCount = String.valueOf(count);
            return this;
        }

        private String buildUrl() {

            // The three required values are checked before any text is built, so a missing one
            // makes build throw IllegalArgumentException.
            if (TextUtils.isEmpty(requestType)) throw new IllegalArgumentException("request type must be set");
            if (TextUtils.isEmpty(apiKey)) throw new IllegalArgumentException("apiKey must be set");
            if (TextUtils.isEmpty(publisher_id)) throw new IllegalArgumentException("publisher_id must be set");

            StringBuilder sb = new StringBuilder(64);
            // Fills the %s, e.g. GET_RECOMMENDATIONS with "pub" gives
            // ".../json/pub/recommendations.get?".
            sb.append(String.format(requestType, publisher_id));

            // Apart from sourceId, sourceUrl and responseId, which their setters encode, values
            // are appended without any encoding.
            addParam(sb, APP_TYPE, APP_TYPE_MOBILE);
            addParam(sb, SOURCE_PLACEMENT, PLACEMENT_ANDROID);
            addParam(sb, API_KEY, apiKey);
            addParam(sb, USER_SESSION, userSession);
            addParam(sb, RECOMMENDATION_COUNT, recCount);
            addParam(sb, RECOMMENDATION_TYPE, recommendationType);
            addParam(sb, RECOMMENDATION_VISIBLE, String.valueOf(visible));
            addParam(sb, SOURCE_TYPE, sourceType);
            addParam(sb, SOURCE_ID, sourceId);
            addParam(sb, SOURCE_URL, sourceUrl);
            addParam(sb, RESPONSE_SESSION, responseSession);
            addParam(sb, RESPONSE_ID, responseId);

            // device.id comes last with no trailing '&', closing the '&' left by the last
            // addParam; it is appended even when deviceId is null or empty.
            sb.append(DEVICE_ID).append(EQUAL).append(deviceId);
            return sb.toString();
        }

        /**
         * Skips null and empty values; each appended pair ends in '&', e.g. "rec.count=4&".
         */
        private static void addParam(StringBuilder sb, String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                sb.append(key).append(EQUAL).append(value).append(AND);
            }
        }

        /**
         * The URL is assembled, and may throw, here rather than in the setters.
         */
        public TaboolaAPIRequest build(Response.Listener<TaboolaResponse> listener, Response.ErrorListener errorListener) {
            return new TaboolaAPIRequest(buildUrl(), listener, errorListener);
        }

        public TaboolaAPIRequest build() {
            return build(null, null);
        }

        public static String parseUrl(String sourceId) {
            try {
                URL url = new URL(sourceId);
                return URLEncoder.encode(sourceId.replace(url.getHost(), "")
                        .replace(url.getProtocol(), "")
                        .replace("://", ""), "UTF-8");
            } catch (UnsupportedEncodingException | MalformedURLException e) {
                AppLogger.error("unsupported encoding");
            }
            return null;
        }
    }

}
