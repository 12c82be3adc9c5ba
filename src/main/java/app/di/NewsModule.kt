/*
 * Supplies news helpers, each new on every call: an ActivityLifecycleCallbacks, a plain Moshi, and
 * a TimeHelper built from a Context, the NewsApi and a NewsConfig.
 */
package app.di

import android.content.Context
import com.jaltevio.news.remote.NewsApi
import com.squareup.moshi.Moshi
import app.runtime.ActivityLifecycleCallbacks
import app.runtime.TimeHelper
import app.support.NewsConfig
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as JsonAdapterFactory

object NewsModule {

    fun provideDataSource(): ActivityLifecycleCallbacks =
            ActivityLifecycleCallbacks()

    /**
     * Has only the reflection factory, so it lacks MoshiModule's content and mismatch adapters.
     */
    fun provideMoshi(): Moshi =
        Moshi.Builder()
            .add(JsonAdapterFactory())
            .build()

    fun provideNewsRepository(
        context: Context,
        newsApi: NewsApi,
        timeFormatting: NewsConfig,
    ): TimeHelper = TimeHelper(context, newsApi, timeFormatting)
}
