/*
 * Shows the register prompt at the end of the tutorial. "Not now" and the back press both send an
 * empty "tutorial_request" fragment result and pop this screen, and the pager listens for that
 * result. The sign-in buttons hand off to the host activity's SSO flow and set resultPending, so
 * onStart sends the same result and pop once this fragment starts again. The terms label gets two
 * clickable phrases that open the terms or privacy web content.
 */
package com.jaltevio.tutorial.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.helpers.viewBinding
import clickflow.clicks
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.navigation.FlowEvent
import com.jaltevio.navigation.ToFlowNavigatable
import com.jaltevio.navigation.model.WebContentType
import com.jaltevio.navigation.navigateToRoute
import com.jaltevio.sharedui.OnBackPressedDelegate
import com.jaltevio.news.R
import com.jaltevio.tutorial.databinding.TutorialRegisterFragmentBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import route.Destination
import uiutils.makeLinks

class TutorialRegisterFragment : Fragment(R.layout.tutorial_register_fragment) {
    /**
     * Set only by startSso, and read in onStart to finish the tutorial once the SSO flow is left.
     */
    private var resultPending = false
    private val binding by viewBinding(TutorialRegisterFragmentBinding::bind)
    private val backPressedDelegate = OnBackPressedDelegate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back press goes through the same result-and-pop path as "Not now", so the pager closes
        // either way.
        registerOnBackPressed(activity, lifecycle) { navigateBackWithResult() }
        binding.btnTutorialRegisterNotNow.clicks().onEach { navigateBackWithResult() }.launchIn(lifecycleScope)
        // Both sign-in buttons start the same flow and differ only in the google flag passed to
        // the SSO event.
        binding.btnTutorialRegisterGoogle.clicks().onEach { startSso(google = true) }.launchIn(lifecycleScope)
        binding.btnTutorialRegisterSignIn.clicks().onEach { startSso(google = false) }.launchIn(lifecycleScope)
        binding.lblTutorialRegisterTerms.setLinkTextColor(
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        )
        val termsHighlight = getString(R.string.legal_highlight_terms)
        val cookieHighlight = getString(R.string.legal_highlight_privacy)
        // Each highlight string is paired with the navigation its link performs.
        binding.lblTutorialRegisterTerms.makeLinks(
            termsHighlight to {
                findNavController().navigateToRoute(Destination.WebContent(WebContentType.TERMS_AND_CONDITIONS))
            },
            cookieHighlight to {
                findNavController().navigateToRoute(Destination.WebContent(WebContentType.PRIVACY_POLICY))
            }
        )
    }

    override fun onStart() {
        super.onStart()

        if (resultPending) {
            navigateBackWithResult()
        }
    }

    private fun navigateBackWithResult() {
        // The bundle is empty because the pager's listener acts on the request key alone.
        setFragmentResult(
            requestKey = "tutorial_request",
            result = bundleOf()
        )

        findNavController().popBackStack()
    }

    private fun startSso(google: Boolean) {
        // This is set before leaving so that onStart on return sees it. The cast below throws if
        // the host activity does not implement ToFlowNavigatable.
        resultPending = true

        (requireActivity() as ToFlowNavigatable).navigateToFlow(
            FlowEvent.SsoFlowEvent(SsoEventOrigin.Tutorial, google)
        )
    }

    fun registerOnBackPressed(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        onBackPressed: () -> Unit
    ) {
        // The delegate gets this fragment's lifecycle along with the activity, which may be null.
        backPressedDelegate.handleBackPress(activity, lifecycle, onBackPressed)
    }
}
