package com.solrodor.news.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import com.solrodor.news.utils.TopicUtils;

public class DescribableContentTabLayout extends TabLayout {

    public DescribableContentTabLayout(Context context) {
        super(context);
    }

    public DescribableContentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DescribableContentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(Tab tab, boolean setSelected) {
        // Every tab gets a description built from tab.getText() before it is added, whether addTab comes
        // from code or XML.
        TopicUtils.describeTab(tab, TopicUtils.buildTabDescription(String.valueOf(tab.getText())));
        super.addTab(tab, setSelected);
    }

}
