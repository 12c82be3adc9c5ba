package tv.melsadex.sdk.renderer

import android.content.Context
import tv.melsadex.sdk.InReadAd
import tv.melsadex.sdk.adContent.views.VideoAdView

/** Makes the view an in-read ad shows in; [VideoAdView.bind] gives it its ad. */
object InReadAdViewFactory {
    fun createInReadAdView(context: Context): VideoAdView = VideoAdView(context).apply { initialize() }
}
