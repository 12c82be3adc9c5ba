package com.jaltevio.mynews.ui.root

import app.auth.RefreshToken
import app.ui.SelectableItem
import com.arkivanov.mvikotlin.core.store.Store

/**
 * The My News root: its chips, and the editing of the followed topics.
 */
internal interface MyNewsStore : Store<MyNewsStore.Intent, MyNewsStore.State, MyNewsStore.Label> {
    sealed class Intent {
        data object EditRequest : Intent()
        data object Cancel : Intent()
        data object Save : Intent()
        data class TopicSelection(val items: List<SelectableItem>) : Intent()
        data object Confirm : Intent()
    }

    data class State(val items: List<SelectableItem> = emptyList())

    sealed class Label {
        data class Ready(val refreshToken: RefreshToken) : Label()
        data object Idle : Label()
        data object Loading : Label()
    }
}
