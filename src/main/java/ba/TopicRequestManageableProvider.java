package ba;

import com.jaltevio.news.remote.request.LatestNewsRequest;
import com.jaltevio.news.remote.request.PuzzleRequest;
import com.jaltevio.news.remote.request.TopicRequest;
import com.jaltevio.news.remote.request.TopicRequestManageable;

import app.di.RequestModule;
import dagger.internal.Preconditions;
import ga.Storage;
import com.solrodor.library.utils.AppInfo;
import kotlinx.coroutines.CoroutineDispatcher;
import config.AppConfigDataSource;

/**
 * Builds the topic request manager that combines topic, latest-news and puzzle requests. It also
 * gets storage, app config, app info and the dispatcher its work runs through. Argument order must
 * match provideTopicRequestManager.
 */
public final class TopicRequestManageableProvider {
    public static TopicRequestManageable provide(TopicRequest topicRequest, LatestNewsRequest latestNewsRequest, PuzzleRequest puzzleRequest, Storage storage, AppConfigDataSource appConfigDataSource, AppInfo appInfo, CoroutineDispatcher coroutineDispatcher) {
        return Preconditions.checkNotNullFromProvides(RequestModule.INSTANCE.provideTopicRequestManager(topicRequest, latestNewsRequest, puzzleRequest, storage, appConfigDataSource, appInfo, coroutineDispatcher));
    }
}
