package com.solrodor.news.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older app's analytics: its tracker keeps the tags of the reader's topics, which go with each
 * tracked page.
 */
public class AnalyticsHelper {
    private final Tracker tracker;

    public AnalyticsHelper(Context context) {
        tracker = new Tracker(context.getSharedPreferences(Tracker.PREF_NAME, Context.MODE_PRIVATE));
    }

    public Tracker getTracker() {
        return tracker;
    }

    /**
     * Keeps the tracked tags in its own preferences.
     */
    public static class Tracker {
        public static final String PREF_NAME = "analytics_tracker";
        public static final String TRACKED_TAGS = "tracked_tags";
        private final SharedPreferences preferences;

        Tracker(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void saveTrackedTags(String tags) {
            preferences.edit().putString(TRACKED_TAGS, tags).apply();
        }
    }
}
