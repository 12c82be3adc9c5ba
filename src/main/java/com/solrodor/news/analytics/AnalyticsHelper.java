package com.solrodor.news.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import timber.log.Timber;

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

        /** A page seen, with the reader's tags; no analytics service is reached, so it goes to the log. */
        public void trackPageView(String page) {
            Timber.i("page view %s, tags %s", page, preferences.getString(TRACKED_TAGS, ""));
        }

        /** The topics chosen on an onboarding page, by their tracking ids joined with '|'. */
        public void trackSelection(String trackingIds) {
            Timber.i("selection %s", trackingIds);
        }

        public void trackNoSelection() {
            Timber.i("no selection");
        }
    }
}
