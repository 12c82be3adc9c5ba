package com.solrodor.news.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * A screen that hosts tacos' teaser lists and opens their articles.
 */
public interface ArticleHostActivity {
    void notifyTacoAttached(String tacoKey);

    void notifyTacoDetached(String tacoKey);

    void startActivityWithTransition(Intent intent, int code, View... sharedElements);
}
