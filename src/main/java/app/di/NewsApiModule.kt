/*
 * Creates the NewsApi Retrofit client, using the AppInfo base URL and the content-aware Moshi from
 * MoshiModule.
 */
package app.di

import com.jaltevio.news.remote.NewsApi
import com.solrodor.library.utils.AppInfo
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object NewsApiModule {

    private fun newRetrofitBuilder(
            client: OkHttpClient,
            baseUrl: String
    ): Retrofit.Builder {
        // provideMoshi() runs on every build, so each NewsApi gets its own Moshi with the
        // polymorphic content adapters.
        return Retrofit.Builder()
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(MoshiModule.provideMoshi()))
                .baseUrl(baseUrl)
    }

    fun provideNewsApi(
            okHttpClient: OkHttpClient,
            appInfo: AppInfo
    ): NewsApi {
        return newRetrofitBuilder(okHttpClient, appInfo.baseUrl())
                .build()
                .create(NewsApi::class.java)
    }
}
