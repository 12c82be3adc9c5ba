package app.domain.repository

import app.podcast.Podcast

/**
 * Lists may hold null entries, and getTopicItems may itself return null.
 */
interface PodcastDataSource {
    fun getTopic(id: String?): Podcast?
    fun getTopicItem(id: String?): Podcast.Episode?
    suspend fun getAllTopics(): List<Podcast?>
    suspend fun getTopicItems(key: String?): List<Podcast.Episode?>?
    suspend fun refreshTopics(force: Boolean)
}
