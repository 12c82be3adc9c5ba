package com.solrodor.news.ui.tracking.impression;

/** When a row counts as seen: the share of it, in percent, that must be on screen. */
public class ImpressionConfig {
    private final int minVisiblePercent;

    public ImpressionConfig(int minVisiblePercent) {
        this.minVisiblePercent = minVisiblePercent;
    }

    public int getMinVisiblePercent() {
        return minVisiblePercent;
    }
}
