package com.jaltevio.discover.ui.discover

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.mvikotlin.rx.observer
import com.jaltevio.discover.ui.discover.DiscoverContract.Model
import com.jaltevio.discover.ui.discover.DiscoverContract.SideEffect
import di.DependencyGraph
import events.ArticleAction
import events.SubscriptionSync
import kotlinx.coroutines.launch
import model.DiscoverItem

/**
 * The server's topics, each marked while followed. A tap on a topic not followed follows it (a
 * signed-out reader is asked to sign in first), on a followed one opens its page; removing one
 * unfollows it. Each change tells the topic screens (`TopicsUpdated`) and shows its snackbar.
 */
class DiscoverViewModel(application: Application) : AndroidViewModel(application) {
    private val graph = DependencyGraph.from(application)
    private var view: DiscoverFragment? = null
    private var topics: List<DiscoverItem.TopicItem> = emptyList()

    fun bind(view: DiscoverFragment, lifecycle: Lifecycle) {
        this.view = view
        val events = view.events(observer(::onEvent))
        lifecycle.doOnDestroy {
            events.dispose()
            this.view = null
        }
        viewModelScope.launch { load() }
    }

    private fun onEvent(event: DiscoverEvent) {
        when (event) {
            is DiscoverEvent.TopicClicked -> topics.firstOrNull { it.id == event.topicId }?.let { topic ->
                when {
                    topic.isAdded -> view?.handleSideEffect(SideEffect.NavigateToTopic(topic))
                    !graph.sessionManager.isLoggedIn() -> view?.handleSideEffect(SideEffect.NavigateToSignIn)
                    else -> follow(topic, true)
                }
            }
            is DiscoverEvent.TopicRemoved -> topics.firstOrNull { it.id == event.topicId }?.let { follow(it, false) }
            DiscoverEvent.AddTopicClicked -> view?.handleSideEffect(SideEffect.AddTopicRequested)
            DiscoverEvent.RemoveTopicClicked -> view?.handleSideEffect(SideEffect.RemoveTopicRequested)
            DiscoverEvent.SignInClicked -> Unit
        }
    }

    private fun follow(topic: DiscoverItem.TopicItem, follow: Boolean) = viewModelScope.launch {
        graph.topicRepository.setTopicSelected(topic.id, follow, System.currentTimeMillis())
        SubscriptionSync.send(ArticleAction.TopicsUpdated)
        load()
        view?.handleSideEffect(SideEffect.TopicSnackbar(topic.copy(isAdded = follow)))
    }

    private suspend fun load() {
        runCatching {
            val followed = graph.topicRepository.getSelectedTopics().map { it.key }.toSet()
            graph.topicRepository.getAllTopics().map { DiscoverItem.TopicItem(it.key, it.name, it.key in followed) }
        }.onSuccess {
            topics = it
            view?.render(Model.Content(it))
        }.onFailure { view?.render(Model.Error(it)) }
    }
}
