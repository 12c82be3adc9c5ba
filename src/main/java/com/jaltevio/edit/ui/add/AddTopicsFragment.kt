package com.jaltevio.edit.ui.add

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.topic.binding.AddTopicsBinding
import app.ui.addtopic.AddTopicsAdapter
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.news.R
import di.DependencyGraph
import kotlinx.coroutines.launch

/**
 * The topics the reader can add, under their groups' headers; typing in the search field narrows
 * them, and ticking one follows it.
 */
class AddTopicsFragment : Fragment(R.layout.add_topics) {
    private lateinit var store: AddTopicsStore
    private val adapter = AddTopicsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        store = DefaultStoreFactory().addTopicsStore(DependencyGraph.from(requireContext()).addTopicsExecutor())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = AddTopicsBinding.bind(view)
        binding.topicList.layoutManager = LinearLayoutManager(requireContext())
        binding.topicList.adapter = adapter
        binding.searchInput.doAfterTextChanged { text ->
            store.accept(if (text.isNullOrEmpty()) AddTopicsStore.Intent.ShowTopics else AddTopicsStore.Intent.Filter(text.toString()))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            store.states.collect { state ->
                binding.emptyLayout.visibility = if (state.items.isEmpty()) View.VISIBLE else View.GONE
                adapter.submitFilteredList(state.items)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.observeClicks().collect { event ->
                store.accept(AddTopicsStore.Intent.Execute((event as AddTopicEvent.TopicClicked).topic))
            }
        }
    }

    // Taking the adapter off the list cancels its holders' collectors; the next view's list gives
    // new holders.
    override fun onDestroyView() {
        AddTopicsBinding.bind(requireView()).topicList.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        store.dispose()
        super.onDestroy()
    }
}
