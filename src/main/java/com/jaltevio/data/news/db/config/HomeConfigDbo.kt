package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * The stored home config; a new one replaces the one before.
 */
class HomeConfigDbo(
    @PrimaryKey var id: String = ID,
    var meta: MetaDbo? = null,
    var items: List<HomeConfigItemDbo> = emptyList(),
) : RealmObject {
    companion object {
        const val ID = "home"
    }
}

/**
 * One home feed section: a topic, in its place.
 */
class HomeConfigItemDbo(var orderIndex: Long = 0, var configTopic: ConfigTopicDbo? = null) : RealmObject
