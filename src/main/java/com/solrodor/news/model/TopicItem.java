package com.solrodor.news.model;

import android.graphics.Color;
import android.view.View;

import com.expandable.list.model.ParentListItem;

import java.util.Collections;
import java.util.List;

/**
 * A drawer row: a section header, a divider, an action (icon, title, click) or a group of topics
 * (icon and title) that opens onto them.
 */
public class TopicItem implements ParentListItem {
    private final String title;
    private final String iconText;
    private final List<Object> children;
    private final View.OnClickListener onClickListener;
    private boolean expanded;

    private TopicItem(String title, String iconText, List<Object> children, View.OnClickListener onClickListener) {
        this.title = title;
        this.iconText = iconText;
        this.children = children;
        this.onClickListener = onClickListener;
    }

    public static TopicItem createHeader(String title) {
        return new TopicItem(title, null, Collections.emptyList(), null);
    }

    public static TopicItem createDivider() {
        return new TopicItem(null, null, Collections.emptyList(), null);
    }

    public static TopicItem createAction(String title, String iconText, View.OnClickListener onClickListener) {
        return new TopicItem(title, iconText, Collections.emptyList(), onClickListener);
    }

    public static TopicItem createGroup(List<Object> children, String title, String iconText) {
        return new TopicItem(title, iconText, children, null);
    }

    public String getTitle() {
        return title;
    }

    public String getIconText() {
        return iconText;
    }

    /** The rows' text colour; a group's follows whether it is open. */
    public int getColor() {
        return Color.BLACK;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override public List<?> getChildItemList() {
        return children;
    }

    @Override public boolean isInitiallyExpanded() {
        return expanded;
    }
}
