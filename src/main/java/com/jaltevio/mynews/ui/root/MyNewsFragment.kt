package com.jaltevio.mynews.ui.root

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.mynews.chips.ChipEvent
import app.mynews.chips.MyNewsChipAdapter
import app.priledex.Flow
import app.ui.SelectableItem
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.mynews.ui.latestnews.LatestNewsFragment
import com.jaltevio.navigation.ToFlowNavigatable
import com.jaltevio.news.R
import com.jaltevio.topic.ui.page.TopicFragment
import di.DependencyGraph
import events.ArticleAction
import events.SubscriptionSync
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * My News: the chips of Latest, Saved and the followed topics, and below them the selected chip's
 * feed. Saved opens the saved articles through the host.
 */
class MyNewsFragment : Fragment(R.layout.fragment_my_news) {
    private lateinit var store: MyNewsStore
    private val chipAdapter = MyNewsChipAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        store = MyNewsStoreProvider(DefaultStoreFactory(), DependencyGraph.from(requireContext()).myNewsExecutor())
            .createStore()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rvMyNewsChips).adapter = chipAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            store.states.collect { state ->
                chipAdapter.chips = state.items
                chipAdapter.notifyDataSetChanged()
                if (childFragmentManager.findFragmentById(R.id.frMyNewsContent) == null) {
                    state.items.firstOrNull { it.selected }?.let { showContent(it) }
                }
            }
        }
        // A topic update that comes while My News shows (a sign-in from its latest news) is confirmed
        // after the store has taken it: the store's executor takes it as it is sent (it runs on
        // Main.immediate), and this Confirm waits for the main queue.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) {
            SubscriptionSync.events().filter { it is ArticleAction.TopicsUpdated }.collect { launch { store.accept(MyNewsStore.Intent.Confirm) } }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            chipAdapter.observeEvents().collect { event ->
                when (val chip = (event as ChipEvent.OpenChip).chip) {
                    is SelectableItem.SavedArticlesItem -> (requireActivity() as ToFlowNavigatable).handle(Flow.SavedArticlesFlow)
                    else -> {
                        chipAdapter.selectChip(chip)
                        showContent(chip)
                    }
                }
            }
        }
    }

    /** Back on screen, the topics changed meanwhile (a sign-in, an edit) are shown. */
    override fun onResume() {
        super.onResume()
        store.accept(MyNewsStore.Intent.Confirm)
    }

    override fun onDestroy() {
        store.dispose()
        super.onDestroy()
    }

    private fun showContent(chip: SelectableItem) {
        val content = when (chip) {
            is SelectableItem.TopicItem -> TopicFragment().apply {
                arguments = bundleOf("topicKey" to chip.key, "activityTitle" to chip.name, "position" to chipAdapter.chips.indexOf(chip))
            }
            else -> LatestNewsFragment()
        }
        childFragmentManager.beginTransaction().replace(R.id.frMyNewsContent, content).commit()
    }
}
