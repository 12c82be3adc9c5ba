/*
 * Wraps the RevenueCat `Purchases` singleton as a `SubscriptionRepository`, turning its callbacks
 * into suspend functions and flows. `isSubscribed` emits the stored flag from
 * `SubscriptionSharedPref` plus live entitlement values from RevenueCat, while `purchase` drives a
 * loading, success or error `SubscriptionState` in `_state`. Both `loadActiveSubscription` and
 * `updateLocalSubscription` write the stored active flag and management URL: the first from the
 * latest expiration date, the second from active entitlements. `logIn` and `logOut` switch the
 * RevenueCat user, sync purchases, then reload the stored status.
 */
package app.res

import android.app.Activity
import android.net.Uri
import app.subscription.SubscriptionSharedPref
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.awaitLogIn
import com.revenuecat.purchases.awaitLogOut
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreTransaction
import errors.SubscriptionError
import events.ArticleAction
import events.SubscriptionSync
import flavor.FlavorConfig
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger
import result.Failure
import result.Result
import result.Success
import subscription.SubscriptionRepository

class SubscriptionInternalAccessor(
    private val flavorConfig: FlavorConfig,
    private val subscriptionSharedPref: SubscriptionSharedPref,
    private val appScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher
) : SubscriptionRepository {

    /**
     * Each collector runs this block, setting the listener on the shared instance; closing any
     * collector clears it to null. `distinctUntilChanged` merges repeats, so a stored true
     * followed by a fetched true reaches the collector once.
     */
    override val isSubscribed: Flow<Boolean> = callbackFlow {
        // FAIL FAST if subscription not enabled
        if (!flavorConfig.isPaywallEnabled()) {
            // Emit only false and close the flow
            channel.send(false)
            channel.close()
            return@callbackFlow
        }
        // Normal flow if subscription is enabled
        Purchases.sharedInstance.getCustomerInfo(
            CacheFetchPolicy.FETCH_CURRENT,
            object : ReceiveCustomerInfoCallback {
                // A failed fetch is only logged, so the flow keeps whatever the stored value and
                // later listener pushes provide.
                override fun onError(error: PurchasesError) {
                    Logger.debug("Purchases Get customer info error: ${error.message}")
                }

                override fun onReceived(customerInfo: CustomerInfo) {
                    channel.trySend(customerInfo.entitlements.active.isNotEmpty())
                }
            }
        )
        // Each pushed update also refreshes the stored flag in `appScope`, so that write does not
        // stop when the collector stops.
        Purchases.sharedInstance.setUpdatedCustomerInfoListener { customerInfo: CustomerInfo ->
            appScope.launch {
                updateLocalSubscription()
            }
            channel.trySend(customerInfo.entitlements.active.isNotEmpty())
        }
        // Emit the stored subscription state first
        channel.send(subscriptionSharedPref.isActive)
        // Keeps the flow open until the collector cancels, then drops the listener.
        awaitClose {
            Purchases.sharedInstance.setUpdatedCustomerInfoListener(null)
        }
    }
        .distinctUntilChanged()
        .flowOn(ioDispatcher)
        .conflate()


    /**
     * Each update replaces the whole state with a fresh `SubscriptionState`, so fields from the
     * previous state never carry over.
     */
    private val _state = MutableStateFlow(SubscriptionState())
    override val state:
            Flow<SubscriptionState> = _state.asStateFlow()


    /**
     * Guards only the preference writes in `updateLocalSubscription`; `loadActiveSubscription`
     * writes the same preferences without it.
     */
    private val stateMutex = Mutex()

    /**
     * Reads the stored flag synchronously, with no RevenueCat call.
     */
    override fun isSubscriptionActive() = subscriptionSharedPref.isActive

    override suspend fun purchase(
        activity: Activity,
        packageToPurchase: Package
    ): Result<CustomerInfo, SubscriptionError> {
        // Runs in `appScope`, not the caller's scope, so the store purchase is not tied to the
        // caller's lifetime.
        val purchaseDeferred = appScope.async(ioDispatcher) {
            suspendCoroutine<Result<CustomerInfo, SubscriptionError>> { continuation ->
                val params = PurchaseParams.Builder(activity, packageToPurchase).build()
                Purchases.sharedInstance.purchase(
                    params,
                    object : PurchaseCallback {
                        override fun onCompleted(
                            storeTransaction: StoreTransaction,
                            customerInfo: CustomerInfo
                        ) {
                            // Purchases are synced on both outcomes; `onError` ignores
                            // `userCancelled`, so a cancelled purchase also becomes a `Failure`.
                            Purchases.sharedInstance.syncPurchases()
                            continuation.resume(Success(customerInfo))
                        }

                        override fun onError(
                            error: PurchasesError,
                            userCancelled: Boolean
                        ) {
                            Purchases.sharedInstance.syncPurchases()
                            continuation.resume(
                                Failure(
                                    SubscriptionError(
                                        error
                                    )
                                )
                            )
                        }
                    })
            }
        }

        // Any previous success or error is replaced by a plain loading state before the result is
        // awaited.
        _state.update { SubscriptionState(isLoading = true) }

        val result = purchaseDeferred.await()
        return when (result) {
            is Failure -> {
                // The UI state carries only the RevenueCat error message; the full error is
                // returned to the caller.
                _state.update { SubscriptionState(isSuccess = false, errorMessage = result.error.purchasesError.message) }
                result
            }
            is Success -> {
                // The stored status is refreshed in the background without waiting, while
                // `SubscriptionSync` is told immediately with `Cleared(true)`.
                appScope.launch {
                    updateLocalSubscription()
                }
                SubscriptionSync.send(
                    ArticleAction.Cleared(true)
                )
                _state.update { SubscriptionState(isSuccess = true) }
               result
            }

        }
    }

    /**
     * Decides activity by the latest expiration date rather than entitlements; if the fetch fails,
     * the stored values stay unchanged.
     */
    override suspend fun loadActiveSubscription() {
        val result = fetchCustomerInfo()
        if (result is Success) {
            val customerInfo = result.value
            val expirationDate = customerInfo.latestExpirationDate
            if (expirationDate != null) {
                val currentTimeDate = Date(System.currentTimeMillis())
                val isSubscribeNotExpired =
                    isNotExpired(latestExpirationDate = expirationDate, currentDate = currentTimeDate)
                // If there is a changes from local subscription
                val wasPreviouslySubscribed =  subscriptionSharedPref.isActive
                // Notifies only on a change, so a stored true and a still-valid expiration send
                // nothing.
                if (isSubscribeNotExpired != wasPreviouslySubscribed) {
                    // Launched in a new Main scope that no caller or `appScope` owns, and not
                    // awaited before the writes below.
                    CoroutineScope(Dispatchers.Main).launch {
                        SubscriptionSync.send(
                            ArticleAction.Cleared(
                                isSubscribeNotExpired
                            )
                        )
                    }
                }
                subscriptionSharedPref.isActive = isSubscribeNotExpired
                subscriptionSharedPref.managementUrl = customerInfo.managementURL
            } else {
                // With no expiration date the user is stored as inactive, and `SubscriptionSync`
                // is not notified even if the stored flag was true.
                subscriptionSharedPref.isActive = false
                subscriptionSharedPref.managementUrl = customerInfo.managementURL
            }
        }
    }

    /**
     * Emits the default state through `appScope` and waits for that emission to finish before
     * returning.
     */
    override suspend fun resetPurchaseState() {
        appScope.launch {
            _state.emit(SubscriptionState())
        }.join()
    }

    /**
     * Suspends until exactly one of the two callbacks resumes it with `Success` or `Failure`.
     */
    override suspend fun fetchOfferings(): Result<Offerings, SubscriptionError> {
        return suspendCoroutine {
            Purchases.sharedInstance.getOfferingsWith(
                onError = { error -> it.resume(Failure(SubscriptionError(error))) },
                onSuccess = { offerings -> it.resume(Success(offerings)) }
            )
        }
    }

    /**
     * Order matters: switch user, sync, then reload, so the stored status reflects the new user.
     */
    override suspend fun logIn(userID: String) {
        Purchases.sharedInstance.awaitLogIn(userID)
        Purchases.sharedInstance.syncPurchases()
        loadActiveSubscription()
    }

    /**
     * Same order as `logIn`, so after logout the stored status reflects the anonymous user.
     */
    override suspend fun logOut() {
        Purchases.sharedInstance.awaitLogOut()
        Purchases.sharedInstance.syncPurchases()
        loadActiveSubscription()
    }

    /**
     * `FETCH_CURRENT` is passed for every call here; each outcome resumes the continuation once,
     * as `Success` or `Failure`.
     */
    private suspend fun fetchCustomerInfo(): Result<CustomerInfo, SubscriptionError> {
        return suspendCoroutine {
            Purchases.sharedInstance.getCustomerInfo(
                CacheFetchPolicy.FETCH_CURRENT,
                object : ReceiveCustomerInfoCallback {
                    override fun onError(error: PurchasesError) {
                        it.resume(Failure(SubscriptionError(error)))
                    }

                    override fun onReceived(customerInfo: CustomerInfo) {
                        it.resume(Success(customerInfo))
                    }

                }
            )
        }
    }

    /**
     * Writes both preferences without locking; callers in this class hold `stateMutex` around it.
     */
    private fun syncSubscriptionStatus(activeState: Boolean, subscriptionUrl: Uri?) {
        subscriptionSharedPref.isActive = activeState
        subscriptionSharedPref.managementUrl = subscriptionUrl
        Logger.debug("Update active subscription. isActive=$activeState")
    }

    /**
     * Uses active entitlements rather than expiration, unlike `loadActiveSubscription`; a failed
     * fetch is ignored and leaves the stored values as they were.
     */
    private suspend fun updateLocalSubscription() {
        val result = fetchCustomerInfo()
        if (result is Success) {
            val customerInfo = result.value
            val activeState = customerInfo.entitlements.active.isNotEmpty()
            val subscriptionUrl = customerInfo.managementURL
            stateMutex.withLock {
                syncSubscriptionStatus(activeState = activeState, subscriptionUrl = subscriptionUrl)
            }
        }
    }

    /**
     * Expiration equal to now counts as not expired, since `before` is false for equal dates; an
     * expiration one millisecond earlier returns false.
     */
    private fun isNotExpired(latestExpirationDate: Date, currentDate: Date): Boolean {
        return !latestExpirationDate.before(currentDate)
    }

}
