/*
 * Immutable advert screen state that starts loading, with no advert view yet.
 */
package app.article.ad

import adverts.AdvertView

data class AdUiState(
    val isLoading: Boolean = true,
    val isSubscriptionEnabled: Boolean = false,
    val isSuccessful: Boolean = false,
    val adView: AdvertView? = null
)
