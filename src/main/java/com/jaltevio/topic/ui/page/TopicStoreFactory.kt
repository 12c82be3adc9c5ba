/*
 * Builds topic stores and holds the two pieces they share: the MVIKotlin store factory and the
 * topic executor, which TopicStoreImpl reads back through this class. The created store uses
 * TopicLoadAction as its bootstrapper, the executor for intents and actions, and TopicReducer to
 * fold the executor's messages into state. Each reducer branch copies the state and changes only
 * the fields tied to its message.
 */
package com.jaltevio.topic.ui.page

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import subscription.SubscriptionRepository
import teaser.TeaserItem

internal class TopicStoreFactory(
    internal val storeFactory: StoreFactory,
    internal val topicExecutor: TopicExecutor
    ) {

    fun create(
        topicKey: String,
        isSubscriptionRequired: Boolean,
        subscriptionAccessor: SubscriptionRepository,
        autoInit: Boolean = true
    ): TopicStore =
        TopicStoreImpl(
            this,
            autoInit,
            topicKey,
            isSubscriptionRequired,
            subscriptionAccessor
        )

    /**
     * Pure state update: a comment count replaces the teaser at its index with a copy that holds
     * the count, while a subscription change touches only its flag.
     */
    object TopicReducer : Reducer<TopicStore.State, TopicMessage> {
        // Example: CommentCountLoaded(index = 2, count = 5) rebuilds only the third teaser. If
        // that teaser is not an Article it stays as it is, and null teasers stay null.
        override fun TopicStore.State.reduce(
            msg: TopicMessage
        ): TopicStore.State =
            when (msg) {
                is TopicMessage.ArticlesLoaded -> copy(articles = msg.articles)
                is TopicMessage.TopicLoaded ->
                    copy(
                        topic = msg.topic,
                        teasers = msg.teasers,
                        adverts = msg.adverts
                    )
                is TopicMessage.CommentCountLoaded -> copy(
                    teasers = teasers?.mapIndexed { index, teaser ->
                        if (index == msg.index && teaser is TeaserItem.Article) {
                            // The count is set on the result of copy(), not on the article the old
                            // state holds.
                            TeaserItem.Article(teaser.article.copy().apply { commentCount = msg.count })
                        } else {
                            teaser
                        }
                    }
                )
                is TopicMessage.LoginStateChanged -> copy(isLoggedIn = msg.isLoggedIn)
            }
    }

    class TopicLoadAction(
        private val topicKey: String,
        private val isSubscriptionActive: Boolean
    ) : CoroutineBootstrapper<ArticleDetailAction>() {
        /**
         * Dispatches one LoadTopic action with the key and the subscription flag captured when the
         * store was built.
         */
        override fun invoke() {
            dispatch(ArticleDetailAction.LoadTopic(topicKey, isSubscriptionActive))
        }
    }
}
