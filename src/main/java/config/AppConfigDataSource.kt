package config

import com.jaltevio.data.news.db.config.AppConfigDbo
import com.jaltevio.data.news.db.config.MeteredWallDbo
import entitlement.Entitlement
import entitlement.EntitlementKey

/**
 * The stored app config and the values read from it.
 */
interface AppConfigDataSource {
    suspend fun saveAppConfig(appConfigDbo: AppConfigDbo)
    fun appConfig(): AppConfigDbo?
    fun configVersion(): String?
    fun isAdsEnabled(): Boolean
    fun adsId(): String
    fun adsLimit(): Int
    fun adsText(): String
    fun apiUrl(): String?
    fun apiUrlAlt(): String?
    fun isDarkModeEnabled(): Boolean
    fun featureTabId(): String
    fun featureTabTitle(): String
    fun featureUrl(): String
    fun featureUrlPrimary(): String
    fun featureUrlSecondary(): String
    fun featureUrlTertiary(): String
    fun featureUrlFour(): String
    fun featureUrlFive(): String
    fun featureUrlSix(): String
    fun featureUrlSeven(): String
    fun isOnboardingEnabled(): Boolean
    fun publicationId(): String?
    fun onboardingText(): String
    fun onboardingTitle(): String
    fun privacyUrl(): String?
    fun isPremiumEnabled(): Boolean
    fun isWebSharingEnabled(): Boolean
    fun isRefreshEnabled(): Boolean
    fun isNotificationsEnabled(): Boolean
    fun topicTitle(topicUrl: String): String
    fun isSearchEnabled(): Boolean
    fun isLoginEnabled(): Boolean
    fun isSignupEnabled(): Boolean
    fun isCommentingEnabled(): Boolean
    fun isMeteredWallEnabled(): Boolean
    fun meteredWallMessage(): String
    fun meteredWallCount(): Int
    fun meteredWallLimit(): Int
    fun meteredWallPeriod(): Int
    fun meteredWall(): MeteredWallDbo?
    fun isMeteredPromptEnabled(): Boolean
    fun meteredPromptText(): String
    fun meteredPromptCount(): Int
    fun meteredPromptLimit(): Int
    fun hasEntitlement(entitlement: Entitlement): Boolean
    fun entitlements(): List<Entitlement>
    fun feedbackUrl(): String
    fun feedbackUrlAlt(): String
    fun feedbackText(): String
    fun feedbackTitle(): String
    fun feedbackEmail(): String
    fun feedbackSubject(): String
    fun hasPremiumEntitlement(entitlement: EntitlementKey): Boolean
    fun premiumValue(): String
    fun affiliateUrl(): String
    fun getPrefix(): String?
    val subscriptionKey: String?
    fun getRegion(): String
    fun getLanguage(): String
}
