/*
 * Tracks the My News screen. Opening is reported only to Chartbeat. Refreshing the latest list,
 * getting started and editing topics each log a Firebase event with no parameters through the
 * injected repository.
 */
package analytics.tracking

import android.os.Bundle
import chartbeat.ChartbeatManager

class MyNewsAnalyticsAccessor(
    private val firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
    private val chartbeatManager: ChartbeatManager
) : LatestNewsAnalyticsRepository {

    override fun trackMyNewsOpened() {
        chartbeatManager.trackMyNewsOpened()
    }

    override fun trackMyNewsLatestRefresh() {
        firebaseAnalyticsRepository.logEvent("apps_teaser_my_news_latest_refresh", Bundle.EMPTY)
    }

    override fun trackMyNewsGetStarted() {
        firebaseAnalyticsRepository.logEvent("apps_teaser_my_news_latest_get_started", Bundle.EMPTY)
    }

    override fun trackMyNewsEditTopics() {
        firebaseAnalyticsRepository.logEvent("apps_teaser_my_news_edit_my_topics", Bundle.EMPTY)
    }
}
