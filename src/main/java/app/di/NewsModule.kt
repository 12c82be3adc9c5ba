package app.di

import android.content.Context
import com.jaltevio.data.news.remote.NewsApi
import com.squareup.moshi.Moshi
import fa.ActivityLifecycleCallbacks
import fa.TimeHelper
import sb.NewsConfig
import sg.JsonAdapterFactory

object NewsModule {

    /**
     * Each call builds a new instance, so callers that need a shared one must keep it themselves.
     */
    fun provideDataSource(): ActivityLifecycleCallbacks =
            ActivityLifecycleCallbacks()

    fun provideMoshi(): Moshi =
        Moshi.Builder()
            .add(JsonAdapterFactory())
            .build()

    /**
     * The NewsConfig argument is passed third, after the NewsApi.
     */
    fun provideNewsRepository(
        context: Context,
        newsApi: NewsApi,
        timeFormatting: NewsConfig,
    ): TimeHelper = TimeHelper(context, newsApi, timeFormatting)
}
