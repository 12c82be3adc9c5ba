package player

/** Told what an ad's video player does: readiness, progress and quartiles, sound, end, errors and taps. */
interface PlayerListener {
    fun onReady()

    fun onDuration(duration: Long)

    fun onPlaybackStart()

    fun onPlaybackStartDuration(duration: Long)

    fun onProgress(position: Long)

    fun onFirstQuartile()

    fun onMidpoint()

    fun onThirdQuartile()

    fun onComplete()

    fun onPlaybackEnded()

    fun onPause()

    fun onMute()

    fun onUnmute()

    fun onNoVideoTrack()

    fun onVideoSizeChanged(width: Int, height: Int, pixelWidthHeightRatio: Float)

    fun onError(errorCode: Int, message: String?)

    fun onClick()
}
