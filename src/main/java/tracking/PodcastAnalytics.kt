package tracking

import analytics.tracking.FirebaseAnalyticsRepository

/** The podcast players' analytics events. */
class PodcastAnalytics(private val firebaseAnalytics: FirebaseAnalyticsRepository) {
    fun trackDismiss() = firebaseAnalytics.logEvent("apps_podcast_mini_player_dismissed", null)
}
