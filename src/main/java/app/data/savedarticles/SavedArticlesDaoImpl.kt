/*
 * Stores bookmarks in Realm as SavedArticlesDbo rows linking a user id to a stored ArticleDbo;
 * reads deduplicate by article, and inserts skip unknown articles and existing pairs.
 */
package app.data.savedarticles

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.query.RealmResults

/**
 * Database layer implementation for bookmarked articles
 * getSavedArticles(userId) fetches the bookmarks for a given user.
 */
class SavedArticlesDaoImpl(private val realm: Realm) : BookmarkDao {

    /**
     * Keeps the first row for each article id in query order, e.g. rows A, B, A give [A, B]; rows
     * with no article all share the null key, so at most one of them remains.
     */
    override fun getAll(): List<SavedArticlesDbo> {
        val result: RealmResults<SavedArticlesDbo> =
            realm.query(SavedArticlesDbo::class).find()
        val allMappedArticleIds = result.map { it.articleDbo?.id }.toSet()
        val uniqueArticles = mutableListOf<SavedArticlesDbo>()
        allMappedArticleIds.forEach { articleId ->
            val tempArticle = result.firstOrNull { it.articleDbo?.id == articleId }
            if (tempArticle != null) uniqueArticles.add(tempArticle)
        }

        return uniqueArticles

    }

    /**
     * Same deduplication as getAll, limited to rows whose userId matches.
     */
    override fun getSavedArticles(userId: String): List<SavedArticlesDbo> {
        val result: RealmResults<SavedArticlesDbo> =
            realm.query(SavedArticlesDbo::class, "userId == $0", userId).find()

        val allMappedArticleIds = result.map { it.articleDbo?.id }.toSet()
        val uniqueArticles = mutableListOf<SavedArticlesDbo>()
        allMappedArticleIds.forEach { articleId ->
            val tempArticle = result.firstOrNull {
                it.articleDbo?.id == articleId
            }
            if (tempArticle != null) uniqueArticles.add(tempArticle)
        }

        return uniqueArticles.toList()
    }

    override suspend fun insertAllSavedArticles(articleIds: List<String>, userId: String) {
        // Each id gets its own write transaction, and the ids run one after another.
        for (articleId in articleIds) insertSavedArticle(articleId, userId)
    }


    override suspend fun deleteSavedArticles(articleIds: List<String>, userId: String) {
        // One transaction removes every row for each article and user pair; ids without rows
        // delete nothing.
        realm.write {
            articleIds.forEach { article ->
                this.delete(this.query(SavedArticlesDbo::class, "articleDbo.id == \$0 AND userId == \$1", article, userId).find())
            }
        }
    }

    fun getArticle(articleId: String): ArticleDbo? {
        return realm.query(ArticleDbo::class, "id == \$0", articleId).first().find()
    }

    private suspend fun insertSavedArticle(articleId: String, userId: String) {
        // Failures are caught and dropped, so the caller sees no error and no bookmark is added.
        kotlin.runCatching {
            realm.write {
                getArticle(articleId)?.let {
                    val bookmarkedArticle = SavedArticlesDbo().apply {
                        // findLatest gives the write transaction's own version of the article read
                        // outside it, so the new row can link to it.
                        articleDbo = this@write.findLatest(it)
                        this.userId = userId
                    }
                    val results = this.query(SavedArticlesDbo::class, "articleDbo.id == \$0 AND userId == \$1", articleId, userId)
                        .find()
                    // Skips the write when the pair already has a row, so repeats add no
                    // duplicates.
                    if (results.isEmpty()) {
                        this.copyToRealm(bookmarkedArticle, UpdatePolicy.ALL)
                    }
                }
            }
        }
    }
}
