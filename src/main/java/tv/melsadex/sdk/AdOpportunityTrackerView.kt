package tv.melsadex.sdk

import android.content.Context
import android.view.View

/** A view the publisher puts where the ad may show; it holds the pixels of the ad slot's visibility. */
class AdOpportunityTrackerView(context: Context) : View(context) {
    var pixels: List<String> = emptyList()
        private set

    fun hydratePixels(adSlotVisible: List<String>) {
        pixels = adSlotVisible
    }
}
