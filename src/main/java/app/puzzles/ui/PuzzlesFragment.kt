package app.puzzles.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.puzzles.model.PuzzleItem
import com.jaltevio.news.R
import di.DependencyGraph
import kotlinx.coroutines.launch

/**
 * The puzzles the server lists at the config's puzzles URL; a tap opens the puzzle's page.
 */
class PuzzlesFragment : Fragment(R.layout.fragment_puzzles) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val graph = DependencyGraph.from(requireContext())
        val adapter = PuzzleAdapter(graph.configRepository)
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.events.collect { event ->
                if (event is PuzzleEvent.OpenPuzzle) {
                    findNavController().navigate(R.id.puzzleArticle, bundleOf("title" to event.item.puzzle.title, "url" to event.item.puzzle.url))
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val url = graph.appConfigDataSource.featureUrlSix()
            runCatching { graph.topicRepository.requestPuzzleData(url, PUZZLE_KEY) }
            val puzzles = graph.topicRepository.getPuzzles(url, PUZZLE_KEY)
            adapter.submitItems(listOf(PuzzleItem.PuzzleHeaderRow) + puzzles.map { PuzzleItem.PuzzleItemRow(it) })
            view.findViewById<RecyclerView>(R.id.rvPuzzles).adapter = adapter
        }
    }

    private companion object {
        const val PUZZLE_KEY = "puzzles"
    }
}
