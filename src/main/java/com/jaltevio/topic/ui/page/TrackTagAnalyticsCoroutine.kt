/*
 * Loads the topic for the key and reports it to the analytics repository with the topic's name, as
 * a tag or as an author depending on the key.
 */
package com.jaltevio.topic.ui.page

import jo.I
import jo.q0
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import lq.a_2
import po.u

internal class TrackTagAnalyticsCoroutine(
        private val key: String,
        private val executor: TopicExecutor
) {

    suspend operator fun invoke() {
        // Loads the topic, retrying up to three times; failures are logged and end the tracking.
        val topic = runCatching {
                    flow {
                                // retry(3) reruns the flow after each of up to three failures, so
                                // getTopic can be called up to four times.
                                emit(executor.topicRepository.getTopic(key))
                            }
                            .retry(3)
                            .u()
                }
                .onFailure { a_2.a.c(it) }
                .getOrNull() ?: return

        // The tag check is tried first, and when neither check matches nothing is tracked.
        when {
            key.I("_tag") ->
                    executor.topicAnalyticsRepository.trackTag(key.q0("_tag_"), topic.name)
            key.I("_authors") ->
                    executor.topicAnalyticsRepository.trackAuthor(
                            key.q0("_authors_"),
                            topic.name
                    )
        }
    }
}
