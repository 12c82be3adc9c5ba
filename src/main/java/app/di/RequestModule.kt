/*
 * Builds the request managers that fetch articles and topic feeds, each from its request objects,
 * the app config source and an I/O dispatcher.
 */
package app.di

import com.jaltevio.news.remote.request.ArticleRequest
import com.jaltevio.news.remote.request.ArticleRequestManager
import com.jaltevio.news.remote.request.LatestNewsRequest
import com.jaltevio.news.remote.request.PuzzleRequest
import com.jaltevio.news.remote.request.TopicRequest
import com.jaltevio.news.remote.request.TopicRequestManageable
import com.jaltevio.news.remote.request.TopicRequestManager
import ga.Storage
import com.solrodor.library.utils.AppInfo
import config.AppConfigDataSource
import kotlinx.coroutines.CoroutineDispatcher

object RequestModule {

    fun provideArticleRequestManager(
        articleRequest: ArticleRequest,
        ioContext: CoroutineDispatcher,
        appConfigDataSource: AppConfigDataSource
    ): ArticleRequestManager {
        // Arguments are positional, so this order must match the Impl constructor.
        return ArticleRequestManager.Impl(articleRequest, ioContext, appConfigDataSource)
    }


    fun provideTopicRequestManager(
        topicRequest: TopicRequest,
        latestNewsRequest: LatestNewsRequest,
        puzzleRequest: PuzzleRequest,
        tmJobManager: Storage,
        appConfigDataSource: AppConfigDataSource,
        appInfo: AppInfo,
        ioContext: CoroutineDispatcher
    ): TopicRequestManageable {
        // Arguments are positional: appConfigDataSource comes before tmJobManager here, unlike
        // this method's parameter list. The result is returned as the TopicRequestManageable
        // interface.
        return TopicRequestManager(
            topicRequest,
            latestNewsRequest,
            puzzleRequest,
            appConfigDataSource,
            tmJobManager,
            appInfo,
            ioContext
        )
    }
}
