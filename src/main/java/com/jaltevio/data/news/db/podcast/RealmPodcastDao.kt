package com.jaltevio.data.news.db.podcast

import db.PodcastDao
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

/**
 * Keeps the last fetched shows as a single PodcastDbo row.
 */
class RealmPodcastDao(private val realm: Realm) : PodcastDao {

    override fun findPodcastData(id: String): PodcastDataDbo? =
        realm.query(PodcastDataDbo::class, "id == $0", id).first().find()

    override fun findEpisode(id: String): EpisodeDbo? = realm.query(EpisodeDbo::class, "id == $0", id).first().find()

    override fun getEpisodes(key: String): List<EpisodeDbo> = findPodcastData(key)?.episodes.orEmpty()

    override fun getAllPodcastData(): List<PodcastDataDbo> =
        realm.query(PodcastDbo::class).first().find()?.podcasts.orEmpty()

    override suspend fun savePodcast(dbo: PodcastDbo) {
        realm.write { copyToRealm(dbo, UpdatePolicy.ALL) }
    }
}
