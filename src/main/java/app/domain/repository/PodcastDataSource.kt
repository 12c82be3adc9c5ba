package app.domain.repository

import podcast.Podcast

/**
 * Lists may hold null entries, and getPodcastEpisodes may itself return null.
 */
interface PodcastDataSource {
    fun findPodcast(id: String): Podcast?
    fun findEpisode(id: String): Podcast.Episode?
    suspend fun getPodcastData(): List<Podcast?>
    suspend fun getPodcastEpisodes(key: String): List<Podcast.Episode?>?
    suspend fun refresh(force: Boolean)
}
