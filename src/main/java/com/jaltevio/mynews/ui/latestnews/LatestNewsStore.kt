package com.jaltevio.mynews.ui.latestnews

import app.priledex.Flow
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.util.SubscriptionTrigger
import teaser.TeaserArticleClick
import teaser.TeaserItem

/**
 * The latest articles of the reader's topics, with adverts in their slots; only for signed-in
 * readers.
 */
interface LatestNewsStore : Store<LatestNewsStore.Intent, LatestNewsStore.State, LatestNewsStore.Effect> {
    sealed class Intent {
        /** A reload, tracked as [analyticsEvent]. */
        data class Analytics(val analyticsEvent: Int) : Intent()
        /** A refresh asked for by the reader, tracked as [analyticsEvent]; it asks for sign-in first. */
        data class AnalyticsRefresh(val analyticsEvent: Int) : Intent()
        data class Opt(val isSubscriptionRequired: Boolean, val articleItem: TeaserArticleClick) : Intent()
        data class Tag(val articleItem: TeaserArticleClick) : Intent()
        data class Teaser(val articleItem: TeaserArticleClick, val isSubscriptionRequired: Boolean) : Intent()
        data class Navigate(val target: Flow) : Intent()
        data class Mantis(val actionItemList: List<ArticleUi>) : Intent()
        data object Refresh : Intent()
        data object RefreshAll : Intent()
        data object Reset : Intent()
        data object AdFreeClicked : Intent()
        data object Pause : Intent()
        data object Resume : Intent()
        data object Destroy : Intent()
    }

    data class State(
        val teasers: List<TeaserItem> = emptyList(),
        val adverts: List<TeaserItem> = emptyList(),
        val isLoading: Boolean = true,
        val isLoggedOut: Boolean = false,
        val error: Throwable? = null,
        val hasSelectedTopics: Boolean = false,
    )

    sealed class Effect {
        data class Open(val position: Int, val articleIds: List<String>) : Effect()
        data class OpenTopic(val topicKey: String, val tag: Tag, val click: TeaserArticleClick) : Effect()
        data class OpenSubscription(val trigger: SubscriptionTrigger) : Effect()
        data class SsoStarted(val origin: SsoEventOrigin) : Effect()
        data class Login(val email: String) : Effect()
        data class Navigate(val target: Flow) : Effect()
        data class ItemChanged(val position: Int) : Effect()
        data object ArticleSaved : Effect()
        data object ArticleRemoved : Effect()
        data object Loading : Effect()
    }

    companion object {
        fun create(storeFactory: StoreFactory, executor: LatestNewsExecutor): LatestNewsStore =
            object : LatestNewsStore, Store<Intent, State, Effect> by storeFactory.create(
                name = "LatestNewsStore",
                initialState = State(),
                executorFactory = { executor },
                reducer = LatestNewsReducer,
            ) {}
    }
}

/** What the latest-news executor tells the reducer. */
sealed class ActionViewState {
    data class Reset(val teasers: List<TeaserItem>, val adverts: List<TeaserItem>) : ActionViewState()
    data class Content(val teasers: List<TeaserItem>, val adverts: List<TeaserItem>, val hasSelectedTopics: Boolean) : ActionViewState()
    /** The count of the [index]-th article teaser, counting article teasers only. */
    data class CommentsCount(val index: Int, val count: Int) : ActionViewState()
    data class LoadError(val cause: Throwable) : ActionViewState()
    data object Ready : ActionViewState()
    data object Loading : ActionViewState()
    data object LoggedOut : ActionViewState()
}

internal object LatestNewsReducer : Reducer<LatestNewsStore.State, ActionViewState> {
    override fun LatestNewsStore.State.reduce(msg: ActionViewState): LatestNewsStore.State = when (msg) {
        is ActionViewState.Reset -> copy(teasers = msg.teasers, adverts = msg.adverts)
        is ActionViewState.Content ->
            copy(teasers = msg.teasers, adverts = msg.adverts, hasSelectedTopics = msg.hasSelectedTopics, isLoading = false)
        is ActionViewState.CommentsCount -> copy(teasers = teasers.withCommentCount(msg.index, msg.count))
        is ActionViewState.LoadError -> copy(error = msg.cause, isLoading = false)
        ActionViewState.Ready -> copy(isLoggedOut = false, error = null)
        ActionViewState.Loading -> copy(isLoading = true)
        ActionViewState.LoggedOut -> copy(isLoggedOut = true, isLoading = false)
    }

    private fun List<TeaserItem>.withCommentCount(articleIndex: Int, count: Int): List<TeaserItem> {
        var index = -1
        return map { teaser ->
            if (teaser is TeaserItem.Article && ++index == articleIndex) {
                TeaserItem.Article(teaser.article.copy().apply { commentCount = count })
            } else {
                teaser
            }
        }
    }
}
