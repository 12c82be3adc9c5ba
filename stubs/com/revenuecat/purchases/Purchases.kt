// Stand-in for Purchases of RevenueCat's SDK (com.revenuecat.purchases), which no registry serves.
// No store and no network: it only keeps which customer is identified, and grants no entitlements.
package com.revenuecat.purchases

class Purchases private constructor() {
    /**
     * The identified customer, or null while the customer is anonymous.
     */
    var appUserID: String? = null
        internal set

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
