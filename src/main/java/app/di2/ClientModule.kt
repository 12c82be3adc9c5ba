package app.di2

import android.content.Context
import com.solrodor.library.utils.AppInfo
import flavor.FlavorConfig
import logging.CrashlyticsLogger
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File

object ClientModule {
    object InstagramFactory {
        /**
         * The one HTTP client of the app: responses are cached on disk and every request names
         * the app and its version.
         */
        @JvmStatic
        fun httpClient(context: Context, appInfo: AppInfo, flavorConfig: FlavorConfig): OkHttpClient =
            OkHttpClient.Builder()
                .cache(Cache(File(context.cacheDir, "http"), 10L * 1024 * 1024))
                .addInterceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder()
                            .header("User-Agent", "${flavorConfig.flavor()}/${appInfo.getVersionName()}")
                            .build()
                    )
                }
                .build()

        @JvmStatic
        fun logger(): CrashlyticsLogger = CrashlyticsLogger()
    }
}
