package com.solrodor.news.ui.activity.link_dispatcher;

import android.net.Uri;

import com.solrodor.library.utils.ArticleShortIdExtractor;

/**
 * Reads what a link names: an article's web address ends with its short id ("…-12345").
 */
public class UrlResolver {

    /** The article id the link names, or null. */
    public String getArticleId(Uri uri) {
        return new ArticleShortIdExtractor(uri.toString()).extractShortId();
    }
}
