package article.cover

import android.content.Context
import android.view.View
import app.domain.repository.ConfigRepository
import com.jaltevio.article.fragment.cover.ArticleCoverView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ImageContent
import common.ImageLoader

/**
 * Shows an image of the article on a cover view; the first [coverCount] images of the article's
 * content are covers and carry the share icon.
 */
class CoverPresenterImpl(
    private val context: Context,
    private val configProvider: ConfigRepository,
    private val coverCount: Int,
) {
    private var contentCache: List<Content> = emptyList()
    private lateinit var article: ArticleUi

    fun setAdapterContentCache(cache: List<Content>) {
        contentCache = cache
    }

    fun bind(view: ArticleCoverView, articleUi: ArticleUi, content: Content) {
        article = articleUi
        val image = content as ImageContent
        val binding = view.binding
        ImageLoader.with(context).load(image.url).into(binding.coverImage)
        binding.imageContentCaption.imageCaption.text = image.caption
        binding.imageContentCaption.imageCredit.text = image.credit
        val isCover = contentCache.filterIsInstance<ImageContent>().indexOf(image) in 0 until coverCount
        binding.coverShareIcon.visibility = if (isCover) View.VISIBLE else View.GONE
    }

    fun currentArticle(): ArticleUi = article
}
