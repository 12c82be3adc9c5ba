package ba;

import com.jaltevio.data.news.remote.MantisApi;

import cj.Providers;
import cl.Provider;
import jb.AppInfo;
import okhttp3.OkHttpClient;

/**
 * Builds MantisApi from the HTTP client and app info, passed through Providers.of.
 */
public final class MantisApiProvider implements Provider {
    public static MantisApi provide(OkHttpClient okHttpClient, AppInfo appInfo) {
        return Providers.of(MantisModule.INSTANCE.provideMantisApi(okHttpClient, appInfo));
    }
}
