package com.jaltevio.data.news.db.config

import app.news.datasource.TopicConfigDataSource
import io.realm.kotlin.Realm
import io.realm.kotlin.TypedRealm
import io.realm.kotlin.UpdatePolicy

/**
 * Keeps the topic config as a single TopicConfigDbo row with its topics.
 */
class RealmTopicConfigRepository(private val realm: Realm) : TopicConfigDataSource {

    /** The stored topic config's own topics; home config items link rows of their own. */
    private fun TypedRealm.configTopics(): List<ConfigTopicDbo> =
        query(TopicConfigDbo::class).first().find()?.topics.orEmpty()

    override fun getAllTopicConfigs(): List<ConfigTopicDbo> = realm.configTopics()

    override fun getTopicConfig(topicKey: String): ConfigTopicDbo? = getAllTopicConfigs().firstOrNull { it.key == topicKey }

    override fun getTopicKeys(): List<String> = getAllTopicConfigs().map { it.key }

    override fun countByKey(topicKey: String): Long = getAllTopicConfigs().count { it.key == topicKey }.toLong()

    /**
     * The topics of the config saved before are deleted first, so topicTitle only finds current
     * ones.
     */
    override suspend fun save(topicConfigDbo: TopicConfigDbo) {
        realm.write {
            configTopics().forEach { delete(it) }
            copyToRealm(topicConfigDbo, UpdatePolicy.ALL)
        }
    }

    override suspend fun setSelected(topicKey: String, isSelected: Boolean, orderIndex: Long) {
        realm.write {
            configTopics().firstOrNull { it.key == topicKey }?.apply {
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
            val followed = configTopics().filter { it.selected }.sortedBy { it.orderIndex }.toMutableList()
            followed.add(to, followed.removeAt(from))
            followed.forEachIndexed { index, topic -> topic.orderIndex = index.toLong() }
        }
    }

    /**
     * Closes the gap a removed entry leaves: every followed topic after it moves up one place.
     */
    override suspend fun updateOrderIndexesAfter(removedIndex: Long) {
        realm.write {
            configTopics().filter { it.selected && it.orderIndex > removedIndex }.forEach { it.orderIndex-- }
        }
    }
}
