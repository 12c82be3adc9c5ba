package com.jaltevio.data.news.remote

import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.Path

/** Mantis's advert metadata (brand-safety and context targeting) for an article. */
interface MantisApi {
    @GET("v1/article-ad-data/{articleId}")
    suspend fun getArticleAdData(@Path("articleId") articleId: String): JsonObject
}
