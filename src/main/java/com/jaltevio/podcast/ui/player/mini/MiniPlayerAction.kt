/*
 * Defines the sealed set of actions for the mini player's store: two singleton signals, data
 * classes that carry a media browser or controller, and three hand-written classes for the
 * play/pause and seek buttons. The store provider's bootstrapper sends NoArgAction, and the
 * executor receives these actions along with user intents. Because the hierarchy is sealed, a
 * `when` over it can be exhaustive.
 */
package com.jaltevio.podcast.ui.player.mini

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat

sealed class MiniPlayerAction {

    /**
     * This is the action InitAction dispatches when the store starts, so the executor's handling
     * of it is the mini player's startup path.
     */
    object NoArgAction : MiniPlayerAction()

    object Dismiss : MiniPlayerAction()

    /**
     * The browser and description may both be null, so whatever handles this action must check
     * them before use.
     */
    data class SetupPodcastPlayer(
            val mediaBrowserCompat: MediaBrowserCompat?,
            val mediaDescription: MediaDescriptionCompat?,
            val openedFromCard: Boolean,
            val playerImageWidth: Int
    ) : MiniPlayerAction()

    data class LoadPodcast(val mediaController: MediaControllerCompat) : MiniPlayerAction()
    /**
     * Unlike LoadPodcast, the controller here may be null, so unregistering has to cope with there
     * being no controller.
     */
    data class UnregisterCallback(val mediaController: MediaControllerCompat?) : MiniPlayerAction()

    /**
     * Two instances are equal when both controller and showId are equal by `equals`, and two nulls
     * count as a match.
     */
    class OnPlayOrPauseButtonClicked protected constructor() : MiniPlayerAction() {
        var mediaController: MediaControllerCompat? = null
            private set
        var showId: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnPlayOrPauseButtonClicked) return false
            if (mediaController != other.mediaController) return false
            if (showId != other.showId) return false
            return true
        }

        override fun hashCode(): Int {
            // Both fields must be non-null here, because `!!` throws otherwise. For example,
            // hashes 2 and 5 give 2 * 31 + 5 = 67.
            return mediaController!!.hashCode() * 31 + showId!!.hashCode()
        }

        override fun toString(): String {
            return "OnPlayOrPauseButtonClicked(mediaController=$mediaController, showId=$showId)"
        }
    }

    class OnSeekBackwardClicked protected constructor() : MiniPlayerAction() {
        var mediaController: MediaControllerCompat? = null
            private set

        /**
         * Equality depends only on the controller, so any two instances holding equal controllers
         * are interchangeable.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnSeekBackwardClicked) return false
            if (mediaController != other.mediaController) return false
            return true
        }

        override fun hashCode(): Int {
            return mediaController!!.hashCode()
        }

        override fun toString(): String {
            return "OnSeekBackwardClicked(mediaController=$mediaController)"
        }
    }

    class OnSeekForwardClicked protected constructor() : MiniPlayerAction() {
        var mediaController: MediaControllerCompat? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnSeekForwardClicked) return false
            if (mediaController != other.mediaController) return false
            return true
        }

        override fun hashCode(): Int {
            // The controller must be non-null, because `!!` throws otherwise.
            return mediaController!!.hashCode()
        }

        override fun toString(): String {
            return "OnSeekForwardClicked(mediaController=$mediaController)"
        }
    }

    /**
     * As a data class, equals and hashCode cover both the controller and the progress, and the
     * controller can never be null.
     */
    data class OnSeekBarStopTouched
    constructor(val mediaController: MediaControllerCompat, val progress: Int) : MiniPlayerAction()

}
