package com.jaltevio.discover.ui.discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.news.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import model.DiscoverAction
import model.DiscoverItem

/**
 * Discover's topics: a tap on a topic reports [DiscoverAction.TopicClicked]; its button adds a topic
 * not followed (the same click) or removes a followed one ([DiscoverAction.TopicRemoved]).
 */
class DiscoverAdapter : RecyclerView.Adapter<DiscoverAdapter.TopicHolder>() {
    private val clicks = MutableSharedFlow<DiscoverAction>(extraBufferCapacity = 1)
    val actions: Flow<DiscoverAction> = clicks
    private var items: List<DiscoverItem> = emptyList()

    class TopicHolder(view: View) : RecyclerView.ViewHolder(view)

    fun submitItems(items: List<DiscoverItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TopicHolder(LayoutInflater.from(parent.context).inflate(R.layout.discover_topic_item, parent, false))

    override fun onBindViewHolder(holder: TopicHolder, position: Int) {
        val topic = items[position] as DiscoverItem.TopicItem
        val clicked = DiscoverAction.TopicClicked(topic.id)
        holder.itemView.findViewById<TextView>(R.id.tvDiscoverTopicName).apply {
            text = topic.name
            setOnClickListener { clicks.tryEmit(clicked) }
        }
        holder.itemView.findViewById<Button>(R.id.btnDiscoverTopic).apply {
            setText(if (topic.isAdded) R.string.discover_remove_topic else R.string.discover_add_topic)
            setOnClickListener { clicks.tryEmit(if (topic.isAdded) DiscoverAction.TopicRemoved(topic.id) else clicked) }
        }
    }
}
