package ba;

import android.content.Context;

import com.jaltevio.data.news.remote.NewsApi;

import cj.Providers;
import cl.Provider;
import fa.TimeHelper;
import sb.NewsConfig;

/**
 * Returns the NewsModule news repository as a TimeHelper; it depends on context, the news API and
 * config.
 */
public final class TimeHelperProvider implements Provider {
    public static TimeHelper provide(Context context, NewsApi newsApi, NewsConfig newsConfig) {
        return Providers.of(NewsModule.INSTANCE.provideNewsRepository(context, newsApi, newsConfig));
    }
}
