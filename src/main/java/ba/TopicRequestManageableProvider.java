package ba;

import com.jaltevio.data.news.remote.request.LatestNewsRequest;
import com.jaltevio.data.news.remote.request.PuzzleRequest;
import com.jaltevio.data.news.remote.request.TopicRequest;
import com.jaltevio.data.news.remote.request.TopicRequestManageable;

import cj.Providers;
import cl.Provider;
import ga.Storage;
import jb.AppInfo;
import mo.CoroutineDispatcher;
import s9.AppConfigDataSource;

/**
 * Builds the topic request manager that combines topic, latest-news and puzzle requests. It also
 * gets storage, app config, app info and the dispatcher its work runs through. Argument order must
 * match provideTopicRequestManager.
 */
public final class TopicRequestManageableProvider implements Provider {
    public static TopicRequestManageable provide(TopicRequest topicRequest, LatestNewsRequest latestNewsRequest, PuzzleRequest puzzleRequest, Storage storage, AppConfigDataSource appConfigDataSource, AppInfo appInfo, CoroutineDispatcher coroutineDispatcher) {
        return Providers.of(RequestModule.INSTANCE.provideTopicRequestManager(topicRequest, latestNewsRequest, puzzleRequest, storage, appConfigDataSource, appInfo, coroutineDispatcher));
    }
}
