/*
 * Content subclass marking the page footer row; it adds no data.
 */
package com.solrodor.news.model.article_detail;

import com.solrodor.library.data.data.Content;

/**
 * Page footer.
 */
public class FooterContent extends Content {

    public FooterContent() {
        super();
    }
}
