package adverts

import ads.AdPlacement
import com.google.gson.JsonObject

/**
 * An advert asked for from the ad unit [adUnitId], for [placement], with Ozone's config if any and
 * the article's Mantis metadata (its keys and values become the request's targeting).
 */
data class AdvertRequest(val adUnitId: String, val placement: AdPlacement, val ozoneConfig: OzoneConfig?, val mantis: JsonObject? = null) {
    data class OzoneConfig(val configId: String)
}
