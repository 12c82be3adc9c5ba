package com.jaltevio.mynews.ui.latestnews

import articles.ArticleClick
import articles.ArticleListItem
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.auth.AuthEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import events.ArticleAction
import events.SubscriptionSync
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LatestNewsExecutor {
    private inner class AddToSavedArticlesCompletion {
        suspend fun invoke() {
            // Signals that the article is now saved; RemoveSavedCompletion sends false for the
            // opposite change.
            dispatchEffect(TopicRepository.LatestNewsMessage.SavedStateChanged(true))
        }
    }

    private inner class TopicArticlesCollector(
        private val collector: FlowCollector<List<ArticleUi>>,
    ) {
        suspend fun invoke() {
            // Loads the full article list and emits it as a single value; a failure in
            // loadArticles propagates to the caller of invoke.
            collector.emit(getArticleRepository().loadArticles())
        }
    }

    private inner class TopicErrorHandler(
        private val cause: Throwable,
    ) {
        suspend fun invoke() {
            // Replaces the current view state with a load error carrying the original cause.
            renderState(ViewState.LoadError(cause))
        }
    }

    private class AuthEventCollector(
        private val onAuthEvent: () -> Unit
    ) : FlowCollector<AuthEvent> {
        override suspend fun emit(value: AuthEvent) = handleAuthEvent(value)

        /**
         * The event value is ignored; every event passed in triggers the same callback.
         */
        private fun handleAuthEvent(event: AuthEvent) {
            onAuthEvent()
        }
    }

    public class AuthEventFlow(
        private val flow: Flow<AuthEvent>
    ) : Flow<AuthEvent> {
        /**
         * Wraps the source flow without buffering, so each collection starts a fresh collection of
         * the upstream flow.
         */
        public override suspend fun collect(collector: FlowCollector<AuthEvent>) =
            flow.collect(AuthEventFilterCollector(collector))
    }

    public class AuthEventFilterCollector(
        private val collector: FlowCollector<AuthEvent>
    ) : FlowCollector<AuthEvent> {
        // Only login and session refresh events are passed on.
        public override suspend fun emit(value: AuthEvent) {
            // Every other AuthEvent subtype is dropped, so downstream collectors never see it.
            if (value is AuthEvent.LoggedIn || value is AuthEvent.SessionRefreshed) {
                collector.emit(value)
            }
        }
    }

    public class SsoOriginFlow(
        private val flow: Flow<AuthEvent>,
        private val origin: SsoEventOrigin
    ) : Flow<AuthEvent> {
        public override suspend fun collect(collector: FlowCollector<AuthEvent>) =
            flow.collect(SsoOriginFilterCollector(collector, origin))
    }

    public class SsoOriginFilterCollector(
        private val collector: FlowCollector<AuthEvent>,
        private val origin: SsoEventOrigin
    ) : FlowCollector<AuthEvent> {
        public override suspend fun emit(value: AuthEvent) {
            // Events whose origin differs from the one given at construction are dropped silently;
            // nothing is emitted for them.
            if (value.origin == origin) collector.emit(value)
        }
    }

    private inner class RefreshAfterAction(
        private val onClick: () -> Unit,
        private val article: ArticleClick,
    ) : () -> Unit {
        override fun invoke() {
            onClick()
            // Runs the supplied callback first, then re-enters the click path with flag false for
            // the same article, reusing the same callback.
            onArticleClickedWithFlag(flag = false, article = article, onClick = onClick)
        }
    }

    private inner class TagClickedCompletion(
        private val tagKey: String,
        private val tag: Tag,
        private val article: ArticleClick,
    ) {
        suspend fun invoke() {
            dispatchEffect(
                TopicRepository.LatestNewsMessage.TagClicked(tagKey, tag.name, article.index()),
            )
        }
    }

    private inner class OpenEditCompletion {
        suspend fun invoke() {
            SubscriptionSync.perform(ArticleAction.Open)
        }
    }

    private class CallbackWrapper(
        private val callback: () -> Unit,
    ) : () -> Unit {
        override fun invoke() {
            callback()
        }
    }

    /**
     * Despite the name, this matches only ArticleListItem.TagSelection; every other value,
     * including null, yields false.
     */
    object AuthEventTypeCheck : (Any?) -> Boolean {
        override fun invoke(p1: Any?): Boolean = p1 is ArticleListItem.TagSelection
    }

    private inner class BulkCommentCountCompletion(
        private val count: Int,
        private val total: Int,
    ) {
        suspend fun invoke() {
            dispatchEffect(TopicRepository.LatestNewsMessage.BulkCommentCount(count, total))
        }
    }

    private inner class RemoveSavedCompletion {
        suspend fun invoke() {
            dispatchEffect(TopicRepository.LatestNewsMessage.SavedStateChanged(false))
        }
    }

    private inner class ShowContentCompletion {
        suspend fun invoke() {
            SubscriptionSync.perform(ArticleAction.Open)
        }
    }
}
