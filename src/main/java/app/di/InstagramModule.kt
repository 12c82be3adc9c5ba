package app.di

import com.jaltevio.data.news.remote.InstagramApi
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object InstagramModule {

    fun provideInstagramApi(
      okHttpClient: OkHttpClient,
      moshi: Moshi
    ): InstagramApi {
      // Each call builds a new Retrofit and a new InstagramApi. Relative endpoint paths resolve
      // against the Graph API base URL.
      return newRetrofitBuilder(okHttpClient, moshi).build().create(InstagramApi::class.java)
    }


    private fun newRetrofitBuilder(
      okHttpClient: OkHttpClient,
      moshi: Moshi
    ): Retrofit.Builder {
      // Retrofit requires the base URL to end in "/", as this one does, or build() throws.
      return Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .baseUrl("https://graph.facebook.com/")
    }

}
