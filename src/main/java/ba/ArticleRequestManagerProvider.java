package ba;

import com.jaltevio.data.news.remote.request.ArticleRequest;
import com.jaltevio.data.news.remote.request.ArticleRequestManager;

import cj.Providers;
import cl.Provider;
import mo.CoroutineDispatcher;
import s9.AppConfigDataSource;

/**
 * Builds the article request manager; its requests run through the given dispatcher and read
 * settings from the app config source.
 */
public final class ArticleRequestManagerProvider implements Provider {
    public static ArticleRequestManager provide(ArticleRequest articleRequest, CoroutineDispatcher coroutineDispatcher, AppConfigDataSource appConfigDataSource) {
        return Providers.of(RequestModule.INSTANCE.provideArticleRequestManager(articleRequest, coroutineDispatcher, appConfigDataSource));
    }
}
