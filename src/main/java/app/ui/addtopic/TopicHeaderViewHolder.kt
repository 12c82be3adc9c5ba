/*
 * Binds a header row by showing its title and storing the header as the item view's tag.
 */
package app.ui.addtopic

import androidx.recyclerview.widget.RecyclerView
import app.topic.binding.AddTopicHeaderItemBinding
import com.jaltevio.edit.ui.add.AddTopicItem

class TopicHeaderViewHolder(private val binding: AddTopicHeaderItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
    fun bindHeader(topicHeader: AddTopicItem.TopicHeader) {
        itemView.setTag(topicHeader)
        binding.headerItemName.setText(topicHeader.title)
    }
}
