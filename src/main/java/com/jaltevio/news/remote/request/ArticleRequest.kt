package com.jaltevio.news.remote.request

import app.instagram.InstagramContentUpdater
import com.jaltevio.data.news.remote.InstagramApi
import com.jaltevio.data.news.db.article.ArticleDao
import com.jaltevio.news.remote.NewsApi
import com.jaltevio.news.remote.model.asDbo
import config.AppConfigDataSource
import flavor.FlavorConfig

/**
 * Fetches an article with its content and stores it, then the embeds of its Instagram posts.
 */
class ArticleRequest(
    private val newsApi: NewsApi,
    private val articleDao: ArticleDao,
    private val flavorConfig: FlavorConfig,
    private val appConfigDataSource: AppConfigDataSource,
    private val instagramApi: InstagramApi,
    private val instagramContentUpdater: InstagramContentUpdater,
) {
    suspend fun request(articleUrl: String) {
        val article = newsApi.getArticle(articleUrl)
        val stored = article.asDbo(flavorConfig.flavor(), appConfigDataSource.publicationId().orEmpty(), flavorConfig.isPaywallEnabled())
        articleDao.upsert(stored)
        // As the older app's content job did, a post whose embed can't be had leaves the article as it is.
        stored.contents.mapNotNull { it.instagram }.forEach { post ->
            runCatching { instagramContentUpdater.updateInstagramContent(post.id, instagramApi.getEmbed(post.url).html) }
        }
    }
}
