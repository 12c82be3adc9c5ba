package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * The stored topic config; a new one replaces the one before.
 */
class TopicConfigDbo(@PrimaryKey var id: String = ID, var topics: List<ConfigTopicDbo> = emptyList()) : RealmObject {
    companion object {
        const val ID = "topics"
    }
}

class ConfigTopicDbo(var url: String = "", var title: String = "", var type: String = "") : RealmObject
