package com.solrodor.news.ui.fragment.article_detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.jobs.ContentJobManager;
import com.solrodor.library.event.ContentJobProcessDoneEvent;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.news.ui.activity.BaseActivity;
import com.solrodor.news.ui.activity.gallery.PhotoGalleryActivity;
import com.solrodor.news.ui.activity.youtube.YoutubeActivity;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows an article's stored content from the old data layer; content not stored yet is fetched
 * by the content job, and shown when the job is done.
 */
public class ArticleDetailPresenter {
    private final ArticleDetailView view;
    private final ObjectGraph objectGraph;
    private ArticleUi article;
    private String topicKey;
    private boolean registered;

    public ArticleDetailPresenter(ArticleDetailView view) {
        this.view = view;
        this.objectGraph = ((BaseActivity) view.getHostActivity()).getObjectGraph();
    }

    public void init(ArticleUi article, String topicKey) {
        this.article = article;
        this.topicKey = topicKey;
        view.showTopic(topicKey);
        if (article.getLargeImageUrl() != null) {
            view.showHeaderImage(article.getLargeImageUrl());
        }
    }

    public void readArguments(Bundle arguments) {
        List<Content> content = objectGraph.getInstance(ContentTypeHelper.class).getContentFor(article.getArticleId(), topicKey);
        if (!content.isEmpty()) {
            view.showContent(content);
            view.notifyHost();
            return;
        }
        MirrorBus.INSTANCE.getBus().register(this);
        registered = true;
        objectGraph.getInstance(ContentJobManager.class).requestContentJobAsap(article, topicKey);
    }

    @Subscribe
    public void onContentJobDone(ContentJobProcessDoneEvent event) {
        if (!article.getArticleId().equals(event.getArticleId())) {
            return;
        }
        List<Content> content = objectGraph.getInstance(ContentTypeHelper.class).getContentFor(article.getArticleId(), topicKey);
        if (event.isParsingError() || content.isEmpty()) {
            view.clearContent();
        } else {
            view.showContent(content);
        }
        view.notifyHost();
    }

    public Map<String, String> getTrackingData() {
        Map<String, String> data = new HashMap<>();
        data.put("articleId", article.getArticleId());
        data.put("topicKey", topicKey);
        return data;
    }

    void openLink(String url) {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    void openImage(Content content) {
        open(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(content.getImageSrc()), "image/*"));
    }

    void openGallery(Content content) {
        open(PhotoGalleryActivity.newIntent(view.getHostActivity(), content, topicKey));
    }

    void openVideo(Content content) {
        open(YoutubeActivity.createIntent(view.getHostActivity(), content.getVideoId(), content.getTitle(), article.getArticleId(),
                article.getHeading(), content.getOrderInParent(), topicKey));
    }

    private void open(Intent intent) {
        Activity activity = view.getHostActivity();
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    public void destroy() {
        if (registered) {
            MirrorBus.INSTANCE.getBus().unregister(this);
            registered = false;
        }
    }
}
