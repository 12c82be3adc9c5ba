package com.solrodor.news.utils;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.news.analytics.AnalyticsHelper;

/**
 * Records the reader's chosen topics as the analytics tags that go with each tracked page.
 */
public class SelectionRecorder {

    public void record() {
        ObjectGraph graph = new ObjectGraph();
        graph.getInstance(AnalyticsHelper.class).getTracker()
                .saveTrackedTags(graph.getInstance(TacoHelper.class).getAnalyticsTagForSelectedTacos());
    }
}
