// Stand-in for RevenueCat's SDK models (com.revenuecat.purchases), which no registry serves: the
// members the app calls.
package com.revenuecat.purchases

import android.app.Activity
import android.net.Uri
import com.revenuecat.purchases.models.StoreProduct
import java.util.Date

enum class CacheFetchPolicy { FETCH_CURRENT }

/** What the customer is entitled to: each granted entitlement with its expiration. */
class CustomerInfo internal constructor(private val expirations: Map<String, Date>) {
    val entitlements = EntitlementInfos(expirations.filterValues { !it.before(Date()) }.mapValues { EntitlementInfo(it.key) })
    val latestExpirationDate: Date? get() = expirations.values.maxOrNull()
    val managementURL: Uri? get() = null
}

class EntitlementInfos(val active: Map<String, EntitlementInfo>)

class EntitlementInfo(val identifier: String)

class Offerings(val current: Offering?, val all: Map<String, Offering>)

class Offering(val identifier: String, val availablePackages: List<Package>) {
    val monthly: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.MONTHLY }
    val annual: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.ANNUAL }
}

class Package(val identifier: String, val packageType: PackageType, val product: StoreProduct)

enum class PackageType { MONTHLY, ANNUAL }

class PurchaseParams private constructor(val packageToPurchase: Package) {
    class Builder(activity: Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(packageToPurchase)
    }
}

enum class PurchasesErrorCode(val description: String) {
    StoreProblemError("There was a problem with the store."),
}

class PurchasesError(val code: PurchasesErrorCode) {
    val message: String get() = code.description
}
