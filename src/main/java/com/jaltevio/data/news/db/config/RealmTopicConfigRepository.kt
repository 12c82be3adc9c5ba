package com.jaltevio.data.news.db.config

import app.news.datasource.TopicConfigDataSource
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

/**
 * Keeps the topic config as a single TopicConfigDbo row with its topics.
 */
class RealmTopicConfigRepository(private val realm: Realm) : TopicConfigDataSource {

    override fun getAllTopicConfigs(): List<TopicConfigDbo> = realm.query(TopicConfigDbo::class).find()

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
}
