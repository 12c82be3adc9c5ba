package com.jaltevio.data.news.db.topic

import com.jaltevio.data.news.db.article.ArticleDbo
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

/**
 * Keeps the topics in Realm, one row per topic key; saving a topic replaces the one stored.
 */
class RealmNewsTopicRepository(private val realm: Realm) : NewsTopicDao {

    override fun getNewsTopic(topicKey: String): NewsTopicDbo? =
        realm.query(NewsTopicDbo::class, "topicId == $0", topicKey).first().find()

    /**
     * A tag's or an author's stored topic ends in its id.
     */
    override fun getTopicMetadata(id: String): NewsTopicDbo? =
        realm.query(NewsTopicDbo::class).find().firstOrNull { it.topicId.endsWith("_$id") }

    override fun getLatestNewsTopic(): LatestNewsTopicDbo? = realm.query(LatestNewsTopicDbo::class).first().find()

    override fun getPuzzleTopic(): PuzzleTopicDbo? = realm.query(PuzzleTopicDbo::class).first().find()

    /**
     * A topic's articles come without their content; an article keeps the content stored for it.
     */
    override suspend fun upsert(topic: NewsTopicDbo) {
        realm.write {
            topic.articles.filter { it.contents.isEmpty() }.forEach { article ->
                query(ArticleDbo::class, "id == $0", article.id).first().find()?.let { article.contents = it.contents }
            }
            copyToRealm(topic, UpdatePolicy.ALL)
        }
    }

    override suspend fun upsert(topic: LatestNewsTopicDbo) {
        realm.write { copyToRealm(topic, UpdatePolicy.ALL) }
    }

    override suspend fun upsert(topic: PuzzleTopicDbo) {
        realm.write { copyToRealm(topic, UpdatePolicy.ALL) }
    }
}
