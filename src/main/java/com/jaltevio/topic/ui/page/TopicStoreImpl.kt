package com.jaltevio.topic.ui.page

import events.ArticleAction
import events.ArticleActionMatcher
import events.SubscriptionSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import n0.d_2
import subscription.SubscriptionRepository
import u0.a_2
import u0.b_2

internal class TopicStoreImpl(
    private val factory: TopicStoreFactory,
    autoInit: Boolean,
    private val topicKey: String,
    isSubscriptionRequired: Boolean,
    subscriptionAccessor: SubscriptionRepository
) : TopicRepository, d_2<TopicRepository.TopicIntent, TopicRepository.TopicState, TopicRepository.LatestNewsMessage> {

    private var job: Job? = null
    private val store =
        factory.storeFactory.a(
            "TopicStore",
            autoInit,
            TopicRepository.TopicState(
                key = topicKey,
                isSubscriptionNeeded = isSubscriptionRequired,
                isSubscriptionActive = subscriptionAccessor.isSubscriptionActive
            ),
            TopicStoreFactory.TopicLoadAction(topicKey, subscriptionAccessor.isSubscriptionActive),
            { factory.topicExecutor },
            TopicStoreFactory.TopicReducer
        )

    /**
     * Calling this again replaces the job reference without cancelling the previous collector, so
     * both keep running.
     */
    override fun listenToTopicUpdateEvents() {
        job = CoroutineScope(factory.topicExecutor.coroutineContext())
            .launch {
                SubscriptionSync.events()
                    .filter {
                        // Only cleared and topic-update actions pass; the else branch below never
                        // runs for these.
                        it is ArticleAction.ArticleActionCleared ||
                            it is ArticleAction.TopicUpdated
                    }
                    .collectLatest {
                        // Cleared actions are forwarded for any article, while topic updates must
                        // match this store's key.
                        when (it) {
                            is ArticleAction.ArticleActionCleared ->
                                accept(TopicRepository.TopicIntent.Cleared(it.articleId))
                            is ArticleAction.TopicUpdated ->
                                if (ArticleActionMatcher.matches(
                                        it,
                                        topicKey
                                    ) &&
                                    job?.isActive == true
                                ) {
                                    // The active check drops updates that arrive after dispose has
                                    // cancelled the job.
                                    accept(TopicRepository.TopicIntent.Updated(it.topic))
                                }
                            else -> Unit
                        }
                    }
            }
    }

    override fun c() {
        store.c()
    }

    override fun e(observer: b_2<TopicRepository.LatestNewsMessage>): a_2 = store.e(observer)

    override fun f(observer: b_2<TopicRepository.TopicState>): a_2 = store.f(observer)

    override fun accept(intent: TopicRepository.TopicIntent) {
        store.accept(intent)
    }

    // Only stops listening for topic update events.
    override fun dispose() {
        job?.cancel()
    }

    override val state: TopicRepository.TopicState
        get() = store.state
}
