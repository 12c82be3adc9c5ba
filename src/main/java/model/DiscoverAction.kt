package model

/** What the reader did on a row of Discover. */
sealed class DiscoverAction {
    data class TopicClicked(val topicId: String) : DiscoverAction()
    data class TopicRemoved(val topicId: String) : DiscoverAction()
    data object AddTopicClicked : DiscoverAction()
    data object RemoveTopicClicked : DiscoverAction()
}
