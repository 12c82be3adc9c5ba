/*
 * Stores a fetched app configuration in Realm and answers the app's feature, ads, API, feedback,
 * paywall and entitlement questions from it. saveAppConfig writes the object. Apart from
 * topicTitle, every reader queries AppConfigDbo and takes the first result, so the repository
 * behaves as if exactly one configuration is stored. Each getter runs its own query, so two calls
 * made around a save can see different configurations. When nothing is stored, flags read false,
 * strings read empty, counts read zero and nullable getters return null.
 */
package com.jaltevio.data.news.db.config

import config.AppConfigDataSource
import entitlement.Entitlement
import entitlement.EntitlementKey as PremiumEntitlement
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import app.net.stripWwwPrefix

/**
 * Holds only the Realm handle and caches no results, so every call reflects what is stored at that
 * moment.
 */
class RealmAppConfigRepository(private val realm: Realm) : AppConfigDataSource {

    /**
     * With UpdatePolicy.ALL, a stored object with the same primary key is overwritten rather than
     * rejected as a duplicate. realm.write suspends until the transaction commits.
     */
    override suspend fun saveAppConfig(appConfigDbo: AppConfigDbo) {
        realm.write { copyToRealm(appConfigDbo, UpdatePolicy.ALL) }
    }

    /**
     * Returns the config's domain field, or null when nothing is saved. apiUrl and apiUrlAlt
     * compare this value to choose which url set to read.
     */
    override fun configVersion(): String? =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.domain

    // ads section

    override fun isAdsEnabled(): Boolean =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.capabilities?.amazonAds ?: false

    /**
     * Like the other ads getters, this falls back to an empty string when either the config or its
     * ads section is missing.
     */
    override fun adsId(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.ads?.adId ?: ""

    /**
     * Zero stands for both a missing value and an explicit 0, and callers cannot tell these cases
     * apart.
     */
    override fun adsLimit(): Int =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.ads?.frequencyInArticleSwiping ?: 0

    /**
     * Reads the ads section's videoAdId.
     */
    override fun adsText(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.ads?.videoAdId ?: ""

    // api section; one site reads its own set of API urls

    override fun apiUrl(): String? =
        if (stripWwwPrefix(configVersion()) == "news-site.example") {
            // Taken when the domain, after stripWwwPrefix, equals news-site.example. That site
            // reads its article API from the express url set.
            realm.query(AppConfigDbo::class)
                .first()
                .find()?.apiUrls?.express?.articleAPI
        } else {
            // Any other domain reads articleAPI from the default set. With no stored config, this
            // returns null.
            realm.query(AppConfigDbo::class)
                .first()
                .find()?.apiUrls?.default?.articleAPI
        }

    /**
     * Uses the same domain rule as apiUrl, but returns the listAPI url of the chosen set.
     */
    override fun apiUrlAlt(): String? =
        if (stripWwwPrefix(configVersion()) == "news-site.example") {
            realm.query(AppConfigDbo::class)
                .first()
                .find()?.apiUrls?.express?.listAPI
        } else {
            realm.query(AppConfigDbo::class)
                .first()
                .find()?.apiUrls?.default?.listAPI
        }

    // dark mode

    override fun isDarkModeEnabled(): Boolean =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.capabilities?.darkModeEnabled ?: false

    // feature tab section

    override fun featureTabId(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.featureTabs?.feature?.id ?: ""

    override fun featureTabTitle(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.featureTabs?.feature?.title ?: ""

    // feature url section

    override fun featureUrl(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.featureURLs?.edit ?: ""

    /**
     * Each numbered featureUrl getter reads one fixed featureURLs field, here exclusiveOffers. The
     * numbers do not follow any ordering visible in the field names.
     */
    override fun featureUrlPrimary(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.featureURLs?.exclusiveOffers ?: ""

    override fun featureUrlSecondary(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.featureURLs?.homeFeed ?: ""

    override fun featureUrlTertiary(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.featureURLs?.myNews ?: ""

    override fun featureUrlFour(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.featureURLs?.newsBriefing ?: ""

    override fun featureUrlFive(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.featureURLs?.podcast ?: ""

    override fun featureUrlSix(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.featureURLs?.puzzles ?: ""

    override fun featureUrlSeven(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.featureURLs?.topics ?: ""

    /**
     * appConfig() runs the same first-row query that the inline getters spell out.
     */
    override fun isOnboardingEnabled(): Boolean = appConfig()?.capabilities?.onboarding ?: false

    override fun publicationId(): String? = appConfig()?.publicationId

    override fun onboardingText(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.onboarding?.introText ?: ""

    /**
     * The title comes from onboarding.type.
     */
    override fun onboardingTitle(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.onboarding?.type ?: ""

    /**
     * Unlike the other feedback getters, this is nullable, so callers must handle a missing
     * privacy url themselves.
     */
    override fun privacyUrl(): String? =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.feedback?.privacyNoticeURL

    override fun isPremiumEnabled(): Boolean =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.capabilities?.premiumTab ?: false


    override fun isWebSharingEnabled(): Boolean =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.capabilities?.webSharingEnabled ?: false

    override fun isRefreshEnabled(): Boolean =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.capabilities?.refreshEnabled ?: false


    override fun isNotificationsEnabled(): Boolean =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.capabilities?.notificationsEnabled ?: false

    /**
     * The $0 placeholder passes topicUrl as a query argument instead of splicing it into the query
     * text. The match is on an exact url.
     */
    override fun topicTitle(topicUrl: String): String {
        val topic =
            realm.query(ConfigTopicDbo::class, "url == $0", topicUrl)
                .first()
                .find()

        val title = topic?.title
        val type = topic?.type

        // Both parts are required. Type "section" with title "Sport" gives "section_Sport". A
        // missing topic, or either part null or empty, gives "".
        return if (!title.isNullOrEmpty() && !type.isNullOrEmpty()) "${type}_$title" else ""
    }

    override fun isSearchEnabled(): Boolean {
        val appConfig = appConfig()
        return appConfig?.capabilities?.searchEnabled ?: false
    }

    override fun isLoginEnabled(): Boolean {
        val appConfig = appConfig()
        return appConfig?.capabilities?.emailLogin ?: false
    }

    override fun isSignupEnabled(): Boolean {
        val appConfig = appConfig()

        return appConfig?.capabilities?.registrationWall ?: false
    }

    override fun isCommentingEnabled(): Boolean {
        val appConfig = appConfig()

        return appConfig?.capabilities?.commenting ?: false
    }

    override fun isMeteredWallEnabled(): Boolean {
        val appConfig = appConfig()
        return appConfig?.capabilities?.paywall ?: false
    }

    override fun meteredWallMessage(): String {
        val appConfig = appConfig()
        return appConfig?.meteredWall?.term ?: ""
    }

    /**
     * The three metered wall numbers read unit, unregisteredAllowance and unsubscribedAllowance in
     * turn. Each falls back to 0.
     */
    override fun meteredWallCount(): Int {
        val appConfig = appConfig()
        return appConfig?.meteredWall?.unit ?: 0
    }

    override fun meteredWallLimit(): Int {
        val appConfig = appConfig()
        return appConfig?.meteredWall?.unregisteredAllowance ?: 0
    }

    override fun meteredWallPeriod(): Int {
        val appConfig = appConfig()
        return appConfig?.meteredWall?.unsubscribedAllowance ?: 0
    }

    /**
     * Returns the whole metered wall object, so a caller can read several fields from one query
     * instead of three.
     */
    override fun meteredWall(): MeteredWallDbo? {
        return appConfig()?.meteredWall
    }


    override fun isMeteredPromptEnabled(): Boolean {
        val appConfig = appConfig()
        return appConfig?.capabilities?.softArticleNag ?: false
    }

    override fun meteredPromptText(): String {
        val appConfig = appConfig()
        return appConfig?.meteredPrompt?.term ?: ""
    }

    /**
     * The count comes from articleSoftNagAllowance, and meteredPromptLimit reads unit.
     */
    override fun meteredPromptCount(): Int {
        val appConfig = appConfig()
        return appConfig?.meteredPrompt?.articleSoftNagAllowance ?: 0
    }

    override fun meteredPromptLimit(): Int {
        val appConfig = appConfig()
        return appConfig?.meteredPrompt?.unit ?: 0
    }

    /**
     * Tests the entitlement's key string against the raw stored list. Any key that is present
     * counts, including keys that entitlements() cannot map to an enum value.
     */
    override fun hasEntitlement(entitlement: Entitlement): Boolean {
        val appConfig = appConfig()
        val target = entitlement.key
        return appConfig?.registration?.entitlements?.contains(target) ?: false
    }

    override fun entitlements(): List<Entitlement> {
        val appConfig = appConfig()
        return appConfig?.registration?.entitlements
            ?.mapNotNull {
                // mapNotNull drops strings it does not recognise: ["comments", "other"] yields
                // [COMMENTING]. Results follow the stored order and keep duplicates.
                when (it) {
                    "comments" -> Entitlement.COMMENTING
                    "saveArticles" -> Entitlement.SAVE_ARTICLES
                    "shareSubscriptionApp" -> Entitlement.SHARE_SUBSCRIPTION_APP
                    "shareSubscriptionWeb" -> Entitlement.SHARE_SUBSCRIPTION_WEB
                    "followTopics" -> Entitlement.FOLLOW_TOPICS
                    else -> null
                }
            } ?: emptyList()
    }

    /**
     * All feedback getters except privacyUrl default to "" when the config or its feedback section
     * is absent.
     */
    override fun feedbackUrl(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.feedback?.url ?: ""

    override fun affiliateUrl(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.feedback?.affiliateLinkURL ?: ""

    override fun feedbackUrlAlt(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.feedback?.altUrl ?: ""

    override fun feedbackText(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.feedback?.text ?: ""

    override fun feedbackTitle(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.feedback?.title ?: ""

    override fun feedbackEmail(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.feedback?.feedbackEmailAddress ?: ""

    override fun feedbackSubject(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.feedback?.subject ?: ""

    /**
     * Uses the same key-in-list test as hasEntitlement, but checks the premium section's
     * entitlement list.
     */
    override fun hasPremiumEntitlement(entitlement: PremiumEntitlement): Boolean {
        val appConfig = appConfig()
        val target = entitlement.key
        return appConfig?.premium?.entitlements?.contains(target) ?: false
    }

    /**
     * Returns the premium section's name, or "" when the section is absent.
     */
    override fun premiumValue(): String =
        realm.query(AppConfigDbo::class)
            .first()
            .find()?.premium?.name ?: ""

    override fun getPrefix(): String? = appConfig()?.prefix

    /**
     * Declared as a property, but every read runs a fresh query and can return null.
     */
    override val subscriptionKey: String?
        get() = appConfig()?.subscriptionKey

    override fun getRegion(): String = appConfig()?.region ?: ""

    override fun getLanguage(): String = appConfig()?.language ?: ""

    /**
     * Shared accessor that returns the first stored AppConfigDbo, or null when none has been
     * saved. Most of the getters from isOnboardingEnabled down call it.
     */
    override fun appConfig() =
        realm.query(AppConfigDbo::class)
            .first()
            .find()

}
