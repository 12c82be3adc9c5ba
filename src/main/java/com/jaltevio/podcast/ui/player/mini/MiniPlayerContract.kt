/*
 * Defines the mini player's store contract. Intents come from the view and carry the media
 * controller or browser they act on. Updates are sent out as one-off labels that drive the seek
 * bar and show or hide the player. Effects fill the store's state slot: the generic order puts
 * MiniPlayerEffect where state goes and MiniPlayerUpdate where labels go.
 */
package com.jaltevio.podcast.ui.player.mini

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import com.arkivanov.mvikotlin.core.store.Store
import kotlinx.coroutines.flow.Flow

interface MiniPlayerContract : Store<MiniPlayerContract.MiniPlayerIntent, MiniPlayerContract.MiniPlayerEffect, MiniPlayerContract.MiniPlayerUpdate> {

    sealed class MiniPlayerIntent {

        data class OnPlayOrPause(
            val mediaController: MediaControllerCompat,
            val showId: String
        ) : MiniPlayerIntent()

        data class OnSeekBackward(
            val mediaController: MediaControllerCompat
        ) : MiniPlayerIntent()

        object OnPause : MiniPlayerIntent()

        data class OnSeekForward(
            val mediaController: MediaControllerCompat
        ) : MiniPlayerIntent()

        /**
         * progress is passed unchanged to the controller's seekTo as the new playback position.
         */
        data class OnSeekBarStop(
            val mediaController: MediaControllerCompat,
            val progress: Int
        ) : MiniPlayerIntent()

        data class LoadPodcast(val mediaController: MediaControllerCompat) : MiniPlayerIntent()

        /**
         * The executor keeps these values for later intents. openedFromCard makes the next
         * play-or-pause start this description's media id instead of toggling playback.
         */
        data class SetupPodcastPlayer(
            val mediaBrowserCompat: MediaBrowserCompat?,
            val mediaDescription: MediaDescriptionCompat?,
            val openedFromCard: Boolean,
            val playerImageWidth: Int
        ) : MiniPlayerIntent()

        /**
         * Every value that onConnectedListener emits publishes PlayerReady again.
         */
        data class ConnectService(
            val mediaBrowser: MediaBrowserCompat?,
            val onConnectedListener: Flow<Any>
        ) : MiniPlayerIntent()

        data class UnregisterCallback(val mediaController: MediaControllerCompat?) : MiniPlayerIntent()
    }

    sealed class MiniPlayerUpdate {

        /**
         * duration is in whole seconds, and formattedDuration is that same number formatted by
         * TimeFormatter.
         */
        data class SetSeekBarDuration(
            val duration: Int,
            val formattedDuration: String?
        ) : MiniPlayerUpdate()

        data class SetSeekBarProgress(val currentPosition: Int) : MiniPlayerUpdate()

        object PlayerReady : MiniPlayerUpdate()

        object PlayerCleared : MiniPlayerUpdate()
    }


    sealed class MiniPlayerEffect {
        object NoOp : MiniPlayerEffect()

        data class Error(
            val errorMessage: String?
        ) : MiniPlayerEffect()

        object Dismissed : MiniPlayerEffect()
    }
}
