package app.domain.repository

import com.github.michaelbull.result.Result
import entitlement.Entitlement
import entitlement.EntitlementKey

/**
 * Only refreshAsync, fetchConfig, hasCachedConfig and refresh suspend; all other members are
 * synchronous getters.
 */
interface ConfigRepository {
    /**
     * uid, getSettingH, getStringQ and getEntitlements may return null, so callers must
     * handle absence.
     */
    fun uid(): String?
    fun isFeatureEnabled(): Boolean
    fun getStringH(): String
    fun isFlagB(): Boolean
    fun getConfigVersion(): String
    fun getHomeConfigUrl(): String
    fun getSettingH(): String?
    fun isFlagC(): Boolean
    fun getTopicConfigUrl(): String
    fun getStringV(): String
    fun getEntitlements(): List<Entitlement>?
    fun getStringW(): String
    fun getStringX(): String
    fun editionId(): String
    fun isFlagE(): Boolean
    fun getStringY(): String
    fun getStringD(): String
    fun isFlagG(): Boolean
    fun getStringQ(): String?
    fun isFlagK(): Boolean
    fun getIntU(): Int
    fun getTopicUrlFor(topicUrl: String): String
    fun isOnboardingEnabled(): Boolean
    fun isOzoneEnabled(): Boolean
    /** The publication's web host, which ad requests name as their domain. */
    fun getHost(): String
    fun isTaboolaEnabled(): Boolean
    fun defaultTopicAdId(): String
    fun areCommentsEnabled(): Boolean
    fun getStringM(): String
    fun affiliateUrl(): String
    suspend fun refreshAsync(force: Boolean)
    suspend fun fetchConfig(): Result<Unit, Throwable>
    suspend fun hasCachedConfig(): Boolean
    fun hasEntitlement(entitlement: EntitlementKey): Boolean
    fun getSettingF(): String
    fun isFlagN(): Boolean
    fun getSettingG(): String
    fun isFlagO(): Boolean
    fun isEntitled(entitlement: Entitlement): Boolean
    suspend fun refresh()
}
