/*
 * Turns emitted article actions into state updates: a cleared action clears the content, a loaded
 * action passes its article and contents on, and any other action is dropped.
 */
package com.jaltevio.article.ui.detail

import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailEvent
import events.ArticleAction
import kotlinx.coroutines.flow.FlowCollector

class EventCollector(
    private val executor: ArticleDetailExecutor
) : FlowCollector<ArticleAction> {
    override suspend fun emit(value: ArticleAction) {
        handleEvent(value)
    }

    /**
     * A null argument matches neither branch, so it changes nothing.
     */
    private fun handleEvent(article: ArticleAction?) {
        if (article is ArticleAction.ArticleActionCleared) {
            executor.updateState(ArticleDetailEvent.ContentCleared)
        } else if (article is ArticleAction.ArticleActionLoaded) {
            executor.updateState(
                ArticleDetailEvent.ArticleLoadedState(
                    article.article,
                    article.contents
                )
            )
        }
    }
}
