/*
 * Closed set of subscription kinds.
 */
package app.subscription.model

sealed class SubscriptionType {
    data object NoneType : SubscriptionType()
    data object SubscriptionOnly : SubscriptionType()
    data object RegistrationType : SubscriptionType()
    /**
     * The only kind with data; equality compares its allowance value.
     */
    data class SubscriptionWithAllowance(val subscriptionAllowance: Int) : SubscriptionType()
}
