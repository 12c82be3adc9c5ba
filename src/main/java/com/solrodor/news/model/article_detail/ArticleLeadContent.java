/*
 * A Content subclass for an article's lead item, created either empty or as a field-by-field copy
 * of another Content.
 */
package com.solrodor.news.model.article_detail;

import com.solrodor.library.data.data.Content;

/**
 * Special Content for the article's lead.
 */
public class ArticleLeadContent extends Content {

    public ArticleLeadContent() {
        super();
    }

    /**
     * Copies text, title, image data, content type, video, tweet and Instagram ids, caption and
     * order. Any Content field not assigned here keeps the default it gets from super().
     */
    public ArticleLeadContent(Content content) {
        super();

        // Copy the fields from content
        tableId = content.getTableId();
        text = content.getText();
        title = content.getTitle();

        imageSrc = content.getImageSrc();
        imageHeight = content.getImageHeight();
        imageWidth = content.getImageWidth();

        contentType = content.getContentType();
        videoSubType = content.getVideoSubType();
        videoId = content.getVideoId();

        caption = content.getCaption();

        tweetId = content.getTweetId();

        instagramId = content.getInstagramId();
        instagramHtml = content.getInstagramHtml();

        orderInParent = content.getOrderInParent();
    }

}
