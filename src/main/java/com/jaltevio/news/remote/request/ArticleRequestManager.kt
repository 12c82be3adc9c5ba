package com.jaltevio.news.remote.request

import app.support.ArticleUrlBuilder
import config.AppConfigDataSource
import ic.ArticleContentRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Gets an article's content from the server into the store.
 */
interface ArticleRequestManager {
    suspend fun process(request: ArticleContentRequest)

    /**
     * Requests the article at the config's article API, on [ioContext].
     */
    class Impl(
        private val articleRequest: ArticleRequest,
        private val ioContext: CoroutineDispatcher,
        private val appConfigDataSource: AppConfigDataSource,
    ) : ArticleRequestManager {
        override suspend fun process(request: ArticleContentRequest) = withContext(ioContext) {
            articleRequest.request(
                ArticleUrlBuilder.articleUrl(
                    appConfigDataSource.apiUrl().orEmpty(),
                    appConfigDataSource.publicationId().orEmpty(),
                    request.originServerArticleId,
                )
            )
        }
    }
}
