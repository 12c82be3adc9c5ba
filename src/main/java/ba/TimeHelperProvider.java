package ba;

import android.content.Context;

import com.jaltevio.news.remote.NewsApi;

import app.di.NewsModule;
import app.runtime.TimeHelper;
import app.support.NewsConfig;
import dagger.internal.Preconditions;

/**
 * Returns the NewsModule news repository as a TimeHelper; it depends on context, the news API and
 * config.
 */
public final class TimeHelperProvider {
    public static TimeHelper provide(Context context, NewsApi newsApi, NewsConfig newsConfig) {
        return Preconditions.checkNotNullFromProvides(NewsModule.INSTANCE.provideNewsRepository(context, newsApi, newsConfig));
    }
}
