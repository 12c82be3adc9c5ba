package app.news.api

import app.domain.repository.ArticleRepository
import app.news.toArticleUi
import com.jaltevio.data.news.db.article.ArticleDao
import com.jaltevio.domain.model.ArticleUi
import flavor.FlavorConfig

/**
 * The stored articles as the screens show them: a premium one stays locked while the paywall is on.
 */
class ArticleRepositoryImpl(
    private val articleDao: ArticleDao,
    private val flavorConfig: FlavorConfig,
) : ArticleRepository {

    override suspend fun getArticles(articleIds: List<String>): List<ArticleUi> =
        articleDao.getArticlesByIds(articleIds).map {
            it.toArticleUi(unlockedFrom = "", isUnlocked = false, isPaywallEnabled = flavorConfig.isPaywallEnabled())
        }
}
