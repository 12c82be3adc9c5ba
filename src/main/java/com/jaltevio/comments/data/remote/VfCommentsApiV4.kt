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

    /** The comments of the page at [path] (an article's address without its host) on site [siteId]. */
    @GET("v4/sites/{siteId}/comments/{path}")
    suspend fun getComments(@Path("siteId") siteId: String, @Path("path", encoded = true) path: String): List<Comment>

    data class Site(val siteId: String, val host: String)

    data class Comment(val author: String, val text: String)
}
