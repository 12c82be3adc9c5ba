package analytics

/** The purchase of a subscription, from its start to its outcome. */
interface AnalyticsRepository {
    fun trackPurchaseStarted(eventName: String, packageType: String)
    fun trackPurchaseCompleted(eventName: String, packageType: String)
    fun trackPurchaseFailed(eventName: String, errorMessage: String?)
}
