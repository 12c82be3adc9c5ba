package tv.melsadex.sdk

import java.util.UUID
import org.json.JSONObject

interface InReadAdPlacement {
    fun requestAd(adRequestSettings: AdRequestSettings, inReadBaseListener: InReadAdBaseListener<*>): UUID

    fun requestAd(
        adRequestSettings: AdRequestSettings,
        inReadAdBaseListener: InReadAdBaseListener<*>,
        videoPlaybackListener: VideoPlaybackListener?
    ): UUID
}

interface PrebidAdPlacement {
    fun getPrebidRequestData(adRequestSettings: AdRequestSettings, onComplete: (Result<JSONObject>) -> Unit)

    fun loadAd(
        adResponse: String,
        adRequestSettings: AdRequestSettings,
        inReadAdBaseListener: InReadAdBaseListener<*>,
        videoPlaybackListener: VideoPlaybackListener?
    ): UUID
}
