package com.jaltevio.news.remote.model

/**
 * The app config as the config endpoint sends it.
 */
data class ConfigResponseDto(
    val ads: Ads,
    val apiURLs: ApiUrls,
    val capabilities: Capabilities,
    val domain: String,
    val featureTabs: FeatureTabs,
    val featureURLs: FeatureUrls,
    val feedback: Feedback,
    val meta: Meta,
    val platform: String,
    val premium: Premium,
    val meteredWall: MeteredWall,
    val registration: Registration,
    val onboarding: Onboarding,
    val meteredPrompt: MeteredPrompt?,
    val publicationId: String,
) {
    data class Ads(val adId: String, val videoAdId: String, val frequencyInArticleSwiping: Int)

    data class ApiUrls(val default: Urls, val express: Urls) {
        data class Urls(val articleAPI: String, val listAPI: String)
    }

    data class Capabilities(
        val amazonAds: Capability,
        val commenting: Capability,
        val emailLogin: Capability,
        val googleLogin: Capability,
        val mantisAdvertMetadata: Capability,
        val registrationWall: Capability,
        val paywall: Capability,
        val podcastTab: Capability,
        val premiumTab: Capability,
        val ozoneAds: Capability,
        val puzzleTab: Capability,
        val taboolaAds: Capability,
        val melsadexAds: Capability,
        val onboarding: Capability,
        val softArticleNag: Capability?,
        val adsInArticleSwiping: Capability,
    ) {
        data class Capability(val isEnabled: Boolean)
    }

    data class FeatureTabs(val premium: Feature, val puzzle: Feature, val podcast: Feature) {
        data class Feature(val title: String, val subtitle: String)
    }

    data class FeatureUrls(
        val edit: String,
        val exclusiveOffers: String,
        val homeFeed: String,
        val myNews: String,
        val newsBriefing: String,
        val podcast: String,
        val puzzles: String,
        val topics: String,
    )

    data class Feedback(
        val affiliateLinkURL: String,
        val commentingHouseRulesURL: String,
        val editorialComplaintURL: String,
        val feedbackEmailAddress: String,
        val privacyNoticeURL: String,
        val termAndConditionsURL: String,
    )

    data class Meta(val configPublishTime: String, val configPublisher: String, val configVersion: String)

    data class Premium(val entitlements: List<String>, val name: String, val editName: String)

    data class MeteredWall(val term: String, val unit: Int, val unregisteredAllowance: Int, val unsubscribedAllowance: Int)

    data class Registration(val entitlements: List<String>)

    data class Onboarding(val type: String, val introText: String)

    data class MeteredPrompt(val articleSoftNagAllowance: Int, val term: String, val unit: Int)
}
