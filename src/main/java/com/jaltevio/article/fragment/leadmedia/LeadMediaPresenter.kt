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
        authors = articleUi.authors
        if (authors.isEmpty()) {
            view.hideAuthorViews()
        } else {
            // The byline names every author; a single author's job title shows beside it.
            view.setAuthorText(authors.joinToString { it.name })
            authors.singleOrNull()?.jobTitle?.takeIf { it.isNotEmpty() }?.let(view::setAuthorJobTitle)
            view.hideAuthorImage()
        }
        interactor.timestamp(articleUi)?.let(view::setTimestamp) ?: view.hideTimestamp()
        view.hideAffiliate()
        view.hideAdFeature()
    }

    fun attach() {}

    fun detach() {}

    private var authors: List<Author> = emptyList()

    fun getAuthor(): List<Author> = authors

    private companion object {
        const val HEADING_TEXT_SIZE = 24f
    }
}
