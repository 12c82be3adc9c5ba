package com.jaltevio.edit.ui.manage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.topic.binding.ManageTopicItemBinding
import app.topic.binding.ManageTopicsBinding
import com.jaltevio.domain.model.Topic
import com.jaltevio.news.R
import di.DependencyGraph
import events.ArticleAction
import events.SubscriptionSync
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The followed topics in their order: the handle drags a topic to another place, the delete button
 * unfollows it.
 */
class ManageTopicsFragment : Fragment(R.layout.manage_topics) {
    private val topicRepository get() = DependencyGraph.from(requireContext()).topicRepository
    private val adapter = TopicsAdapter()
    private lateinit var binding: ManageTopicsBinding
    private val changeLock = Mutex()
    private var changeCount = 0
    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun isLongPressDragEnabled() = false

        override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
            val (fromIndex, toIndex) = from.bindingAdapterPosition to to.bindingAdapterPosition
            adapter.topics = adapter.topics.toMutableList().apply { add(toIndex, removeAt(fromIndex)) }
            adapter.notifyItemMoved(fromIndex, toIndex)
            changeTopics { topicRepository.reorderTopics(fromIndex, toIndex) }
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ManageTopicsBinding.bind(view)
        binding.topicList.layoutManager = LinearLayoutManager(requireContext())
        binding.topicList.adapter = adapter
        touchHelper.attachToRecyclerView(binding.topicList)
        changeTopics {}
    }

    private fun changeTopics(change: suspend () -> Unit) = viewLifecycleOwner.lifecycleScope.launch {
        val id = ++changeCount
        val topics = changeLock.withLock {
            change()
            topicRepository.getSelectedTopics().sortedBy { it.position }
        }
        // A newer change reloads after this one, so this older order is not shown.
        if (id != changeCount) return@launch
        // Only a change of the topics shown redraws the list: a drag's renumbered positions keep the dragged row.
        val shown = adapter.topics.map { it.key }
        adapter.topics = topics
        if (topics.map { it.key } != shown) adapter.notifyDataSetChanged()
        binding.emptyBody.visibility = if (topics.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun unfollow(topic: Topic) = changeTopics {
        topicRepository.setTopicSelected(topic.key, false, topic.position)
        SubscriptionSync.send(ArticleAction.TopicsUpdated)
    }

    private inner class TopicsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var topics: List<Topic> = emptyList()

        override fun getItemCount() = topics.size

        @SuppressLint("ClickableViewAccessibility")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = ManageTopicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return object : RecyclerView.ViewHolder(item.root) {}.also { holder ->
                item.root.tag = item
                item.deleteButton.setOnClickListener { unfollow(topics[holder.bindingAdapterPosition]) }
                item.dragHandle.setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) touchHelper.startDrag(holder)
                    false
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView.tag as ManageTopicItemBinding).topicName.text = topics[position].name
        }
    }
}
