/*
 * Calls the executor's action handler on every emission, ignoring the emitted value itself.
 */
package com.jaltevio.article.ui.detail

import events.ArticleAction
import kotlinx.coroutines.flow.FlowCollector

class ActionCollector(
    private val executor: ArticleDetailExecutor,
    private val action: ArticleDetailAction,
    private val url: String
) : FlowCollector<ArticleAction> {

    override suspend fun emit(value: ArticleAction) {
        // The stored action must be ArticleDetailActionData, or this cast throws.
        executor.executeAction((action as ArticleDetailAction.ArticleDetailActionData).data,
            url)
    }
}
