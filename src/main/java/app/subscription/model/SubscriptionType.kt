package app.subscription.model

internal sealed class SubscriptionType {
    data object None : SubscriptionType()
    data object Subscription : SubscriptionType()
    data object Registration : SubscriptionType()
    /**
     * Only this variant carries an allowance count; the others hold no data.
     */
    data class SubscriptionRegistration(val subscriptionAllowance: Int) : SubscriptionType()
}
