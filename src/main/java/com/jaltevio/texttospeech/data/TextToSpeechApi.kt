package com.jaltevio.texttospeech.data

import com.jaltevio.texttospeech.data.model.Status
import com.jaltevio.texttospeech.data.model.TextToSpeechMetadata
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Url

/** The text-to-speech service: the job that reads an article aloud, and the job's audio and image. */
interface TextToSpeechApi {
    @GET("tts/status/{publication}/{articleId}")
    suspend fun getStatus(
        @Path("publication") publication: String,
        @Path("articleId") articleId: String,
        @Header("x-api-key") apiKey: String,
    ): Status

    @GET
    suspend fun getMetadata(@Url url: String, @Header("x-api-key") apiKey: String): TextToSpeechMetadata
}
