package com.jaltevio.article.ui.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.domain.repository.PaywallAccessor
import app.ui.binding.CommentsCountBinding
import article.holder.AdPlaceholderHolder
import article.holder.ArticleItemViewHolder
import article.holder.CoverViewHolder
import article.holder.EmptyHolder
import article.holder.LeadMediaHolder
import article.holder.LockedContentHolder
import article.holder.MoreTagsHolder
import article.holder.ParagraphHolder
import com.jaltevio.article.fragment.adapter.content.LockedContent
import com.jaltevio.article.fragment.adapter.content.TextToSpeechContent
import com.jaltevio.article.fragment.cover.ArticleCoverView
import com.jaltevio.article.fragment.leadmedia.LeadMediaFrameView
import com.jaltevio.article.fragment.paragraph.ParagraphContentTypeView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.GalleryContent
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.model.content.InstagramContent
import com.jaltevio.domain.model.content.ParagraphContent
import com.jaltevio.domain.model.content.VideoContent
import com.jaltevio.news.R
import di.ArticleEntryPoint
import moretags.MoreTagsView
import texttospeech.TextToSpeechState

/**
 * An article's head, its content, one row per item, each in the holder of its kind, then its tags,
 * its adverts in the order they came, and, unless the content is locked or the player is hidden, the
 * row that reads the article aloud.
 */
internal class ArticleDetailAdapter(
    private val entryPoint: ArticleEntryPoint,
    private val paywallRepository: PaywallAccessor,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val subject: ArticleItemViewHolder.EventSubject,
) : RecyclerView.Adapter<ArticleItemViewHolder>() {
    private var article: ArticleUi? = null
    private var items: List<Content> = emptyList()
    private var content: List<Content> = emptyList()
    private val adverts = linkedMapOf<Int, Advert>()

    fun submit(articleUi: ArticleUi, content: List<Content>) {
        article = articleUi
        this.content = content
        items = listOf(LeadMedia) + (if (articleUi.tags.isEmpty()) content else content + MoreTags) +
            listOfNotNull(CommentsCount.takeIf { articleUi.commentsEnabled && entryPoint.configProvider().areCommentsEnabled() }) + adverts.values +
            listOfNotNull(TextToSpeechContent().takeIf { content.none { it is LockedContent } && articleUi.textToSpeechState != TextToSpeechState.Hide })
        notifyDataSetChanged()
    }

    /** Shows [view] as the advert of [slot], in place of the one the slot had. */
    fun showAdvert(view: View, slot: Int) {
        adverts[slot] = Advert(slot, view)
        article?.let { submit(it, content) }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (val item = items[position]) {
        is ParagraphContent -> TYPE_PARAGRAPH
        is LockedContent -> TYPE_LOCKED
        is ImageContent, is VideoContent, is GalleryContent -> TYPE_COVER
        MoreTags -> TYPE_MORE_TAGS
        LeadMedia -> TYPE_LEAD_MEDIA
        is TextToSpeechContent -> TYPE_TEXT_TO_SPEECH
        is Advert -> TYPE_ADVERT + item.slot
        is InstagramContent -> TYPE_INSTAGRAM
        CommentsCount -> TYPE_COMMENTS_COUNT
        else -> TYPE_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleItemViewHolder = when (viewType) {
        TYPE_PARAGRAPH -> ParagraphHolder(ParagraphContentTypeView(parent.context), entryPoint)
        TYPE_LOCKED -> LockedContentHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_locked_content, parent, false),
            paywallRepository,
            lifecycleScope,
        )
        TYPE_COVER -> CoverViewHolder(ArticleCoverView(parent.context), entryPoint)
        TYPE_MORE_TAGS -> MoreTagsHolder(MoreTagsView(parent.context))
        TYPE_LEAD_MEDIA -> LeadMediaHolder(LeadMediaFrameView(parent.context), entryPoint)
        TYPE_TEXT_TO_SPEECH -> object : ArticleItemViewHolder(Button(parent.context).apply { setText(R.string.text_to_speech_listen) }) {
            init {
                itemView.setOnClickListener { subject.onNext(ArticleDetailEvent.TextToSpeechClicked) }
            }

            override fun bind(articleUi: ArticleUi, content: Content) {}
        }
        // The embed of an Instagram post, as the updater stored it with the article.
        TYPE_INSTAGRAM -> object : ArticleItemViewHolder(WebView(parent.context)) {
            override fun bind(articleUi: ArticleUi, content: Content) {
                (content as InstagramContent).embedHtml?.let { (itemView as WebView).loadDataWithBaseURL(content.url, it, "text/html", "utf-8", null) }
            }
        }
        // The comment count button opens the article's comments.
        TYPE_COMMENTS_COUNT -> object : ArticleItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_comments_count, parent, false)) {
            override fun bind(articleUi: ArticleUi, content: Content) {
                CommentsCountBinding.bind(itemView).commentsCountButton.apply {
                    text = context.getString(R.string.feed_comment_count, articleUi.commentCount)
                    setOnClickListener { subject.onNext(ArticleDetailEvent.CommentsClicked(articleUi.url)) }
                }
            }
        }
        else -> adverts[viewType - TYPE_ADVERT]?.view?.let { advert ->
            // A holder made again for the slot takes the advert from the one before.
            (advert.parent as? ViewGroup)?.removeView(advert)
            AdPlaceholderHolder(FrameLayout(parent.context).apply { addView(advert) })
        } ?: EmptyHolder(View(parent.context))
    }.also {
        it.subject = subject
        it.contentCache = { items }
    }

    override fun onBindViewHolder(holder: ArticleItemViewHolder, position: Int) {
        holder.bind(article ?: return, items[position])
    }

    private companion object {
        const val TYPE_PARAGRAPH = 0
        const val TYPE_LOCKED = 1
        const val TYPE_EMPTY = 2
        const val TYPE_COVER = 3
        const val TYPE_MORE_TAGS = 4
        const val TYPE_LEAD_MEDIA = 5
        const val TYPE_TEXT_TO_SPEECH = 6
        const val TYPE_INSTAGRAM = 7
        const val TYPE_COMMENTS_COUNT = 8
        const val TYPE_ADVERT = 100
    }

    /** The row of the article's tags. */
    private object MoreTags : Content()

    /** The row of the comment count button. */
    private object CommentsCount : Content()

    /** The row of the article's head. */
    private object LeadMedia : Content()

    /** The row of an advert. */
    private class Advert(val slot: Int, val view: View) : Content()
}
