/*
 * Holds every field any request kind may send, as one Serializable record: request classes fill it
 * through setters in prepareRequestData, and the request status tracks progress through NotSent,
 * Sending and Sent. Most members are plain get and set pairs; the exceptions are setQuarterNumber,
 * which maps a bucket type to a number, and setAdditionalParams, which may ignore its argument.
 */
package com.valsalor.dvsdk.requests;

import com.valsalor.dvsdk.managers.BucketsManager;
import com.valsalor.dvsdk.threads.ViewabilityThread;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping a field stops previously serialized instances from being read back. Every field type
 * here (primitives, String, long[], enums) is serializable.
 */
public class RequestData implements Serializable {
    private float adHeight;
    private float adWidth;
    private String additionalParams;
    private String apiKey;
    private long audioBucket;
    /**
     * Holds the array reference exactly as passed to setBuckets; nothing is copied.
     */
    private long[] buckets;
    private String errorMessage;
    private String impressionId;
    private long initTimeMilliseconds;
    private String jsImpressionId;
    private long measuredMilliseconds;
    private double latitude;
    private double longitude;
    private String mainWindowName;
    private int orientation;
    private int viewsFoundCount;
    /**
     * The total pair is set through setPortraitAccumulation and setLandscapeAccumulation and read
     * through the same-named getters, while the viewable pair uses names with the Viewable prefix.
     */
    private long totalPortraitAccumulation;
    private long totalLandscapeAccumulation;
    private long viewablePortraitAccumulation;
    private long viewableLandscapeAccumulation;
    private String requestUrl;
    /**
     * Stored as int although BaseRequest keeps ids as Integer, so a null id fails when it is
     * passed to setRequestId.
     */
    private int requestId;
    private RequestType type;
    private int viewId;
    /**
     * No setter in this class assigns this, so it stays null in a freshly built record;
     * setAdditionalParams compares against it.
     */
    private String tagInfo;
    private int quarterNumber;
    private boolean isNative;
    private ViewabilityThread.QuartileEnum quartileIndex;


    /**
     * Every request class in this package sets NotSent when building a record; Sending and Sent
     * can only come through setRequestStatus.
     */
    public enum RequestStatus {NotSent, Sending, Sent}

    ;
    private boolean javaScriptEnabled;
    private RequestStatus requestStatus;
    private String webViewUrl;

    public RequestData() {
    }

    public boolean isNative() {
        return isNative;
    }

    public void setJsImpressionId(String jsImpressionId) {
        this.jsImpressionId = jsImpressionId;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        this.javaScriptEnabled = enabled;
    }

    public void setAdWidth(float adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdHeight(float adHeight) {
        this.adHeight = adHeight;
    }

    public void setMeasuredMilliseconds(long measuredMilliseconds) {
        this.measuredMilliseconds = measuredMilliseconds;
    }

    public void setRequestId(int id) {
        this.requestId = id;
    }

    public int getRequestId() {
        return this.requestId;
    }

    public void setRequestType(RequestType type) {
        this.type = type;
    }

    public void setViewId(int id) {
        this.viewId = id;
    }

    public void setViewablePortraitAccumulation(long accumulation) {
        this.viewablePortraitAccumulation = accumulation;
    }

    public void setViewableLandscapeAccumulation(long accumulation) {
        this.viewableLandscapeAccumulation = accumulation;
    }

    public void setPortraitAccumulation(long accumulation) {
        this.totalPortraitAccumulation = accumulation;
    }

    public void setLandscapeAccumulation(long accumulation) {
        this.totalLandscapeAccumulation = accumulation;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setBuckets(long[] buckets) {
        this.buckets = buckets;
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    public void setRequestStatus(RequestStatus status) {
        this.requestStatus = status;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public void setRequestUrl(String url) {
        this.requestUrl = url;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setMainWindowName(String mainWindowName) {
        this.mainWindowName = mainWindowName;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setViewsFoundCount(int viewsFoundCount) {
        this.viewsFoundCount = viewsFoundCount;
    }

    public void setInitTimeMilliseconds(long initTimeMilliseconds) {
        this.initTimeMilliseconds = initTimeMilliseconds;
    }

    public void setImpressionId(String impressionId) {
        this.impressionId = impressionId;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAudioBucket(long audioBucket) {
        this.audioBucket = audioBucket;
    }

    public long getAudioBucket() {
        return this.audioBucket;
    }

    public float getAdWidth() {
        return adWidth;
    }

    public float getAdHeight() {
        return adHeight;
    }

    public long getInitTimeMilliseconds() {
        return initTimeMilliseconds;
    }

    /**
     * Stores the quartile enum independently of quarterNumber; setQuarterNumber does not touch it,
     * so the two can disagree unless both are set.
     */
    public void setQuartile(ViewabilityThread.QuartileEnum quartile) {
        this.quartileIndex = quartile;
    }

    /**
     * Maps the four video bucket types to quarters 1 to 4; for example, MidQuartileVideoBuckets
     * gives 2. Any other type falls back to 1, so a 1 alone cannot tell the first quartile from an
     * unmatched type. A null type throws NullPointerException, as a switch on an enum does.
     */
    public void setQuarterNumber(BucketsManager.BucketsType type) {
        switch (type) {
            case FirstQuartileVideoBuckets:
                this.quarterNumber = 1;
                break;
            case MidQuartileVideoBuckets:
                this.quarterNumber = 2;
                break;
            case ThirdQuartileVideoBuckets:
                this.quarterNumber = 3;
                break;
            case CompleteVideoBuckets:
                this.quarterNumber = 4;
                break;
            default:
                this.quarterNumber = 1;
        }
    }

    public boolean isJavaScriptEnabled() {
        return javaScriptEnabled;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public String getMainWindowName() {
        return mainWindowName;
    }

    public String getJsImpressionId() {
        return jsImpressionId;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getViewsFoundCount() {
        return viewsFoundCount;
    }

    public long getLandscapeAccumulation() {
        return totalLandscapeAccumulation;
    }

    public long getPortraitAccumulation() {
        return totalPortraitAccumulation;
    }

    public long getViewablePortraitAccumulation() {
        return viewablePortraitAccumulation;
    }

    public long getViewableLandscapeAccumulation() {
        return viewableLandscapeAccumulation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getMeasuredMilliseconds() {
        return measuredMilliseconds;
    }

    public int getViewId() {
        return viewId;
    }

    /**
     * The value is kept only when it is non-null and not equal to tagInfo ignoring case; with
     * tagInfo null, equalsIgnoreCase returns false, so "x" is stored, while null leaves the
     * previous value in place instead of clearing it.
     */
    public void setAdditionalParams(String additionalParams) {
        if (additionalParams != null
                && !additionalParams.equalsIgnoreCase(tagInfo)) {
            this.additionalParams = additionalParams;
        }
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public RequestType getRequestType() {
        return this.type;
    }

    public String getAdditionalParams() {
        return this.additionalParams;
    }

    /**
     * Returns the stored reference, so a caller editing the array changes this record's buckets.
     */
    public long[] getBuckets() {
        return this.buckets;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getImpressionId() {
        return this.impressionId;
    }

    public String getApiKey() {
        return this.apiKey;
    }

    public int getQuarterNumber() {
        return this.quarterNumber;
    }

    public ViewabilityThread.QuartileEnum getQuartile() {
        return this.quartileIndex;
    }
}
