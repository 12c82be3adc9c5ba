package com.jaltevio.article.ui.ad

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.article.ad.AdUiState
import adverts.AdvertRequest
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import di.DependencyGraph
import fallbackads.FallbackAdException
import fallbackads.FallbackAdvertView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Loads one advert page's advert; where the network fills none, the app's in-house advert takes
 * its container.
 */
class AdViewModel(application: Application) : AndroidViewModel(application) {
    private val graph = DependencyGraph.from(application)
    private val state = MutableStateFlow(AdUiState(isSubscriptionEnabled = graph.flavorConfig.isPaywallEnabled()))
    val uiState: StateFlow<AdUiState> = state

    fun load(params: AdvertRequest) {
        viewModelScope.launch {
            graph.advertsRepository.loadAdvert(params)
                .onSuccess { state.value = state.value.copy(isLoading = false, isSuccessful = true, adView = it) }
                .onFailure { error ->
                    val fallback = (error as? FallbackAdException)?.adContainer?.apply {
                        removeAllViews()
                        addView(graph.inHouseAdViewsFactory.create())
                    }
                    state.value = state.value.copy(isLoading = false, adView = fallback?.let(::FallbackAdvertView))
                }
        }
    }
}
