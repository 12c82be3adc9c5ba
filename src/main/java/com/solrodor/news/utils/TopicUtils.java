package com.solrodor.news.utils;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import com.solrodor.library.data.data.Container;
import com.solrodor.news.R;

/**
 * The topic screens' looks (a background per topic group) and the tags that tests find views by.
 */
public final class TopicUtils {
    private TopicUtils() {
    }

    /** The primary group's pages and the rest have their own background colour. */
    public static int styleForGroup(String topicGroupKey) {
        return Container.Category.NEWS.toString().equals(topicGroupKey) ? R.color.topic_primary_background : R.color.topic_secondary_background;
    }

    /** A page's header image is tinted by the page's title: none without one. */
    public static int styleForTitle(String title) {
        return title == null || title.isEmpty() ? R.color.topic_secondary_background : R.color.topic_primary_background;
    }

    public static void applyStyle(View view, int colorRes) {
        view.setBackgroundResource(colorRes);
    }

    /** A topic's colour by its group, the key's first part ("sections_topStories": sections). */
    public static int getTopicColor(String topicKey) {
        String group = topicKey == null ? null : topicKey.split("_")[0];
        return Container.Category.fromValue(group) == Container.Category.NEWS ? R.color.topic_primary_background : R.color.topic_secondary_background;
    }

    /** Keeps the colour on the view, for applyTopicStyle. */
    public static void setTopicColor(View view, int colorRes) {
        view.setTag(R.id.topic_color, colorRes);
    }

    public static void applyTopicStyle(View view) {
        Object colorRes = view.getTag(R.id.topic_color);
        if (colorRes != null) {
            applyStyle(view, (Integer) colorRes);
        }
    }

    public static void setTestTag(View view, String tag) {
        view.setTag(R.id.test_tag, tag);
    }

    public static void describeView(View view, String description) {
        view.setContentDescription(description);
    }

    public static void describeTab(TabLayout.Tab tab, String description) {
        tab.setContentDescription(description);
    }

    public static String buildTabDescription(String title) {
        return "tab_" + title;
    }

    /** A text's size, colour and style, as tests read them from its description. */
    public static String buildTextStyleDescription(String size, String color, String style, View view) {
        return "text_style_" + size + "_" + color + "_" + style;
    }

    public static String tagFor(String name) {
        return "image_" + name;
    }

    public static String headerTitleTag(String title) {
        return "onboarding_header_title_" + title;
    }

    public static String headerDescriptionTag(String title) {
        return "onboarding_header_description_" + title;
    }

    public static String selectorItemTag(String title) {
        return "selector_item_" + title;
    }

    public static String selectorIconTag(String title) {
        return "selector_icon_" + title;
    }

    public static String selectorTitleTag(String title) {
        return "selector_title_" + title;
    }

    public static String selectorCheckBoxTag(String title) {
        return "selector_checkbox_" + title;
    }

    public static String getAddTopicContainerId(String title) {
        return "add_topic_container_" + title;
    }

    public static String getAddTopicCheckboxId(String title) {
        return "add_topic_checkbox_" + title;
    }

    public static String getDrawerChildTitleId(String title) {
        return "drawer_child_title_" + title;
    }

    public static String getDrawerItemTitleId(String title) {
        return "drawer_item_title_" + title;
    }

    public static String getExpandableTitleId(String title) {
        return "drawer_group_title_" + title;
    }

    public static String getExpandedButtonId(String title) {
        return "drawer_group_expanded_" + title;
    }

    public static String getCollapsedButtonId(String title) {
        return "drawer_group_collapsed_" + title;
    }
}
