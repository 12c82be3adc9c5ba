package article.cover

import android.content.Context
import android.view.View
import app.domain.repository.ConfigRepository
import com.jaltevio.article.fragment.cover.ArticleCoverView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.GalleryContent
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.model.content.VideoContent
import com.jaltevio.news.R
import common.ImageLoader

/**
 * Shows an image of the article on a cover view; the first [coverCount] images of the article's
 * content are covers and carry the share icon. A gallery shows its first image and its title, a
 * video its caption under the play icon.
 */
class CoverPresenterImpl(
    private val context: Context,
    private val configProvider: ConfigRepository,
    private val coverCount: Int,
) {
    private var contentCache: List<Content> = emptyList()
    private lateinit var article: ArticleUi
    private lateinit var cover: Content

    fun setAdapterContentCache(cache: List<Content>) {
        contentCache = cache
    }

    fun bind(view: ArticleCoverView, articleUi: ArticleUi, content: Content) {
        article = articleUi
        cover = content
        val binding = view.binding
        // A gallery shows its first image, a video none; both carry the play icon.
        val image = (content as? GalleryContent)?.images?.firstOrNull() ?: content as? ImageContent
        ImageLoader.with(context).load(image?.url).into(binding.coverImage)
        binding.coverIconImage.setImageResource(R.drawable.ic_player_play)
        binding.coverIconImage.visibility = if (content is ImageContent) View.GONE else View.VISIBLE
        binding.imageContentCaption.imageCaption.text = when (content) {
            is GalleryContent -> content.title
            is VideoContent -> content.caption
            else -> image?.caption
        }
        binding.imageContentCaption.imageCredit.text = image?.credit
        val isCover = contentCache.filterIsInstance<ImageContent>().indexOf(image) in 0 until coverCount
        binding.coverShareIcon.visibility = if (isCover) View.VISIBLE else View.GONE
    }

    fun currentArticle(): ArticleUi = article

    fun currentCover(): Content = cover
}
