package com.solrodor.news.ui.activity.urban_airship;

import android.app.Activity;
import android.content.Intent;

import com.solrodor.library.ObjectGraph;
import com.solrodor.news.analytics.AnalyticsHelper;
import com.solrodor.news.ui.activity.link_dispatcher.LinkDispatcher;
import com.solrodor.news.ui.activity.link_dispatcher.UrlResolver;

/**
 * Opens a push message's deep link, whose last path segment names a topic's taco key or an
 * article's id, through the link dispatcher.
 */
public class UAirshipDeepLinkHelper {
    private LinkDispatcher dispatcher;

    public void attach(Activity activity) {
        dispatcher = new LinkDispatcher(activity, new UrlResolver(), new ObjectGraph().getInstance(AnalyticsHelper.class));
    }

    public void detach() {
        dispatcher = null;
    }

    public boolean isDeepLink(Intent intent, String scheme) {
        return intent.getData() != null && scheme.equals(intent.getData().getScheme());
    }

    public void openDeepLink(String tacoKeyOrArticleId) {
        dispatcher.open(tacoKeyOrArticleId, tacoKeyOrArticleId);
    }
}
