/*
 * Walks through the MPU slots in enum declaration order, starting at MPU_1, and returns the ad
 * config string mapped to the current slot.
 */
package ads.ozone

import article.ArticleDetailAction.ArticleDetailActionData

open class MpuRotator(
    private val mpuConfig: Map<ArticleDetailActionData, String>,
) {
    private var currentMpu = ArticleDetailActionData.MPU_1

    fun rotate() = advance()

    /**
     * Returns null when the map has no entry for the current slot.
     */
    open fun getCurrentConfig(): String? = mpuConfig[currentMpu]

    // Moves to the next MPU slot; once the catch-all slot is reached it stays there.
    private fun advance() {
        // The bounds are ordinals, so this relies on MPU_1 through MPU_CATCH_ALL being declared
        // next to each other.
        val mpuRange = IntRange(ArticleDetailActionData.MPU_1.ordinal, ArticleDetailActionData.MPU_CATCH_ALL.ordinal)
        val nextMpuIndex = currentMpu.ordinal.nextIndexIn(mpuRange)
        currentMpu = ArticleDetailActionData.entries[nextMpuIndex]
    }

    private fun Int.nextIndexIn(range: IntRange): Int {
        val nextIndex = this + 1
        // At the catch-all slot, last + 1 falls outside the range, so range.last is returned and
        // the slot stays the same.
        return if (nextIndex in range) nextIndex else range.last
    }
}
