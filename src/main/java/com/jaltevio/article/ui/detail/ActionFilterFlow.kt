package com.jaltevio.article.ui.detail

import events.ArticleAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActionFilterFlow(private val source: Flow<ArticleAction>) : Flow<ArticleAction> {
    /**
     * Collects the source to completion but never emits, so downstream collectors only observe
     * completion or failure.
     */
    override suspend fun collect(collector: FlowCollector<ArticleAction>) {
        // Values from the source are consumed without being passed on to the collector.
        @Suppress("EmptyFunctionBlock")
        source.collect(object : FlowCollector<ArticleAction> {
            override suspend fun emit(value: ArticleAction) {}
        })
    }

}
