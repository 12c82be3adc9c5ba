/*
 * Wraps an MVIKotlin store built from the factory's store factory and executor, and hands init,
 * state, labels, states and accept straight to it. The initial state and the bootstrap action each
 * read the subscription flag from the repository while the store is built.
 * listenToTopicUpdateEvents starts a coroutine on the executor's main context. It turns shared
 * sync events into intents: Cleared becomes LoginStateChanged, and a TopicUpdated that matches
 * this key becomes Refresh. dispose cancels that coroutine and then disposes the store.
 */
package com.jaltevio.topic.ui.page

import events.ArticleAction
import events.ArticleActionMatcher
import events.SubscriptionSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import com.arkivanov.mvikotlin.rx.Disposable
import com.arkivanov.mvikotlin.rx.Observer
import subscription.SubscriptionRepository

internal class TopicStoreImpl(
    private val factory: TopicStoreFactory,
    autoInit: Boolean,
    private val topicKey: String,
    isSubscriptionRequired: Boolean,
    subscriptionAccessor: SubscriptionRepository
) : TopicStore {

    /**
     * Null until listenToTopicUpdateEvents runs; it is the only handle for stopping the event
     * collection.
     */
    private var job: Job? = null
    /**
     * With autoInit false, the store waits for init(), so the bootstrap LoadTopic dispatch happens
     * only then.
     */
    private val store =
        factory.storeFactory.create(
            "TopicStore",
            autoInit,
            TopicStore.State(
                topicKey = topicKey,
                isSubscriptionRequired = isSubscriptionRequired,
                isLoggedIn = subscriptionAccessor.isSubscriptionActive()
            ),
            TopicStoreFactory.TopicLoadAction(topicKey, subscriptionAccessor.isSubscriptionActive()),
            { factory.topicExecutor },
            TopicStoreFactory.TopicReducer
        )

    override fun listenToTopicUpdateEvents() {
        // The scope itself is not kept, so cancelling the job is the only way to stop this
        // collection.
        job = CoroutineScope(factory.topicExecutor.mainContext)
            .launch {
                SubscriptionSync.events()
                    .filter {
                        it is ArticleAction.Cleared ||
                            it is ArticleAction.TopicUpdated
                    }
                    .collectLatest {
                        // Subscription changes are forwarded whatever the topic, while topic updates
                        // must match this store's key.
                        when (it) {
                            is ArticleAction.Cleared ->
                                accept(TopicStore.Intent.LoginStateChanged(it.isActive))
                            is ArticleAction.TopicUpdated ->
                                if (ArticleActionMatcher.matches(
                                        it,
                                        topicKey
                                    ) &&
                                    job?.isActive == true
                                ) {
                                    // The isActive check keeps a refresh from being sent after
                                    // dispose has cancelled the job.
                                    accept(TopicStore.Intent.Refresh(requestPushPromptOnLoad = false))
                                }
                            else -> Unit
                        }
                    }
            }
    }

    override fun init() {
        store.init()
    }

    override fun labels(observer: Observer<TopicStore.Label>): Disposable = store.labels(observer)

    override fun states(observer: Observer<TopicStore.State>): Disposable = store.states(observer)

    override fun accept(intent: TopicStore.Intent) {
        store.accept(intent)
    }

    // Stops listening for topic update events and disposes the underlying store.
    override fun dispose() {
        job?.cancel()
        store.dispose()
    }

    override val state: TopicStore.State
        get() = store.state
}
