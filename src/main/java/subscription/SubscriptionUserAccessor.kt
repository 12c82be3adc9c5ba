package subscription

import app.subscription.SubscriptionSharedPref
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.awaitLogIn
import com.revenuecat.purchases.awaitLogOut

/**
 * Identifies the billing customer by the signed-in user, and makes it anonymous again when the user
 * leaves, so that purchases belong to the account; answers from the stored subscription state.
 */
class SubscriptionUserAccessor(private val subscriptionSharedPref: SubscriptionSharedPref) : SubscriptionRepository {
    override suspend fun refresh(userId: String) {
        Purchases.sharedInstance.awaitLogIn(userId)
    }

    override suspend fun clear() {
        Purchases.sharedInstance.awaitLogOut()
    }

    override fun isSubscribed(): Boolean = subscriptionSharedPref.isActive
}
