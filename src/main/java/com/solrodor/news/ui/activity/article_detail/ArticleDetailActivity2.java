package com.solrodor.news.ui.activity.article_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.news.ui.activity.BaseActivity;
import com.solrodor.news.ui.fragment.article_detail.ArticleDetailFragment;
import com.solrodor.news.ui.fragment.article_detail.AuthorFollowing;
import com.solrodor.news.ui.tracking.impression.ImpressionConfig;

/**
 * Hosts an article's detail fragment, with a progress bar until its content is loaded; following
 * an author (the authors' dialog) redraws the article's header.
 */
public class ArticleDetailActivity2 extends BaseActivity implements AuthorFollowing.OnFollowedListener {
    private static final String EXTRA_ARTICLE = "ARTICLE_KEY";
    private static final String EXTRA_TOPIC = "TACO_KEY";
    private ProgressBar progressBar;

    public static Intent newIntent(Context context, ArticleUi article, String topicKey) {
        return new Intent(context, ArticleDetailActivity2.class).putExtra(EXTRA_ARTICLE, article).putExtra(EXTRA_TOPIC, topicKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = new ProgressBar(this);
        setContentView(progressBar);
        if (savedInstanceState == null) {
            ArticleUi article = getIntent().getParcelableExtra(EXTRA_ARTICLE);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ArticleDetailFragment.newInstance(article, getIntent().getStringExtra(EXTRA_TOPIC)), ArticleDetailFragment.TAG)
                    .commit();
        }
    }

    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void notifyContentLoaded() {
        setLoading(false);
    }

    @Override
    public void onFollowed() {
        articleFragment().notifyFirstItemChanged(true);
    }

    @Override
    public void onUnfollowed() {
        articleFragment().notifyFirstItemChanged(false);
    }

    private ArticleDetailFragment articleFragment() {
        return (ArticleDetailFragment) getSupportFragmentManager().findFragmentByTag(ArticleDetailFragment.TAG);
    }

    /** A row counts as seen when half of it is on screen. */
    public ImpressionConfig getImpressionConfig() {
        return new ImpressionConfig(50);
    }
}
