package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * The stored app config; there is one per publication, so saving it again replaces it.
 */
class AppConfigDbo(
    var ads: AdsDbo? = null,
    var apiUrls: ApiUrlsDbo? = null,
    var capabilities: CapabilitiesDbo? = null,
    var domain: String = "",
    var featureTabs: FeatureTabsDbo? = null,
    var featureURLs: FeatureUrlsDbo? = null,
    var feedback: FeedbackDbo? = null,
    var meta: MetaDbo? = null,
    var platform: String = "",
    var premium: PremiumDbo? = null,
    var meteredWall: MeteredWallDbo? = null,
    var registration: RegistrationDbo? = null,
    var onboarding: OnboardingDbo? = null,
    var meteredPrompt: MeteredPromptDbo? = null,
    @PrimaryKey var publicationId: String = "",
    var prefix: String? = null,
    var subscriptionKey: String? = null,
    var region: String = "",
    var language: String = "",
) : RealmObject

class AdsDbo(var adId: String = "", var videoAdId: String = "", var frequencyInArticleSwiping: Int = 0) : RealmObject

class ApiUrlsDbo(var default: ActualApiUrlsDbo? = null, var express: ActualApiUrlsDbo? = null) : RealmObject {
    class ActualApiUrlsDbo(var articleAPI: String = "", var listAPI: String = "") : RealmObject
}

class CapabilitiesDbo(
    var amazonAds: Boolean = false,
    var commenting: Boolean = false,
    var emailLogin: Boolean = false,
    var googleLogin: Boolean = false,
    var mantisAdvertMetadata: Boolean = false,
    var registrationWall: Boolean = false,
    var paywall: Boolean = false,
    var podcastTab: Boolean = false,
    var premiumTab: Boolean = false,
    var ozoneAds: Boolean = false,
    var puzzleTab: Boolean = false,
    var taboolaAds: Boolean = false,
    var melsadexAds: Boolean = false,
    var onboarding: Boolean = false,
    var softArticleNag: Boolean = false,
    var adsInArticleSwiping: Boolean = false,
    var darkModeEnabled: Boolean = false,
    var webSharingEnabled: Boolean = false,
    var refreshEnabled: Boolean = false,
    var notificationsEnabled: Boolean = false,
    var searchEnabled: Boolean = false,
) : RealmObject

class FeatureTabsDbo(
    var premium: FeatureDbo? = null,
    var puzzle: FeatureDbo? = null,
    var podcast: FeatureDbo? = null,
    var feature: FeatureDbo? = null,
) : RealmObject {
    class FeatureDbo(var title: String = "", var subtitle: String = "", var id: String = "") : RealmObject
}

class FeatureUrlsDbo(
    var edit: String = "",
    var exclusiveOffers: String = "",
    var homeFeed: String = "",
    var myNews: String = "",
    var newsBriefing: String = "",
    var podcast: String = "",
    var puzzles: String = "",
    var topics: String = "",
) : RealmObject

class FeedbackDbo(
    var affiliateLinkURL: String = "",
    var commentingHouseRulesURL: String = "",
    var editorialComplaintURL: String = "",
    var feedbackEmailAddress: String = "",
    var privacyNoticeURL: String = "",
    var termAndConditionsURL: String = "",
    var url: String = "",
    var altUrl: String = "",
    var text: String = "",
    var title: String = "",
    var subject: String = "",
) : RealmObject

class MetaDbo(var configPublishTime: String = "", var configPublisher: String = "", var configVersion: String = "") : RealmObject

class PremiumDbo(var entitlements: List<String> = emptyList(), var name: String = "", var editName: String = "") : RealmObject

class MeteredWallDbo(
    var term: String = "",
    var unit: Int = 0,
    var unregisteredAllowance: Int = 0,
    var unsubscribedAllowance: Int = 0,
) : RealmObject

class RegistrationDbo(var entitlements: List<String> = emptyList()) : RealmObject

class OnboardingDbo(var type: String = "", var introText: String = "") : RealmObject

class MeteredPromptDbo(var articleSoftNagAllowance: Int = 0, var term: String = "", var unit: Int = 0) : RealmObject
