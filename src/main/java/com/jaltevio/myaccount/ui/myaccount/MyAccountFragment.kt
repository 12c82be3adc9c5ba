package com.jaltevio.myaccount.ui.myaccount

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.priledex.Flow
import app.priledex.FlowHandler
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.Event
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.State
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.State.AuthState
import com.jaltevio.navigation.model.WebContentType
import com.jaltevio.news.R
import di.DependencyGraph
import kotlinx.coroutines.launch
import theme.ThemeDialog
import theme.ThemePrefs

/**
 * The reader's account, the destination of `Flow.MyAccountFlow`, rendered from [MyAccountPresenter].
 */
class MyAccountFragment : Fragment(R.layout.fragment_my_account) {
    lateinit var presenter: MyAccountContract
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val graph = DependencyGraph.from(requireContext())
        val themePrefs = ThemePrefs(requireContext())
        presenter = MyAccountPresenter(
            requireContext().applicationContext,
            viewLifecycleOwner.lifecycleScope,
            graph.sessionManager,
            graph.subscriptionSharedPref,
            graph.notificationsRepository,
            graph.appInfo,
        )
        val notifications = view.findViewById<SwitchCompat>(R.id.swNotifications)
        val clicks = mapOf(
            R.id.btnSignIn to MyAccountAction.OpenLoginOrRegister,
            R.id.btnLogout to MyAccountAction.Logout,
            R.id.tvManageSubscription to MyAccountAction.OpenManage,
            R.id.tvDarkMode to MyAccountAction.OpenDarkModeDialog(themePrefs),
            R.id.tvShareApp to MyAccountAction.OpenShareApp(getString(R.string.my_account_share_text, getString(R.string.app_name))),
            R.id.tvFeedback to MyAccountAction.OpenFeedback,
            R.id.tvTerms to MyAccountAction.OpenTermsConditions,
            R.id.tvPrivacy to MyAccountAction.OpenPrivacyPolicy,
            R.id.tvVersion to MyAccountAction.VersionClicked,
            R.id.tvDevMode to MyAccountAction.OpenDevOptions,
        )
        clicks.forEach { (id, action) -> view.findViewById<View>(id).setOnClickListener { presenter.onAction(action) } }
        notifications.setOnClickListener { presenter.onAction(MyAccountAction.SetNotificationsEnabled(notifications.isChecked)) }
        viewLifecycleOwner.lifecycleScope.launch { presenter.state.collect { render(view, it) } }
        viewLifecycleOwner.lifecycleScope.launch { presenter.events.collect { handle(it, themePrefs, notifications) } }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 0) presenter.onAction(MyAccountAction.CheckNotificationStatus)
    }

    private fun render(view: View, state: State) {
        if (state !is State.Show) return
        val user = when (val auth = state.authState) {
            is AuthState.Logged -> auth.userInfo
            is AuthState.UnVerified -> auth.userInfo
            else -> null
        }
        view.findViewById<TextView>(R.id.tvName).text = user?.name
        view.findViewById<TextView>(R.id.tvEmail).text = user?.email
        view.findViewById<View>(R.id.tvUnverified).isVisible = state.authState is AuthState.UnVerified
        view.findViewById<View>(R.id.tvDeleted).isVisible = state.authState == AuthState.Deleted
        view.findViewById<View>(R.id.btnSignIn).isVisible = user == null
        view.findViewById<View>(R.id.btnLogout).isVisible = user != null
        view.findViewById<SwitchCompat>(R.id.swNotifications).isChecked = state.isNotificationsEnabled
        view.findViewById<TextView>(R.id.tvVersion).text = getString(R.string.my_account_version, state.versionName)
        val devMode = view.findViewById<TextView>(R.id.tvDevMode)
        devMode.isVisible = state.devMode is State.DevMode.ShowDevMode
        devMode.text = (state.devMode as? State.DevMode.ShowDevMode)?.apiEndPoint
    }

    private fun handle(event: Event, themePrefs: ThemePrefs, notifications: SwitchCompat) {
        val navController = findNavController()
        when (event) {
            Event.OpenLoginOrRegister -> (requireActivity() as FlowHandler).handle(Flow.AuthFlow(SsoEventOrigin.Paywall))
            is Event.OpenSubscription -> (requireActivity() as FlowHandler).handle(Flow.SubscriptionFlow(event.trigger))
            is Event.OpenShareApp -> startActivity(event.shareAppIntent)
            is Event.OpenManage -> event.managementUri?.let { startActivity(Intent(Intent.ACTION_VIEW, it)) }
            is Event.OpenDarkModeDialog -> ThemeDialog(requireContext(), themePrefs, event.listener).show()
            is Event.SetNotificationStatus -> notifications.isChecked = event.areNotificationsEnabled
            Event.RequestNotificationsPermission -> requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
            Event.OpenTermsConditions -> navController.navigate(MyAccountNavDirections.toWebContent(WebContentType.TERMS_AND_CONDITIONS))
            Event.OpenPrivacyPolicy -> navController.navigate(MyAccountNavDirections.toWebContent(WebContentType.PRIVACY_POLICY))
            Event.OpenFeedback -> navController.navigate(
                MyAccountNavDirections.toFeedback().actionId,
                bundleOf("email" to DependencyGraph.from(requireContext()).appConfigDataSource.feedbackEmail()),
            )
            Event.OpenDevOptions -> navController.navigate(MyAccountNavDirections.toDevOptions())
            Event.OpenMyDetails -> navController.navigate(MyAccountNavDirections.toProfile())
            else -> Unit
        }
    }
}
