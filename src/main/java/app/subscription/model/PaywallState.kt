/*
 * Models the paywall state of a screen. FinalState and DefaultState carry the same count,
 * remaining and term fields, so code tells them apart only by their class, typically with a when
 * over the sealed set.
 */
package app.subscription.model

/**
 * Every state carries a subscription type; NoneState always pairs with SubscriptionType.NoneType.
 */
sealed class PaywallState(open val type: SubscriptionType) {

    data object NoneState : PaywallState(SubscriptionType.NoneType)

    /**
     * Holds only a type, with no count or term.
     */
    data class LockedState(override val type: SubscriptionType) : PaywallState(type)

    data class FinalState(
        override val type: SubscriptionType,
        val count: Int,
        val remaining: Int,
        val term: String,
    ) : PaywallState(type)

    data class DefaultState(
        override val type: SubscriptionType,
        val count: Int,
        val remaining: Int,
        val term: String,
    ) : PaywallState(type)
}
