/*
 * Content subclass marking the comment count row; it adds no fields.
 */
package com.solrodor.news.model.article_detail;

import com.solrodor.library.data.data.Content;

/**
 * Comment count entry.
 */
public class CommentCountContent extends Content {

    public CommentCountContent() {
        super();
    }
}
