/*
 * RecyclerView adapter that renders header rows and selectable topic rows from one AddTopicItem
 * list. Each topic holder starts a main-thread coroutine when created that forwards its clicks
 * into a shared flow, which callers read through observeClicks. Detaching cancels those collectors
 * but keeps the scope usable, and view types are AddTopicViewType ordinals matched in both create
 * and bind.
 */
package app.ui.addtopic

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.topic.binding.AddTopicHeaderItemBinding
import app.topic.binding.AddTopicItemBinding
import com.jaltevio.edit.ui.add.AddTopicEvent
import com.jaltevio.edit.ui.add.AddTopicItem
import com.jaltevio.edit.ui.add.HeaderAware
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Adapter to bind topic headers and topic items.
 */
class AddTopicsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HeaderAware {
    private var items: MutableList<AddTopicItem> = mutableListOf()

    override fun isHeader(position: Int) = items[position] is AddTopicItem.TopicHeader

    /**
     * With no replay or buffer, clicks emitted while nobody collects observeClicks are lost, and
     * emit waits on slow collectors.
     */
    private val events = MutableSharedFlow<AddTopicEvent>()

    /**
     * SupervisorJob keeps one failing holder collector from cancelling the others.
     */
    private val holderScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // cancelChildren stops the collectors yet leaves the scope's job active, so holders
        // created after a later reattach can still launch.
        holderScope.coroutineContext.cancelChildren()
    }

    fun observeClicks(): Flow<AddTopicEvent> = events.asSharedFlow()

    fun submitFilteredList(filterList: List<AddTopicItem>) {
        // Swaps in a fresh copy, so later changes to filterList do not reach the adapter.
        items = filterList.toMutableList()
        notifyDataSetChanged()
    }

    fun submitTopics(topics: List<AddTopicItem>) = items.run {
        clear()
        addAll(topics)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is AddTopicItem.TopicHeader -> AddTopicViewType.ADD_TOPIC_HEADER.ordinal
        is AddTopicItem.TopicItem -> AddTopicViewType.ADD_TOPIC_ITEM.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            // These casts hold only while getItemViewType and onCreateViewHolder agree on the
            // ordinal mapping.
            holder.itemViewType == AddTopicViewType.ADD_TOPIC_ITEM.ordinal -> (holder as AddTopicItemViewHolder).bindTopic(item as AddTopicItem.TopicItem)
            holder.itemViewType == AddTopicViewType.ADD_TOPIC_HEADER.ordinal -> (holder as TopicHeaderViewHolder).bindHeader(item as AddTopicItem.TopicHeader)
            else -> throw IllegalArgumentException("Unknown view type: ${holder.itemViewType}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when{
        viewType == AddTopicViewType.ADD_TOPIC_ITEM.ordinal -> AddTopicItemViewHolder(AddTopicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
            // Collect all events from the current Topic item
            holderScope.launch {
                // One collector per created holder, running until detach, since rebinding reuses
                // the holder without launching again.
                getTopicClicks()
                    .collect { events.emit(it) }
            }
        }
        viewType == AddTopicViewType.ADD_TOPIC_HEADER.ordinal -> TopicHeaderViewHolder(AddTopicHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> throw IllegalArgumentException("Unknown view type: $viewType")
    }
}
