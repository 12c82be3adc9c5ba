package com.solrodor.news.model;

/**
 * One row of a topic selection page: a topic (title, key, icon, tracking id, whether selected), or
 * the page's header with its title and description.
 */
public class SelectorItem {
    private final String title;
    private final String key;
    private final String description;
    private final String icon;
    private final String trackingId;
    private boolean selected;

    public SelectorItem(String title, String key, boolean selected, String icon, String trackingId) {
        this(title, key, null, selected, icon, trackingId);
    }

    public SelectorItem(String title, String description) {
        this(title, null, description, false, null, null);
    }

    private SelectorItem(String title, String key, String description, boolean selected, String icon, String trackingId) {
        this.title = title;
        this.key = key;
        this.description = description;
        this.selected = selected;
        this.icon = icon;
        this.trackingId = trackingId;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
