package db

import com.jaltevio.data.news.db.podcast.EpisodeDbo
import com.jaltevio.data.news.db.podcast.PodcastDataDbo
import com.jaltevio.data.news.db.podcast.PodcastDbo

/**
 * The stored podcast shows and their episodes.
 */
interface PodcastDao {
    fun findPodcastData(id: String): PodcastDataDbo?
    fun findEpisode(id: String): EpisodeDbo?

    /** The episodes of the show with the id [key]. */
    fun getEpisodes(key: String): List<EpisodeDbo>
    fun getAllPodcastData(): List<PodcastDataDbo>
    suspend fun savePodcast(dbo: PodcastDbo)
}
