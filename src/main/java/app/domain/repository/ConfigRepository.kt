package app.domain.repository

import app.entitlement.Entitlement
import app.entitlement.EntitlementKey

/**
 * Only refreshSession, fetchConfig, isFirstLaunch and clearSession suspend; all other members are
 * synchronous getters.
 */
interface ConfigRepository {
    /**
     * getUserId, getCountryCode, getSessionId and getEntitlements may return null, so callers must
     * handle absence.
     */
    fun getUserId(): String?
    fun isLoggedIn(): Boolean
    fun getPrivacyUrl(): String
    fun isAdFree(): Boolean
    fun getDeviceId(): String
    fun getSubscriptionId(): String
    fun getCountryCode(): String?
    fun isDebugMode(): Boolean
    fun getApiBaseUrl(): String
    fun getBuildNumber(): String
    fun getEntitlements(): List<Entitlement>?
    fun getBundleId(): String
    fun getAccessToken(): String
    fun getEdition(): String
    fun isTrialActive(): Boolean
    fun getBrandName(): String
    fun getRegion(): String
    fun isNotificationsEnabled(): Boolean
    fun getSessionId(): String?
    fun isPremium(): Boolean
    fun getCacheVersion(): Int
    fun getTopicName(topicUrl: String?): String
    fun isRemoteFlagEnabled(): Boolean
    fun getSiteName(): String
    suspend fun refreshSession(force: Boolean)
    suspend fun fetchConfig(): c3.d_2<Unit, Throwable>
    suspend fun isFirstLaunch(): Boolean
    fun hasEntitlement(entitlement: EntitlementKey): Boolean
    fun getLocale(): String
    fun isPaywallEnabled(): Boolean
    fun getPushToken(): String
    fun isOfflineEnabled(): Boolean
    fun hasAccessTo(entitlement: Entitlement): Boolean
    suspend fun clearSession()
}
