package com.jaltevio.data.news.db.podcast

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * The stored podcast shows; a new fetch replaces the one before.
 */
class PodcastDbo(@PrimaryKey var id: String = ID, var podcasts: List<PodcastDataDbo> = emptyList()) : RealmObject {
    companion object {
        const val ID = "podcasts"
    }
}

class PodcastDataDbo(
    @PrimaryKey var id: String = "",
    var title: String = "",
    var description: String = "",
    var imageUrl: String = "",
    var episodes: List<EpisodeDbo> = emptyList(),
) : RealmObject

class EpisodeDbo(
    @PrimaryKey var id: String = "",
    var title: String = "",
    var description: String = "",
    var audioUrl: String = "",
    var duration: Int = 0,
    var publishedDate: String = "",
    var isExplicit: Boolean = false,
) : RealmObject
