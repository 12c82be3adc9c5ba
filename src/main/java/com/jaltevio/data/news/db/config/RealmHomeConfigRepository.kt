package com.jaltevio.data.news.db.config

import config.HomeConfigDao
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

/**
 * Keeps the home config as a single HomeConfigDbo row.
 */
class RealmHomeConfigRepository(private val realm: Realm) : HomeConfigDao {

    override fun getMeta(): MetaDbo? = realm.query(HomeConfigDbo::class).first().find()?.meta

    override fun getAllHomeConfigs(): List<HomeConfigDbo> = realm.query(HomeConfigDbo::class).find()

    override fun getHomeConfigItems(): List<HomeConfigItemDbo> =
        getAllHomeConfigs().firstOrNull()?.items.orEmpty().sortedBy { it.orderIndex }

    override suspend fun save(homeConfigDbo: HomeConfigDbo) {
        realm.write { copyToRealm(homeConfigDbo, UpdatePolicy.ALL) }
    }
}
