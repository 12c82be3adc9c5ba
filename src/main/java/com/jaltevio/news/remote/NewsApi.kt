/*
 * Retrofit service for the news backend in which every call takes a complete URL through @Url, so
 * the caller chooses the endpoint for each request.
 */
package com.jaltevio.news.remote

import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.AuthorBioResponseDto
import com.jaltevio.news.remote.model.ConfigResponseDto
import com.jaltevio.news.remote.model.HomeConfigResponseDto
import com.jaltevio.news.remote.model.MeteredPaywallDateResponseDto
import com.jaltevio.news.remote.model.NewsDigestResponseDto
import com.jaltevio.news.remote.model.PodcastResponseDto
import com.jaltevio.news.remote.model.TopicConfigResponseDto
import com.jaltevio.news.remote.model.TopicResponseDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

private const val IF_NONE_MATCH = "If-None-Match"

interface NewsApi {

    /**
     * Returns the raw Response so the caller can check the status code. Passing the ETag as
     * If-None-Match lets the server answer with a not-modified status instead of a body.
     */
    @GET
    suspend fun getTopic(
        @Header(IF_NONE_MATCH) eTag: String? = null,
        @Url url: String
    ): Response<TopicResponseDto>

    /**
     * With a body-only return type, Retrofit throws on a non-2xx status instead of returning a
     * value.
     */
    @GET
    suspend fun getArticle(
        @Url url: String
    ): ArticleResponseDto

    @GET
    suspend fun getPaywallDate(
        @Url url: String
    ): MeteredPaywallDateResponseDto

    @GET
    suspend fun getAuthorBio(
        @Url url: String
    ): AuthorBioResponseDto

    /**
     * The body is returned unparsed; the caller owns it and must read or close it.
     */
    @GET
    suspend fun getIcons(
        @Url url: String
    ): ResponseBody

    /**
     * Sends the key in the x-api-key header. The Response wrapper keeps the status and headers
     * visible to the caller.
     */
    @GET
    suspend fun getNewsDigest(
        @Header("x-api-key") apiKey: String,
        @Url url: String
    ): Response<NewsDigestResponseDto>

    @GET
    suspend fun getConfig(
        @Url url: String
    ): ConfigResponseDto

    @GET
    suspend fun getHomeConfig(
        @Url url: String
    ): HomeConfigResponseDto

    @GET
    suspend fun getTopicConfig(
        @Url url: String
    ): TopicConfigResponseDto

    @GET
    suspend fun getPodcast(
        @Url url: String
    ): PodcastResponseDto
}
