package com.jaltevio.main.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.priledex.Flow
import app.priledex.FlowNavigator
import app.viewbinding.ActivityMainBinding
import com.google.android.material.snackbar.Snackbar
import com.jaltevio.navigation.FlowEvent
import com.jaltevio.navigation.SsoFlowEvent
import com.jaltevio.navigation.ToFlowNavigatable
import com.jaltevio.news.R
import com.jaltevio.sharedasync.general.CoAppEvent
import com.jaltevio.sharedasync.general.CoAppEventBus
import com.jaltevio.sharedui.utils.SnackbarUtils
import content.ShortcutStore
import di.DependencyGraph
import kotlinx.coroutines.launch

/**
 * The main screen: its tabs and its screens' navigation requests go to the [FlowNavigator], which
 * carries them to the main navigation graph.
 */
class MainActivity : AppCompatActivity(), ToFlowNavigatable, SnackbarUtils.SnackBarContainer {
    private lateinit var binding: ActivityMainBinding
    val flowNavigator = FlowNavigator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val host = supportFragmentManager.findFragmentById(binding.frMainNavHost.id) as NavHostFragment
        flowNavigator.setNavController(host.navController)
        binding.bnvMain.setOnItemSelectedListener { item ->
            handle(
                when (item.itemId) {
                    R.id.tabMyNews -> Flow.MyNewsFlow
                    R.id.tabSavedArticles -> Flow.SavedArticlesFlow
                    R.id.tabPodcasts -> Flow.PodcastFlow
                    R.id.tabMyAccount -> Flow.MyAccountFlow
                    else -> Flow.EditFlow
                }
            )
            true
        }
        if (savedInstanceState == null) {
            intent.getStringExtra(ShortcutStore.EXTRA_TOPIC_KEY)?.let { handle(Flow.SingleTopicFlow(it, intent.getStringExtra(ShortcutStore.EXTRA_TOPIC_NAME).orEmpty())) }
        }
        DependencyGraph.from(this).let { graph -> graph.appScope.launch { graph.ozoneSdkManager.initialize() } }
    }

    override fun handle(flow: Flow) = flowNavigator.navigate(flow)

    override fun navigate(event: FlowEvent) = when (event) {
        is FlowEvent.SignIn -> (supportFragmentManager.findFragmentById(binding.frMainNavHost.id) as NavHostFragment).navController
            .navigate(R.id.actionGlobalLoginDialog, bundleOf("ssoEventOrigin" to event.origin))
        is FlowEvent.Topic -> handle(Flow.SingleTopicFlow(event.id, event.name))
        is FlowEvent.SsoFlowEvent -> navigateToFlow(event)
    }

    override fun navigate(event: SsoFlowEvent) = when (event) {
        is SsoFlowEvent.Article -> handle(Flow.SingleArticleFlow(event.article, event.redirectToComments, teaserPosition = event.teaserPosition))
        is SsoFlowEvent.Subscription -> handle(Flow.SubscriptionFlow(event.trigger))
        is SsoFlowEvent.Source -> handle(Flow.SingleTopicFlow(event.sourceUrl, "", event.position))
    }

    override fun navigateToFlow(event: FlowEvent.SsoFlowEvent) = handle(Flow.AuthFlow(event.origin))

    /** Results of the sign-in service's pages go to the screens that started them, through the bus. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CoAppEventBus.send(CoAppEvent.LoginDialogActivityResult(requestCode, resultCode, data))
    }

    override fun show(message: String, action: String, onAction: () -> Unit) =
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).setAction(action) { onAction() }.show()

    override fun showError(message: String) = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
}
