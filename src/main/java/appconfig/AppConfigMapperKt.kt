/*
 * Maps the remote configuration response onto the stored AppConfigDbo tree in one pure expression,
 * with no shared state and no call order to respect. Each nested response section is copied field
 * by field into its matching Dbo type. Capability entries are flattened from objects to their
 * isEnabled booleans, and the premium and registration entitlement lists become persistent lists.
 * Top-level scalars such as domain, platform and publicationId pass through unchanged.
 */
package appconfig

import com.jaltevio.data.news.db.config.AdsDbo
import com.jaltevio.data.news.db.config.ApiUrlsDbo
import com.jaltevio.data.news.db.config.AppConfigDbo
import com.jaltevio.data.news.db.config.CapabilitiesDbo
import com.jaltevio.data.news.db.config.FeatureTabsDbo
import com.jaltevio.data.news.db.config.FeatureUrlsDbo
import com.jaltevio.data.news.db.config.FeedbackDbo
import com.jaltevio.data.news.db.config.MetaDbo
import com.jaltevio.data.news.db.config.MeteredPromptDbo
import com.jaltevio.data.news.db.config.MeteredWallDbo
import com.jaltevio.data.news.db.config.OnboardingDbo
import com.jaltevio.data.news.db.config.PremiumDbo
import com.jaltevio.data.news.db.config.RegistrationDbo
import com.jaltevio.news.remote.model.ConfigResponseDto as AppConfigResponseDto
import kotlinx.collections.immutable.toPersistentList

/**
 * Builds the whole AppConfigDbo in a single constructor call, reading every section of the
 * receiver directly. Only softArticleNag and meteredPrompt are handled as possibly null. A missing
 * softArticleNag gives a false flag. A missing meteredPrompt gives a MeteredPromptDbo with
 * articleSoftNagAllowance 0, an empty term and unit 0, so a response without that section still
 * yields a complete object. The default and express API URL sets both map into the same
 * ActualApiUrlsDbo shape, each taking its own articleAPI and listAPI. The entitlements go through
 * toPersistentList, so the Dbo holds immutable persistent lists rather than the response's list
 * type.
 */
fun AppConfigResponseDto.toAppConfigDbo() = AppConfigDbo(
    ads = AdsDbo(
        adId = ads.adId,
        videoAdId = ads.videoAdId,
        frequencyInArticleSwiping = ads.frequencyInArticleSwiping
    ),
    apiUrls = ApiUrlsDbo(
        default = ApiUrlsDbo.ActualApiUrlsDbo(
            articleAPI = apiURLs.default.articleAPI,
            listAPI = apiURLs.default.listAPI,
        ),
        express = ApiUrlsDbo.ActualApiUrlsDbo(
            articleAPI = apiURLs.express.articleAPI,
            listAPI = apiURLs.express.listAPI,
        )
    ),
    capabilities = CapabilitiesDbo(
        amazonAds = capabilities.amazonAds.isEnabled,
        commenting = capabilities.commenting.isEnabled,
        emailLogin = capabilities.emailLogin.isEnabled,
        googleLogin = capabilities.googleLogin.isEnabled,
        mantisAdvertMetadata = capabilities.mantisAdvertMetadata.isEnabled,
        registrationWall = capabilities.registrationWall.isEnabled,
        paywall = capabilities.paywall.isEnabled,
        podcastTab = capabilities.podcastTab.isEnabled,
        premiumTab = capabilities.premiumTab.isEnabled,
        ozoneAds = capabilities.ozoneAds.isEnabled,
        puzzleTab = capabilities.puzzleTab.isEnabled,
        taboolaAds = capabilities.taboolaAds.isEnabled,
        melsadexAds = capabilities.melsadexAds.isEnabled,
        onboarding = capabilities.onboarding.isEnabled,
        softArticleNag = capabilities.softArticleNag?.isEnabled ?: false,
        adsInArticleSwiping = capabilities.adsInArticleSwiping.isEnabled
    ),
    domain = domain,
    featureTabs = FeatureTabsDbo(
        premium = FeatureTabsDbo.FeatureDbo(
            title = featureTabs.premium.title,
            subtitle = featureTabs.premium.subtitle
        ),
        puzzle = FeatureTabsDbo.FeatureDbo(
            title = featureTabs.puzzle.title,
            subtitle = featureTabs.puzzle.subtitle
        ),
        podcast = FeatureTabsDbo.FeatureDbo(
            title = featureTabs.podcast.title,
            subtitle = featureTabs.podcast.subtitle
        )
    ),
    featureURLs = FeatureUrlsDbo(
        edit = featureURLs.edit,
        exclusiveOffers = featureURLs.exclusiveOffers,
        homeFeed = featureURLs.homeFeed,
        myNews = featureURLs.myNews,
        newsBriefing = featureURLs.newsBriefing,
        podcast = featureURLs.podcast,
        puzzles = featureURLs.puzzles,
        topics = featureURLs.topics
    ),
    feedback = FeedbackDbo(
        affiliateLinkURL = feedback.affiliateLinkURL,
        commentingHouseRulesURL = feedback.commentingHouseRulesURL,
        editorialComplaintURL = feedback.editorialComplaintURL,
        feedbackEmailAddress = feedback.feedbackEmailAddress,
        privacyNoticeURL = feedback.privacyNoticeURL,
        termAndConditionsURL = feedback.termAndConditionsURL,
    ),
    meta = MetaDbo(
        configPublishTime = meta.configPublishTime,
        configPublisher = meta.configPublisher,
        configVersion = meta.configVersion
    ),
    platform = platform,
    premium = PremiumDbo(
        entitlements = premium.entitlements.toPersistentList(),
        name = premium.name,
        editName = premium.editName
    ),
    meteredWall = MeteredWallDbo(
        term = meteredWall.term,
        unit = meteredWall.unit,
        unregisteredAllowance = meteredWall.unregisteredAllowance,
        unsubscribedAllowance = meteredWall.unsubscribedAllowance
    ),
    registration = RegistrationDbo(
        entitlements = registration.entitlements.toPersistentList()
    ),
    onboarding = OnboardingDbo(
        type = onboarding.type,
        introText = onboarding.introText
    ),
    meteredPrompt = MeteredPromptDbo(
        articleSoftNagAllowance = meteredPrompt?.articleSoftNagAllowance ?: 0,
        term = meteredPrompt?.term ?: "",
        unit = meteredPrompt?.unit ?: 0
    ),
    publicationId = publicationId
)
