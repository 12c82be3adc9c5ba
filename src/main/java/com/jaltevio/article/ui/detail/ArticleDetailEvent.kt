package com.jaltevio.article.ui.detail

import android.view.View
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.util.SubscriptionTrigger

/** What the reader does on a row of the article's content. */
sealed class ArticleDetailEvent {
    data class SignInRequested(val origin: SsoEventOrigin) : ArticleDetailEvent()
    data class SubscriptionRequested(val trigger: SubscriptionTrigger) : ArticleDetailEvent()
    data class OpenArticleEvent(val article: ArticleUi) : ArticleDetailEvent()
    data class TagItemClicked(val tag: Tag) : ArticleDetailEvent()
    data object MainImageClicked : ArticleDetailEvent()
    data class AuthorClicked(val authors: List<Author>) : ArticleDetailEvent()
    data class TagClicked(val view: View) : ArticleDetailEvent()
    data object TextToSpeechClicked : ArticleDetailEvent()
    data class CommentsClicked(val url: String) : ArticleDetailEvent()
    data class CoverClicked(val cover: Content) : ArticleDetailEvent()
}
