package com.jaltevio.news.remote.request

import com.jaltevio.data.news.db.article.ArticleDao
import com.jaltevio.news.remote.NewsApi
import com.jaltevio.news.remote.model.asDbo
import config.AppConfigDataSource
import flavor.FlavorConfig

/**
 * Fetches an article with its content and stores it.
 */
class ArticleRequest(
    private val newsApi: NewsApi,
    private val articleDao: ArticleDao,
    private val flavorConfig: FlavorConfig,
    private val appConfigDataSource: AppConfigDataSource,
) {
    suspend fun request(articleUrl: String) {
        val article = newsApi.getArticle(articleUrl)
        articleDao.upsert(article.asDbo(flavorConfig.flavor(), appConfigDataSource.publicationId().orEmpty(), flavorConfig.isPaywallEnabled()))
    }
}
