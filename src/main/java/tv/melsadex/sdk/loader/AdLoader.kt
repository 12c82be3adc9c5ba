package tv.melsadex.sdk.loader

import android.content.Context
import com.google.gson.Gson
import java.net.URL
import org.json.JSONObject
import tv.melsadex.adserver.adData.AdData
import tv.melsadex.adserver.parser.json.JsonAdResponse
import tv.melsadex.sdk.AdPlacementSettings
import tv.melsadex.sdk.AdRequestSettings

/**
 * Asks the ad server for a placement's ad and reads its answer. The server's address is the
 * `ad_server_url` setting (preferences `melsadex`), else the ad server's own.
 */
class AdLoader(private val context: Context) {
    private val baseUrl: String
        get() = context.getSharedPreferences("melsadex", 0).getString("ad_server_url", null) ?: "https://a.melsadex.tv/"

    fun requestAd(placementId: Int, adPlacementSettings: AdPlacementSettings, adRequestSettings: AdRequestSettings): AdLoaderResult =
        loadAd(URL("${baseUrl}melsadex/ads/$placementId").readText(), adPlacementSettings, adRequestSettings)

    fun loadAd(adResponse: String, adPlacementSettings: AdPlacementSettings, adRequestSettings: AdRequestSettings): AdLoaderResult {
        val response = Gson().fromJson(adResponse, JsonAdResponse::class.java)
        val slotVisible = response.ads.orEmpty().flatMap { ad -> ad?.events.orEmpty().filter { it.name == "slotVisible" }.map { it.url } }
        return if (response.hasAd()) {
            AdLoaderResult.AdLoaderSuccess(AdData(response.ads[0]), slotVisible)
        } else {
            AdLoaderResult.AdLoaderError("No ad for this placement", slotVisible)
        }
    }

    fun getPrebidRequestData(placementId: Int, adPlacementSettings: AdPlacementSettings, adRequestSettings: AdRequestSettings): JSONObject =
        JSONObject().put("placementId", placementId).put("assetVersion", assetVersion())

    fun assetVersion() = "5.0"
}
