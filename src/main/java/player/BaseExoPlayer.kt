/*
 * Plays one progressive media file through an ExoPlayer and turns its state into callbacks on an
 * optional PlayerListener. initPlayer builds the player and media source, prepare and start load
 * and begin playback, and subclasses supply startPlayback. A polling Handler reports start,
 * quartiles and progress, while Player.Listener callbacks report readiness, completion, errors,
 * size and track problems. Shared flags (isPrepared, ready, isEnded, startReported, quartile) let
 * each event fire once until release or reset clears them. Several state changes are handed to
 * MainThread.post instead of running inline.
 */
package player

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.FloatRange
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.video.VideoSize
import helpers.MainThread
import helpers.SystemUtils
import kotlin.math.abs
import tv.melsadex.sdk.utils.logger.MelsadexLog

abstract class BaseExoPlayer(
    protected var context: Context,
    private var mediaFile: MediaFile,
    listener: PlayerListener?) :
    VideoPlayer, Player.Listener, View.OnTouchListener {
    /**
     * Set to null by release, so no callbacks reach the old listener afterwards.
     */
    protected var listener: PlayerListener? = listener
        private set
    /**
     * Null until initPlayer runs and again after release; most methods check it before use.
     */
    protected var player: ExoPlayer? = null
        private set
    private var mediaSource: MediaSource? = null
    protected var videoAspect = 0f
        private set
    protected var handler: Handler? = null
    protected var container: ViewGroup? = null
    protected var isPlaying = false
    protected var isTracking = false
    protected var isEnded = false
    /**
     * Guards setMediaSource and prepare so they run once per player.
     */
    private var isPrepared = false
    private var startReported = false
    private var ready = false
    /**
     * Starts true, so the player is silenced on ready unless setVolume has been given a nonzero
     * level.
     */
    private var muted = true
    private var touchPending = false
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var volume = 0f
    private var fadeTimer: CountDownTimer? = null
    /**
     * Count of quartiles crossed and the position in ms of the next boundary; zero threshold means
     * not yet computed.
     */
    private var quartile = 0
    private var quartileThreshold: Long = 0
    private var currentPosition: Long = 0
    /**
     * Position captured during release and sought to by the next initPlayer, so a rebuilt player
     * resumes there.
     */
    private var seekPosition: Long = 0
    private var aspectApplied = false

    /**
     * Does nothing while a player exists; the track selector forces the highest supported bitrate.
     */
    override fun initPlayer() {
        if (player == null) {
            mediaSource = createMediaSource()
            val parametersBuilder = DefaultTrackSelector.ParametersBuilder(context).setForceHighestSupportedBitrate(true)
            val trackSelector = DefaultTrackSelector(context)
            trackSelector.setParameters(parametersBuilder)
            player = ExoPlayer.Builder(context)
                .setTrackSelector(trackSelector).build()
            player?.addListener(this)
            player?.seekTo(seekPosition)
        }
    }

    abstract fun startPlayback()

    /**
     * Only "video/mp4" and "video/webm" are accepted; any other type, null included, throws
     * IllegalStateException out of initPlayer.
     */
    private fun createMediaSource(): MediaSource {
        val userAgent =
            SystemUtils.getUserAgent(context)
        val mimeType: String? = mediaFile.mimeType
        when (mimeType) {
            "video/mp4", "video/webm" -> {
                val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                    .setUserAgent(userAgent)
                val dataSourceFactory =
                    DefaultDataSource.Factory(context, httpDataSourceFactory)
                val mediaUri = mediaFile.mediaFileURI
                val mediaItem = MediaItem.fromUri(mediaUri)
                return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            }
            else -> {
                throw IllegalStateException("Unsupported mimeType: " + mediaFile.mimeType)
            }
        }
    }

    /**
     * True if either the stored level is 0 or the muted flag is set, e.g. setVolume(0.5f) gives
     * muted false and volume 0.5, so false.
     */
    override val isMuted: Boolean
        get() = volume == 0f || muted

    /**
     * True only with a player whose playWhenReady is set and whose media has not ended.
     */
    open fun isActivePlayback(): Boolean {
        return if (player != null) {
            player?.playWhenReady!! && !isEnded
        } else false
    }

    /**
     * No-op without a player, when already prepared, or with no media source; isPrepared is set
     * before prepare is called.
     */
    override fun prepare() {
        if (player != null && !isPrepared) {
            if (mediaSource == null) {
                return
            }
            player!!.setMediaSource(mediaSource!!)
            isPrepared = true
            player!!.prepare()
        }
    }

    /**
     * Flags are cleared at once, but the player is kept in a local because the field is nulled at
     * the end while the posted block still needs it to save the position, detach and release.
     */
    override fun release() {
        MelsadexLog.v("MelsadexExoPlayer", "release")
        isEnded = false
        isTracking = false
        isPrepared = false
        ready = false
        val exoPlayer: ExoPlayer? = player
        if (exoPlayer != null) {
            listener = null
            fadeTimer?.cancel()
            MainThread.post {
                seekPosition = exoPlayer.currentPosition
                exoPlayer.removeListener(this@BaseExoPlayer)
                exoPlayer.release()
            }
            handler?.removeCallbacksAndMessages(null)
        }
        player = null
    }

    /**
     * Prepares on demand, so start works without an earlier prepare call.
     */
    override fun start() {
        if (!isPrepared) {
            prepare()
        }
        isPlaying = true
        startPlayback()
    }

    override fun pause() {
        isPlaying = false
        listener?.onPause()
        MainThread.post( { player?.setPlayWhenReady(false) })
    }

    /**
     * Clearing startReported and the quartile state lets start and quartile events fire again on
     * replay; quartile state is cleared only when a player exists.
     */
    override fun reset() {
        MainThread.post( { isEnded = false; player?.let { it.seekTo(0); quartileThreshold = 0; quartile = 0 }; isTracking = false; startReported = false })
    }

    /**
     * Without a player the level is only stored and is applied in onPlaybackStateChanged on ready;
     * onMute and onUnmute fire only when a player exists.
     */
    override fun setVolume(@FloatRange(from = 0.0, to = 1.0) level: Float) {
        MainThread.post( { muted = level == 0f; volume = level
            if (player != null) {
                fadeTimer?.cancel()
                player!!.setVolume(volume)
                if (volume == 0f) {
                    listener?.onMute()
                } else {
                    listener?.onUnmute()
                }
            }
        })
    }

    /**
     * Handler() binds to the calling thread's looper, so this must be called from a thread with a
     * looper.
     */
    fun startProgressTracking() {
        handler = Handler()
        currentPosition = 0
        // Polls the position every 300 ms; reports progress only while the position moves
        handler!!.postDelayed(object : Runnable {
            override fun run() {
                if (player != null && currentPosition != player!!.getCurrentPosition()) {
                    currentPosition = player!!.getCurrentPosition()
                    if (isTracking && !startReported && currentPosition > 0) {
                        listener?.onPlaybackStart()
                        listener?.onPlaybackStartDuration(player!!.getDuration())
                        startReported = true
                    }
                    // Threshold is derived lazily from duration: with 20000 ms it is 5000; at
                    // position 5300 quartile becomes 1, the threshold 10000, and onFirstQuartile
                    // fires.
                    if (0L == quartileThreshold) {
                        quartileThreshold = player!!.duration / 4
                    }
                    // At most one quartile is counted per tick; a fourth crossing raises quartile
                    // to 4 with no callback.
                    if (player!!.getCurrentPosition() > quartileThreshold) {
                        quartile++
                        quartileThreshold += player!!.duration / 4
                        when (quartile) {
                            1 -> listener?.onFirstQuartile()
                            2 -> listener?.onMidpoint()
                            3 -> listener?.onThirdQuartile()
                        }
                    }
                    if (!isEnded) {
                        listener?.onProgress(player!!.getCurrentPosition())
                    }
                    // Polling stops, and the handler is dropped, once the position passes the
                    // duration.
                    if (currentPosition <= player!!.duration) {
                        handler?.postDelayed(this, 300)
                    } else {
                        handler = null
                    }
                    return
                }
                // An unchanged position, such as while paused, just reschedules the next poll.
                handler?.postDelayed(this, 300)
            }
        }, 300)
    }

    override fun onTracksChanged(trackGroupArray: TrackGroupArray, trackSelectionArray: TrackSelectionArray) {
        // Reports when none of the tracks is a video track
        var reportUnsupported = true
        // The break leaves only the inner loop, but the flag stays false once any video format is
        // seen.
        for (i in 0 until trackGroupArray.length) {
            val trackGroup: TrackGroup = trackGroupArray[i]
            for (j in 0 until trackGroup.length) {
                if (MimeTypes.isVideo(trackGroup.getFormat(j).sampleMimeType)) {
                    reportUnsupported = false
                    break
                }
            }
        }
        if (reportUnsupported) {
            listener?.onNoVideoTrack()
        }
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // Only the first ready state reports onReady and onDuration and applies the stored
            // volume, forcing 0 when muted.
            Player.STATE_READY -> {
                if (!ready) {
                    ready = true
                    listener?.onReady()
                    if (player != null) {
                        listener?.onDuration(player!!.getDuration())
                        if (muted) {
                            player!!.setVolume(0.0f)
                            volume = 0.0f
                        } else {
                            player!!.setVolume(volume)
                        }
                    }
                }
            }
            // Reports final progress, then onComplete and onPlaybackEnded, once until reset or
            // release clears isEnded.
            Player.STATE_ENDED -> {
                if (!isEnded) {
                    isEnded = true
                    if (player != null) {
                        listener?.onProgress(player!!.getCurrentPosition())
                    }
                    listener?.onComplete()
                    listener?.onPlaybackEnded()
                }
            }
            else -> {
            }
        }
        MelsadexLog.d("MelsadexExoPlayer", "Player state change : $playbackState")
    }

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    /**
     * Applied once: the stored aspect includes the pixel ratio, e.g. 1920x1080 with ratio 1 gives
     * about 1.78; a size whose plain ratio equals the stored value, such as width 0 at first, is
     * skipped.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        if (!aspectApplied) {
            if (videoAspect != videoSize.width / videoSize.height.toFloat()) {
                videoAspect = videoSize.pixelWidthHeightRatio * (videoSize.width / videoSize.height.toFloat())
                aspectApplied = true
            }
        }
        listener?.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio)
    }

    /**
     * release clears the listener, so only this first error is reported.
     */
    override fun onPlayerError(error: PlaybackException) {
        listener?.onError(error.errorCode, error.message)
        release()
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    /**
     * Tap detection: down records the point, a move over 10 px on either axis cancels, and up with
     * a pending tap and a player fires onClick.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                touchPending = true
                // Returning true on down keeps the later move and up events of this gesture coming
                // to this listener.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchPending) {
                    if (abs(touchDownX - event.x) > 10 || abs(touchDownY - event.y) > 10) {
                        touchPending = false
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (touchPending && !isPlayerNull) {
                    listener?.onClick()
                    return true
                }
            }
        }
        return false
    }

    override fun onSeekProcessed() {
    }

    override fun onRenderedFirstFrame() {
    }
    /**
     * Open so subclasses can redefine when the player counts as absent for taps.
     */
    open val isPlayerNull: Boolean
        get() = player == null
}
