package adverts

import ads.AdPlacement

/** An advert asked for from the ad unit [adUnitId], for [placement], with Ozone's config if any. */
data class AdvertRequest(val adUnitId: String, val placement: AdPlacement, val ozoneConfig: OzoneConfig?) {
    data class OzoneConfig(val configId: String)
}
