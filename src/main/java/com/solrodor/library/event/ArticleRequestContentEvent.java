/*
 * Wraps an article request result and exposes the loaded article and the id that was requested.
 */
package com.solrodor.library.event;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.network.request.ArticleRequestResult;

public class ArticleRequestContentEvent {
    private final ArticleRequestResult result;

    /**
     * The result must not be null, because both getters read its fields directly.
     */
    public ArticleRequestContentEvent(ArticleRequestResult result) {
        this.result = result;
    }

    public ArticleUi getArticle() {
        return result.articleUi;
    }

    public String getRequestedArticleId() {
        return result.requestedArticleId    ;
    }
}
