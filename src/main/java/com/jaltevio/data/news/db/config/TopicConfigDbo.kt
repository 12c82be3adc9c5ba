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

class ConfigTopicDbo(
    var key: String = "",
    var url: String = "",
    var title: String = "",
    var type: String = "",
    var selected: Boolean = false,
    var orderIndex: Long = 0,
    var groupTitle: String? = null,
) : RealmObject
