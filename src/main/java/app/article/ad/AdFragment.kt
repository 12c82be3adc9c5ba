/*
 * Shows one advert inside a parent article fragment and reports to that parent whether the ad
 * loaded. Loading starts at attach with parameters taken from a view model shared with the parent.
 * The fragment collects the ad state while its view is started, toggles the spinner, content and
 * remove-ads button, and moves the ready ad view into its container. Lifecycle callbacks pause,
 * resume and finally destroy the attached ad view.
 */
package app.article.ad

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.helpers.setGone
import app.ui.helpers.setVisibleWhen
import app.ui.helpers.viewBinding
import adverts.AdvertView
import com.jaltevio.article.databinding.FragmentAdBinding
import com.jaltevio.article.ui.ad.AdViewModel
import com.jaltevio.article.ui.wrapper.ArticleWrapperViewModel
import com.jaltevio.news.R
import com.jaltevio.domain.util.SubscriptionTrigger
import app.priledex.Flow
import com.jaltevio.navigation.ToFlowNavigatable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AdFragment : Fragment(R.layout.fragment_ad) {

    private val binding by viewBinding(FragmentAdBinding::bind)

    /**
     * Scoped to the parent fragment, so this instance is shared with it; requireParentFragment
     * throws if the fragment has no parent.
     */
    private val articleWrapperViewModel by viewModels<ArticleWrapperViewModel>(ownerProducer = { requireParentFragment() })
    private val adViewModel by viewModels<AdViewModel>()

    private var lastUiState: AdUiState? = null
    private var adView: AdvertView? = null
    private var uiJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Loading begins before any view exists, so the state may already be settled when
        // collection starts.
        adViewModel.load(articleWrapperViewModel.getAdParams())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnRemoveAds.setOnClickListener(::onRemoveAdsClicked)

        uiJob = viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and resumes from the current state each time the view
            // is started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                adViewModel.uiState.collect(::updateUi)
            }
        }
    }

    override fun onPause() {
        adView?.run { pause() }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.run { resume() }
    }

    override fun onDestroyView() {
        (adView?.view?.parent as? ViewGroup)?.removeAllViews()
        adView?.run { destroy() }
        adView = null
        super.onDestroyView()
    }

    private fun onRemoveAdsClicked(view: View) {
        (requireActivity() as ToFlowNavigatable).handle(Flow.SubscriptionFlow(
            subscriptionTrigger = SubscriptionTrigger.AD_FREE))
    }

    private fun updateRemoveAdsButton(uiState: AdUiState) {
        // Example: enabled and loading hides the button; enabled and loaded shows it; disabled
        // always hides it.
        if (!uiState.isSubscriptionEnabled) {
            binding.btnRemoveAds.setGone()
            return
        }
        binding.btnRemoveAds.setVisibleWhen { !uiState.isLoading }
    }

    private fun updateUi(uiState: AdUiState) {
        lastUiState = uiState

        updateRemoveAdsButton(uiState)

        if (!uiState.isLoading) {
            // Posted on every non-loading emission, so a restarted collection sends the result
            // again.
            requireParentFragment().setFragmentResult(
                "ad_loading_result", bundleOf("is_successful" to uiState.isSuccessful))
        }

        binding.pbLoadingAd.setVisibleWhen { uiState.isLoading }
        binding.rlContent.setVisibleWhen { !uiState.isLoading }

        val newAdView = uiState.adView
        if (!uiState.isLoading && newAdView != null) {
            // Detach the ad view from any previous container before adding it here
            (newAdView.view.parent as? ViewGroup)?.removeAllViews()

            // addView throws if the view still has a parent, which is why it is detached first.
            binding.adContainer.addView(newAdView.view)
            adView = newAdView

            // Runs for each non-loading emission that carries an ad, including repeats after a
            // restart.
            articleWrapperViewModel.onAdAttached()
        }
    }

    object AdFragmentFactory {

        fun create() = AdFragment()
    }
}
