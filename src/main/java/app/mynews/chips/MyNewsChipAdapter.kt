/*
 * Shows the chip row in a RecyclerView and forwards each holder's chip events into one shared
 * flow, which observers read through observeEvents. Rows come from the mutable chips list, not
 * from the ListAdapter's submitted list, so callers assign chips and trigger rebinds themselves.
 * selectChip marks as selected only the chips equal to the given one and rebinds every row.
 * scrollToSelectedChip then brings the selected chip into view.
 */
package app.mynews.chips

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.SelectableItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ui.R

class MyNewsChipAdapter :
    ListAdapter<SelectableItem, ChipViewHolder>(ChipDiffCallback()) {

    /**
     * Backs both getItemCount and binding; assigning a new list does not notify the adapter.
     */
    var chips: List<SelectableItem> = mutableListOf()

    /**
     * There is no replay or buffer, so emit suspends until current collectors take the event, and
     * an event sent while nothing collects is lost.
     */
    private val events = MutableSharedFlow<ChipEvent>()
    fun observeEvents(): Flow<ChipEvent> = events.asSharedFlow()

    /**
     * Holds one forwarding job per holder, kept across rebinds; binding replaces a holder's entry
     * instead of removing it.
     */
    private val collectJobs = mutableMapOf<ChipViewHolder, Job>()

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val chip = chips[position]
        val isLastItem = position == chips.lastIndex
        holder.bind(chip, isLastItem)
        // Replaces the holder's collector on every bind; it forwards the holder's chip events into the
        // adapter's flow.
        collectJobs[holder]?.cancel()
        collectJobs[holder] = CoroutineScope(Dispatchers.Main).launch {
            holder.chipEvents.collect { events.emit(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_chip, parent, false)
        return ChipViewHolder(view)
    }

    override fun getItemCount(): Int = chips.size

    fun scrollToSelectedChip(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        val targetChip = chips.firstOrNull { it.selected }
        val targetPosition = chips.indexOf(targetChip)
        // Scrolls only when the selected chip is not fully visible. For example, with positions 2
        // to 5 fully shown, target 7 scrolls and target 3 does not.
        if (targetPosition > lastVisibleItemPosition || targetPosition < firstVisibleItemPosition) {
            recyclerView.scrollToPosition(targetPosition)
        }
    }

    fun selectChip(chip: SelectableItem) {
        chips.forEach { it.selected = it == chip }
        notifyItemRangeChanged(0, chips.size)
    }
}
