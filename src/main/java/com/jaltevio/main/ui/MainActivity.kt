package com.jaltevio.main.ui

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import app.priledex.Flow
import app.priledex.FlowNavigator
import app.viewbinding.ActivityMainBinding
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.arkivanov.mvikotlin.rx.observer
import com.google.android.material.snackbar.Snackbar
import com.jaltevio.navigation.FlowEvent
import com.jaltevio.navigation.SsoFlowEvent
import com.jaltevio.navigation.ToFlowNavigatable
import com.jaltevio.news.R
import com.jaltevio.podcast.service.PodcastService
import com.jaltevio.podcast.ui.player.mini.MiniPlayerAction
import com.jaltevio.podcast.ui.player.mini.MiniPlayerContract
import com.jaltevio.podcast.ui.player.mini.MiniPlayerContract.MiniPlayerEffect
import com.jaltevio.podcast.ui.player.mini.MiniPlayerContract.MiniPlayerIntent
import com.jaltevio.podcast.ui.player.mini.MiniPlayerContract.MiniPlayerUpdate
import com.jaltevio.podcast.ui.player.mini.PodcastMiniPlayerStoreProvider
import com.jaltevio.sharedasync.general.CoAppEvent
import com.jaltevio.sharedasync.general.CoAppEventBus
import com.jaltevio.sharedui.utils.SnackbarUtils
import com.jaltevio.texttospeech.TextToSpeechParentActivity
import com.jaltevio.texttospeech.ui.TextToSpeechPlayerFragment
import content.ShortcutStore
import di.DependencyGraph
import kotlinx.coroutines.launch

/**
 * The main screen: its tabs and its screens' navigation requests go to the [FlowNavigator], which
 * carries them to the main navigation graph.
 */
class MainActivity : AppCompatActivity(), ToFlowNavigatable, SnackbarUtils.SnackBarContainer, TextToSpeechParentActivity {
    private lateinit var binding: ActivityMainBinding
    val flowNavigator = FlowNavigator()
    /** The article that the text-to-speech player reads. */
    private var textToSpeechArticleId = ""
    private lateinit var miniPlayer: MiniPlayerContract
    private lateinit var podcastBrowser: MediaBrowserCompat
    private var podcastController: MediaControllerCompat? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val host = supportFragmentManager.findFragmentById(binding.frMainNavHost.id) as NavHostFragment
        flowNavigator.setNavController(host.navController)
        addFeatureTabs()
        binding.bnvMain.setOnItemSelectedListener { item ->
            handle(
                when (item.itemId) {
                    R.id.tabMyNews -> Flow.MyNewsFlow
                    R.id.podcast -> Flow.PodcastFlow
                    R.id.puzzles -> Flow.PuzzlesFlow
                    R.id.premium -> Flow.PremiumFlow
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
        setUpMiniPlayer()
    }

    /** The tabs that the app config's capabilities switch on, with its feature tabs' titles, as many as the bar holds. */
    private fun addFeatureTabs() {
        val config = DependencyGraph.from(this).appConfigDataSource.appConfig()
        val menu = binding.bnvMain.menu
        listOf(
            Triple(config?.capabilities?.podcastTab, R.id.podcast, config?.featureTabs?.podcast),
            Triple(config?.capabilities?.puzzleTab, R.id.puzzles, config?.featureTabs?.puzzle),
            Triple(config?.capabilities?.premiumTab, R.id.premium, config?.featureTabs?.premium),
        ).forEachIndexed { order, (enabled, id, tab) ->
            if (enabled == true && menu.size() < binding.bnvMain.maxItemCount) menu.add(Menu.NONE, id, order + 1, tab?.title)
        }
    }

    /** The podcast mini player follows the podcast service's session: it shows the episode that plays, until dismissed. */
    private fun setUpMiniPlayer() {
        val card = binding.mcvPodcastsMiniPlayer
        val executor = DependencyGraph.from(this).podcastMiniPlayerExecutor()
        miniPlayer = PodcastMiniPlayerStoreProvider(DefaultStoreFactory(), executor).createStore()
        miniPlayer.labels(observer { update ->
            when (update) {
                is MiniPlayerUpdate.SetSeekBarDuration -> {
                    card.tvMiniPlayerTitle.text = podcastController?.metadata?.description?.title
                    card.tvMiniPlayerDuration.text = update.formattedDuration
                    card.sbMiniPlayer.max = update.duration * 1000
                    card.root.isVisible = true
                }
                is MiniPlayerUpdate.SetSeekBarProgress -> card.sbMiniPlayer.progress = update.currentPosition
                MiniPlayerUpdate.PlayerCleared -> card.root.isVisible = false
                MiniPlayerUpdate.PlayerReady -> Unit
            }
        })
        miniPlayer.states(observer { effect ->
            when (effect) {
                is MiniPlayerEffect.Error -> showError(effect.errorMessage.orEmpty())
                MiniPlayerEffect.Dismissed -> card.root.isVisible = false
                MiniPlayerEffect.NoOp -> Unit
            }
        })
        card.ibMiniPlayerDismiss.setOnClickListener { executor.executeAction(MiniPlayerAction.Dismiss) }
        podcastBrowser = MediaBrowserCompat(this, ComponentName(this, PodcastService::class.java), object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                val controller = MediaControllerCompat(this@MainActivity, podcastBrowser.sessionToken).also { podcastController = it }
                miniPlayer.accept(MiniPlayerIntent.LoadPodcast(controller))
                card.ibMiniPlayerPlayPause.setOnClickListener { miniPlayer.accept(MiniPlayerIntent.OnPlayOrPause(controller, "")) }
                card.ibMiniPlayerSeekBackward.setOnClickListener { miniPlayer.accept(MiniPlayerIntent.OnSeekBackward(controller)) }
                card.ibMiniPlayerSeekForward.setOnClickListener { miniPlayer.accept(MiniPlayerIntent.OnSeekForward(controller)) }
                card.sbMiniPlayer.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit
                    override fun onStartTrackingTouch(seekBar: SeekBar) = miniPlayer.accept(MiniPlayerIntent.OnPause)
                    override fun onStopTrackingTouch(seekBar: SeekBar) = miniPlayer.accept(MiniPlayerIntent.OnSeekBarStop(controller, seekBar.progress))
                })
            }
        }, null)
        podcastBrowser.connect()
    }

    override fun onDestroy() {
        miniPlayer.accept(MiniPlayerIntent.UnregisterCallback(podcastController))
        podcastBrowser.disconnect()
        miniPlayer.dispose()
        super.onDestroy()
    }

    override fun handle(flow: Flow) = flowNavigator.navigate(flow)

    private val navController get() = (supportFragmentManager.findFragmentById(binding.frMainNavHost.id) as NavHostFragment).navController

    override fun navigate(event: FlowEvent) = when (event) {
        is FlowEvent.SignIn -> navController.navigate(R.id.actionGlobalLoginDialog, bundleOf("ssoEventOrigin" to event.origin))
        is FlowEvent.Topic -> handle(Flow.SingleTopicFlow(event.id, event.name))
        is FlowEvent.SsoFlowEvent -> navigateToFlow(event)
    }

    override fun navigate(event: SsoFlowEvent) = when (event) {
        is SsoFlowEvent.Article -> handle(Flow.SingleArticleFlow(event.article, event.redirectToComments, teaserPosition = event.teaserPosition))
        is SsoFlowEvent.Subscription -> handle(Flow.SubscriptionFlow(event.trigger))
        is SsoFlowEvent.Source -> handle(Flow.SingleTopicFlow(event.sourceUrl, "", event.position))
    }

    /** Login-or-register, which starts Google's sign-in at once (its argument `autoClick`) when the event asks for Google. */
    override fun navigateToFlow(event: FlowEvent.SsoFlowEvent) =
        navController.navigate(R.id.actionGlobalAuth, bundleOf("ssoOrigin" to event.origin, "autoClick" to event.google))

    /** Results of the sign-in service's pages go to the screens that started them, through the bus. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CoAppEventBus.send(CoAppEvent.LoginDialogActivityResult(requestCode, resultCode, data))
    }

    override fun show(message: String, action: String, onAction: () -> Unit) =
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).setAction(action) { onAction() }.show()

    override fun showError(message: String) = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()

    /** The text-to-speech player lives in its card, above the tabs. */
    override fun showTextToSpeechPlayer(articleId: String, articleTitle: String) {
        textToSpeechArticleId = articleId
        val card = binding.mcvTextToSpeechPlayer.root
        card.visibility = View.VISIBLE
        val player = supportFragmentManager.findFragmentById(card.id) as? TextToSpeechPlayerFragment
            ?: TextToSpeechPlayerFragment.newInstance().also { supportFragmentManager.beginTransaction().replace(card.id, it).commitNow() }
        player.playArticle(articleId, articleTitle)
    }

    override fun openArticleScreen() = handle(Flow.ArticlesPagerFlow(listOf(textToSpeechArticleId), false))
}
