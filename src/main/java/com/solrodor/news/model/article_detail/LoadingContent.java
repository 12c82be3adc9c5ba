/*
 * Content subclass marking a loading row; it adds no data.
 */
package com.solrodor.news.model.article_detail;

import com.solrodor.library.data.data.Content;

/**
 * A loading indicator.
 */
public class LoadingContent extends Content {

    public LoadingContent() {
        super();
    }

}
