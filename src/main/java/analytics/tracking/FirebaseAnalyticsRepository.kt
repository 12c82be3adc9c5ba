/*
 * Contract for the Firebase analytics layer that the feature accessors share: screen and topic
 * state, logged-in user identity, building event bundles, and logging named events with an
 * optional bundle.
 */
package analytics.tracking

import android.os.Bundle
import androidx.annotation.Size

interface FirebaseAnalyticsRepository {
    fun getEventPrefix(): String
    fun setCurrentPage(currentPage: String?)

    fun setLoggedInUser(userId: String?, isLoggedIn: Boolean)
    fun getSelectedTopic(): String

    suspend fun buildEventData(): AnalyticsEventData
    suspend fun onTopicSelected(topicName: String)
    fun prepareScreenData(stateName: String, data: AnalyticsEventData)
    fun trimFirstTag(allTags: String?): String
    fun logEvent(@Size(min = 1, max = 40) name: String, bundle: Bundle?)
}
