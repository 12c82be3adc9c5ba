/*
 * Drives the add-topics screen as an MVIKotlin executor. It reads topics from the repository,
 * groups them under headers and dispatches view states for the full list, an empty list, a
 * name-filtered list, or the topics together with the last filter text. Loading and filtering run
 * on the IO dispatcher, and each dispatch is switched back to the main dispatcher. After Init, it
 * reloads whenever a relevant subscription event arrives. Selecting a topic marks it selected,
 * reloads, broadcasts TopicsUpdated, publishes Loading and records analytics.
 */
package com.jaltevio.edit.ui.add

import app.domain.repository.TopicRepository
import app.tracking.TopicFollowAnalytics
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.domain.model.Topic
import com.jaltevio.edit.ui.add.AddTopicsStore.Intent
import com.jaltevio.edit.ui.add.AddTopicsStore.State
import com.jaltevio.edit.ui.add.AddTopicsStore.Status
import events.ArticleAction
import events.ArticleActionFilter
import events.SubscriptionSync
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AddTopicsExecutor(
    private val topicRepository: TopicRepository,
    private val analytics: TopicFollowAnalytics,
    val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<Intent,
    Action,
    State,
    ViewState,
    Status>(mainContext) {

    /**
     * Holds the last text passed to Filter so that ShowTopics can dispatch it with the full list;
     * it starts empty.
     */
    private var currentFilter: String = ""

    private fun bindTopicUpdate() {
        scope.launch {
            // The collection lasts as long as the executor scope, so each event that passes the
            // filter triggers a full reload.
            SubscriptionSync.events()
                .filter { ArticleActionFilter.isRelevant(it) }
                .collect {
                    loadAddTopicData()
                }
        }
    }

    private fun displayData(items: List<AddTopicItem>) {
        scope.launch {
            withContext(mainContext) {
                // An empty list becomes ViewState.Empty rather than Data with no items.
                if (items.isEmpty()) {
                    dispatch(ViewState.Empty)
                } else {
                    dispatch(ViewState.Data(items))
                }
            }
        }
    }

    private fun displayFilterData(items: List<AddTopicItem>) {
        scope.launch {
            withContext(mainContext) {
                dispatch(ViewState.Filtered(items))
            }
        }
    }

    private fun displayTopics() {
        scope.launch {
            withContext(mainContext) {
                dispatch(ViewState.Topics(filter = currentFilter, items = getTopics()))
            }
        }
    }

    private fun filterTopicData(text: String) {
        currentFilter = text
        scope.launch {
            withContext(ioContext) {
                // Headers are dropped, so filtered results are a flat list of topics. Matching is
                // a case-insensitive substring test, so "spo" matches "Sports".
                val allItems = getTopics().filterIsInstance<AddTopicItem.TopicItem>()
                displayFilterData(
                    allItems.filter {
                        it.name.lowercase()
                            .contains(text.lowercase())
                    },
                )
            }
        }
    }

    // One header per group, followed by that group's topics, in the repository's group order.
    private suspend fun getTopics(): List<AddTopicItem> {
        val allTopics = topicRepository.getAllTopics()
        val topicOrder = topicRepository.getTopicOrder()

        // Topics whose layoutType does not appear in topicOrder are left out of the result.
        val groupedTopics = allTopics.groupBy { it.layoutType }
        val items = mutableListOf<AddTopicItem>()

        topicOrder.forEach { key ->
            val topicGroup = groupedTopics[key]
            if (!topicGroup.isNullOrEmpty()) {
                // The header text is taken from the first topic in the group.
                val groupTitle = topicGroup.firstOrNull()?.groupTitle.orEmpty()
                items.add(AddTopicItem.TopicHeader(groupTitle))
                items.addAll(topicGroup.map { AddTopicItem.TopicItem(it.name, it.key) })
            }
        }

        return items
    }

    private fun loadAddTopicData() {
        scope.launch {
            withContext(ioContext) {
                displayData(getTopics())
            }
        }
    }

    private fun trackTopicSelected(name: String) {
        scope.launch {
            analytics.trackTopicSelected(name)
        }
    }

    override fun executeAction(action: Action, getState: () -> State) {
        when (action) {
            is Action.Init -> {
                loadAddTopicData()
                // The initial load is launched first, and then the event subscription starts so
                // that later updates refresh the list.
                bindTopicUpdate()
            }
        }
    }

    override fun executeIntent(intent: Intent, getState: () -> State) {
        when (intent) {
            is Intent.Execute -> {
                scope.launch {
                    // The selection flag is stored together with the current time in milliseconds.
                    topicRepository.setTopicSelected(intent.item.id, true, System.currentTimeMillis())
                    loadAddTopicData()
                    // The broadcast is sent after the reload has been launched, so other listeners
                    // learn that the topics changed.
                    SubscriptionSync.send(ArticleAction.TopicsUpdated)
                    publish(Status.Loading)
                    trackTopicSelected(intent.item.name)
                }
            }
            is Intent.Filter -> {
                filterTopicData(intent.text)
            }
            Intent.Reload -> {
                loadAddTopicData()
            }
            Intent.ShowTopics -> {
                displayTopics()
            }
        }
    }
}
