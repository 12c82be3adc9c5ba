package com.jaltevio.podcast.ui.player.fullscreen

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Follows a podcast session's controller for a player view: its metadata and state, and while it
 * plays, its position (in milliseconds) every second.
 */
class PodcastPlayer {
    private val handler = Handler(Looper.getMainLooper())
    private var controller: MediaControllerCompat? = null
    private var callback: Callback? = null

    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            callback?.onMetadataChanged(metadata)
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            callback?.onStateChanged(state)
            if (state?.state == PlaybackStateCompat.STATE_PLAYING) startProgressUpdates() else stopProgressUpdates()
        }

        override fun onSessionDestroyed() {
            stopProgressUpdates()
            callback?.onPlayerCleared()
        }
    }

    private val progressUpdate = object : Runnable {
        override fun run() {
            controller?.playbackState?.let { state ->
                val elapsed = if (state.state == PlaybackStateCompat.STATE_PLAYING) SystemClock.elapsedRealtime() - state.lastPositionUpdateTime else 0
                callback?.onProgressChanged((state.position + elapsed * state.playbackSpeed).toInt())
            }
            handler.postDelayed(this, 1000)
        }
    }

    fun register(controller: MediaControllerCompat, callback: Callback) {
        this.controller = controller
        this.callback = callback
        controller.registerCallback(controllerCallback)
        controller.metadata?.let { callback.onMetadataChanged(it) }
        controller.playbackState?.let { controllerCallback.onPlaybackStateChanged(it) }
    }

    fun unregister(controller: MediaControllerCompat?) {
        stopProgressUpdates()
        controller?.unregisterCallback(controllerCallback)
        this.controller = null
    }

    fun startProgressUpdates() {
        handler.removeCallbacks(progressUpdate)
        handler.post(progressUpdate)
    }

    fun stopProgressUpdates() = handler.removeCallbacks(progressUpdate)

    interface Callback {
        fun onMetadataChanged(metadata: MediaMetadataCompat?)
        fun onStateChanged(state: PlaybackStateCompat?)
        fun onProgressChanged(currentPosition: Int)
        fun onPlayerCleared()
    }
}
