package app.domain.repository

import app.subscription.model.PaywallState
import app.subscription.model.SubscriptionType

/**
 * getType and getState take no argument; the other paywall queries take a SubscriptionType
 * explicitly.
 */
interface PaywallAccessor {
    fun getType(): SubscriptionType
    suspend fun recordPaywallView(paywallType: SubscriptionType)
    fun isPaywallActive(): Boolean
    fun getState(): PaywallState
    fun tryIncrementCount(): Boolean
    fun isLimitReached(paywallType: SubscriptionType): Boolean
    suspend fun getRemainingResetTime(): String?
    fun getAllowance(type: SubscriptionType): Int
    suspend fun setupPaywall()
}
