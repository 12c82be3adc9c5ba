package ba;

import com.jaltevio.data.news.remote.NewsApi;

import cj.Providers;
import cl.Provider;
import jb.AppInfo;
import okhttp3.OkHttpClient;

/**
 * Builds NewsApi from the shared HTTP client and app info, passed through Providers.of.
 */
public final class NewsApiProvider implements Provider {
    public static NewsApi provide(OkHttpClient okHttpClient, AppInfo appInfo) {
        return Providers.of(NewsApiModule.INSTANCE.provideNewsApi(okHttpClient, appInfo));
    }
}
