package model

/** A row of Discover: a topic of the server, [isAdded] while the reader follows it. */
sealed class DiscoverItem {
    data class TopicItem(val id: String, val name: String, val isAdded: Boolean) : DiscoverItem()
}
