/*
 * Turns each view event into the store intent of the same shape, copying its fields unchanged. The
 * object itself serves as the mapping function.
 */
package com.jaltevio.subscription.ui

internal object IntentToStateMapper : (SubscriptionViewEvent) -> SubscriptionIntent {
    override fun invoke(intent: SubscriptionViewEvent) =
        when (intent) {
            is SubscriptionViewEvent.Simple -> SubscriptionIntent.Simple(
                intent.value
            )

            is SubscriptionViewEvent.Detailed -> SubscriptionIntent.Detailed(
                intent.value,
                intent.details,
                intent.extras
            )
        }
}
