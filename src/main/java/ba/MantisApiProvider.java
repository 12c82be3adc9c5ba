package ba;

import app.di.MantisModule;
import com.jaltevio.data.news.remote.MantisApi;

import dagger.internal.Preconditions;
import com.solrodor.library.utils.AppInfo;
import okhttp3.OkHttpClient;

/**
 * Builds MantisApi from the HTTP client and app info, passed through Providers.of.
 */
public final class MantisApiProvider {
    public static MantisApi provide(OkHttpClient okHttpClient, AppInfo appInfo) {
        return Preconditions.checkNotNullFromProvides(MantisModule.INSTANCE.provideMantisApi(okHttpClient, appInfo));
    }
}
