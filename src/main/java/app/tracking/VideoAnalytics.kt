/*
 * Records video playback events as suspend calls, each carrying the video's VideoAnalyticsData;
 * progress adds a percentage and errors add a message string. Callers must run them inside a
 * coroutine.
 */
package app.tracking

import video.VideoAnalyticsData

interface VideoAnalytics {
    suspend fun recordVideoStart(videoAnalyticsData: VideoAnalyticsData)
    suspend fun recordVideoProgress(videoAnalyticsData: VideoAnalyticsData, percentage: Int)
    suspend fun recordVideoComplete(videoAnalyticsData: VideoAnalyticsData)
    suspend fun recordVideoError(videoAnalyticsData: VideoAnalyticsData, error: String)
    suspend fun recordVideoPause(videoAnalyticsData: VideoAnalyticsData)
    suspend fun recordVideoResume(videoAnalyticsData: VideoAnalyticsData)
    suspend fun recordVideoSkip(videoAnalyticsData: VideoAnalyticsData)
}
