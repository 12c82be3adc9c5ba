/*
 * Wraps a source flow and passes on only cleared and loaded actions, so downstream collectors
 * never see other kinds.
 */
package com.jaltevio.article.ui.detail

import events.ArticleAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventFilterFlow(private val source: Flow<ArticleAction>) : Flow<ArticleAction> {
    override suspend fun collect(collector: FlowCollector<ArticleAction>) {
        source.collect(object : FlowCollector<ArticleAction> {
            override suspend fun emit(value: ArticleAction) {
                // The value is emitted inside the source's own collection, so a slow downstream
                // collector suspends the source.
                if (value is ArticleAction.ArticleActionCleared || value is ArticleAction.ArticleActionLoaded) collector.emit(
                    value
                )
            }
        })
    }
}
