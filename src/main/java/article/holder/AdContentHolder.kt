/*
 * Hosts an ad in an article row, with an optional ad title and a subscription button that posts an
 * ad-free subscription request. Each bind gets a fresh controller from the factory, keeps it in
 * adController and moves its view into the card unless it is already the card's last child.
 * onResume and onPause forward to the controller kept last.
 */
package article.holder

import ads.AdController
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import app.resourceids.ViewIds
import com.jaltevio.article.ui.detail.ArticleDetailEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.util.SubscriptionTrigger

class AdContentHolder(
    itemView: View,
    showTitle: Boolean,
    private val subscriptionEnabled: Boolean,
) : ArticleItemViewHolder(itemView) {
    private val adContainer: CardView = itemView.findViewById(ViewIds.mcvAdView)
    private val subscriptionButton: View = itemView.findViewById(ViewIds.btnSubscription)
    /**
     * Null until the first bind, so lifecycle calls before then do nothing.
     */
    private var adController: AdController? = null

    companion object {
        private fun attachAdView(
            parent: ViewGroup,
            publisherAdView: View,
        ) {
            if (parent.childCount > 0) {
                parent.removeAllViews()
            }
            // A view may have only one parent, so it is detached from its old one; addView would
            // throw otherwise.
            val parentAdViewGroup = publisherAdView.parent as? ViewGroup
            parentAdViewGroup?.removeView(publisherAdView)
            parent.addView(publisherAdView)
        }
    }

    init {
        val adTitle = itemView.findViewById<View>(ViewIds.tvAdTitle)
        if (showTitle) {
            adTitle.visibility = View.VISIBLE
        } else {
            adTitle.visibility = View.GONE
        }
        setupSubscriptionClick()
    }

    private fun createAdView(content: Content): View {
        val controller = controllerFactory().createAdController(3, content) as AdController?
        adController = controller
        // The nullable cast lets null through, so a null controller throws here instead.
        return controller!!.view
    }

    private fun setupSubscriptionClick() {
        subscriptionButton.setOnClickListener {
            eventSubject().onNext(ArticleDetailEvent.SubscriptionRequested(SubscriptionTrigger.AD_FREE))
        }
    }

    /**
     * Comparing with the last child, not any child, means a view already shown there is left in
     * place.
     */
    private fun isAdAttached(publisherAdView: View?): Boolean =
        when {
            publisherAdView == null -> false
            adContainer.childCount > 0 &&
                adContainer.getChildAt(adContainer.childCount - 1) == publisherAdView -> true

            else -> false
        }

    private fun setSubscriptionVisible(subscriptionEnabled: Boolean) {
        if (subscriptionEnabled) {
            subscriptionButton.visibility = View.VISIBLE
        } else {
            subscriptionButton.visibility = View.INVISIBLE
        }
    }

    override fun bind(
        articleUi: ArticleUi,
        content: Content,
    ) {
        val publisherAdView: View = createAdView(content)
        setSubscriptionVisible(subscriptionEnabled)
        when (isAdAttached(publisherAdView)) {
            // Returning early also skips resume on this path.
            true -> return
            false -> attachAdView(adContainer, publisherAdView)
        }
        adController?.resume()
    }

    override fun onResume() {
        adController?.resume()
    }

    override fun onPause() {
        adController?.pause()
    }
}
