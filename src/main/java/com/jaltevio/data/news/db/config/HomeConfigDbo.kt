package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * The stored home config; a new one replaces the one before.
 */
class HomeConfigDbo(@PrimaryKey var id: String = ID, var meta: MetaDbo? = null) : RealmObject {
    companion object {
        const val ID = "home"
    }
}

class HomeConfigItemDbo : RealmObject
