package com.solrodor.library.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds an article's short id in its share URL: the number that ends its last path segment, as in
 * ".../some-title-12345".
 */
public class ArticleShortIdExtractor {
    private static final Pattern SHORT_ID = Pattern.compile("-(\\d+)/?(?:[?#].*)?$");
    private final Matcher matcher;

    public ArticleShortIdExtractor(String shareUrl) {
        matcher = SHORT_ID.matcher(shareUrl == null ? "" : shareUrl);
    }

    public boolean hasShortId() {
        return matcher.find(0);
    }

    public String extractShortId() {
        return matcher.find(0) ? matcher.group(1) : null;
    }
}
