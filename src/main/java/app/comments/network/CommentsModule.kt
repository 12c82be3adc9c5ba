/*
 * Builds the comments network stack by hand. createCommentsApi puts together an OkHttp client that
 * logs at BASIC level and a Retrofit instance with the given Moshi converter and base URL, then
 * generates a VfCommentsApiV4 from it. createCommentsRepository wraps such an API in
 * CommentRepositoryImpl. Nothing is cached here, so each call builds new objects.
 */
package app.comments.network

import app.comments.domain.CommentRepository
import app.comments.repository.CommentRepositoryImpl
import com.jaltevio.comments.data.remote.VfCommentsApiV4
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object CommentsModule {

    /**
     * A new builder each time, so every client gets its own connection pool and dispatcher.
     */
    private fun createHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(createLoggingInterceptor())
        .build()

    /** [baseUrl] is the comment service's address, from the app's settings. */
    private fun createRetrofit(moshi: Moshi, baseUrl: String): Retrofit = Retrofit.Builder()
        .client(createHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .baseUrl(baseUrl)
        .build()

    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        // BASIC logs only request and response lines, leaving out headers and bodies.
        val level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC
        return HttpLoggingInterceptor()
            .setLevel(level)
    }

    fun createCommentsRepository(vfCommentsApiV4: VfCommentsApiV4): CommentRepository =
        CommentRepositoryImpl(vfCommentsApiV4)

    /**
     * The base URL must end in a slash, or Retrofit rejects it when building.
     */
    fun createCommentsApi(moshi: Moshi, baseUrl: String): VfCommentsApiV4 {
        return createRetrofit(moshi, baseUrl).create(VfCommentsApiV4::class.java)
    }
}
