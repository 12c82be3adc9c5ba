package analytics

import timber.log.Timber

/**
 * The subscription dialog's analytics events, written to the log: the Firebase accessors that send
 * them come with the app's services.
 */
class SubscriptionAnalyticsLog : AnalyticsRepository {
    override fun trackPurchaseStarted(eventName: String, packageType: String) = Timber.d("purchase_started %s %s", eventName, packageType)
    override fun trackPurchaseCompleted(eventName: String, packageType: String) = Timber.d("purchase_completed %s %s", eventName, packageType)
    override fun trackPurchaseFailed(eventName: String, errorMessage: String?) = Timber.d("purchase_failed %s %s", eventName, errorMessage)
}
