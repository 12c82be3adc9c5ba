/*
 * Player events without suspend; start records whether playback began from the beginning, and
 * watch time counts minutes.
 */
package app.tracking

interface VideoPlayerAnalytics {
    fun trackVideoStart(playFromBeginning: Boolean)
    fun trackVideoPlay()
    fun trackVideoPause()
    fun trackVideoEnd()
    fun trackVideoSkip()
    fun trackWatchTime(minutesPlayed: Int)
    fun trackVideoError()
}
