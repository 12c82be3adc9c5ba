package com.solrodor.library.manager;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;

/**
 * Fetches the feeds of the reader's topics, or of one topic, through the request manager.
 */
public enum TacoManager {
    INSTANCE;

    public void syncTacos() {
        ObjectGraph graph = new ObjectGraph();
        graph.getInstance(TacoDataRequestManager.class).requestTacos(graph.getInstance(TacoHelper.class).getSelectedTacos());
    }

    public void refreshTaco(String tacoKey) {
        ObjectGraph graph = new ObjectGraph();
        graph.getInstance(TacoDataRequestManager.class).requestTaco(graph.getInstance(TacoHelper.class).getTaco(tacoKey));
    }
}
