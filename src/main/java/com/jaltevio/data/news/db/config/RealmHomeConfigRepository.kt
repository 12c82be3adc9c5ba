package com.jaltevio.data.news.db.config

import config.HomeConfigDao
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

/**
 * Keeps the home config as a single HomeConfigDbo row; its items link topic rows of their own.
 */
class RealmHomeConfigRepository(private val realm: Realm) : HomeConfigDao {

    override fun getMeta(): MetaDbo? = realm.query(HomeConfigDbo::class).first().find()?.meta

    override fun getAllHomeConfigs(): List<HomeConfigDbo> = realm.query(HomeConfigDbo::class).find()

    override fun getHomeConfigItems(): List<HomeConfigItemDbo> =
        getAllHomeConfigs().firstOrNull()?.items.orEmpty().sortedBy { it.orderIndex }

    /** The items of the config saved before, and their topic rows, are deleted first. */
    override suspend fun save(homeConfigDbo: HomeConfigDbo) {
        realm.write {
            query(HomeConfigDbo::class).first().find()?.items.orEmpty().forEach { item ->
                item.configTopic?.let { delete(it) }
                delete(item)
            }
            copyToRealm(homeConfigDbo, UpdatePolicy.ALL)
        }
    }
}
