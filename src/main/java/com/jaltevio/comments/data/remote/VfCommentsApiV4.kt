package com.jaltevio.comments.data.remote

import commentcount.CommentCountItem
import retrofit2.http.GET
import retrofit2.http.Path

/** The comment service's web API. */
interface VfCommentsApiV4 {
    @GET("v4/sites")
    suspend fun getSites(): List<Site>

    @GET("v4/sites/{siteId}/comment-counts")
    suspend fun getCommentCounts(@Path("siteId") siteId: String): List<CommentCountItem>

    data class Site(val siteId: String, val host: String)
}
