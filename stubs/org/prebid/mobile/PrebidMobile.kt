// Stand-in for PrebidMobile, Host and TargetingParams of the Prebid Mobile SDK (org.prebid.mobile),
// which no registry serves: the members the app calls. Set-up keeps what it is given and reports
// success at once; no bid server is reached.
package org.prebid.mobile

import android.content.Context
import org.prebid.mobile.api.data.InitializationStatus
import org.prebid.mobile.rendering.listeners.SdkInitializationListener

object PrebidMobile {
    private var initialized = false
    private var prebidServerAccountId: String? = null
    private var host: Host? = null
    private var statusEndpoint: String? = null
    private var timeoutMillis = 2000
    private var shareGeoLocation = true
    private var pbsDebug = false

    @JvmStatic
    fun isSdkInitialized(): Boolean = initialized

    @JvmStatic
    fun setPrebidServerAccountId(accountId: String) {
        prebidServerAccountId = accountId
    }

    @JvmStatic
    fun setPrebidServerHost(host: Host) {
        this.host = host
    }

    @JvmStatic
    fun setCustomStatusEndpoint(url: String) {
        statusEndpoint = url
    }

    @JvmStatic
    fun initializeSdk(context: Context, listener: SdkInitializationListener?) {
        initialized = true
        listener?.onInitializationComplete(InitializationStatus.SUCCEEDED)
    }

    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun checkGoogleMobileAdsCompatibility(version: String) {}

    @JvmStatic
    fun setTimeoutMillis(timeout: Int) {
        timeoutMillis = timeout
    }

    @JvmStatic
    fun setShareGeoLocation(share: Boolean) {
        shareGeoLocation = share
    }

    @JvmStatic
    fun setPbsDebug(debug: Boolean) {
        pbsDebug = debug
    }
}

class Host private constructor(val hostUrl: String) {
    companion object {
        @JvmStatic
        fun createCustomHost(url: String) = Host(url)
    }
}

object TargetingParams {
    private var domain: String? = null
    private var storeUrl: String? = null
    private var bundleName: String? = null
    private var subjectToGdpr: Boolean? = null
    private var gdprConsentString: String? = null

    @JvmStatic
    fun setDomain(domain: String) {
        this.domain = domain
    }

    @JvmStatic
    fun setStoreUrl(storeUrl: String) {
        this.storeUrl = storeUrl
    }

    @JvmStatic
    fun setBundleName(bundleName: String) {
        this.bundleName = bundleName
    }

    @JvmStatic
    fun setSubjectToGDPR(subject: Boolean) {
        subjectToGdpr = subject
    }

    @JvmStatic
    fun setGDPRConsentString(consent: String) {
        gdprConsentString = consent
    }
}
