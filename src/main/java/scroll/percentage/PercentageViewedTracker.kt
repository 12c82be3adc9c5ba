/*
 * Tracks how far down a list the user has read, using caller-supplied lambdas for the last visible
 * position and the item count. Each call to onScrollStateChanged computes a percentage and keeps
 * it only when it beats the stored maximum.
 */
package scroll.percentage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class PercentageViewedTracker(
    private val lifecycleScope: CoroutineScope?,
    private val findLastVisibleItemPosition: () -> Int,
    private val getTotalItemCount: () -> Int,
) {
    var maxPercentage: Int = 0
        private set

    val percentages = MutableSharedFlow<Int>()

    private fun computePercentage(): Int {
        val visible = findLastVisibleItemPosition().toFloat()
        val total = getTotalItemCount().toFloat()

        // Returns 0 when no position is visible or the list is empty; for example, last visible 4
        // of 20 gives (5 / 20 × 100) = 25.
        return if (visible != -1f && total != 0f) ((visible + 1) / total * 100).toInt() else 0
    }

    fun onScrollStateChanged() {
        val percentage = computePercentage()
        // Only a new high is emitted, so repeated or smaller values do nothing; without a scope,
        // the maximum still updates but nothing is emitted.
        if (percentage > maxPercentage) {
            maxPercentage = percentage
            lifecycleScope?.launch {
                percentages.emit(percentage)
            }
            Timber.d("Percentage max scrolled: %s", maxPercentage)
        }
    }
}
