package ba;

import com.jaltevio.news.remote.request.ArticleRequest;
import com.jaltevio.news.remote.request.ArticleRequestManager;

import app.di.RequestModule;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;
import config.AppConfigDataSource;

/**
 * Builds the article request manager; its requests run through the given dispatcher and read
 * settings from the app config source.
 */
public final class ArticleRequestManagerProvider {
    public static ArticleRequestManager provide(ArticleRequest articleRequest, CoroutineDispatcher coroutineDispatcher, AppConfigDataSource appConfigDataSource) {
        return Preconditions.checkNotNullFromProvides(RequestModule.INSTANCE.provideArticleRequestManager(articleRequest, coroutineDispatcher, appConfigDataSource));
    }
}
