package adverts

import ads.AdPlacement
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import fallbackads.FallbackAdException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads feed adverts from Google's ad manager. An advert that fails to load gives a
 * [FallbackAdException] with the container it would have filled.
 */
class AdvertsRepository(private val context: Context) {
    suspend fun loadAdvert(request: AdvertRequest): Result<AdvertView, Throwable> =
        suspendCancellableCoroutine { continuation ->
            val container = FrameLayout(context)
            val adView = AdManagerAdView(context)
            adView.adUnitId = request.adUnitId
            adView.setAdSizes(AdSize.MEDIUM_RECTANGLE)
            container.addView(adView)
            adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    if (continuation.isActive) continuation.resume(Ok(LoadedAdvert(container, adView)))
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    if (continuation.isActive) continuation.resume(Err(FallbackAdException(container)))
                }
            }
            val adRequest = AdManagerAdRequest.Builder()
            (request.placement as? AdPlacement.Position)?.let { adRequest.addCustomTargeting("pos", it.index.toString()) }
            request.ozoneConfig?.let { adRequest.addCustomTargeting("ozone", it.configId) }
            request.mantis?.entrySet()?.forEach { (key, value) ->
                adRequest.addCustomTargeting(key, if (value.isJsonArray) value.asJsonArray.joinToString(",") { it.asString } else value.asString)
            }
            adView.loadAd(adRequest.build())
        }

    private class LoadedAdvert(override val view: View, private val adView: AdManagerAdView) : AdvertView {
        override fun pause() = adView.pause()
        override fun resume() = adView.resume()
        override fun destroy() = adView.destroy()
    }
}
