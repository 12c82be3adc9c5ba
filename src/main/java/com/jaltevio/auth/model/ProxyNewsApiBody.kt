package com.jaltevio.auth.model

import com.squareup.moshi.Json

/**
 * The body sent to the news API proxy, which trades a refresh token for new tokens.
 */
data class ProxyNewsApiBody(
    @Json(name = "refresh_token") val refreshToken: String,
) {
    companion object {
        private const val REFRESH_TOKEN_URL = "https://api.prod.articles.reachapps.io/v1/auth/refresh-token"

        fun refreshTokenUrl(): String = REFRESH_TOKEN_URL

        fun forRefreshToken(refreshToken: String) = ProxyNewsApiBody(refreshToken)
    }
}
