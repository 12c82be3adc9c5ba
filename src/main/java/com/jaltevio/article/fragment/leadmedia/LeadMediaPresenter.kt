package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import app.domain.repository.ConfigRepository
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.content.Content
import common.ImageLoader
import ui.ParagraphFormatter

/** Shows an article's head in its lead media view: its picture, tag, heading and time. */
class LeadMediaPresenter(
    context: Context,
    private val view: LeadMediaView,
    private val interactor: LeadMediaInteractor,
    paragraphFormatter: ParagraphFormatter,
    configRepository: ConfigRepository,
    imageLoader: ImageLoader,
) {
    fun bind(articleUi: ArticleUi, content: Content) {
        articleUi.imageUrl?.let(view::showMainImage) ?: view.showMainImagePlaceholder(null)
        view.hideIcon()
        view.hideLiveSubType()
        articleUi.primaryTag?.let { view.showTag(it.name, true) }
        view.setHeading(articleUi.title, HEADING_TEXT_SIZE)
        view.hideLeadText()
        // The article data names no authors.
        view.hideAuthorViews()
        interactor.timestamp(articleUi)?.let(view::setTimestamp) ?: view.hideTimestamp()
        view.hideAffiliate()
        view.hideAdFeature()
    }

    fun attach() {}

    fun detach() {}

    fun getAuthor(): List<Author> = emptyList()

    private companion object {
        const val HEADING_TEXT_SIZE = 24f
    }
}
