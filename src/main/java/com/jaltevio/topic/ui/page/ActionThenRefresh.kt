/*
 * Runs the wrapped action, then passes that same action, with the save request, article id and a
 * false flag, to the executor's article-save bridge.
 */
package com.jaltevio.topic.ui.page

import save.SaveRequest

internal class ActionThenRefresh(
        private val action: () -> Unit,
        private val executor: TopicExecutor,
        private val saveRequest: SaveRequest,
        private val articleId: String
) : () -> Unit {

    override fun invoke() {
        action()
        executor.handleArticleSaveBridge(false, saveRequest, articleId, action)
    }
}
