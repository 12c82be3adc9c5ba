/*
 * Binds one topic row and turns its checkbox clicks into TopicClicked events carrying whichever
 * topic is bound when the click happens.
 */
package app.ui.addtopic

import androidx.recyclerview.widget.RecyclerView
import app.topic.binding.AddTopicItemBinding
import com.jaltevio.edit.ui.add.AddTopicEvent
import com.jaltevio.edit.ui.add.AddTopicItem
import coroutines.throttleFirst
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import viewclicks.clicks

class AddTopicItemViewHolder(private val binding: AddTopicItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
    fun bindTopic(topic: AddTopicItem.TopicItem) {
        // The click mapping reads this tag, so a recycled holder reports its current topic.
        itemView.setTag(topic)
        // Rows are recycled, so every bind clears any earlier check.
        binding.checkBox.setChecked(false)
        binding.topicName.setText(topic.name)
    }

    fun getTopicClicks(): Flow<AddTopicEvent> =
        binding.checkBox.clicks().throttleFirst(500L).map { _: Unit ->
            AddTopicEvent.TopicClicked( itemView.getTag() as AddTopicItem.TopicItem)
        }
}
