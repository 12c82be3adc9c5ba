package tv.melsadex.sdk

import android.content.Context
import android.content.Intent
import android.view.View
import tv.melsadex.teadsevent.service.EventService
import tv.melsadex.teadsevent.store.EventStore

/**
 * A view the publisher puts where the ad may show; it holds the pixels of the ad slot's visibility,
 * and once the slot shows with its pixels, queues them in the event store and starts the event
 * service, which sends them (each pixel once per view).
 */
class AdOpportunityTrackerView(context: Context) : View(context) {
    var pixels: List<String> = emptyList()
        private set
    private var queued = false

    /** The ad loader calls this from its own thread: the check runs on the main thread, once attached. */
    fun hydratePixels(adSlotVisible: List<String>) {
        pixels = adSlotVisible
        post { queueIfShown() }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible) queueIfShown()
    }

    private fun queueIfShown() {
        if (queued || pixels.isEmpty() || !isShown) return
        queued = true
        val store = EventStore.getInstance(context)
        pixels.forEach { store.addEvent(it) }
        context.startService(Intent(context, EventService::class.java))
    }
}
