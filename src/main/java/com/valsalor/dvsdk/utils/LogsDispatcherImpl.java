/*
 * Turns SDK events into local broadcasts and logcat output. Bucket arrays, viewability timings and
 * viewability percentages each go out as an Intent tagged with the ad view id, delivered only to
 * receivers registered with LocalBroadcastManager in the same process. Text messages reach logcat
 * only while the shared logger mode is DEBUG, and levels declared before DEBUG are also broadcast
 * as timestamped log entries. The logger mode is static, so setting it affects every instance.
 */
package com.valsalor.dvsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.valsalor.dvsdk.LoggerMode;
import com.valsalor.dvsdk.entities.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogsDispatcherImpl implements LogsDispatcher {

	public static final String EXTRA_PARAM_MILLISECONDS = "milliseconds";
	public static final String EXTRA_PARAM_ADVIEW = "adview";
	public static final String EXTRA_PARAM_BUCKETS = "buckets";
	public static final String EXTRA_PARAM_PCT = "pct";
	public static final String EXTRA_PARAM_LOG = "log";
	
	private Context context;
	/**
	 * Shared by all instances; it stays null until setLoggerMode is called, which keeps logcat
	 * output off.
	 */
	private static LoggerMode loggerMode;
	
	public static LoggerMode getLoggerMode() {
		return loggerMode;
	}
	
	public static void setLoggerMode(LoggerMode loggerMode) {
		LogsDispatcherImpl.loggerMode = loggerMode;
	}
	
	public LogsDispatcherImpl(Context context) {
		this.context = context;
	}
	
	/**
	 * Each dispatch method wraps its values in an Intent with the matching action name and sends
	 * it through LocalBroadcastManager.
	 */
	public void dispatchBucketsEvent(long[] buckets, int adView) {
		// Receivers read the array under EXTRA_PARAM_BUCKETS and the view id under
		// EXTRA_PARAM_ADVIEW.
		Intent intent  = new Intent("BUCKETS_ARRAY_CHANGED_NOTIFICATION");
		intent.putExtra(EXTRA_PARAM_BUCKETS, buckets);
		intent.putExtra(EXTRA_PARAM_ADVIEW, adView);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void dispatchViewabilityStateChangedNotification(long milliseconds, int adView) {
		Intent intent  = new Intent("VIEWABILITY_STATE_CHANGED_NOTIFICATION");
		intent.putExtra(EXTRA_PARAM_MILLISECONDS, milliseconds);
		intent.putExtra(EXTRA_PARAM_ADVIEW, adView);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void dispatchViewabilityChangedNotification(float viewabilityPct, int adView) {
		Intent intent = new Intent("VIEWABILITY_PCT_CHANGED_NOTIFICATION");
		intent.putExtra(EXTRA_PARAM_PCT, viewabilityPct);
		intent.putExtra(EXTRA_PARAM_ADVIEW, adView);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void dispatchMessage(final String message, LogLevel level) {
		// Logcat writes are posted to the main looper, so they run on the main thread whichever
		// thread calls this.
		if (loggerMode == LoggerMode.DEBUG) {
			// Levels declared up to and including DEBUG go to Log.d, later ones to Log.v.
			if (level.ordinal() <= LogLevel.DEBUG.ordinal()) {
				android.os.Handler h = new android.os.Handler(Looper.getMainLooper());
				h.post(new Runnable() {
					public void run() {
						Log.d("DVLOG", message);	
					}
				});
			}
			else {
				android.os.Handler h = new android.os.Handler(Looper.getMainLooper());
				h.post(new Runnable() {
					public void run() {
						Log.v("DVLOG", message);	
					}
				});
			}
		}
		
		// This broadcast does not depend on the logger mode; only levels declared before DEBUG are
		// sent, so DEBUG and later levels never leave logcat.
		if (level.ordinal() < LogLevel.DEBUG.ordinal()) {
			// The pattern keeps only minutes, seconds and milliseconds, such as 07-42_015, without
			// hour or date.
			SimpleDateFormat sdf = new SimpleDateFormat("mm-ss_SSS", Locale.US);
			String formattedTime = sdf.format(new Date());
			
			com.valsalor.dvsdk.entities.Log log = new com.valsalor.dvsdk.entities.Log(message, level, formattedTime);
			Intent intent  = new Intent("MESSAGE_SENT_NOTIFICATION");
			intent.putExtra(EXTRA_PARAM_LOG, log);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

}
