package pd

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/** A change the media controller reported: new metadata or a new playback state. */
class PodcastUpdate private constructor(val metadata: MediaMetadataCompat?, val playbackState: PlaybackStateCompat?) {
    companion object {
        fun ofMetadata(metadata: MediaMetadataCompat) = PodcastUpdate(metadata, null)

        fun ofPlaybackState(state: PlaybackStateCompat) = PodcastUpdate(null, state)
    }
}
