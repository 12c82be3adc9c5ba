// Stand-in for Purchases of RevenueCat's SDK (com.revenuecat.purchases), which no registry serves.
// No store and no network: it keeps which customer is identified, lists the offerings given to it,
// and grants no entitlements; a purchase fails as the store would, unless a test has granted the
// customer an entitlement (grantEntitlement).
package com.revenuecat.purchases

import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.models.StoreTransaction
import java.util.Date

class Purchases private constructor() {
    /**
     * The identified customer, or null while the customer is anonymous.
     */
    var appUserID: String? = null
        internal set

    /** The offerings the store lists; none unless a test gives some. */
    var offerings = Offerings(null, emptyMap())

    private val expirations = mutableMapOf<String, Date>()
    private var listener: UpdatedCustomerInfoListener? = null

    private fun customerInfo() = CustomerInfo(expirations.toMap())

    /** Grants the customer the entitlement [identifier] until [expirationDate]; only tests call it. */
    fun grantEntitlement(identifier: String, expirationDate: Date) {
        expirations[identifier] = expirationDate
        listener?.onReceived(customerInfo())
    }

    fun getCustomerInfo(fetchPolicy: CacheFetchPolicy, callback: ReceiveCustomerInfoCallback) =
        callback.onReceived(customerInfo())

    fun setUpdatedCustomerInfoListener(listener: UpdatedCustomerInfoListener?) {
        this.listener = listener
    }

    fun purchase(purchaseParams: PurchaseParams, callback: PurchaseCallback) {
        val info = customerInfo()
        if (info.entitlements.active.isEmpty()) {
            callback.onError(PurchasesError(PurchasesErrorCode.StoreProblemError), false)
        } else {
            callback.onCompleted(StoreTransaction(purchaseParams.packageToPurchase.identifier), info)
        }
    }

    fun syncPurchases() {}

    companion object {
        val sharedInstance = Purchases()
    }
}

suspend fun Purchases.awaitLogIn(appUserID: String) {
    this.appUserID = appUserID
}

suspend fun Purchases.awaitLogOut() {
    appUserID = null
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) = onSuccess(offerings)
