// Stand-in for the ad manager of Google Mobile Ads (com.google.android.gms.ads.admanager), which no
// registry serves: the members the app calls. Every request answers "no fill" on the main thread,
// unless a test has set [AdManagerAdView.fill]; a filled advert is a plain grey box. The requests
// made are kept in [AdManagerAdView.requests], where tests read them.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError

class AdManagerAdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null

    fun setAdSizes(vararg sizes: AdSize) {}

    fun loadAd(request: AdManagerAdRequest) {
        requests += request
        Handler(Looper.getMainLooper()).post {
            if (fill) {
                setBackgroundColor(Color.LTGRAY)
                adListener?.onAdLoaded()
            } else {
                adListener?.onAdFailedToLoad(LoadAdError(NO_FILL, "No fill for $adUnitId ${request.customTargeting}"))
            }
        }
    }

    fun pause() {}
    fun resume() {}
    fun destroy() {}

    companion object {
        const val NO_FILL = 3

        /** The stand-in's switch: while true, requests fill. */
        @JvmStatic
        var fill = false

        /** The requests made, oldest first. */
        @JvmStatic
        val requests: MutableList<AdManagerAdRequest> = java.util.concurrent.CopyOnWriteArrayList()
    }
}

class AdManagerAdRequest private constructor(val customTargeting: Map<String, String>) {
    class Builder {
        private val targeting = mutableMapOf<String, String>()
        fun addCustomTargeting(key: String, value: String) = apply { targeting[key] = value }
        fun build() = AdManagerAdRequest(targeting.toMap())
    }
}
