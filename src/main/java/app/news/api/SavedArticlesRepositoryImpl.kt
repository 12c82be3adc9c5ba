package app.news.api

import ab.SavedArticlesRepository
import app.auth.SessionManager2
import app.data.savedarticles.BookmarkDao
import app.domain.repository.ArticleRepository
import com.jaltevio.data.news.db.article.ArticleDao
import com.jaltevio.data.news.room.SavedArticleDao
import com.jaltevio.data.news.room.SavedArticleEntity
import com.jaltevio.domain.model.ArticleUi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import result.Failure
import result.Success

/**
 * Saves articles for the signed-in reader, in the Realm store (linked to the stored article) and
 * in the bookmarks table; with no reader signed in, each call fails with the session's error.
 */
class SavedArticlesRepositoryImpl(
    private val articleDao: ArticleDao,
    private val bookmarkDao: BookmarkDao,
    private val savedArticleDao: SavedArticleDao,
    private val articleRepository: ArticleRepository,
    private val loginRepository: SessionManager2,
    private val ioContext: CoroutineDispatcher,
) : SavedArticlesRepository {

    private fun userId(): String = when (val userInfo = loginRepository.getCurrentUserInfo()) {
        is Success -> userInfo.value.userId
        is Failure -> throw userInfo.error
    }

    override suspend fun saveArticles(articleIds: List<String>) = withContext(ioContext) {
        val userId = userId()
        bookmarkDao.insertAllSavedArticles(articleIds, userId)
        savedArticleDao.insertAll(articleIds.map { SavedArticleEntity(it, userId) })
    }

    override suspend fun removeArticles(articleIds: List<String>) = withContext(ioContext) {
        val userId = userId()
        bookmarkDao.deleteSavedArticles(articleIds, userId)
        savedArticleDao.delete(articleIds, userId)
    }

    override suspend fun getSavedArticles(): List<ArticleUi> = withContext(ioContext) {
        articleRepository.getArticles(bookmarkDao.getSavedArticles(userId()).mapNotNull { it.articleDbo?.id })
    }
}
