/*
 * Serves in-read video ads for one numeric placement. Each public entry point starts a new
 * coroutine scope, waits for the ad loader held by PlacementBase and then reports back through
 * caller-supplied callbacks. requestAd asks the loader to fetch an ad, and loadAd hands the loader
 * an ad response the caller already holds. Both paths end in handleAdLoaderResult, which builds an
 * InReadAd and either wraps it in a view or passes the model, depending on which listener
 * interface the caller supplied. getPrebidRequestData only asks the loader for request data, under
 * a one-second limit, and reports through a Result callback.
 */
package melsadex.inread

import android.content.Context
import util.DispatcherProvider
import helpers.MainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import tv.melsadex.sdk.AdOpportunityTrackerView
import tv.melsadex.sdk.AdPlacementSettings
import tv.melsadex.sdk.AdRequestSettings
import tv.melsadex.sdk.InReadAd
import tv.melsadex.sdk.InReadAdBaseListener
import tv.melsadex.sdk.InReadAdListener
import tv.melsadex.sdk.InReadAdModelListener
import tv.melsadex.sdk.InReadAdPlacement
import tv.melsadex.sdk.InReadAdViewListener
import tv.melsadex.sdk.PrebidAdPlacement
import tv.melsadex.sdk.VideoPlaybackListener
import tv.melsadex.sdk.engine.bridges.Bridges
import tv.melsadex.sdk.engine.bridges.LoggerBridge
import tv.melsadex.sdk.loader.AdLoaderResult
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.sumologger.SumoLogger
import logging.Loggers
import logging.PerfLogger
import loader.PlacementBase
import java.util.UUID
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * placementId is passed to the loader on every prebid-data request and every requestAd call, and
 * to InReadAd.create for each ad that loads.
 */
class InReadAdPlacementImpl(
    sumoLogger: SumoLogger?,
    context: Context,
    settings: AdPlacementSettings,
    bridges: Bridges,
    val placementId: Int
) : PlacementBase(
    context,
    settings,
    bridges,
    sumoLogger
),
    InReadAdPlacement,
    PrebidAdPlacement {

    override fun getPrebidRequestData(
        adRequestSettings: AdRequestSettings,
        onComplete: (Result<JSONObject>) -> Unit
    ) {
        // A new scope is created on every call and is not kept or cancelled here. onComplete
        // therefore runs on whatever thread that dispatcher uses, not necessarily the main thread.
        val scope = CoroutineScope(DispatcherProvider.dispatcher())
        scope.launch {
            try {
                MelsadexLog.d(TAG, "Waiting adLoader to be ready")
                // This wait sits outside the timeout below, so the one-second limit covers only
                // the loader call and not the time spent getting the loader.
                val adLoader = waitForAdLoader()
                val requestApi = "getPrebidRequestData"
                MelsadexLog.d(TAG, requestApi)
                // withTimeoutOrNull cancels the block after 1000 ms and yields null, which the
                // branch below turns into a TimeoutException failure.
                val result = withTimeoutOrNull(1000) {
                    adLoader.getPrebidRequestData(
                        placementId,
                        adPlacementSettings,
                        adRequestSettings
                    )
                }
                if (result != null) {
                    onComplete(Result.success(result))
                } else {
                    onComplete(
                        Result.failure(
                            TimeoutException("getPrebidRequestData did not respond within the specified timeout")
                        )
                    )
                }
            } catch (exception: Exception) {
                // Any exception from the wait or the loader call ends up here, so onComplete is
                // called exactly once on each path.
                MelsadexLog.e(TAG, "getPrebidRequestData failed", exception)
                sumoLogger?.e(
                    "getPrebidRequestDataError",
                    "getPrebidRequestData error",
                    exception
                )
                onComplete(
                    Result.failure(
                        exception
                    )
                )
            }
        }
    }

    /**
     * Convenience overload that passes null for the playback listener.
     */
    override fun requestAd(
        adRequestSettings: AdRequestSettings,
        inReadBaseListener: InReadAdBaseListener<*>
    ): UUID {
        return requestAd(adRequestSettings, inReadBaseListener, null)
    }

    override fun requestAd(
        adRequestSettings: AdRequestSettings,
        inReadAdBaseListener: InReadAdBaseListener<*>,
        videoPlaybackListener: VideoPlaybackListener?
    ): UUID {

        // The identifier is created and returned before any loading happens, so the caller can
        // match it to the ad. The same UUID is later given to InReadAd.create.
        val adRequestIdentifier = UUID.randomUUID()
        val scope = CoroutineScope(DispatcherProvider.dispatcher())
        // The tracker view and the loggers are made fresh for each request. A single PerfLogger is
        // shared by loggers and loggerBridge, so both log through that one instance for this ad.
        val adOpportunityEventView = AdOpportunityTrackerView(appContext)
        val perfLogger = PerfLogger(sumoLogger)
        val loggers: Loggers = Loggers(sumoLogger, perfLogger)
        val loggerBridge = LoggerBridge(sumoLogger, perfLogger)
        // The tracker view goes to the listener on the main thread whether or not the load later
        // succeeds.
        MainThread.post {
            inReadAdBaseListener.adOpportunityTrackerView(adOpportunityEventView)
        }

        scope.launch {
            try {
                MelsadexLog.d(TAG, "Waiting adLoader to be ready")
                val loader = waitForAdLoader()
                MelsadexLog.d(TAG, "Request InRead Ad")
                val adLoaderResult = loader.requestAd(
                    placementId,
                    adPlacementSettings,
                    adRequestSettings
                )
                handleAdLoaderResult(
                    adRequestIdentifier,
                    adLoaderResult,
                    loader.assetVersion(),
                    perfLogger,
                    loggers,
                    loggerBridge,
                    adOpportunityEventView,
                    inReadAdBaseListener,
                    videoPlaybackListener
                )
            } catch (exception: Exception) {
                // The listener receives the exception's string form after a fixed prefix, for
                // example "prebidPlacement-internal-error: java.lang.IllegalStateException: msg".
                MelsadexLog.w(TAG, "No ad problem", exception)
                sumoLogger?.e("Prebid InReadAdAvailableError", "Prebid  InRead ad loading error", exception)
                withContext(Dispatchers.Main) {
                    inReadAdBaseListener.onFailToReceiveAd("prebidPlacement-internal-error: $exception")
                }
            }
        }
        return adRequestIdentifier
    }

    /**
     * Selects how a successful ad is delivered, based on which listener interface the caller
     * passed.
     */
    private enum class ListenerType {
        /**
         * InReadAdViewListener or InReadAdListener
         */
        VIEW,

        /**
         * InReadAdModelListener
         */
        MODEL,
    }

    /**
     * Same flow as requestAd, except that the loader works from the supplied adResponse string and
     * no placementId is passed to it.
     */
    override fun loadAd(
        adResponse: String,
        adRequestSettings: AdRequestSettings,
        inReadAdBaseListener: InReadAdBaseListener<*>,
        videoPlaybackListener: VideoPlaybackListener?
    ): UUID {
        val adRequestIdentifier = UUID.randomUUID()
        val scope = CoroutineScope(DispatcherProvider.dispatcher())
        val adOpportunityEventView = AdOpportunityTrackerView(appContext)
        val perfLogger = PerfLogger(sumoLogger)
        val loggers: Loggers = Loggers(sumoLogger, perfLogger)
        val loggerBridge = LoggerBridge(sumoLogger, perfLogger)

        MainThread.post {
            inReadAdBaseListener.adOpportunityTrackerView(adOpportunityEventView)
        }

        scope.launch {
            try {
                MelsadexLog.d(TAG, "Waiting adLoader to be ready")
                val loader = waitForAdLoader()
                MelsadexLog.d(TAG, "Load Prebid InRead Ad")
                val adLoaderResult = loader.loadAd(
                    adResponse,
                    adPlacementSettings,
                    adRequestSettings
                )
                handleAdLoaderResult(
                    adRequestIdentifier,
                    adLoaderResult,
                    loader.assetVersion(),
                    perfLogger,
                    loggers,
                    loggerBridge,
                    adOpportunityEventView,
                    inReadAdBaseListener,
                    videoPlaybackListener
                )
            } catch (exception: Exception) {
                MelsadexLog.w(TAG, "No ad problem", exception)
                sumoLogger?.e("InReadAdAvailableError", "InRead ad loading error", exception)
                withContext(Dispatchers.Main) {
                    // The prefix here is "inReadPlacement-internal-error", followed by the
                    // exception text.
                    inReadAdBaseListener.onFailToReceiveAd("inReadPlacement-internal-error: $exception")
                }
            }
        }
        return adRequestIdentifier
    }

    /**
     * Runs on the request's dispatcher. Every listener callback is switched to Dispatchers.Main,
     * while InReadAd itself is created before that switch.
     */
    private suspend fun handleAdLoaderResult(
        adRequestIdentifier: UUID,
        adLoaderResult: AdLoaderResult,
        assetVersion: String,
        perfLogger: PerfLogger,
        loggers: Loggers,
        loggerBridge: LoggerBridge,
        adOpportunityTrackerView: AdOpportunityTrackerView,
        inReadBaseListener: InReadAdBaseListener<*>,
        videoPlaybackListener: VideoPlaybackListener?
    ) {
        // Pixel hydration and the AdResponse timing event happen for both error and success
        // results, before the branch below.
        adOpportunityTrackerView.hydratePixels(adLoaderResult.adSlotVisible)
        perfLogger.log(SumoLogger.Companion.Event.AdResponse.value())
        when (adLoaderResult) {
            is AdLoaderResult.AdLoaderError -> {
                // An error result is not thrown. Only its error value reaches the listener.
                withContext(Dispatchers.Main) {
                    inReadBaseListener.onFailToReceiveAd(adLoaderResult.error)
                }
            }
            is AdLoaderResult.AdLoaderSuccess -> {
                // The bridges are copied with this request's loggerBridge, so each ad's bridge
                // logging goes to its own perf logger rather than a shared one.
                val ad = InReadAd.create(
                    appContext,
                    loggers,
                    placementId,
                    adLoaderResult.ad,
                    adPlacementSettings,
                    assetVersion,
                    adRequestIdentifier,
                    bridges.copy(appContext, loggerBridge),
                    inReadBaseListener,
                    videoPlaybackListener
                )
                withContext(Dispatchers.Main) {
                    // InReadAdListener and InReadAdViewListener both map to VIEW. Every other
                    // listener takes MODEL, where only an InReadAdModelListener receives
                    // onAdReceived, so a listener of another type gets no success callback.
                    val listenerType =
                        if (inReadBaseListener is InReadAdListener || inReadBaseListener is InReadAdViewListener) ListenerType.VIEW else ListenerType.MODEL
                    when (listenerType) {
                        ListenerType.VIEW -> {
                            // The view is created and bound on the main thread. AdReady is logged
                            // after binding but before the listener is told.
                            val adView =
                                tv.melsadex.sdk.renderer.InReadAdViewFactory.createInReadAdView(appContext)
                            adView.bind(ad)
                            ad.addFriendlyView(adOpportunityTrackerView)
                            perfLogger.log(SumoLogger.Companion.Event.AdReady.value())
                            // The two type checks are independent. A listener implementing both
                            // interfaces receives onAdReceived twice with the same view and ratio.
                            if (inReadBaseListener is InReadAdListener) inReadBaseListener.onAdReceived(
                                adView,
                                ad.adRatio()
                            )
                            if (inReadBaseListener is InReadAdViewListener) inReadBaseListener.onAdReceived(
                                adView,
                                ad.adRatio()
                            )
                        }
                        ListenerType.MODEL -> {
                            // The model path creates no view: the listener gets the InReadAd
                            // itself, and the tracker view is still registered with it.
                            ad.addFriendlyView(adOpportunityTrackerView)
                            perfLogger.log(SumoLogger.Companion.Event.AdReady.value())
                            if (inReadBaseListener is InReadAdModelListener) inReadBaseListener.onAdReceived(
                                ad,
                                ad.adRatio()
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Tag used for every MelsadexLog call in this class.
         */
        private const val TAG = "InReadAdPlacement"
    }
}
