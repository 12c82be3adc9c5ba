/*
 * Builds and sends Firebase Analytics events while holding per-instance screen state: the current
 * page, the selected topic and whether a first topic selection has happened. Construction captures
 * the installation id flow and sets default user properties. A topic event flows through
 * trackSelectedTopic. There, buildEventData fills the shared base data into a bundle,
 * prepareScreenData names the event and records the page, and the result is logged.
 */
package analytics.tracking

import android.os.Bundle
import androidx.annotation.Size
import app.auth.SessionManager2
import com.google.firebase.analytics.FirebaseAnalytics
import flavor.FlavorConfig
import kotlin.collections.firstOrNull
import kotlinx.coroutines.flow.SharedFlow
import result.getOrNull
import timber.log.Timber

class FirebaseAnalyticsAccessor(
    private val googleAnalyticsBaseData: GoogleAnalyticsBaseData,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val flavorConfig: FlavorConfig,
    advertisingIdRepository: AdvertisingIdRepository,
    private val loginRepository: SessionManager2
) : FirebaseAnalyticsRepository {
    /**
     * Null until setCurrentPage or prepareScreenData runs. buildEventData copies it into the base
     * data.
     */
    private var currentPage: String? = null
    private var selectedTopic: String = ""
    /**
     * False until the first onTopicSelected call, which only sets it. Every later call is tracked.
     */
    private var topicSelected = false
    private val installationIdFlow: SharedFlow<String>

    init {
        Timber.d("Setting up analytics...")
        installationIdFlow = advertisingIdRepository.getUniqueInstallationIdFlow()
        setDefaultUserProperties()
    }

    private fun updateCurrentPage(currentPage: String) {
        setCurrentPage(currentPage)
    }

    fun getBaseData(): GoogleAnalyticsBaseData {
        return googleAnalyticsBaseData
    }

    override fun getEventPrefix(): String {
        return flavorConfig.eventPrefix()
    }

    override fun getSelectedTopic(): String {
        return selectedTopic
    }

    override fun setCurrentPage(currentPage: String?) {
        this.currentPage = currentPage
    }

    fun getCurrentPage() = currentPage

    override fun setLoggedInUser(userId: String?, isLoggedIn: Boolean) {
        firebaseAnalytics.setUserId(userId)
        firebaseAnalytics.setUserProperty("logged_user_id", userId)
        // Stored as the string "1" or "0".
        firebaseAnalytics.setUserProperty("is_logged_in", (if (isLoggedIn) 1 else 0).toString())
    }

    override suspend fun buildEventData(): AnalyticsEventData {
        // The same base data object comes back on every call, so its values persist between events
        // and are overwritten each time.
        val baseData: GoogleAnalyticsBaseData = getBaseData()
        baseData.setCurrentPage(getCurrentPage())
        baseData.setInstallationId(installationIdFlow.replayCache.firstOrNull())
        baseData.setAppFlavor(flavorConfig.flavor())
        // A failed or empty session result gives an empty user id rather than null.
        baseData.setUserId(loginRepository.getCurrentUserInfo().getOrNull()?.userId ?: "")

        val bundle = baseData.toBundle()
        return AnalyticsEventData(bundle)
    }

    override suspend fun onTopicSelected(topicName: String) {
        // The string is the bare topic name; prepareScreenData adds the prefix, giving "app:Sport".
        val eventString = topicName
        // The first selection is the initial one and is not tracked
        if (topicSelected) {
            trackSelectedTopic(
                firebaseEventKey = "main_selected_taco",
                eventString = eventString,
                topicName = topicName
            )
        } else {
            topicSelected = true
        }
    }

    override fun prepareScreenData(stateName: String, data: AnalyticsEventData) {
        data.setEventName(flavorConfig.eventPrefix() + ":" + stateName)
        data.setTopic(getSelectedTopic())
        updateCurrentPage(stateName)
    }

    override fun trimFirstTag(allTags: String?): String {
        // Returns the first comma-separated tag with leading and trailing whitespace and control
        // characters removed. Null gives "". Example: " Sport, News" gives "Sport".
        allTags?.let {
            val split = it.split(",").toTypedArray()
            return if (split.isNotEmpty()) {
                split[0].trim { it1 -> it1 <= ' ' }
            } else ""
        }
        return ""
    }

    fun setSelectedTopic(topic: String) {
        selectedTopic = topic
    }

    fun setDefaultUserProperties() {
        firebaseAnalytics.setUserProperty("debug_enabled", "0")
        firebaseAnalytics.setUserProperty("test_enabled", "0")
    }

    override fun logEvent(@Size(min = 1, max = 40) name: String, bundle: Bundle?) {
        firebaseAnalytics.logEvent(name, bundle)
    }

    suspend fun trackSelectedTopic(firebaseEventKey: String, eventString: String, topicName: String) {
        setSelectedTopic(topicName)
        // This is built before prepareScreenData runs. The base data therefore carries the
        // previous page, while the selected topic is already the new one.
        val eventData = buildEventData()
        eventData.setSource("Menu")
        prepareScreenData(eventString, eventData)
        val data: Bundle = eventData.toBundle()
        firebaseAnalytics.logEvent(firebaseEventKey, data)
    }

}
