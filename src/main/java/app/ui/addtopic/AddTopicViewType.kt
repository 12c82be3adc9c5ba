/*
 * Row kinds for the add-topic list; their ordinals serve as RecyclerView view types.
 */
package app.ui.addtopic

enum class AddTopicViewType {
    ADD_TOPIC_HEADER,
    ADD_TOPIC_ITEM
}
