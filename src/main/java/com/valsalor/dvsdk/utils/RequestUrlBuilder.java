/*
 * Declares how tracking request URLs are built, with one method per event such as start, mute,
 * pause, sync, viewed, quartile, buckets, error, visit and measured, plus a bootstrap URL. Every
 * builder except buildBootstrapUrl takes a format string and a latitude and longitude, and most
 * also take screen and page width and height. Two further methods return nothing: one fetches
 * advertising data and one takes a BootstrapData value.
 */
package com.valsalor.dvsdk.utils;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.threads.ViewabilityThread;

public interface RequestUrlBuilder {
	public String buildStartUrl (String format, String parameter, double lat, double lon, long screenW, long screenH, long pageW, long pageH);
	public String buildMuteUrl (String format, String parameter, double lat, double lon, long screenW, long screenH, long pageW, long pageH);
	public String buildPauseUrl (String format, String parameter, double lat, double lon, long screenW, long screenH, long pageW, long pageH);
	public String buildSyncUrl (String format, String parameter, double lat, double lon);
	public String buildViewedUrl (String format, long includeTime, long limit, double lat, double lon, long screenW, long screenH, long pageW, long pageH, boolean webViewJs);
	/**
	 * The quartile arrives both as a number and as a ViewabilityThread.QuartileEnum value.
	 */
	public String buildViewedQuartileUrl (String format, long includeTime, long quartile, double lat, double lon, long screenW, long screenH, long pageW,
			long pageH, boolean webViewJs, ViewabilityThread.QuartileEnum quartEnum);
	public String buildBucketsUrl (String format, long pct, long[] buckets, double lat, double lon, long screenW, long screenH, long pageW, long pageH);
	public String buildErrorUrl(String format, long errorCode, String errorMsg, double lat, double lon);
	/**
	 * The video variant adds a timestamp, a duration and a parameter string to the percentage and
	 * bucket counts.
	 */
	public String buildVideoBucketsUrl(String format, int ts, long pct, long[] buckets, long duration, String parameter, double lat, double lon, long screenW, long screenH, long pageW, long pageH);
	public String buildVisitUrl (String format, String parameter, String ref, int comp, boolean webViewJs, double lat, double lon, String cb);
	public String buildMeasuredUrl (String format, float within, float out, String parameter, long visible, double lat, double lon, long screenW, long screenH, long pageW, long pageH);
	/**
	 * Takes only a base URL, with no format string or location.
	 */
	public String buildBootstrapUrl(String url);
	public void fetchAdvertising();
	public void setBootstrapData(BootstrapData data);
}
