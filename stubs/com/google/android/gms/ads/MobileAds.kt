// Stand-in for MobileAds and VersionInfo of Google Mobile Ads (com.google.android.gms.ads), which no
// registry serves: the members the app calls. It is no release of the SDK: its version is 0.0.0.
package com.google.android.gms.ads

object MobileAds {
    @JvmStatic
    fun getVersion() = VersionInfo(0, 0, 0)
}

class VersionInfo(private val major: Int, private val minor: Int, private val micro: Int) {
    override fun toString() = "$major.$minor.$micro"
}
