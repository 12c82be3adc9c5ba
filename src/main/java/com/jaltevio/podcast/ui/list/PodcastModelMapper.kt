package com.jaltevio.podcast.ui.list

import android.support.v4.media.MediaMetadataCompat
import podcast.Podcast

/** Podcasts and episodes as the media session's metadata; an episode's duration goes in as milliseconds. */
class PodcastModelMapper {
    fun mapPodcast(podcast: Podcast): MediaMetadataCompat = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, podcast.id)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, podcast.title)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, podcast.description)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, podcast.imageUrl)
        .build()

    fun mapEpisode(episode: Podcast.Episode): MediaMetadataCompat = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episode.id)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, episode.title)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, episode.description)
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, episode.audioUrl)
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, episode.duration * 1000L)
        .build()
}
