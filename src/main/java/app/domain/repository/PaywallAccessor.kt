package app.domain.repository

import app.subscription.model.PaywallState
import app.subscription.model.SubscriptionType

/**
 * type and state are read-only properties; the other paywall queries take a SubscriptionType
 * explicitly.
 */
interface PaywallAccessor {
    val type: SubscriptionType
    suspend fun recordPaywallShown(paywallType: SubscriptionType)
    fun isPaywallVisible(): Boolean
    val state: PaywallState
    fun isPaywallBlocking(): Boolean
    fun isPaywallDismissed(paywallType: SubscriptionType): Boolean
    suspend fun getPaywallMessage(): String
    fun getPaywallPriority(type: SubscriptionType): Int
    suspend fun dismissPaywall()
}
