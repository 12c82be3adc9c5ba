package subscription

import android.app.Activity
import app.res.SubscriptionState
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import errors.SubscriptionError
import kotlinx.coroutines.flow.Flow
import result.Result

/**
 * The reader's subscription: its state, the offerings and their purchase; it follows the signed-in
 * user.
 */
interface SubscriptionRepository {
    val isSubscribed: Flow<Boolean>

    val state: Flow<SubscriptionState>

    suspend fun purchase(activity: Activity, packageToPurchase: Package): Result<CustomerInfo, SubscriptionError>

    suspend fun loadActiveSubscription()

    suspend fun resetPurchaseState()

    suspend fun fetchOfferings(): Result<Offerings, SubscriptionError>

    /**
     * The user [userID] has signed in or verified the account.
     */
    suspend fun logIn(userID: String)

    /**
     * The user has signed out or deleted the account.
     */
    suspend fun logOut()

    /**
     * The reader's subscription is active.
     */
    fun isSubscriptionActive(): Boolean
}
