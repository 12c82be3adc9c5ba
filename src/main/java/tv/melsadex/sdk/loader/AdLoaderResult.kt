package tv.melsadex.sdk.loader

import tv.melsadex.adserver.adData.AdData

/** What the ad server answered: an ad or an error, with the pixels of the slot's visibility. */
sealed class AdLoaderResult(val adSlotVisible: List<String>) {
    class AdLoaderError(val error: String, adSlotVisible: List<String>) : AdLoaderResult(adSlotVisible)

    class AdLoaderSuccess(val ad: AdData, adSlotVisible: List<String>) : AdLoaderResult(adSlotVisible)
}
