package com.solrodor.news.model.article_detail;

import com.solrodor.library.data.data.Content;

/**
 * An entry for Taboola content.
 */
public class TaboolaContent extends Content {

    public TaboolaContent() {
        super();
    }
}
