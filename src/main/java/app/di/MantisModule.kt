/*
 * Creates the MantisApi Retrofit client against the AppInfo base URL and supplies the fixed
 * article ad data address.
 */
package app.di

import com.jaltevio.data.news.remote.MantisApi
import com.solrodor.library.utils.AppInfo
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object MantisModule {

    private fun newRetrofitBuilder(
        client: OkHttpClient,
        baseUrl: String
    ): Retrofit.Builder {
        // Uses Gson rather than Moshi, so MantisApi bodies are not decoded with the adapters set
        // up in MoshiModule.
        return Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
    }

    fun provideMantisApi(
        okHttpClient: OkHttpClient,
        appInfo: AppInfo
    ): MantisApi {
        return newRetrofitBuilder(okHttpClient, appInfo.baseUrl())
                .build()
                .create(MantisApi::class.java)
    }

    fun getArticleAdDataUrl(): String {
        // The address is absolute and does not depend on AppInfo.baseUrl().
        return "https://api.prod.articles.reachapps.io/v1/article-ad-data"
    }
}
