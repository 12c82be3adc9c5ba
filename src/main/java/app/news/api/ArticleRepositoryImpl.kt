package app.news.api

import app.domain.repository.ArticleRepository
import app.news.toArticleUi
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.runCatching
import com.jaltevio.data.news.db.article.ArticleDao
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.content.ImageContentDbo
import com.jaltevio.data.news.db.topic.NewsTopicDao
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.EmbeddedContent
import com.jaltevio.domain.model.content.GalleryContent
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.model.content.InstagramContent
import com.jaltevio.domain.model.content.LiveEventContent
import com.jaltevio.domain.model.content.ParagraphContent
import com.jaltevio.domain.model.content.VideoContent
import com.jaltevio.news.remote.request.ArticleRequestManager
import db.ArticleAnalyticsData
import db.ArticleEntity
import flavor.FlavorConfig
import ic.ArticleContentRequest
import ic.ArticleTableId

/**
 * The stored articles as the screens show them: a premium one stays locked while the paywall is
 * on. Articles not stored yet are fetched through the request layer.
 */
class ArticleRepositoryImpl(
    private val articleDao: ArticleDao,
    private val topicDao: NewsTopicDao,
    private val articleRequestManager: ArticleRequestManager,
    private val flavorConfig: FlavorConfig,
) : ArticleRepository {

    /** The articles read while the app runs. */
    private val readIds = mutableSetOf<String>()

    private fun ArticleDbo.toUi() =
        toArticleUi(unlockedFrom = "", isUnlocked = false, isPaywallEnabled = flavorConfig.isPaywallEnabled()).copy(isRead = id in readIds)

    /**
     * Looked up by id, or else by the article's own web address.
     */
    override fun getArticle(articleId: String?, articleOwnerUrl: String?): ArticleUi? =
        (articleId?.let(articleDao::getArticle) ?: articleDao.allArticles().firstOrNull { it.url == articleOwnerUrl })?.toUi()

    override suspend fun getAllArticles(): List<ArticleUi> = articleDao.allArticles().map { it.toUi() }

    override suspend fun getArticles(articleIds: List<String>): List<ArticleUi> =
        articleDao.getArticlesByIds(articleIds).map { it.toUi() }

    /**
     * Content of a type the screen does not show is left out. A feed stores its articles without
     * their content: an article whose content is not stored is fetched first.
     */
    override suspend fun getContents(key: ArticleAnalyticsData?): List<Content>? =
        key?.let {
            if (articleDao.getArticle(it.articleId)?.contents.isNullOrEmpty()) requestArticle(it.articleId)
            articleDao.getArticle(it.articleId)
        }?.contents?.mapNotNull { it.toContent() }

    /**
     * Throws NoSuchElementException when no stored gallery has that id.
     */
    override suspend fun getGallery(contentTableId: String?): GalleryContent =
        articleDao.allArticles().flatMap { it.contents }.first { it.gallery != null && it.id.toString() == contentTableId }.toContent() as GalleryContent

    override suspend fun removeArticles(articleIds: List<String>) = articleDao.delete(articleIds)

    /**
     * An article that is not stored yet is fetched with its content.
     */
    override suspend fun saveArticle(articleId: String?) {
        if (articleId != null && articleDao.getArticle(articleId) == null) requestArticle(articleId)
    }

    override suspend fun markRead(articleId: String) {
        readIds += articleId
    }

    override suspend fun deleteArticle(articleId: String?) = articleDao.delete(listOfNotNull(articleId))

    override suspend fun requestArticle(articleId: String?): Result<ArticleEntity, Throwable> = runCatching {
        val id = requireNotNull(articleId) { "No article id" }
        articleRequestManager.process(ArticleContentRequest("", id, ArticleTableId(id.toLongOrNull() ?: 0L, "")))
        val article = articleDao.getArticle(id)!!
        ArticleEntity(article.toUi(), article.contents.mapNotNull { it.toContent() })
    }

    override suspend fun getTopicArticles(topicKey: String?): List<ArticleUi> =
        topicKey?.let(topicDao::getNewsTopic)?.articles.orEmpty().map { it.toUi() }

    /**
     * The articles of the reader's latest news, newest first; an article listed in two topics
     * comes once.
     */
    override suspend fun getLatestArticles(): List<ArticleUi> =
        topicDao.getLatestNewsTopic()?.topics.orEmpty().flatMap { it.articles }.distinctBy { it.id }
            .sortedByDescending { it.publishedDate }.map { it.toUi() }

    /**
     * The address of the article's Instagram post that holds [instagramId]; an empty string when
     * there is none.
     */
    override suspend fun findInstagramId(key: ArticleAnalyticsData?, instagramId: String?): String =
        getContents(key).orEmpty().filterIsInstance<InstagramContent>()
            .firstOrNull { instagramId != null && it.url.contains(instagramId) }?.url.orEmpty()

    private fun ImageContentDbo.toContent() = ImageContent(url, caption, credit)

    private fun ContentDbo.toContent(): Content? =
        paragraph?.let { ParagraphContent(it.text) }
            ?: image?.toContent()
            ?: video?.let { VideoContent(it.url, it.caption, it.videoType) }
            ?: gallery?.let { GalleryContent(it.title, it.images.map { image -> image.toContent() }) }
            ?: instagram?.let { InstagramContent(it.url, it.html) }
            ?: embedded?.let { EmbeddedContent(it.html, it.url) }
            ?: liveEvent?.let { LiveEventContent(it.url, it.title) }
}
