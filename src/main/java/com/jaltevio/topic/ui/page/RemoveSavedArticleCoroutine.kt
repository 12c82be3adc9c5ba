/*
 * Dispatches a SaveStateChanged(false) effect through the executor's effect bridge when invoked.
 */
package com.jaltevio.topic.ui.page

internal class RemoveSavedArticleCoroutine(private val executor: TopicExecutor) {

    suspend operator fun invoke() {
        executor.dispatchEffectBridge(TopicRepository.LatestNewsMessage.SaveStateChanged(false))
    }
}
