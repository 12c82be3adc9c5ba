/*
 * Lists the actions the premium screen can report: dismissing it, opening a tab, or starting a
 * subscription.
 */
package premium.ui

import com.jaltevio.domain.util.SubscriptionTrigger

sealed class PremiumEvent {
    object Dismiss : PremiumEvent()
    data class OpenTab(val destination: String, val premiumTopicName: String, val topicUrl: String) : PremiumEvent()
    data class OpenSubscription(val trigger: SubscriptionTrigger) : PremiumEvent()
}
