/*
 * Passes scroll stops to a PercentageViewedTracker and exposes its highest percentage and the flow
 * of new highs.
 */
package scroll.percentage

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

open class PercentageScrollListener(
    private val percentageViewedTracker: PercentageViewedTracker
) : RecyclerView.OnScrollListener() {

    fun getMaxPercentage(): Int = percentageViewedTracker.maxPercentage

    val percentageFlow: SharedFlow<Int>
        get() = percentageViewedTracker.percentages.asSharedFlow()

    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
        // Recomputes when a fling starts settling as well as when scrolling stops.
        if (state == RecyclerView.SCROLL_STATE_IDLE || state == RecyclerView.SCROLL_STATE_SETTLING) {
            percentageViewedTracker.onScrollStateChanged()
        }
    }
}
