/*
 * Runs the side effects of the MyNews store: it loads the selectable topic list, reacts to
 * edit-screen intents, and reloads the list when a shared event stream asks for a refresh. Every
 * load goes through fetchSavedTopics. That returns the two fixed default items unless the user is
 * logged in and migration data is loaded; otherwise it appends the saved topics, sorted by
 * position. The flags topicsChanged and contentRequested record pending changes, and only Confirm
 * turns them into a reload. EditRequest either publishes a label with the refresh token or waits
 * for an edit-originated login event.
 */
package com.jaltevio.mynews.ui.root

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.auth.AuthEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import events.ArticleAction
import events.SubscriptionSync
import app.resourceids.DrawableIds as Drawables
import app.auth.SessionManager2 as LoginRepository
import app.ui.SelectableItem
import app.domain.repository.MigrationRepository
import app.domain.repository.TopicRepository

internal class MyNewsExecutor(
    private val topicRepository: TopicRepository,
    private val loginRepository: LoginRepository,
    private val migrationRepository: MigrationRepository,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : CoroutineExecutor<MyNewsStore.Intent, MyNewsAction, MyNewsStore.State, MyNewsMessage, MyNewsStore.Label>(
    mainContext = mainContext
) {

    /**
     * The auth-event collector started by EditRequest; it is cancelled before a new one is
     * launched, so repeated requests never leave two collectors publishing Idle.
     */
    private var loginJob: Job? = null
    /**
     * Set only by a TopicsUpdated event and cleared only by Confirm; Cancel leaves it untouched.
     */
    private var topicsChanged = false
    /**
     * Set by Save and TopicSelection, cleared by Cancel and Confirm.
     */
    private var contentRequested = false

    /**
     * Collects for the lifetime of the executor scope; TopicsUpdated only marks the list stale,
     * while Refresh reloads at once and leaves both flags as they are.
     */
    init {
        scope.launch {
            SubscriptionSync.events()
                .filter { it is ArticleAction.TopicsUpdated || it is ArticleAction.Refresh }
                .collect { action ->
                    when (action) {
                        is ArticleAction.TopicsUpdated -> topicsChanged = true
                        is ArticleAction.Refresh -> updateContent()
                        else -> {}
                    }
                }
        }
    }

    override fun executeAction(action: MyNewsAction, getState: () -> MyNewsStore.State) {
        when (action) {
            MyNewsAction.Load -> scope.launch {
                val items = fetchSavedTopics()
                dispatch(MyNewsMessage.Loaded(items))
            }
        }
    }



    override fun executeIntent(intent: MyNewsStore.Intent, getState: () -> MyNewsStore.State) {

        when {
            intent == MyNewsStore.Intent.EditRequest -> {
                if (loginRepository.isLoggedIn()) {
                    // While a refresh is in progress, Idle is published immediately instead of a
                    // label carrying the token.
                    if (!loginRepository.isRefreshing()) {
                        scope.launch { publish(MyNewsStore.Label.Ready(loginRepository.getRefreshToken())) }
                    } else {
                        publish(MyNewsStore.Label.Idle)
                    }
                } else {
                    loginJob?.cancel()
                    publish(MyNewsStore.Label.Loading)

                    // Publish Idle once a login or refresh started from the edit flow completes
                    loginJob = scope.launch {
                        loginRepository.observeAuthEvents()
                            .filter { it is AuthEvent.LoggedIn || it is AuthEvent.AccountVerified }
                            .filter { it.origin == SsoEventOrigin.Edit(Trigger.Edit) }
                            .collect {
                                publish(MyNewsStore.Label.Idle)
                            }
                    }
                }
            }

            intent == MyNewsStore.Intent.Cancel -> {
                contentRequested = false
                dispatch(MyNewsMessage.Cancelled)
            }
            intent == MyNewsStore.Intent.Save -> {
                contentRequested = true
                dispatch(MyNewsMessage.Saving)
            }

            intent is MyNewsStore.Intent.TopicSelection -> {
                contentRequested = true
                dispatch(MyNewsMessage.Selected(intent.items))
            }

            intent == MyNewsStore.Intent.Confirm -> {
                // Example: Save followed by Confirm reloads once; a second Confirm with no new
                // event or selection does nothing, because both flags were cleared.
                if (topicsChanged || contentRequested) {
                    updateContent()
                    topicsChanged = false
                    contentRequested = false
                }
            }
        }
    }

    private suspend fun fetchSavedTopics(): List<SelectableItem> {
        // Either condition failing yields only the Latest News and Saved Articles items, without
        // touching the topic repository.
        if (!loginRepository.isLoggedIn() || !migrationRepository.isLoaded) {
            return defaultTopicItems()
        }
        val topics = topicRepository.getSelectedTopics()
        // Topics with positions 3 and 1 come out as position 1, then position 3, placed after the
        // two default items.
        return mapTopics(topics.sortedWith(compareBy { it.position }))
    }

    private fun updateContent() {
        scope.launch {
            val newItems = fetchSavedTopics()
            dispatch(MyNewsMessage.Updated(newItems))
        }
    }

    private fun mapTopics(topics: List<Topic>): List<SelectableItem> {
        // defaultTopicItems builds a new mutable list on each call, so appending topics here never
        // alters another result.
        return defaultTopicItems().apply {
            addAll(
                topics.map {
                    SelectableItem.TopicItem(
                        key = it.key,
                        name = it.name
                    )
                }
            )
        }
    }

    private fun defaultTopicItems(): MutableList<SelectableItem> {
        val icLatest = Drawables.ic_latest_news_default
        val icLatestSelected = Drawables.ic_latest_news_selected
        val icSavedArticles = Drawables.ic_saved_articles_default
        val icSavedArticlesSelected = Drawables.ic_saved_articles_selected
        return mutableListOf(
            SelectableItem.LatestNewsItem(
                selected = true,
                initialIcon = icLatest,
                selectedIcon = icLatestSelected
            ),
            SelectableItem.SavedArticlesItem(
                initialIcon = icSavedArticles,
                selectedIcon = icSavedArticlesSelected
            )
        )
    }
}
