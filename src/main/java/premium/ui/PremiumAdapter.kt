/*
 * Shows the premium screen as a list of PremiumItem rows in a two-column grid. Each item subtype
 * maps to a view type constant, onCreateViewHolder turns that constant into a holder with its own
 * layout, and onBindViewHolder fills it from the item at that position. replaceItems swaps the
 * whole list at once. Whatever Header and Content holders return from pendingItems() is sent
 * through a shared flow that callers read via eventsFlow.
 */
package premium.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resourceids.LayoutIds
import app.ui.helpers.inflate
import com.jaltevio.news.R
import databinding.PlanBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import model.PremiumItem
import viewholder.AdFreeViewHolder
import viewholder.ContentViewHolder
import viewholder.FeatureViewHolder
import viewholder.HeaderViewHolder
import viewholder.LabelViewHolder
import viewholder.PlanViewHolder
import viewholder.PremiumViewHolder

/**
 * View type ids used by getItemViewType and onCreateViewHolder; each value must stay distinct and
 * appear in both when blocks, or a row gets the wrong holder or an exception.
 */
private const val HEADER = 0

private const val CONTENT = 1

private const val FEATURE = 2

private const val SECTION_HEADER = 3

private const val ROUNDED_TOP = 4

private const val ITEM_BOTTOM_CLOSE = 5

private const val PLAN = 6

internal class PremiumAdapter : RecyclerView.Adapter<PremiumViewHolder>() {

    /**
     * Backing list, changed only by replaceItems.
     */
    private val items = mutableListOf<PremiumItem>()

    /**
     * With default settings there is no replay or buffer, so an event emitted while nothing
     * collects is lost, and emit suspends until current collectors take it.
     */
    private val events = MutableSharedFlow<PremiumEvent>()
    fun eventsFlow(): Flow<PremiumEvent> = events.asSharedFlow()

    // Content items take one column; every other item spans two.
    fun getSpanSize(position: Int): Int = when (val item = items[position]) {
        is PremiumItem.Content -> 1
        is PremiumItem.Feature,
        is PremiumItem.Header,
        is PremiumItem.Label,
        is PremiumItem.Plan,
        PremiumItem.Rounded,
        PremiumItem.AdFree -> 2
    }

    /**
     * Clears and refills in place, then redraws every row, since no diff is computed; an empty
     * list leaves the grid empty.
     */
    fun replaceItems(premiumItems: List<PremiumItem>) {
        items.clear()
        items.addAll(premiumItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is PremiumItem.Header -> HEADER
            is PremiumItem.Content -> CONTENT
            is PremiumItem.Feature -> FEATURE
            is PremiumItem.Label -> SECTION_HEADER
            is PremiumItem.Plan -> PLAN
            is PremiumItem.Rounded -> ROUNDED_TOP
            is PremiumItem.AdFree -> ITEM_BOTTOM_CLOSE
        }
    }

    /**
     * The else branch is reached only for a view type outside the seven constants.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        HEADER -> HeaderViewHolder(parent.inflate(R.layout.view_premium_header))
        CONTENT -> ContentViewHolder(parent.inflate(R.layout.view_premium_content))
        FEATURE -> FeatureViewHolder(parent.inflate(R.layout.view_premium_feature))
        SECTION_HEADER -> LabelViewHolder(parent.inflate(R.layout.view_premium_label))
        ROUNDED_TOP -> PremiumViewHolder(parent.inflate(LayoutIds.view_rounded_head))
        // Built from a view binding instead of the inflate helper, passing false so RecyclerView
        // attaches the view itself.
        PLAN -> PlanViewHolder(PlanBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        ITEM_BOTTOM_CLOSE -> AdFreeViewHolder(parent.inflate(R.layout.view_premium_ad_free))
        else -> throw IllegalArgumentException("unknown viewType $viewType")
    }

    override fun onBindViewHolder(holder: PremiumViewHolder, position: Int) {
        holder.bind(items[position])
        if (holder is HeaderViewHolder || holder is ContentViewHolder) {
            // Each bind of a Header or Content holder starts a new coroutine on the main thread
            // that emits that holder's pending items one at a time.
            CoroutineScope(Dispatchers.Main).launch {
                holder.pendingItems().asFlow().collect(events::emit)
            }
        }
    }

    companion object
}
