/*
 * Called like a function, it passes a tag-click event, carrying the tag and its url, to the
 * executor's state.
 */
package com.jaltevio.article.ui.detail

import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailEvent

class OnTagClickedCoroutine(
    private val executor: ArticleDetailExecutor,
    private val tag: String,
    private val url: String
) {
    suspend operator fun invoke() {
        executor.updateState(ArticleDetailEvent.TagClicked(tag, url))
    }
}
