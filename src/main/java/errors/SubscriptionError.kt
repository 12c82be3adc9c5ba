package errors

import com.revenuecat.purchases.PurchasesError

/**
 * A billing call that failed, with the billing service's error.
 */
class SubscriptionError(val purchasesError: PurchasesError) : Exception(purchasesError.message)
