package com.jaltevio.subscription.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import analytics.SubscriptionAnalyticsLog
import app.binding2.ErrorBinding
import app.binding2.SubscribedBinding
import app.binding2.SubscriptionBinding
import app.priledex.Flow
import app.priledex.FlowHandler
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.news.R
import com.jaltevio.subscription.ui.view.SubscriptionViewState.PurchaseStatus
import com.revenuecat.purchases.Package
import di.DependencyGraph
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The subscription offer, the destination of `Flow.SubscriptionFlow`: the offering's packages, each
 * bought from the store; the subscribed state once a purchase went through.
 */
class SubscriptionDialogFragment : DialogFragment() {
    private lateinit var store: SubscriptionStore
    private lateinit var binding: SubscriptionBinding
    private var errorBinding: ErrorBinding? = null
    private var subscribedBinding: SubscribedBinding? = null

    @Suppress("DEPRECATION")
    private val trigger get() = requireArguments().getSerializable("trigger") as SubscriptionTrigger

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val graph = DependencyGraph.from(requireContext())
        store = SubscriptionStoreFactory(
            DefaultStoreFactory(),
            graph.sessionManager,
            graph.subscriptionRepository,
            SubscriptionAnalyticsLog(),
            Dispatchers.Main,
            Dispatchers.IO,
            graph.networkChecker,
        ).createStore()
        binding = SubscriptionBinding.inflate(inflater, container, false)
        binding.signInText.setOnClickListener { (requireActivity() as FlowHandler).handle(Flow.AuthFlow(SsoEventOrigin.Paywall)) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch { store.states.collect(::render) }
        viewLifecycleOwner.lifecycleScope.launch {
            store.labels.collect { Toast.makeText(requireContext(), R.string.error_unknown_description, Toast.LENGTH_SHORT).show() }
        }
    }

    private fun render(state: SubscriptionViewState) {
        val subscribed = state.purchaseStatus == PurchaseStatus.Success
        val message = when {
            !state.isNetworkAvailable -> getString(R.string.subscription_no_network)
            state.offeringsError != null -> state.offeringsError.message
            else -> null
        }
        binding.loadingView.isVisible = state.isLoading || state.purchaseStatus == PurchaseStatus.Ongoing
        binding.alreadySubscribedView.isVisible = !state.loggedIn && !subscribed
        binding.packages.isVisible = !subscribed && message == null
        bindPackage(binding.monthlyPackage, state.offering?.current?.monthly)
        bindPackage(binding.yearlyPackage, state.offering?.current?.annual)
        if (message != null || errorBinding != null) showError(message)
        if (subscribed && subscribedBinding == null) {
            subscribedBinding = SubscribedBinding.bind(requireView().findViewById<ViewStub>(R.id.stubSubscribed).inflate())
        }
        val status = state.purchaseStatus
        if (status is PurchaseStatus.Failure) {
            Toast.makeText(requireContext(), getString(R.string.subscription_purchase_failed, status.error?.message), Toast.LENGTH_LONG).show()
            store.accept(SubscriptionViewIntent.ResetPurchaseState)
        }
    }

    private fun bindPackage(view: SubscriptionPackageView, purchasePackage: Package?) {
        view.isVisible = purchasePackage != null
        purchasePackage?.let {
            view.bind(it) { chosen -> store.accept(SubscriptionViewIntent.Purchase(requireActivity(), chosen, trigger.name)) }
        }
    }

    private fun showError(message: String?) {
        val error = errorBinding ?: ErrorBinding.bind(binding.errorLayout.inflate()).also {
            it.refreshButton.setOnClickListener { store.accept(SubscriptionViewIntent.LoadOfferings) }
            errorBinding = it
        }
        error.root.isVisible = message != null
        error.lblErrorMessage.text = message
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::store.isInitialized) store.dispose()
    }
}
