package com.jaltevio.auth.data.api

import com.jaltevio.auth.model.ConsentFormsResponse
import com.jaltevio.auth.model.ProxyNewsApiBody
import com.squareup.moshi.Json
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The sign-in service's consent calls and the news API proxy's token refresh; every call names its
 * full URL.
 */
interface LoginRadiusApi {
    @GET
    suspend fun activeConsents(
        @Url url: String,
        @Query("apikey") apiKey: String,
    ): List<ConsentFormsResponse>

    @PUT
    suspend fun acceptConsents(
        @Url url: String,
        @Query("apikey") apiKey: String,
        @Query("access_token") accessToken: String,
        @Body body: RequestBody,
    ): Response<ResponseBody>

    @POST
    suspend fun refreshAccessToken(
        @Url url: String,
        @Body body: ProxyNewsApiBody,
        @Header("x-api-key") apiKey: String,
    ): Response<Tokens>

    data class Tokens(
        @Json(name = "access_token") val accessToken: String,
        @Json(name = "refresh_token") val refreshToken: String,
    )
}
