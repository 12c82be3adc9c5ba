package com.jaltevio.discover.ui.discover

import model.DiscoverItem

/** What Discover shows ([Model]) and the one-off effects it acts on ([SideEffect]). */
object DiscoverContract {
    sealed class Model {
        data object Idle : Model()
        data class Content(val items: List<DiscoverItem>) : Model()
        data class Error(val throwable: Throwable) : Model()
    }

    sealed class SideEffect {
        data object AddTopicRequested : SideEffect()
        data object RemoveTopicRequested : SideEffect()
        data class TopicSnackbar(val topic: DiscoverItem.TopicItem) : SideEffect()
        data class NavigateToTopic(val topic: DiscoverItem.TopicItem) : SideEffect()
        data object NavigateToSignIn : SideEffect()
    }
}
