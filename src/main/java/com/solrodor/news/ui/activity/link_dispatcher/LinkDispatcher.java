package com.solrodor.news.ui.activity.link_dispatcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jaltevio.main.ui.MainActivity;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.news.analytics.AnalyticsHelper;
import com.solrodor.news.ui.activity.TacoDetailActivity;
import com.solrodor.news.ui.activity.article_detail.SingleArticleActivity;

/**
 * Opens what an incoming link names: the topic that the data layer knows, else the article, else
 * the main screen with the link.
 */
public class LinkDispatcher {
    private final Activity activity;
    private final UrlResolver resolver;
    private final AnalyticsHelper analyticsHelper;

    public LinkDispatcher(Activity activity, UrlResolver resolver, AnalyticsHelper analyticsHelper) {
        this.activity = activity;
        this.resolver = resolver;
        this.analyticsHelper = analyticsHelper;
    }

    public void dispatch(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            throw new IllegalArgumentException("No link in " + intent);
        }
        analyticsHelper.getTracker().trackPageView(uri.toString());
        open(resolver.getTacoKey(uri), resolver.getArticleId(uri), uri);
    }

    public void open(String tacoKey, String articleId) {
        open(tacoKey, articleId, null);
    }

    /** Any other link goes to the main screen, whose web deep link opens its article or page. */
    private void open(String tacoKey, String articleId, Uri link) {
        TacoHelper tacoHelper = new ObjectGraph().getInstance(TacoHelper.class);
        if (tacoKey != null && tacoHelper.containsTaco(tacoKey)) {
            activity.startActivity(TacoDetailActivity.createIntent(activity, tacoKey, tacoHelper.getTaco(tacoKey).getName()));
        } else if (articleId != null) {
            activity.startActivity(SingleArticleActivity.newIntent(activity, articleId));
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, link, activity, MainActivity.class));
        }
    }
}
