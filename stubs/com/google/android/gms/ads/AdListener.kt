// Stand-in for AdListener, LoadAdError and AdSize of Google Mobile Ads (com.google.android.gms.ads),
// which no registry serves: the members the app calls.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class LoadAdError(val code: Int, val message: String)

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}
