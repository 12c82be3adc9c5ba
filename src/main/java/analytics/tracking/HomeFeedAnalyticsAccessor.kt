/*
 * Tracks home feed use: opening goes only to Chartbeat, while section taps and continue go to
 * Firebase as named events. The class implements FirebaseAnalyticsRepository by delegation, so the
 * unqualified logEvent calls run on the injected repository.
 */
package analytics.tracking

import android.os.Bundle
import chartbeat.ChartbeatManager
import timber.log.Timber
import util.AnalyticsParamsBuilder

class HomeFeedAnalyticsAccessor(
    private val firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
    private val chartbeatManager: ChartbeatManager
) : HomeFeedAnalyticsRepository, FirebaseAnalyticsRepository by firebaseAnalyticsRepository {

    override fun trackHomeFeedOpened() {
        Timber.d("ChartbeatHomeFeedOpened ::: ")
        chartbeatManager.trackHomeFeedOpened()
    }

    override fun trackHomeFeedSection(topicName: String) {
        logEvent(
            "apps_teaser_home_feed_section",
            AnalyticsParamsBuilder()
                .addString("topic_name", topicName)
                .build()
        )
    }

    override fun trackHomeFeedContinue() {
        logEvent("apps_teaser_home_feed_continue", Bundle.EMPTY)
    }
}
