/*
 * Reports the start, completion and cancellation of a subscription flow.
 */
package app.tracking

interface SubscriptionAnalytics {
    fun trackSubscriptionStarted()
    fun trackSubscriptionCompleted()
    fun trackSubscriptionCancelled()
}
