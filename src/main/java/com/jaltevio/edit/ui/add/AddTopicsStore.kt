package com.jaltevio.edit.ui.add

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper

/**
 * The list of topics the reader can add, grouped under headers, or flat while a filter is typed.
 */
internal interface AddTopicsStore : Store<AddTopicsStore.Intent, AddTopicsStore.State, AddTopicsStore.Status> {
    sealed class Intent {
        data class Execute(val item: AddTopicItem.TopicItem) : Intent()
        data class Filter(val text: String) : Intent()
        data object Reload : Intent()
        data object ShowTopics : Intent()
    }

    data class State(val items: List<AddTopicItem> = emptyList(), val filter: String = "")

    sealed class Status {
        data object Loading : Status()
    }
}

internal sealed class Action {
    data object Init : Action()
}

internal sealed class ViewState {
    data object Empty : ViewState()
    data class Data(val items: List<AddTopicItem>) : ViewState()
    data class Filtered(val items: List<AddTopicItem>) : ViewState()
    data class Topics(val filter: String, val items: List<AddTopicItem>) : ViewState()
}

internal fun StoreFactory.addTopicsStore(executor: AddTopicsExecutor): AddTopicsStore =
    object : AddTopicsStore, Store<AddTopicsStore.Intent, AddTopicsStore.State, AddTopicsStore.Status> by create(
        name = "AddTopicsStore",
        initialState = AddTopicsStore.State(),
        bootstrapper = object : CoroutineBootstrapper<Action>() {
            override fun invoke() = dispatch(Action.Init)
        },
        executorFactory = { executor },
        reducer = Reducer<AddTopicsStore.State, ViewState> { msg ->
            when (msg) {
                ViewState.Empty -> copy(items = emptyList())
                is ViewState.Data -> copy(items = msg.items)
                is ViewState.Filtered -> copy(items = msg.items)
                is ViewState.Topics -> copy(items = msg.items, filter = msg.filter)
            }
        }
    ) {}
