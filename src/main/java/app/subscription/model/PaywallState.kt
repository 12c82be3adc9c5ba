package app.subscription.model

/**
 * Every state carries a subscription type; None always pairs with SubscriptionType.None.
 */
internal sealed class PaywallState(open val type: SubscriptionType) {

    data object None : PaywallState(SubscriptionType.None)

    data class Locked(override val type: SubscriptionType) : PaywallState(type)

    /**
     * Final and Default carry the same fields; callers tell them apart only by their subtype.
     */
    data class Final(
        override val type: SubscriptionType,
        val count: Int,
        val remainingAllowance: Int,
        val term: String,
    ) : PaywallState(type)

    data class Default(
        override val type: SubscriptionType,
        val count: Int,
        val remainingAllowance: Int,
        val term: String,
    ) : PaywallState(type)
}
