package com.jaltevio.podcast.service

import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import com.jaltevio.news.R
import com.jaltevio.podcast.ui.list.PodcastModelMapper
import di.DependencyGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import podcast.Podcast
import java.io.IOException

/**
 * Serves the podcasts (root children) and their episodes from the podcast data source, and plays an
 * episode's audio with a [MediaPlayer]; failures show as the session's error state.
 */
class PodcastService : MediaBrowserServiceCompat() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val mapper = PodcastModelMapper()
    private val podcasts by lazy { DependencyGraph.from(this).podcastDataSource }
    private lateinit var session: MediaSessionCompat
    private var player: MediaPlayer? = null

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, "PodcastService")
        session.setCallback(SessionCallback())
        sessionToken = session.sessionToken
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) = BrowserRoot(ROOT, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaItem>>) {
        result.detach()
        scope.launch {
            val items = runCatching {
                podcasts.refresh(force = false)
                if (parentId == ROOT) {
                    podcasts.getPodcastData().filterNotNull().map { MediaItem(mapper.mapPodcast(it).description, MediaItem.FLAG_BROWSABLE) }
                } else {
                    podcasts.getPodcastEpisodes(parentId).orEmpty().filterNotNull().map { MediaItem(mapper.mapEpisode(it).description, MediaItem.FLAG_PLAYABLE) }
                }
            }
            items.exceptionOrNull()?.let { setState(PlaybackStateCompat.STATE_ERROR, 0, getString(errorText(it))) }
            result.sendResult(items.getOrNull()?.toMutableList())
        }
    }

    private fun setState(state: Int, position: Long, error: String? = null) {
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(state, position, 1f)
                .setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, error)
                .build()
        )
    }

    private fun errorText(error: Throwable) =
        if (error is IOException) R.string.error_podcast_no_connection_description_text else R.string.error_podcast_unknown_description_text

    private fun play(episode: Podcast.Episode) {
        player?.release()
        player = null
        session.setMetadata(mapper.mapEpisode(episode))
        setState(PlaybackStateCompat.STATE_BUFFERING, 0)
        player = MediaPlayer().apply {
            setOnPreparedListener {
                it.start()
                setState(PlaybackStateCompat.STATE_PLAYING, 0)
            }
            setOnErrorListener { _, _, _ ->
                setState(PlaybackStateCompat.STATE_ERROR, 0, getString(R.string.error_podcast_unknown_description_text))
                true
            }
            try {
                setDataSource(episode.audioUrl)
                prepareAsync()
            } catch (e: Exception) {
                release()
                throw e
            }
        }
        session.isActive = true
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
            scope.launch {
                val episode = podcasts.findEpisode(mediaId) ?: podcasts.getPodcastEpisodes(mediaId)?.firstOrNull()
                runCatching { play(episode!!) }.onFailure { setState(PlaybackStateCompat.STATE_ERROR, 0, getString(errorText(it))) }
            }
        }

        override fun onPlay() {
            player?.let { it.start(); setState(PlaybackStateCompat.STATE_PLAYING, it.currentPosition.toLong()) }
        }

        override fun onPause() {
            player?.let { it.pause(); setState(PlaybackStateCompat.STATE_PAUSED, it.currentPosition.toLong()) }
        }

        override fun onSeekTo(pos: Long) {
            player?.let { it.seekTo(pos.toInt()); setState(session.controller.playbackState.state, pos) }
        }

        override fun onStop() {
            player?.release()
            player = null
            setState(PlaybackStateCompat.STATE_STOPPED, 0)
        }
    }

    override fun onDestroy() {
        scope.cancel()
        player?.release()
        session.release()
        super.onDestroy()
    }

    companion object {
        const val ROOT = "podcasts"
    }
}
