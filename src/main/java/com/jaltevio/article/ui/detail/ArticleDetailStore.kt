package com.jaltevio.article.ui.detail

import adverts.AdvertView
import android.content.Intent
import app.subscription.model.PaywallState
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.GalleryContent
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.util.SubscriptionTrigger
import content.ArticleContentType
import softnag.SoftNagState

/** The article page's intents, its one-off effects and the state they act on. */
object ArticleDetailStore {
    sealed class ArticleDetailIntent {
        data class Resume(val shouldDisplayBlurredBackground: Boolean, val isNewsDigestArticle: Boolean) : ArticleDetailIntent()
        data class Scroll(val percentageViewed: Int, val isActivityResumed: Boolean) : ArticleDetailIntent()
        data object ReadArticle : ArticleDetailIntent()
        data object ShowTaboola : ArticleDetailIntent()
        data class LoadAds(val currentTopicAdId: String) : ArticleDetailIntent()
        data class LoadAuthors(val authors: List<Author>) : ArticleDetailIntent()
        data class OpenImage(val content: GalleryContent) : ArticleDetailIntent()
        data class OpenVideo(val content: Content?) : ArticleDetailIntent()
        data object LeadMedia : ArticleDetailIntent()
        data object OpenTag : ArticleDetailIntent()
        data class OpenTagItem(val tag: Tag) : ArticleDetailIntent()
        data object OpenLocked : ArticleDetailIntent()
        data class OpenYoutube(val content: Content?) : ArticleDetailIntent()
        data class Subscription(val trigger: SubscriptionTrigger) : ArticleDetailIntent()
        data object Share : ArticleDetailIntent()
        data object TextToSpeech : ArticleDetailIntent()
        data class ShareArticle(val shareArticleTitle: String, val shareIdType: String) : ArticleDetailIntent()
        data class RemoteProcessed(val articleId: String, val isParsingError: Boolean) : ArticleDetailIntent()
        data class TextToSpeechState(
            val articleId: String,
            val textToSpeechState: texttospeech.TextToSpeechState,
        ) : ArticleDetailIntent()
        data object ToggleSaved : ArticleDetailIntent()
        data class ShowImage(val image: ImageContent) : ArticleDetailIntent()
        data class SsoLogin(val ssoEventOrigin: SsoEventOrigin) : ArticleDetailIntent()
        data object ShowPaywall : ArticleDetailIntent()
    }

    sealed class ArticleDetailEffect {
        data class ContentLoaded(val content: List<Content>, val article: ArticleUi, val isRemote: Boolean) : ArticleDetailEffect()
        data object LoadContent : ArticleDetailEffect()
        data class ShowArticle(val article: ArticleUi) : ArticleDetailEffect()
        data class ShowBlurredBackground(val url: String) : ArticleDetailEffect()
        data class ShowGallery(val content: GalleryContent) : ArticleDetailEffect()
        data class ShowImage(val image: ImageContent) : ArticleDetailEffect()
        data class ShowVideo(val article: ArticleUi, val type: ArticleContentType, val content: Content) : ArticleDetailEffect()
        data class ShowLocked(val article: ArticleUi) : ArticleDetailEffect()
        data class ShowPaywallState(val state: PaywallState, val count: Int?) : ArticleDetailEffect()
        data object ShowPaywall : ArticleDetailEffect()
        data class ShowSoftNag(val state: SoftNagState.Visible) : ArticleDetailEffect()
        data class ShowSubscription(val trigger: SubscriptionTrigger) : ArticleDetailEffect()
        data object ShowUnlimitedArticles : ArticleDetailEffect()
        data class ShowSsoLogin(val origin: SsoEventOrigin) : ArticleDetailEffect()
        data class ShowSsoLoggedIn(val email: String) : ArticleDetailEffect()
        data object ShowSavedToast : ArticleDetailEffect()
        data object ShowRemovedToast : ArticleDetailEffect()
        data class StartActivity(val intent: Intent) : ArticleDetailEffect()
        data class OpenTopic(val topicKey: String, val topicName: String) : ArticleDetailEffect()
        data class OpenAuthorsProfile(val authors: List<Author>) : ArticleDetailEffect()
        data object ShowTaboola : ArticleDetailEffect()
        data class ShowTextToSpeech(val articleId: String, val title: String) : ArticleDetailEffect()
        data class AdReady(val advert: AdvertView, val contentType: Int) : ArticleDetailEffect()
    }

    /** [content] is null until the article's content has loaded. */
    data class ArticleDetailState(
        val article: ArticleUi,
        val topicKey: String,
        val content: List<Content>? = null,
    ) {
        val isContentLoaded: Boolean
            get() = content != null
    }
}
