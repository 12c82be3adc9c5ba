package com.jaltevio.data.news.db.config

import app.news.datasource.TopicConfigDataSource
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

/**
 * Keeps the topic config as a single TopicConfigDbo row with its topics.
 */
class RealmTopicConfigRepository(private val realm: Realm) : TopicConfigDataSource {

    override fun getAllTopicConfigs(): List<ConfigTopicDbo> = realm.query(ConfigTopicDbo::class).find()

    override fun getTopicConfig(topicKey: String): ConfigTopicDbo? =
        realm.query(ConfigTopicDbo::class, "key == $0", topicKey).first().find()

    override fun getTopicKeys(): List<String> = getAllTopicConfigs().map { it.key }

    override fun countByKey(topicKey: String): Long = realm.query(ConfigTopicDbo::class, "key == $0", topicKey).find().size.toLong()

    /**
     * The topics of the config saved before are deleted first, so topicTitle only finds current
     * ones.
     */
    override suspend fun save(topicConfigDbo: TopicConfigDbo) {
        realm.write {
            delete(query(ConfigTopicDbo::class).find())
            copyToRealm(topicConfigDbo, UpdatePolicy.ALL)
        }
    }

    override suspend fun setSelected(topicKey: String, isSelected: Boolean, orderIndex: Long) {
        realm.write {
            query(ConfigTopicDbo::class, "key == $0", topicKey).first().find()?.apply {
                selected = isSelected
                this.orderIndex = orderIndex
            }
        }
    }

    /**
     * Moves the followed topic at place [from] to place [to]; the ones between shift by one.
     */
    override suspend fun reorder(from: Int, to: Int) {
        realm.write {
            val followed = query(ConfigTopicDbo::class).find().filter { it.selected }.sortedBy { it.orderIndex }.toMutableList()
            followed.add(to, followed.removeAt(from))
            followed.forEachIndexed { index, topic -> topic.orderIndex = index.toLong() }
        }
    }

    /**
     * Closes the gap a removed entry leaves: every followed topic after it moves up one place.
     */
    override suspend fun updateOrderIndexesAfter(removedIndex: Long) {
        realm.write {
            query(ConfigTopicDbo::class).find().filter { it.selected && it.orderIndex > removedIndex }.forEach { it.orderIndex-- }
        }
    }
}
