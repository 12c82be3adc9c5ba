/*
 * Shows one article content item in a platform view that is reused when possible. bind takes the
 * adapter's ContentViewCache and registers its spec, then looks the content up under the spec
 * version. On a miss it builds an Instagram or live-event view and stores it. Because views are
 * cached per content, a view can come from another holder, so attachView first detaches it from
 * its old parent. Unsupported content types throw.
 */
package article.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.logging.Logger
import article.analytics.ArticleAnalyticsData
import article.cache.ContentViewCache
import article.cache.ContentViewCache.CacheSpec
import article.di.ArticleEntryPoint
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.jaltevio.article.fragment.InstagramContentView
import com.jaltevio.article.fragment.LiveEventView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.InstagramContent
import com.jaltevio.domain.model.content.LiveEventContent
import java.util.concurrent.TimeUnit

internal class ContentViewHolder(
    itemView: View,
    private val articleSingletonEntryPoint: ArticleEntryPoint,
    private val lifecycleScope: LifecycleCoroutineScope
) :
    ArticleItemViewHolder(itemView) {

    /**
     * Null when the adapter gives no cache; then every bind builds a new view.
     */
    private var viewCache: ContentViewCache? = null
    private val cacheSpec: CacheSpec<Any> = ViewCacheSpec()

    override fun bind(articleUi: ArticleUi, content: Content) {
        setViewCache(adapterContentCache())
        // The cache is set before the lookup, so the lookup uses the current adapter cache.
        val view = findCachedView(content) ?: createView(articleUi, content).also { cacheView(content, it) }
        attachView(view)
    }

    /**
     * Entries written through cacheView are Views, so the cast holds for them.
     */
    private fun findCachedView(content: Content): View? = viewCache?.get(cacheSpec.version, content)?.let { it as View }

    fun createView(articleUi: ArticleUi, content: Content): View {
        val context = itemView.context
        return when (content) {
            is InstagramContent -> createInstagramView(context, articleUi, content)
            is LiveEventContent -> createLiveEventView(itemView, content)
            else -> {
                // Logging first records the content even if a caller catches the exception.
                Logger.error("Null view, possibly unknown content type: %s", content.toString())
                throw UnknownContentTypeException(content.toString())
            }
        }
    }

    /**
     * Passing the holder's lifecycle scope ties any work the view launches to that lifecycle.
     */
    private fun createInstagramView(context: Context, article: ArticleUi, content: InstagramContent): View =
        InstagramContentView(
            context,
            content.postUrl,
            content.embedHtml,
            articleSingletonEntryPoint.embedService(),
            ArticleAnalyticsData(article.articleId, article.title),
            articleSingletonEntryPoint.analyticsTracker(),
            lifecycleScope
        )

    private fun createLiveEventView(view: View, content: LiveEventContent): View {
        val context = view.context
        return LiveEventView(context).also { liveView ->
            liveView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Bound once at creation; a reused cached view keeps this event id.
            liveView.bind(content.eventId)
        }
    }

    private fun cacheView(content: Content, view: View) {
        viewCache?.put(cacheSpec.version, content, view)
    }

    private fun attachView(cachedView: View) {
        val parent = cachedView.parent as? ViewGroup
        // Already shown by this holder, nothing to move
        if (parent === itemView) return
        // An Android View can have only one parent, and addView throws if it still has one.
        parent?.removeView(cachedView)
        (itemView as ViewGroup).let { view ->
            view.removeAllViews()
            view.addView(cachedView)
        }
    }

    // Each access builds a fresh cache for the content views
    private class ViewCacheSpec : CacheSpec<Any> {
        /**
         * Lookups and stores in this holder use this version.
         */
        override val version: Int = 0

        /**
         * Holds at most 16 entries, each dropped two minutes after its last read or write.
         */
        override val resources: Cache<Content, Any>
            get() = CacheBuilder.newBuilder()
                .maximumSize(16)
                .expireAfterAccess(2, TimeUnit.MINUTES)
                .build()
    }

    private fun setViewCache(adapterContentCache: ContentViewCache?) {
        viewCache = adapterContentCache
        // Called on every bind with the same spec instance.
        adapterContentCache?.register(cacheSpec)
    }
}
