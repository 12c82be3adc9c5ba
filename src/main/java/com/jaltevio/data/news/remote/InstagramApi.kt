package com.jaltevio.data.news.remote

import retrofit2.http.GET
import retrofit2.http.Query

/** Facebook Graph API's oEmbed of Instagram posts: the html that shows a post in a page. */
interface InstagramApi {
    @GET("instagram_oembed")
    suspend fun getEmbed(@Query("url") url: String): InstagramEmbed

    data class InstagramEmbed(val html: String)
}
