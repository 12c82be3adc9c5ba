package com.jaltevio.topic.ui.page

import n0.c_2
import n0.g_2
import q0.f_2
import subscription.SubscriptionRepository

internal class TopicStoreFactory(
    internal val storeFactory: g_2,
    internal val topicExecutor: TopicExecutor
    ) {

    /**
     * The store is created with the given subscription accessor's state read once at construction;
     * later changes arrive only as messages.
     */
    fun create(
        topicKey: String,
        isSubscriptionRequired: Boolean,
        subscriptionAccessor: SubscriptionRepository,
        autoInit: Boolean = true
    ): TopicRepository =
        TopicStoreImpl(
            this,
            autoInit,
            topicKey,
            isSubscriptionRequired,
            subscriptionAccessor
        )

    /**
     * Pure state update: every load message clears the saved flag, while a subscription change
     * touches only the active flag.
     */
    object TopicReducer : c_2<TopicRepository.TopicState, TopicMessage> {
        override fun TopicRepository.TopicState.a(
            msg: TopicMessage
        ): TopicRepository.TopicState =
            when (msg) {
                is TopicMessage.Loaded ->
                    copy(
                        isLoading = msg.isLoading,
                        topic = msg.topic,
                        comments = msg.comments,
                        isSaved = false
                    )
                is TopicMessage.SubscriptionChanged -> copy(isSubscriptionActive = msg.isActive)
            }
    }

    /**
     * Bootstrap action that requests the first load using the subscription state captured when the
     * store was built.
     */
    class TopicLoadAction(
        private val topicKey: String,
        private val isSubscriptionActive: Boolean
    ) : f_2<TopicAction>() {
        override fun invoke() {
            a(TopicAction.Load(topicKey, isSubscriptionActive))
        }
    }
}
