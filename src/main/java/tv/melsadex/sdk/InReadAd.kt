package tv.melsadex.sdk

import android.content.Context
import android.view.View
import java.util.UUID
import logging.Loggers
import tv.melsadex.adserver.adData.AdData
import tv.melsadex.sdk.engine.bridges.Bridges

/** A received in-read ad: its data, and the views that may cover it without counting as obstructions. */
class InReadAd private constructor(
    val placementId: Int,
    val adData: AdData,
    val requestIdentifier: UUID,
    val loggers: Loggers
) {
    val friendlyViews: MutableList<View> = mutableListOf()

    fun addFriendlyView(view: View) {
        friendlyViews += view
    }

    /** Width over height; an in-read video ad shows at 16:9 until its video reports its size. */
    fun adRatio(): Float = 16f / 9f

    companion object {
        fun create(
            context: Context,
            loggers: Loggers,
            placementId: Int,
            adData: AdData,
            adPlacementSettings: AdPlacementSettings,
            assetVersion: String,
            adRequestIdentifier: UUID,
            bridges: Bridges,
            listener: InReadAdBaseListener<*>,
            videoPlaybackListener: VideoPlaybackListener?
        ) = InReadAd(placementId, adData, adRequestIdentifier, loggers)
    }
}
