package com.solrodor.news.model.article_detail;

import com.solrodor.library.data.data.Content;

/**
 * Special content for web elements.
 */
public class ArticleWebContent extends Content {

    public ArticleWebContent() {
        super();
    }
}
