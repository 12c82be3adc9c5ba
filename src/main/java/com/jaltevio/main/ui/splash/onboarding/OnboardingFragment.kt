package com.jaltevio.main.ui.splash.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.resourceids.ColorIds
import app.viewbinding.OnboardingPagerBinding
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.main.ui.splash.onboarding.OnboardingStore.OnboardingIntent
import com.jaltevio.main.ui.splash.onboarding.OnboardingStore.OnboardingLabel
import com.jaltevio.news.R
import di.DependencyGraph
import kotlinx.coroutines.launch
import lottie.AnimationSpec
import lottie.ColorLayerSpec
import onboarding.OnboardingItem

/**
 * The onboarding pages: closing them finishes onboarding and opens the main screen; signing in
 * opens the sign-in flow, and a sign-in made there finishes onboarding on return.
 */
class OnboardingFragment : Fragment(R.layout.fragment_onboarding) {
    private lateinit var store: OnboardingStore
    private var authStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        store = OnboardingStoreProvider(DefaultStoreFactory(), DependencyGraph.from(requireContext()).onboardingExecutor())
            .createStore()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = OnboardingPagerBinding.bind(view)
        binding.vpValues.adapter = OnboardingAdapter(pages())
        binding.dotsIndicator.setViewPager2(binding.vpValues)
        binding.ivClose.setOnClickListener { store.accept(OnboardingIntent.FinishOnboarding) }
        binding.btnSignIn.setOnClickListener {
            authStarted = true
            NavHostFragment.findNavController(this).navigate(OnboardingDirections.actionToAuth(SsoEventOrigin.Onboarding, AuthEntry.Default))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            store.labels.collect { label ->
                if (label == OnboardingLabel.StartMainFlow) {
                    startActivity(Intent(requireContext(), MainActivity::class.java))
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (authStarted) {
            authStarted = false
            store.accept(OnboardingIntent.OnAuthFinished)
        }
    }

    override fun onDestroy() {
        store.dispose()
        super.onDestroy()
    }

    private fun pages(): List<OnboardingItem> {
        val spec = AnimationSpec(
            colors = listOf(ColorLayerSpec("Background Outlines", "Group 1", "Fill 1", ColorIds.colorPrimaryContainer)),
            strokes = emptyList(),
            shapes = emptyList(),
        )
        val titles = resources.getStringArray(R.array.onboarding_titles)
        val descriptions = resources.getStringArray(R.array.onboarding_descriptions)
        return titles.indices.map { OnboardingItem(titles[it], descriptions[it], R.raw.welcome_lottie_animation, spec) }
    }
}
