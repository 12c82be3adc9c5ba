package com.jaltevio.topic.ui.page

import app.priledex.Flow
import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.util.SubscriptionTrigger
import teaser.TeaserArticleClick
import teaser.TeaserItem

/**
 * A topic's page: its teasers with adverts in their slots, and what the reader does with them.
 */
internal interface TopicStore : Store<TopicStore.Intent, TopicStore.State, TopicStore.Label> {
    /** Follows the subscription's changes and updates of this topic until [dispose]. */
    fun listenToTopicUpdateEvents()

    sealed class Intent {
        data class TeaserClicked(val click: TeaserArticleClick, val isSubscriptionRequired: Boolean) : Intent()
        data class OpenArticleDirect(val click: TeaserArticleClick, val isSubscriptionRequired: Boolean) : Intent()
        data class SaveArticle(val click: TeaserArticleClick) : Intent()
        data class Navigate(val destination: Flow) : Intent()
        data class ScrollDepthChanged(val percentageViewed: Int) : Intent()
        data class NewContentBannerChanged(val isVisible: Boolean) : Intent()
        data class Refresh(val requestPushPromptOnLoad: Boolean) : Intent()
        data class RequestMantisData(val articles: List<ArticleUi>) : Intent()
        data class LoginStateChanged(val isLoggedIn: Boolean) : Intent()
        data object RemoveAdsClicked : Intent()
        data object Resume : Intent()
        data object Pause : Intent()
        data object Destroy : Intent()
    }

    /**
     * [isLoggedIn] is the reader's subscription, which takes the adverts away; [teasers] is null
     * until the first load has ended.
     */
    data class State(
        val topicKey: String,
        val isSubscriptionRequired: Boolean,
        val isLoggedIn: Boolean,
        val topic: Topic? = null,
        val articles: List<ArticleUi> = emptyList(),
        val teasers: List<TeaserItem>? = null,
        val adverts: List<TeaserItem>? = null,
    )

    sealed class Label {
        data class OpenArticle(val position: Int, val articleIds: List<String>) : Label()
        data class OpenPuzzle(val url: String, val puzzleUrl: String?) : Label()
        data class OpenTag(val topicKey: String, val tag: Tag, val position: Int) : Label()
        data class ShowLogin(val origin: SsoEventOrigin) : Label()
        data class ShowSubscription(val trigger: SubscriptionTrigger) : Label()
        data class VerifyEmail(val email: String) : Label()
        data class NavigateTo(val destination: Flow) : Label()
        data class NewContentBanner(val isVisible: Boolean) : Label()
        data class ResetSaveState(val position: Int) : Label()
        data object SavedArticlesUpdated : Label()
        data object LoginCompleted : Label()
    }
}
