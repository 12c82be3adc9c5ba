package com.jaltevio.subscription.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding2.SubscriptionPackageBinding
import com.revenuecat.purchases.Package

/**
 * One package of the offering: its price, name and description, and the button that buys it.
 */
class SubscriptionPackageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    val binding = SubscriptionPackageBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(purchasePackage: Package, onSubscribe: (Package) -> Unit) {
        binding.tvOffer.text = purchasePackage.product.price.formatted
        binding.tvPackageType.text = purchasePackage.product.title
        binding.tvPackageDesc.text = purchasePackage.product.description
        binding.btnSubscription.setOnClickListener { onSubscribe(purchasePackage) }
    }
}
