/*
 * Shows a list of puzzle rows and merges the events of header and item holders into one flow for
 * the screen. submitItems replaces the backing list and redraws everything. getItemViewType picks
 * a number per row kind, and onCreateViewHolder turns that number into a layout and holder class,
 * so the two mappings must stay in step. Each bind of an event-producing holder starts a
 * main-thread coroutine that re-emits its events.
 */
package app.puzzles.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.domain.repository.ConfigRepository
import app.puzzles.R
import app.puzzles.model.PuzzleItem
import app.puzzles.ui.holders.PuzzleHeaderViewHolder
import app.puzzles.ui.holders.PuzzleItemViewHolder
import app.puzzles.ui.holders.PuzzleViewHolder
import app.ui.helpers.inflate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class PuzzleAdapter(private var configRepository: ConfigRepository) :
    RecyclerView.Adapter<PuzzleViewHolder>() {

    /**
     * With no replay, events emitted while nothing collects are dropped, and emit suspends until
     * current collectors take the value.
     */
    private val mutableEvents = MutableSharedFlow<PuzzleEvent>()
    val events: Flow<PuzzleEvent>
        get() = mutableEvents.asSharedFlow()

    private var items = mutableListOf<PuzzleItem>()

    /**
     * Header, label, rounded head and empty rows give 2, item rows give 1; the last two branches
     * match singleton objects by equality, without is.
     */
    fun getLayoutKind(position: Int): Int {
        return when (items[position]) {
            is PuzzleItem.PuzzleHeaderRow, is PuzzleItem.PuzzleLabelRow, PuzzleItem.PuzzleRoundedHeadRow, PuzzleItem.PuzzleEmptyRow -> 2
            is PuzzleItem.PuzzleItemRow -> 1
        }
    }

    /**
     * Keyed by holder instance, so a recycled holder bound again finds and cancels its previous
     * collector.
     */
    private val collectJobs = mutableMapOf<PuzzleViewHolder, Job>()

    override fun onBindViewHolder(holder: PuzzleViewHolder, position: Int) {
        val data = items[position]
        holder.bind(data)
        if (holder is PuzzleHeaderViewHolder || holder is PuzzleItemViewHolder) {
            // Forward the holder's events to the adapter's event stream; a rebind replaces the
            // holder's collector.
            collectJobs[holder]?.cancel()
            // Each job runs in a fresh scope not tied to the adapter, and is cancelled only when
            // the same holder is bound again.
            collectJobs[holder] = CoroutineScope(Dispatchers.Main).launch {
                holder.events
                    .collect {
                        mutableEvents.emit(it)
                    }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is PuzzleItem.PuzzleHeaderRow -> 0
            is PuzzleItem.PuzzleItemRow -> 1
            is PuzzleItem.PuzzleLabelRow -> 2
            is PuzzleItem.PuzzleRoundedHeadRow -> 3
            is PuzzleItem.PuzzleEmptyRow -> 4
        }

    /**
     * Types 2, 3 and 4 get the plain PuzzleViewHolder, which the bind step does not collect from;
     * only the header holder receives configRepository.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PuzzleViewHolder {
        return when (viewType) {
            0 -> PuzzleHeaderViewHolder(configRepository, parent.inflate(R.layout.view_puzzle_header))
            1 -> PuzzleItemViewHolder(parent.inflate(R.layout.view_puzzle_item))
            2 -> PuzzleViewHolder(parent.inflate(R.layout.view_puzzle_label))
            3 -> PuzzleViewHolder(parent.inflate(app.common.R.layout.view_rounded_head))
            4 -> PuzzleViewHolder(parent.inflate(app.common.R.layout.empty_view))
            else -> throw IllegalArgumentException("unknown viewType $viewType")
        }
    }

    /**
     * addAll copies the elements into the adapter's own list, so later changes to the caller's
     * list have no effect until the next submit.
     */
    fun submitItems(puzzleItems: List<PuzzleItem>) {
        items.clear()
        items.addAll(puzzleItems)
        notifyDataSetChanged()
    }

    companion object
}
