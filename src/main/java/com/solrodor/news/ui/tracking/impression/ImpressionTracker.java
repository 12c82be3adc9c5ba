package com.solrodor.news.ui.tracking.impression;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.logging.AppLogger;

/**
 * Logs each row of a list once, the first time enough of it is on screen while tracking runs,
 * with the screen's tracking data.
 */
public class ImpressionTracker {
    private final ImpressionConfig config;
    private final Set<Integer> seen = new HashSet<>();
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            onChanged();
        }
    };
    private RecyclerView recyclerView;
    private Map<String, String> trackingData;
    private boolean started;

    public ImpressionTracker(ImpressionConfig config) {
        this.config = config;
    }

    public void init(Activity activity, RecyclerView recyclerView, Map<String, String> trackingData) {
        this.recyclerView = recyclerView;
        this.trackingData = trackingData;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void start() {
        started = true;
        onChanged();
    }

    public void pause() {
        started = false;
    }

    public void onChanged() {
        if (!started) {
            return;
        }
        Rect visible = new Rect();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && child.getHeight() > 0 && child.getLocalVisibleRect(visible)
                    && visible.height() * 100 >= child.getHeight() * config.getMinVisiblePercent() && seen.add(position)) {
                AppLogger.info("impression %d %s", position, trackingData);
            }
        }
    }

    /** Redraws the list's rows, keeping the rows already seen. */
    public void refresh(RecyclerView.Adapter adapter) {
        adapter.notifyDataSetChanged();
        recyclerView.post(this::onChanged);
    }

    public void destroy() {
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView = null;
        seen.clear();
    }
}
