package app.di

import com.jaltevio.data.news.remote.InstagramApi
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object InstagramModule {

    fun provideInstagramApi(
      okHttpClient: OkHttpClient,
      moshi: Moshi,
      baseUrl: String
    ): InstagramApi {
      // Each call builds a new Retrofit and a new InstagramApi. Relative endpoint paths resolve
      // against [baseUrl], the Graph API's address from the app's settings.
      return newRetrofitBuilder(okHttpClient, moshi, baseUrl).build().create(InstagramApi::class.java)
    }


    private fun newRetrofitBuilder(
      okHttpClient: OkHttpClient,
      moshi: Moshi,
      baseUrl: String
    ): Retrofit.Builder {
      // Retrofit requires the base URL to end in "/", or build() throws.
      return Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .baseUrl(baseUrl)
    }

}
