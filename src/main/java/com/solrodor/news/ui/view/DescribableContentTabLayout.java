package com.solrodor.news.ui.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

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
        // Every tab gets a description built from tab.d() before it is added, whether addTab comes
        // from code or XML.
        TopicUtils.describeTab(tab, TopicUtils.buildTabDescription(String.valueOf(tab.d())));
        super.addTab(tab, setSelected);
    }

}
