package tv.melsadex.sdk

import tv.melsadex.sdk.adContent.views.VideoAdView

/** Told, on the main thread, what came of an ad request: the ad as [T], or why none came. */
interface InReadAdBaseListener<T> {
    fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView)

    fun onAdReceived(ad: T, adRatio: Float)

    fun onFailToReceiveAd(failReason: String)
}

interface InReadAdListener : InReadAdBaseListener<VideoAdView>

interface InReadAdViewListener : InReadAdBaseListener<VideoAdView>

interface InReadAdModelListener : InReadAdBaseListener<InReadAd>

interface VideoPlaybackListener
