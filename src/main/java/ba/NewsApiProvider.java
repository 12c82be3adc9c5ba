package ba;

import app.di.NewsApiModule;
import com.jaltevio.news.remote.NewsApi;

import dagger.internal.Preconditions;
import com.solrodor.library.utils.AppInfo;
import okhttp3.OkHttpClient;

/**
 * Builds NewsApi from the shared HTTP client and app info, passed through Providers.of.
 */
public final class NewsApiProvider {
    public static NewsApi provide(OkHttpClient okHttpClient, AppInfo appInfo) {
        return Preconditions.checkNotNullFromProvides(NewsApiModule.INSTANCE.provideNewsApi(okHttpClient, appInfo));
    }
}
