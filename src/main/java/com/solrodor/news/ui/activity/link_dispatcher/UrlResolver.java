package com.solrodor.news.ui.activity.link_dispatcher;

import android.net.Uri;

import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.utils.ArticleShortIdExtractor;

import java.util.List;

/**
 * Reads what a link names: an article's web address ends with its short id ("…-12345"), a topic's
 * path is its group and key ("/sections/politics").
 */
public class UrlResolver {

    /** The article id the link names, or null. */
    public String getArticleId(Uri uri) {
        return new ArticleShortIdExtractor(uri.toString()).extractShortId();
    }

    /** The taco key the link's path names, or null. */
    public String getTacoKey(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() == 2 ? TacoHelper.getCombinedTacoKey(segments.get(0), segments.get(1)) : null;
    }
}
