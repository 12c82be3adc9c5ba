package com.jaltevio.main.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.viewbinding.ActivitySplashBinding
import app.viewbinding.SplashContentBinding
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.main.ui.splash.initialization.InitializationStore
import com.jaltevio.main.ui.splash.initialization.InitializationStoreFactory
import com.jaltevio.main.ui.splash.initialization.OnboardingNavigation
import com.jaltevio.main.ui.splash.onboarding.OnboardingWelcomeView
import com.jaltevio.news.R
import di.DependencyGraph
import kotlinx.coroutines.launch

/**
 * The launcher: it loads the config through the initialization store, then shows the welcome and
 * onboarding, or goes on to the main screen.
 */
class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    private lateinit var content: SplashContentBinding
    private lateinit var store: InitializationStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        content = SplashContentBinding.bind(binding.root.findViewById(R.id.splashContent))
        store = InitializationStoreFactory(
            DefaultStoreFactory(),
            DependencyGraph.from(this).initializationExecutor(),
        ).createStore()
        content.gevSplash.onRefresh = { store.accept(InitializationStore.Intent2.Refresh) }
        lifecycleScope.launch { store.states.collect(::render) }
    }

    private fun render(state: InitializationStore.State) {
        when (state) {
            InitializationStore.State.Loading -> Unit
            is InitializationStore.State.Error -> content.gevSplash.showError()
            is InitializationStore.State.Success -> {
                content.gevSplash.hide()
                if (state.onboardingData.showOnboarding) showWelcome() else startMain()
            }
        }
    }

    private fun showWelcome() {
        content.vWelcome.appName = getString(R.string.app_name)
        content.vWelcome.setOnClickListener(object : OnboardingWelcomeView.OnWelcomeClickListener {
            override fun onContinueClicked() {
                content.vWelcome.setOnClickListener(null as OnboardingWelcomeView.OnWelcomeClickListener?)
                content.root.visibility = View.GONE
                val host = supportFragmentManager.findFragmentById(binding.frSplashNavHost.id) as NavHostFragment
                host.navController.navigate(OnboardingNavigation.toOnboarding())
            }
        })
        content.vWelcome.show()
    }

    private fun startMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        store.dispose()
        super.onDestroy()
    }
}
