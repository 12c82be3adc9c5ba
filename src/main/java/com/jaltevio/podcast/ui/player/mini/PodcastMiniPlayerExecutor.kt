/*
 * Turns mini player intents into MediaControllerCompat transport commands, and turns PodcastPlayer
 * callbacks into seek bar and readiness updates sent with publish. SetupPodcastPlayer stores the
 * card flag, description, image width and browser in mutable fields, which later play-or-pause
 * clicks and the callback read. LoadPodcast registers the callback with the shared player and
 * UnregisterCallback removes it. While openedFromCard is true, playback events are dropped until
 * metadata for the stored media id arrives or the first play-or-pause starts that id. Errors and
 * dismissals go out through dispatch as messages.
 */
package com.jaltevio.podcast.ui.player.mini

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayer
import com.jaltevio.podcast.ui.player.mini.MiniPlayerContract.MiniPlayerIntent
import com.jaltevio.podcast.ui.player.mini.MiniPlayerContract.MiniPlayerUpdate.PlayerCleared
import com.jaltevio.podcast.ui.player.mini.MiniPlayerContract.MiniPlayerUpdate.PlayerReady
import com.jaltevio.podcast.ui.player.mini.MiniPlayerContract.MiniPlayerUpdate.SetSeekBarDuration
import com.jaltevio.podcast.ui.player.mini.MiniPlayerContract.MiniPlayerUpdate.SetSeekBarProgress
import errors.ErrorMapper
import formatting.TimeFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import tracking.PodcastAnalytics

class PodcastMiniPlayerExecutor(
    private val analytics: PodcastAnalytics,
    val errorMapper: ErrorMapper,
    val mainContext: CoroutineDispatcher
) : CoroutineExecutor<MiniPlayerContract.MiniPlayerIntent, MiniPlayerAction, MiniPlayerContract.MiniPlayerEffect,
        MiniPlayerMessage, MiniPlayerContract.MiniPlayerUpdate>(mainContext) {

    /**
     * The one player instance used for callback registration, progress updates and the callback
     * below.
     */
    private var player = PodcastPlayer()
    /**
     * Set by setupPlayer and cleared either by the first play-or-pause or by metadata whose media
     * id matches mediaDescription.
     */
    private var openedFromCard = false
    private var mediaDescription: MediaDescriptionCompat? = null
    private var playerImageWidth = 0
    private var mediaBrowser: MediaBrowserCompat? = null

    /**
     * Routes each intent to exactly one handler; getState is not read here.
     */
    override fun executeIntent(
        intent: MiniPlayerIntent,
        getState: () -> MiniPlayerContract.MiniPlayerEffect
    ) {
        when (intent) {
            is MiniPlayerIntent.OnPlayOrPause -> handlePlayOrPause(intent.mediaController, intent.showId)
            MiniPlayerIntent.OnPause -> stopPlayback()
            is MiniPlayerIntent.OnSeekBackward -> seekBackward(intent.mediaController)
            is MiniPlayerIntent.OnSeekForward -> seekForward(intent.mediaController)
            is MiniPlayerIntent.OnSeekBarStop -> seekTo(intent.mediaController, intent.progress)
            is MiniPlayerIntent.LoadPodcast -> player.register(intent.mediaController, callback)
            is MiniPlayerIntent.UnregisterCallback -> player.unregister(intent.mediaController)
            is MiniPlayerIntent.SetupPodcastPlayer -> setupPlayer(
                intent.mediaBrowserCompat,
                intent.mediaDescription,
                intent.openedFromCard,
                intent.playerImageWidth
            )
            is MiniPlayerIntent.ConnectService -> connectService(intent.mediaBrowser, intent.onConnectedListener)
        }
    }

    private fun handlePlayOrPause(mediaController: MediaControllerCompat?, showId: String) {
        // With no controller there is nothing to drive, so the click is ignored.
        mediaController ?: return

        // The first click after opening from a card starts the card's media by id instead of
        // toggling whatever the session holds, and the flag is cleared so later clicks toggle.
        if (openedFromCard) {
            Timber.d("#onPlayOrPause: Opened from card, play from media id")
            openedFromCard = false
            mediaController.transportControls.playFromMediaId(
                mediaDescription?.mediaId,
                Bundle().apply {
                    putString("showId", showId)
                }
            )
        } else {
            // With no playback state yet, the click does nothing. Buffering counts as playing, so
            // a click while loading pauses; any other state is only logged.
            mediaController.playbackState?.also { playbackState ->
                mediaController.transportControls.apply {
                    when (playbackState.state) {
                        PlaybackStateCompat.STATE_PLAYING,
                        PlaybackStateCompat.STATE_BUFFERING -> {
                            pause()
                            // Progress updates stop with pause and restart with play, so the seek
                            // bar moves only while playback runs.
                            player.stopProgressUpdates()
                        }

                        PlaybackStateCompat.STATE_PAUSED,
                        PlaybackStateCompat.STATE_STOPPED -> {
                            play()
                            player.startProgressUpdates()
                        }
                        else -> Timber.d("onClick with state %s", playbackState.state)
                    }
                }
            }
        }
    }

    private fun seekBackward(mediaController: MediaControllerCompat) {
        // 10 seconds back, not before the start
        var newPosition = mediaController.playbackState.position - 10000L

        // Example: at 4000 ms the raw target is -6000, so the seek goes to 0.
        if (newPosition < 0) {
            newPosition = 0
        }

        mediaController.transportControls.seekTo(newPosition)
    }

    /**
     * Only stops progress updates; no transport command is sent to the controller.
     */
    private fun stopPlayback() {
        player.stopProgressUpdates()
    }

    private fun seekTo(mediaController: MediaControllerCompat, progress: Int) {
        mediaController.transportControls.seekTo(progress.toLong())
        // Progress updates restart after every seek, whatever the current playback state.
        player.startProgressUpdates()
    }

    private fun seekForward(mediaController: MediaControllerCompat) {
        // 10 seconds forward
        val newPosition = mediaController.playbackState.position + 10000L
        mediaController.transportControls.seekTo(newPosition)
    }

    private fun setupPlayer(
        mediaBrowser: MediaBrowserCompat?,
        mediaDescription: MediaDescriptionCompat?,
        openedFromCard: Boolean,
        playerImageWidth: Int
    ) {
        this.mediaDescription = mediaDescription
        this.openedFromCard = openedFromCard
        this.playerImageWidth = playerImageWidth
        this.mediaBrowser = mediaBrowser

        // PlayerReady goes out at once, without waiting for a browser connection.
        publish(PlayerReady)
    }

    private fun connectService(
        mediaBrowser: MediaBrowserCompat?,
        onConnectedListener: Flow<Any>
    ) {
        this.mediaBrowser = mediaBrowser

        // Collection runs in the executor scope on mainContext for as long as the flow keeps
        // emitting. Each ConnectService launches one more collector.
        scope.launch {
            withContext(mainContext) {
                onConnectedListener.collect {
                    publish(PlayerReady)
                }
            }
        }
    }

    // Player events are ignored while opened from a card, until the card's media is loaded.
    private val callback = object : PodcastPlayer.Callback {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            metadata ?: return

            // A matching id means the card's media is now loaded, so the gate opens before the
            // check below.
            if (isSameMedia(metadata)) {
                openedFromCard = false
            }

            if (openedFromCard) {
                Timber.d("#onMetadataChanged: Opened from card, doing nothing")
                return
            }

            // Duration metadata is in milliseconds, and integer division gives whole seconds, for
            // example 125900 ms becomes 125.
            val durationInSeconds = (metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000L).toInt()
            publish(
                SetSeekBarDuration(
                    duration = durationInSeconds,
                    formattedDuration = TimeFormatter.format(durationInSeconds.toLong())
                )
            )
        }

        override fun onStateChanged(state: PlaybackStateCompat?) {
            Timber.d("#onStateChanged: %s", state!!.state)

            if (openedFromCard) {
                Timber.d("#onStateChanged: Opened from card, doing nothing")
                return
            }

            // Only STATE_ERROR produces output, mapped through errorMapper into an Error message;
            // every other state is only logged.
            if (state.state == PlaybackStateCompat.STATE_ERROR) {
                dispatch(MiniPlayerMessage.Error(errorMapper.map(state)))
            } else {
                Timber.d("Unhandled state %s", state.state)
            }
        }

        override fun onProgressChanged(currentPosition: Int) {
            if (openedFromCard) {
                Timber.d("#onProgressChanged: Opened from card, doing nothing")
                return
            }

            publish(SetSeekBarProgress(currentPosition))
        }

        // Not gated by openedFromCard, so a cleared player always reaches the view.
        override fun onPlayerCleared() {
            publish(PlayerCleared)
        }

        // Returns false when either id is missing, so metadata without an id never opens the card
        // gate.
        private fun isSameMedia(metadata: MediaMetadataCompat): Boolean {
            val mediaId = mediaDescription?.mediaId ?: return false
            val idFromPlayer = metadata.description?.mediaId ?: return false
            return idFromPlayer == mediaId
        }
    }


    override fun executeAction(
        action: MiniPlayerAction,
        getState: () -> MiniPlayerContract.MiniPlayerEffect
    ) {
        // Only Dismiss is handled: it is tracked in analytics and then dispatched as a Dismissed
        // message.
        if (action is MiniPlayerAction.Dismiss) {
            analytics.trackDismiss()
            dispatch(MiniPlayerMessage.Dismissed)
        }
    }
}
