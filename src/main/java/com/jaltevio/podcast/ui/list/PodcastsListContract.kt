package com.jaltevio.podcast.ui.list

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import kotlinx.coroutines.flow.Flow
import podcast.Podcast

interface PodcastsListContract {
    sealed class Intent {
        data class SetTopic(val topicKey: String, val browser: MediaBrowserCompat?) : Intent()
        data class PodcastClicked(val episode: Podcast.Episode, val showId: String) : Intent()
        data class PodcastShowClicked(val podcast: Podcast) : Intent()
        data class PodcastMediaClicked(val item: Podcast.Episode?, val controller: MediaControllerCompat?) : Intent()
        data class UnregisterCallback(val controller: MediaControllerCompat?) : Intent()
        data class Refresh(val controller: MediaControllerCompat?, val swipeToRefresh: Flow<Int>) : Intent()
        data object Load : Intent()
        data class LoadEpisodes(val showId: String) : Intent()
        data class DescriptionChanged(val description: MediaDescriptionCompat?) : Intent()
    }

    data object State

    sealed class Effect {
        data object Connected : Effect()
        data class ErrorMessage(val message: String) : Effect()
        data class PodcastMediaSelected(val description: MediaDescriptionCompat, val showId: String) : Effect()
        data class PodcastMediaDetailsSelected(
            val description: MediaDescriptionCompat,
            val showId: String,
            val duration: Int,
            val publishedDate: String,
            val isExplicit: Boolean
        ) : Effect()
        data class MediaDescriptionChanged(val showId: String?, val showName: CharSequence?) : Effect()
    }
}

sealed class PodcastsListAction {
    data object Start : PodcastsListAction()
}

sealed class PodcastsListResult {
    data object Ready : PodcastsListResult()
    data class PodcastsLoaded(val podcasts: List<Podcast?>) : PodcastsListResult()
    data class EpisodesLoaded(val episodes: List<Podcast.Episode?>?) : PodcastsListResult()
}
