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

import config.ConfigRepository

internal class DefaultOzoneSdkManager(
    private val context: Context,
    private val configRepository: ConfigRepository,
    private val consentRepository: ConsentRepository,
    private val appScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
) : SdkManager {
    override suspend fun initialize() {
        // join() makes initialize() suspend until setup finishes, even though the work runs in
        // appScope on the given dispatcher.
        appScope.launch(dispatcher + CoroutineName("OzoneSetup")) {
            if (configRepository.isOzoneEnabled()) {
                // An already initialized PrebidMobile only gets its host targeting refreshed;
                // consent and app targeting are applied only on first setup.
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

    override fun isPrebidInitialized(): Boolean = PrebidMobile.p()

    private fun setHostTargeting() {
        TargetingParams.t(configRepository.getHost().removePrefix("www."))
    }

    private fun configurePrebid() {
        PrebidMobile.x("YOUR_PREBID_ACCOUNT_ID")
        PrebidMobile.y(Host.a("https://elb.the-ozone-project.com/openrtb2/app"))
        PrebidMobile.u("https://elb.the-ozone-project.com/status")
        PrebidMobile.o(context) { status ->
            logInitStatus(status)
        }
        // The Mobile Ads version is passed as a string taken from MobileAds.getVersion().
        PrebidMobile.a(MobileAds.getVersion().toString())
        PrebidMobile.A(3000)
        PrebidMobile.z(false)
        PrebidMobile.w(context.isDebuggable())
    }

    private fun applyTargeting() {
        // Consent flags are set only when a consent string exists; with null, no consent targeting
        // is applied.
        consentRepository.getConsentString()?.let { consentIab ->
            TargetingParams.w(true)
            TargetingParams.u(consentIab)
        }
        TargetingParams.v(context.bundleName())
        TargetingParams.s(context.storeUrl())
        TargetingParams.t(configRepository.getHost().removePrefix("www."))
    }

    private fun logInitStatus(status: InitializationStatus) {
        logDebug(logger = this, tag = "OzoneSdk") { "PrebidMobile initialized with status: $status" }
    }
}
