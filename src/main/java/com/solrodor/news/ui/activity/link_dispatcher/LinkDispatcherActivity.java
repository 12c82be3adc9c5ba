/*
 * Handles an incoming link without showing a screen. It passes the launch intent to a
 * LinkDispatcher, which works with a UrlResolver and analytics, and then finishes at once.
 */
package com.solrodor.news.ui.activity.link_dispatcher;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.solrodor.library.ObjectGraph;
import com.solrodor.news.analytics.AnalyticsHelper;
import app.logging.AppLogger;

public class LinkDispatcherActivity extends Activity {

    private final LinkDispatcher dispatcher;

    /**
     * The dispatcher is built when the activity object is constructed, before onCreate, using an
     * analytics helper fetched from a new ObjectGraph.
     */
    public LinkDispatcherActivity() {
        AnalyticsHelper analyticsHelper = new ObjectGraph().getInstance(AnalyticsHelper.class);
        dispatcher = new LinkDispatcher(this, new UrlResolver(), analyticsHelper);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.solrodor.news.ui.activity.link_dispatcher.LinkDispatcherActivity");
        super.onCreate(savedInstanceState);

        try {
            dispatcher.dispatch(getIntent());
        } catch (IllegalArgumentException e) {
            // A malformed link is logged instead of crashing the app; any other exception still
            // propagates.
            AppLogger.logError(e, "Invalid URI");
        } finally {
            // Runs whether dispatch succeeds or throws, so this activity does not stay on the back
            // stack.
            finish();
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.solrodor.news.ui.activity.link_dispatcher.LinkDispatcherActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.solrodor.news.ui.activity.link_dispatcher.LinkDispatcherActivity");
        super.onStart();
    }
}
