package loader

import android.content.Context
import tv.melsadex.sdk.AdPlacementSettings
import tv.melsadex.sdk.engine.bridges.Bridges
import tv.melsadex.sdk.loader.AdLoader
import tv.melsadex.sdk.utils.sumologger.SumoLogger

/** What every ad placement holds: the app's context, its settings, bridges and ad loader. */
open class PlacementBase(
    context: Context,
    val adPlacementSettings: AdPlacementSettings,
    val bridges: Bridges,
    val sumoLogger: SumoLogger?
) {
    val appContext: Context = context.applicationContext
    private val adLoader = AdLoader(appContext)

    suspend fun waitForAdLoader(): AdLoader = adLoader
}
