/*
 * Sets up the Prebid mobile SDK only when the config repository enables it, running the work on
 * the injected app scope and dispatcher. On a first setup it configures the Prebid server account,
 * host, status endpoint, timeout, geolocation sharing and debug mode, and starts SDK
 * initialization with a listener that logs the status. It then applies targeting for consent,
 * bundle name, store URL and domain. If Prebid already reports itself initialized, only the domain
 * targeting is set again.
 */
package ads.ozone

import android.content.Context

import com.google.android.gms.ads.MobileAds

import util.bundleName
import util.isDebuggable
import util.logDebug
import util.storeUrl

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.prebid.mobile.Host
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.TargetingParams
import org.prebid.mobile.api.data.InitializationStatus

import sdk.SdkManager

import consent.ConsentRepository

import app.domain.repository.ConfigRepository

internal class DefaultOzoneSdkManager(
    private val context: Context,
    private val configRepository: ConfigRepository,
    private val consentRepository: ConsentRepository,
    private val appScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
) : SdkManager {
    override suspend fun initialize() {
        // The job belongs to appScope rather than the caller's context, so its lifetime follows
        // the app scope; join makes initialize return only after the job has finished.
        appScope.launch(dispatcher + CoroutineName("OzoneSetup")) {
            if (configRepository.isOzoneEnabled()) {
                if (isPrebidInitialized()) {
                    logDebug(logger = this, tag = "OzoneSdk") { "PrebidMobile already initialized" }
                    setHostTargeting()
                } else {
                    configurePrebid()
                    applyTargeting()
                }
            }
        }.join()
    }

    override fun isPrebidInitialized(): Boolean = PrebidMobile.isSdkInitialized()

    private fun setHostTargeting() {
        TargetingParams.setDomain(configRepository.getHost().removePrefix("www."))
    }

    private fun configurePrebid() {
        PrebidMobile.setPrebidServerAccountId("YOUR_PREBID_ACCOUNT_ID")
        PrebidMobile.setPrebidServerHost(Host.createCustomHost("https://elb.the-ozone-project.com/openrtb2/app"))
        PrebidMobile.setCustomStatusEndpoint("https://elb.the-ozone-project.com/status")
        // The listener only logs the status; the settings below run as soon as this call returns,
        // without waiting for the listener.
        PrebidMobile.initializeSdk(context) { status ->
            logInitStatus(status)
        }
        // Passes the linked Google Mobile Ads version so Prebid can check that it is compatible.
        PrebidMobile.checkGoogleMobileAdsCompatibility(MobileAds.getVersion().toString())
        // Timeout of 3000 ms, which is 3 seconds.
        PrebidMobile.setTimeoutMillis(3000)
        PrebidMobile.setShareGeoLocation(false)
        // Server-side debug is on exactly when the app build is debuggable.
        PrebidMobile.setPbsDebug(context.isDebuggable())
    }

    private fun applyTargeting() {
        // The GDPR flag and the consent string are set together and only when a consent string
        // exists; on null, neither is set.
        consentRepository.getConsentString()?.let { consentIab ->
            TargetingParams.setSubjectToGDPR(true)
            TargetingParams.setGDPRConsentString(consentIab)
        }
        TargetingParams.setBundleName(context.bundleName())
        TargetingParams.setStoreUrl(context.storeUrl())
        TargetingParams.setDomain(configRepository.getHost().removePrefix("www."))
    }

    private fun logInitStatus(status: InitializationStatus) {
        logDebug(logger = this, tag = "OzoneSdk") { "PrebidMobile initialized with status: $status" }
    }
}
