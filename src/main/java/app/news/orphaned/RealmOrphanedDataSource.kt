package app.news.orphaned

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo
import com.jaltevio.data.news.db.topic.NewsTopicDbo
import io.realm.kotlin.Realm

/**
 * Deletes the articles that no stored topic lists any more and no reader has saved, and the
 * content that no stored article holds.
 */
class RealmOrphanedDataSource(private val realm: Realm) : OrphanedDataSource {
    override suspend fun clean() {
        realm.write {
            val listed = query(NewsTopicDbo::class).find().flatMap { it.articles }.map { it.id }.toSet() +
                query(SavedArticlesDbo::class).find().mapNotNull { it.articleDbo?.id }
            query(ArticleDbo::class).find().filter { it.id !in listed }.forEach { delete(it) }
            val held = query(ArticleDbo::class).find().flatMap { it.contents }.toSet()
            query(ContentDbo::class).find().filter { it !in held }.forEach { delete(it) }
        }
    }
}
