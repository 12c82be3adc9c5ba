package com.jaltevio.edit.ui.add

/** A row of the add-topics list: a group's header, or a topic the reader can add. */
sealed class AddTopicItem {
    data class TopicHeader(val title: String) : AddTopicItem()

    data class TopicItem(val name: String, val id: String) : AddTopicItem()
}

sealed class AddTopicEvent {
    data class TopicClicked(val topic: AddTopicItem.TopicItem) : AddTopicEvent()
}

interface HeaderAware {
    fun isHeader(position: Int): Boolean
}
