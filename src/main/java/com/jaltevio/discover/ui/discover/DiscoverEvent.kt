package com.jaltevio.discover.ui.discover

/** What Discover reports to its view model. */
sealed class DiscoverEvent {
    data class TopicClicked(val topicId: String) : DiscoverEvent()
    data class TopicRemoved(val topicId: String) : DiscoverEvent()
    data object AddTopicClicked : DiscoverEvent()
    data object RemoveTopicClicked : DiscoverEvent()
    data object SignInClicked : DiscoverEvent()
}
