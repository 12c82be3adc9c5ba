package com.jaltevio.data.news.db.article

import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

/**
 * Keeps the articles in Realm, one row per article id.
 */
class RealmArticleRepository(private val realm: Realm) : ArticleDao {

    override fun getArticle(articleId: String): ArticleDbo? =
        realm.query(ArticleDbo::class, "id == $0", articleId).first().find()

    /**
     * Keeps the order of [articleIds]; an id with no stored article is left out.
     */
    override fun allArticles(): List<ArticleDbo> = realm.query(ArticleDbo::class).find()

    override fun getArticlesByIds(articleIds: List<String>): List<ArticleDbo> = articleIds.mapNotNull { getArticle(it) }

    /**
     * A free article is open to everyone, a premium one only to a signed-in reader.
     */
    override fun isAccessible(articleId: String, userId: String?): Boolean {
        val article = getArticle(articleId) ?: return false
        return !article.isPremium || userId != null
    }

    override suspend fun upsert(article: ArticleDbo) {
        realm.write { copyToRealm(article, UpdatePolicy.ALL) }
    }

    override suspend fun delete(articleIds: List<String>) {
        realm.write { query(ArticleDbo::class).find().filter { it.id in articleIds }.forEach { delete(it) } }
    }
}
