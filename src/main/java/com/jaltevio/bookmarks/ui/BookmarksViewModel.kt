package com.jaltevio.bookmarks.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.mvikotlin.rx.observer
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.util.SubscriptionTrigger
import di.DependencyGraph
import kotlinx.coroutines.launch
import mvi.BookmarksContract.BookmarkModel
import mvi.BookmarksContract.BookmarkSideEffect
import teaser.TeaserItem
import timber.log.Timber

/**
 * The saved articles of the signed-in reader: loaded on each start, picked and deleted in edit
 * mode, the last deletion undone on request. Teaser taps open the article, or the subscription offer
 * for a locked one; a topic label opens its topic.
 */
class BookmarksViewModel(application: Application) : AndroidViewModel(application) {
    private val graph = DependencyGraph.from(application)
    private var view: BookmarksFragment? = null
    private var articles: List<ArticleUi> = emptyList()
    private var removedIds: List<String> = emptyList()
    private var isEditMode = false

    fun bind(view: BookmarksFragment, lifecycle: Lifecycle) {
        this.view = view
        val events = view.events(observer(::onEvent))
        lifecycle.doOnDestroy {
            events.dispose()
            this.view = null
        }
    }

    fun refresh() = load()

    private fun onEvent(event: BookmarksEvent) {
        when (event) {
            BookmarksEvent.Start -> {
                graph.feedAnalytics.trackSavedArticlesOpened()
                load()
            }
            BookmarksEvent.EditModeOn -> setEditMode(true)
            BookmarksEvent.Cleared -> setEditMode(false)
            is BookmarksEvent.Delete -> delete(event.ids.toList())
            BookmarksEvent.UndoClickAction -> viewModelScope.launch {
                graph.savedArticlesRepository.saveArticles(removedIds)
                removedIds = emptyList()
                load()
            }
            is BookmarksEvent.ItemsChanged -> articles.getOrNull(event.items)?.let { article ->
                when {
                    isEditMode -> render(BookmarkModel.Items(teasers(), article.id))
                    article.isLocked && !graph.subscriptionRepository.isSubscriptionActive() ->
                        effect(BookmarkSideEffect.Subscribe(SubscriptionTrigger.UNLIMITED_ARTICLES))
                    else -> effect(BookmarkSideEffect.OpenArticle(event.items))
                }
            }
            is BookmarksEvent.Events -> articles.getOrNull(event.items)?.primaryTag?.let {
                effect(BookmarkSideEffect.OpenSource(graph.topicRepository.getTagKey(it), event.items))
            }
            is BookmarksEvent.OpenInNewTab -> effect(BookmarkSideEffect.OpenArticleInNewTab(event.position))
            is BookmarksEvent.Errors -> Timber.w("The saved teaser at %d could not be shown", event.items)
        }
    }

    private fun setEditMode(isEditMode: Boolean) {
        this.isEditMode = isEditMode
        render(BookmarkModel.Options(isEditMode))
    }

    private fun delete(ids: List<String>) {
        if (ids.isEmpty()) return
        removedIds = ids
        viewModelScope.launch {
            graph.savedArticlesRepository.removeArticles(ids)
            graph.feedAnalytics.trackSavedArticlesCleared()
            effect(BookmarkSideEffect.ExitEditMode)
            load()
            effect(BookmarkSideEffect.ShowUndo)
        }
    }

    private fun load() {
        if (!graph.sessionManager.isLoggedIn()) return render(BookmarkModel.Empty)
        render(BookmarkModel.Loading)
        viewModelScope.launch {
            runCatching { graph.savedArticlesRepository.getSavedArticles() }
                .onSuccess {
                    articles = it
                    graph.feedAnalytics.trackSavedArticlesCount(it.size)
                    render(if (it.isEmpty()) BookmarkModel.EmptyLogged else BookmarkModel.Items(teasers(), ""))
                }
                .onFailure { render(BookmarkModel.Error(it)) }
        }
    }

    private fun teasers() = articles.map { TeaserItem.Article(it) }

    private fun render(model: BookmarkModel) {
        view?.render(model)
    }

    private fun effect(sideEffect: BookmarkSideEffect) {
        view?.handleSideEffect(sideEffect)
    }
}
