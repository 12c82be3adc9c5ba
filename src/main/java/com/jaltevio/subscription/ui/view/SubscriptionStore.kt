package com.jaltevio.subscription.ui.view

import android.app.Activity
import com.arkivanov.mvikotlin.core.store.Store
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesError

/**
 * The subscription dialog's store: the offerings, the purchase of one of their packages, and the
 * reader's sign-in.
 */
interface SubscriptionStore : Store<SubscriptionViewIntent, SubscriptionViewState, SubscriptionEffect>

sealed class SubscriptionViewIntent {
    data object LoadOfferings : SubscriptionViewIntent()

    /** Buy [purchasePackage] from [activity]; [eventName] names the purchase in analytics. */
    data class Purchase(val activity: Activity, val purchasePackage: Package, val eventName: String) : SubscriptionViewIntent()

    data object Error : SubscriptionViewIntent()

    data object ResetPurchaseState : SubscriptionViewIntent()
}

data class SubscriptionViewState(
    val loggedIn: Boolean,
    val isNetworkAvailable: Boolean,
    val isLoading: Boolean = false,
    val offering: Offerings? = null,
    val offeringsError: PurchasesError? = null,
    val purchaseStatus: PurchaseStatus = PurchaseStatus.Idle,
) {
    sealed class PurchaseStatus {
        data object Idle : PurchaseStatus()
        data object Ongoing : PurchaseStatus()
        data object Success : PurchaseStatus()
        data class Failure(val error: PurchasesError?) : PurchaseStatus()
    }
}

sealed class SubscriptionEffect {
    data object ShowError : SubscriptionEffect()
}
