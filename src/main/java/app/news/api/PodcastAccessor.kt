/*
 * Serves podcast and episode reads from the local PodcastDao, mapping each stored row to a domain
 * model with PodcastDataMapper or EpisodeMapper. refresh is the only path that touches the
 * network. It fetches the podcast from the URL given by appConfigDao, maps the DTO and saves it
 * through the DAO. Later reads then return the saved data. Whether refresh fetches depends on the
 * in-memory lastFetchTime compared with cacheDuration.
 */
package app.news.api

import app.domain.repository.PodcastDataSource
import app.support.cacheDuration
import com.jaltevio.news.remote.NewsApi
import mapper.PodcastDtoMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import podcast.Podcast
import config.AppConfigDataSource
import db.EpisodeMapper
import db.PodcastDao
import db.PodcastDataMapper

class PodcastAccessor(
    private val newsApi: NewsApi,
    private val podcastDao: PodcastDao,
    private val appConfigDao: AppConfigDataSource
) : PodcastDataSource {

    /**
     * Held only in memory and starting at 0, so each new instance treats its data as stale on the
     * first refresh.
     */
    private var lastFetchTime: Long = 0
    override fun findPodcast(id: String): Podcast? {
        return podcastDao.findPodcastData(id)?.let { PodcastDataMapper.map(it) }
    }

    override fun findEpisode(id: String): Podcast.Episode? {
        return podcastDao.findEpisode(id)?.let { EpisodeMapper.map(it) }
    }

    override suspend fun getPodcastEpisodes(key: String): List<Podcast.Episode> {
        return podcastDao.getEpisodes(key).map { EpisodeMapper.map(it) }
    }

    override suspend fun getPodcastData(): List<Podcast> {
        return podcastDao.getAllPodcastData().map { PodcastDataMapper.map(it) }
    }

    /**
     * Runs the fetch only when forced or when the last fetch is older than cacheDuration;
     * otherwise local data is left as is.
     */
    override suspend fun refresh(force: Boolean) {
        if (force || isStale()) {
            // Stamped before the fetch, so an exception from getPodcast still leaves the new time
            // and blocks further unforced refreshes until cacheDuration passes.
            lastFetchTime = System.currentTimeMillis()
            getPodcast()
        }
    }

    private suspend fun getPodcast() {
        // retry(2) collects the flow again on failure, calling the API up to three times before
        // the error propagates; first() takes the single emitted value.
        flow { emit(newsApi.getPodcast(appConfigDao.featureUrlFive())) }
            .retry(2)
            .first()
            .let { PodcastDtoMapper.map(it) }
            .apply { podcastDao.savePodcast(dbo = this) }
    }

    private fun isStale() = (System.currentTimeMillis() - lastFetchTime) > cacheDuration
}
