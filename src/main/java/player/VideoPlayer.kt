package player

/** A player of an ad's video. */
interface VideoPlayer {
    val isMuted: Boolean

    fun initPlayer()

    fun prepare()

    fun start()

    fun pause()

    fun reset()

    fun setVolume(level: Float)

    fun release()
}
