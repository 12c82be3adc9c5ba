// Stand-in for RevenueCat's SDK store models (com.revenuecat.purchases.models), which no registry
// serves.
package com.revenuecat.purchases.models

class StoreTransaction(val productId: String)

class StoreProduct(val title: String, val description: String, val price: Price)

class Price(val formatted: String)
