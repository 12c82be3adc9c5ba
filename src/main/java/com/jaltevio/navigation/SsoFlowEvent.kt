package com.jaltevio.navigation

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.util.SubscriptionTrigger

/**
 * A navigation request that may need the reader to be signed in on arrival.
 */
sealed class SsoFlowEvent {
    data class Article(val article: ArticleUi, val redirectToComments: Boolean, val teaserPosition: Int) : SsoFlowEvent()
    data class Subscription(val trigger: SubscriptionTrigger) : SsoFlowEvent()
    /** The topic that the source [sourceUrl] names; [position] is where the reader tapped it. */
    data class Source(val sourceUrl: String, val position: Int) : SsoFlowEvent()
}
